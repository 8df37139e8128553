/*
 * Carries one recommended video entry (id, recommend code, title, small thumbnail, url, summary,
 * extra value) and can be written to and rebuilt from an Android Parcel. Title and Summary are
 * private and are read through getters that never return null and decode "&quot;" into a double
 * quote.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.framework.viewmodel.ViewModel;

public class VideoModel extends ViewModel {
    public String ID;
    public String RecommendCode;
    private String Title;
    public String SmallThumb;
    public String Url;
    private String Summary;
    public String Extend1;


    /**
     * Reads the seven fields in the order writeToParcel writes them. Changing one side without the
     * other would mix up the values.
     */
    protected VideoModel(Parcel in) {
        this.ID = in.readString();
        this.RecommendCode = in.readString();
        this.Title = in.readString();
        this.SmallThumb = in.readString();
        this.Url = in.readString();
        this.Summary = in.readString();
        this.Extend1 = in.readString();
    }

    public VideoModel() {
    }

    public String getTitle() {
        // A null or empty Title gives "". Otherwise "&quot;" is replaced by a double quote, so
        // `&quot;News&quot;` becomes `"News"`.
        return TextUtils.isEmpty(Title) ? "" : Title.replaceAll("&quot;", "\"");
    }

    public String getSUMMARY() {
        // Like getTitle, but CR-LF pairs are also stripped afterwards. For example, "x\r\ny"
        // becomes "xy".
        return TextUtils.isEmpty(Summary) ? "" : Summary.replaceAll("&quot;", "\"").replaceAll("\r\n", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.RecommendCode);
        dest.writeString(this.Title);
        dest.writeString(this.SmallThumb);
        dest.writeString(this.Url);
        dest.writeString(this.Summary);
        dest.writeString(this.Extend1);
    }

    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
