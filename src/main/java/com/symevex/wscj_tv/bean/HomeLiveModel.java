/*
 * Parcelable view data for one live-stream entry: channel and item ids, name, guest, thumbnail,
 * play method and URL, a live flag, and start, end and date values kept as unparsed strings.
 * Fields have no initial values, so strings start null and ints 0. The parcel order differs from
 * the declaration order, but writeToParcel and the Parcel constructor follow the same sequence,
 * which is what matters because a Parcel is read back by position. Any field added later has to be
 * appended at the same place in both methods.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

/**
 * 热门精彩直播中的直播列表中的视图数据
 */
public class HomeLiveModel extends ViewModel {

    private String CHANNELID;
    private String START;
    /**
     * Time and date values are kept as plain strings; nothing here parses or checks their format.
     */
    private String LIVESTARTTIME;
    private String LIVEDATE;
    private String NAME;
    /**
     * Starts at 0 until set.
     */
    private int PLAYMETHOD;
    private String GUEST;
    private String THUMB;
    private int ID;
    /**
     * Starts at 0 until set, like the other int fields.
     */
    private int ISLIVE;
    private String LIVEENDTIME;
    private String END;
    private String PLAYURL;


    public String getLIVEDATE() {
        return LIVEDATE;
    }

    public void setLIVEDATE(String LIVEDATE) {
        this.LIVEDATE = LIVEDATE;
    }

    public String getCHANNELID() {
        return CHANNELID;
    }

    public void setCHANNELID(String CHANNELID) {
        this.CHANNELID = CHANNELID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getGUEST() {
        return GUEST;
    }

    public void setGUEST(String GUEST) {
        this.GUEST = GUEST;
    }

    public String getLIVESTARTTIME() {
        return LIVESTARTTIME;
    }

    public void setLIVESTARTTIME(String LIVESTARTTIME) {
        this.LIVESTARTTIME = LIVESTARTTIME;
    }

    public String getLIVEENDTIME() {
        return LIVEENDTIME;
    }

    public void setLIVEENDTIME(String LIVEENDTIME) {
        this.LIVEENDTIME = LIVEENDTIME;
    }

    public String getSTART() {
        return START;
    }

    public void setSTART(String START) {
        this.START = START;
    }

    public String getEND() {
        return END;
    }

    public void setEND(String END) {
        this.END = END;
    }

    public String getTHUMB() {
        return THUMB;
    }

    public void setTHUMB(String THUMB) {
        this.THUMB = THUMB;
    }

    public int getISLIVE() {
        return ISLIVE;
    }

    public void setISLIVE(int ISLIVE) {
        this.ISLIVE = ISLIVE;
    }

    public int getPLAYMETHOD() {
        return PLAYMETHOD;
    }

    public void setPLAYMETHOD(int PLAYMETHOD) {
        this.PLAYMETHOD = PLAYMETHOD;
    }

    public String getPLAYURL() {
        return PLAYURL;
    }

    public void setPLAYURL(String PLAYURL) {
        this.PLAYURL = PLAYURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ID, NAME, GUEST, LIVESTARTTIME, LIVEENDTIME, START, END, THUMB, ISLIVE,
        // PLAYMETHOD, PLAYURL, LIVEDATE, CHANNELID; the constructor below reads the same sequence.
        dest.writeInt(this.ID);
        dest.writeString(this.NAME);
        dest.writeString(this.GUEST);
        dest.writeString(this.LIVESTARTTIME);
        dest.writeString(this.LIVEENDTIME);
        dest.writeString(this.START);
        dest.writeString(this.END);
        dest.writeString(this.THUMB);
        dest.writeInt(this.ISLIVE);
        dest.writeInt(this.PLAYMETHOD);
        dest.writeString(this.PLAYURL);
        // LIVEDATE and CHANNELID come last in the parcel although they are declared first.
        dest.writeString(this.LIVEDATE);
        dest.writeString(this.CHANNELID);
    }

    public HomeLiveModel() {
    }

    /**
     * Reads back in the order writeToParcel wrote; null strings come back as null.
     */
    protected HomeLiveModel(Parcel in) {
        this.ID = in.readInt();
        this.NAME = in.readString();
        this.GUEST = in.readString();
        this.LIVESTARTTIME = in.readString();
        this.LIVEENDTIME = in.readString();
        this.START = in.readString();
        this.END = in.readString();
        this.THUMB = in.readString();
        this.ISLIVE = in.readInt();
        this.PLAYMETHOD = in.readInt();
        this.PLAYURL = in.readString();
        this.LIVEDATE = in.readString();
        this.CHANNELID = in.readString();
    }

    /**
     * Also passed to createTypedArrayList by LiveListModel to rebuild its list entries.
     */
    public static final Creator<HomeLiveModel> CREATOR = new Creator<HomeLiveModel>() {
        @Override
        public HomeLiveModel createFromParcel(Parcel source) {
            return new HomeLiveModel(source);
        }

        @Override
        public HomeLiveModel[] newArray(int size) {
            return new HomeLiveModel[size];
        }
    };
}
