/*
 * Parcelable record of an app entry: an id, logo, names, version text and code, a type, several
 * text fields, an add time and a show flag. Most strings start as "" rather than null.
 * writeToParcel and the Parcel constructor must list fields in the same order, because a Parcel is
 * read back by position. Only the getDescruotuib getter transforms its value; every other accessor
 * passes fields straight through.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.sql.Timestamp;

public class AppInfoModel extends ViewModel {
    private int id;
    /**
     * Empty-string defaults let the getters return non-null text until a setter or a parcel stores
     * null.
     */
    private String logo = "";
    private String save_name = "";
    private String app_name = "";
    private String versions = "";
    private int code;
    private int type;
    /**
     * getDescruotuib calls replaceAll on this field, so once it holds null, reading it through the
     * getter throws.
     */
    private String descruotuib= "";
    private String notes= "";
    private String xiaoguotu= "";
    /**
     * Defaults to null; Timestamp is Serializable, which is how it crosses the parcel.
     */
    private Timestamp addTime;
    private String lownurl= "";
    /**
     * Defaults to 0 until set.
     */
    private int ishow=0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescruotuib() {
        // Every "@@#" becomes a newline on read, while the stored value keeps the markers; "a@@#b"
        // reads as a, newline, b.
        return descruotuib.replaceAll("@@#","\n");
    }

    public void setDescruotuib(String descruotuib) {
        this.descruotuib = descruotuib;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getXiaoguotu() {
        return xiaoguotu;
    }

    public void setXiaoguotu(String xiaoguotu) {
        this.xiaoguotu = xiaoguotu;
    }

    public Timestamp getAddTime() {
        return addTime;
    }

    public void setAddTime(Timestamp addTime) {
        this.addTime = addTime;
    }

    public String getLownurl() {
        return lownurl;
    }

    public void setLownurl(String lownurl) {
        this.lownurl = lownurl;
    }

    public int getIshow() {
        return ishow;
    }

    public void setIshow(int ishow) {
        this.ishow = ishow;
    }

    @Override
    public String toString() {
        // Labelled "AppinfoDao" and leaves out addTime.
        return "AppinfoDao [id=" + id + ", logo=" + logo + ", save_name="
                + save_name + ", app_name=" + app_name + ", versions="
                + versions + ", code=" + code + ", type=" + type
                + ", descruotuib=" + descruotuib + ", notes=" + notes
                + ", xiaoguotu=" + xiaoguotu + ", lownurl=" + lownurl
                + ", ishow=" + ishow + "]";
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.save_name);
        dest.writeString(this.app_name);
        dest.writeString(this.versions);
        dest.writeInt(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.descruotuib);
        dest.writeString(this.notes);
        dest.writeString(this.xiaoguotu);
        // writeSerializable and readSerializable both carry a null addTime through as null.
        dest.writeSerializable(this.addTime);
        dest.writeString(this.lownurl);
        dest.writeInt(this.ishow);
    }

    /**
     * Leaves all field defaults in place.
     */
    public AppInfoModel() {
    }

    /**
     * Mirrors writeToParcel field for field; moving, adding or dropping a read on only one side
     * shifts every later value.
     */
    protected AppInfoModel(Parcel in) {
        this.id = in.readInt();
        this.logo = in.readString();
        this.save_name = in.readString();
        this.app_name = in.readString();
        this.versions = in.readString();
        this.code = in.readInt();
        this.type = in.readInt();
        this.descruotuib = in.readString();
        this.notes = in.readString();
        this.xiaoguotu = in.readString();
        // Cast back to Timestamp because readSerializable returns a plain Serializable.
        this.addTime = (Timestamp) in.readSerializable();
        this.lownurl = in.readString();
        this.ishow = in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<AppInfoModel> CREATOR = new Creator<AppInfoModel>() {
        @Override
        public AppInfoModel createFromParcel(Parcel source) {
            return new AppInfoModel(source);
        }

        @Override
        public AppInfoModel[] newArray(int size) {
            return new AppInfoModel[size];
        }
    };
}
