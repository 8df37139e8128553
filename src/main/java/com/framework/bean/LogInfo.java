/*
 * Mutable bean of five string fields with getters, setters and a toString that joins them as
 * LogInfo{KEY='value', ...}.
 */
package com.framework.bean;

public class LogInfo {
    /**
     * Username, project and platform start non-null, but IP and DEVICENUM start null, so toString
     * prints them as null until set.
     */
    private String USERNAME  ="";
    private String PROJECT   ="BTTV";
    private String PLATFORM  ="TV";
    private String IP ;
    private String DEVICENUM;

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getPROJECT() {
        return PROJECT;
    }

    public void setPROJECT(String PROJECT) {
        this.PROJECT = PROJECT;
    }

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDEVICENUM() {
        return DEVICENUM;
    }

    public void setDEVICENUM(String DEVICENUM) {
        this.DEVICENUM = DEVICENUM;
    }

    /**
     * Each value is wrapped in single quotes, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "LogInfo{" +
                "USERNAME='" + USERNAME + '\'' +
                ", PROJECT='" + PROJECT + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", IP='" + IP + '\'' +
                ", DEVICENUM='" + DEVICENUM + '\'' +
                '}';
    }
}
