/*
 * Parcelable bundle of screen settings: ten MainTypeModel entries and a channel image string
 * defaulting to "". Each entry is parcelled with writeParcelable and read back with
 * MainTypeModel's class loader. The parcel order differs from the declaration order, since noLive
 * is written before watermark. writeToParcel and the constructor agree on that order, and a Parcel
 * is read back by position.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class MainConfig extends ViewModel {
    public MainTypeModel homeQR;//首页底部二维码
    public MainTypeModel playQR;//播放页底部二维码
    public MainTypeModel watermark;//水印
    public MainTypeModel noLive;//暂无直播
    public MainTypeModel cjsj;
    public MainTypeModel tzkc;
    public MainTypeModel mrmt;
    public MainTypeModel jchf;
    public MainTypeModel jcyg;
    public MainTypeModel tel;//电话
    /**
     * Defaults to "" so readers get non-null text unless null is stored.
     */
    public String channelImg = "";//频道图标

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each entry's class name before its contents, and a null entry is
        // written so that it reads back as null.
        dest.writeParcelable(this.homeQR, flags);
        dest.writeParcelable(this.playQR, flags);
        // noLive is written before watermark; the constructor reads them in this same order.
        dest.writeParcelable(this.noLive, flags);
        dest.writeParcelable(this.watermark, flags);
        dest.writeParcelable(this.cjsj, flags);
        dest.writeParcelable(this.tzkc, flags);
        dest.writeParcelable(this.mrmt, flags);
        dest.writeParcelable(this.jchf, flags);
        dest.writeParcelable(this.jcyg, flags);
        dest.writeParcelable(this.tel, flags);
        dest.writeString(this.channelImg);
    }

    public MainConfig() {
    }

    /**
     * Uses MainTypeModel's class loader so the class names written by writeParcelable resolve on
     * read.
     */
    protected MainConfig(Parcel in) {
        this.homeQR = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.playQR = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.noLive = in.readParcelable(MainTypeModel.class.getClassLoader());
        // Read after noLive to match the write order.
        this.watermark = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.cjsj = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.tzkc = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.mrmt = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.jchf = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.jcyg = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.tel = in.readParcelable(MainTypeModel.class.getClassLoader());
        this.channelImg = in.readString();
    }

    public static final Creator<MainConfig> CREATOR = new Creator<MainConfig>() {
        @Override
        public MainConfig createFromParcel(Parcel source) {
            return new MainConfig(source);
        }

        @Override
        public MainConfig[] newArray(int size) {
            return new MainConfig[size];
        }
    };
}
