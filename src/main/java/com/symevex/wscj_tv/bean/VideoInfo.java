/*
 * Carries a video's ids, titles, media addresses and display text, all as strings, and is
 * Parcelable. writeToParcel and the Parcel constructor move the nine fields in one fixed order.
 * The creator rebuilds instances through that constructor.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

/**
 * A video as the lists and the player show it.
 */
public class VideoInfo extends ViewModel {
    public String id;
    public String recommendCode;
    public String recommendTitle;
    public String title;
    public String thumbImg;
    public String videoUrl;
    public String description;
    public String time;
    public String hits;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        this.id = in.readString();
        this.recommendCode = in.readString();
        this.recommendTitle = in.readString();
        this.title = in.readString();
        this.thumbImg = in.readString();
        this.videoUrl = in.readString();
        this.description = in.readString();
        this.time = in.readString();
        this.hits = in.readString();
    }

    /** 显示的时间，没有时为空 */
    public String getShowTime() {
        // Trims surrounding spaces, e.g. " 12:30 " is shown as "12:30", and a null time is shown
        // as an empty string.
        return time == null ? "" : time.trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a swap would silently put, e.g.,
        // the title into recommendTitle.
        dest.writeString(this.id);
        dest.writeString(this.recommendCode);
        dest.writeString(this.recommendTitle);
        dest.writeString(this.title);
        dest.writeString(this.thumbImg);
        dest.writeString(this.videoUrl);
        dest.writeString(this.description);
        dest.writeString(this.time);
        dest.writeString(this.hits);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
