/*
 * Carries one video's details (ids, source, author, thumbnail, location, length, category, site,
 * hits) and can be written to and rebuilt from an Android Parcel. TITLE and SUMMARY are private,
 * so readers go through getTitle and getSUMMARY. Those two getters never return null and turn
 * encoded quotes back into real ones. writeToParcel and the Parcel constructor handle the fourteen
 * fields in one fixed order, which is how the reader finds each value.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.framework.viewmodel.ViewModel;

public class VideoDetailModel extends ViewModel {

    public String ID;
    public String CATID;
    public String SOURCE;
    public String AUTHOR;
    public String THUMB;
    public String VIDEO_LOC;
    /**
     * The empty-string defaults on DESCRIPTION, TITLE, SUMMARY and HITS only apply to the
     * no-argument constructor. The Parcel constructor overwrites them with whatever was written,
     * including null.
     */
    public String DESCRIPTION = "";
    public String VIDEO_LONG;
    public String CATEGORYID;
    public String TYPE;
    public String SITENAME;
    private String TITLE = "";
    private String SUMMARY = "";
    public String HITS = "";

    public VideoDetailModel() {
    }

    public String getTitle() {

        // A null or empty TITLE gives "". Otherwise every "&quot;" becomes a double quote. For
        // example, `Say &quot;hi&quot;` becomes `Say "hi"`. The pattern contains no regex
        // metacharacters, so replaceAll matches it literally.
        return TextUtils.isEmpty(TITLE) ? "" : TITLE.replaceAll("&quot;", "\"");
    }

    public String getSUMMARY() {
        // After the quote replacement, every CR-LF pair is removed. For example, "a\r\nb" becomes
        // "ab". A lone "\n" or "\r" is left in place.
        return TextUtils.isEmpty(SUMMARY) ? "" : SUMMARY.replaceAll("&quot;", "\"").replaceAll("\r\n", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field for field. TITLE
        // is third here and there, not in declaration order. Adding a field means adding it at the
        // same position in both places.
        dest.writeString(this.ID);
        dest.writeString(this.CATID);
        dest.writeString(this.TITLE);
        dest.writeString(this.SOURCE);
        dest.writeString(this.AUTHOR);
        dest.writeString(this.THUMB);
        dest.writeString(this.VIDEO_LOC);
        dest.writeString(this.DESCRIPTION);
        dest.writeString(this.VIDEO_LONG);
        dest.writeString(this.CATEGORYID);
        dest.writeString(this.TYPE);
        dest.writeString(this.SITENAME);
        dest.writeString(this.SUMMARY);
        dest.writeString(this.HITS);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value into the wrong field.
     */
    protected VideoDetailModel(Parcel in) {
        this.ID = in.readString();
        this.CATID = in.readString();
        this.TITLE = in.readString();
        this.SOURCE = in.readString();
        this.AUTHOR = in.readString();
        this.THUMB = in.readString();
        this.VIDEO_LOC = in.readString();
        this.DESCRIPTION = in.readString();
        this.VIDEO_LONG = in.readString();
        this.CATEGORYID = in.readString();
        this.TYPE = in.readString();
        this.SITENAME = in.readString();
        this.SUMMARY = in.readString();
        this.HITS = in.readString();
    }

    public static final Parcelable.Creator<VideoDetailModel> CREATOR = new Parcelable.Creator<VideoDetailModel>() {
        @Override
        public VideoDetailModel createFromParcel(Parcel source) {
            return new VideoDetailModel(source);
        }

        @Override
        public VideoDetailModel[] newArray(int size) {
            return new VideoDetailModel[size];
        }
    };
}
