/*
 * Parcelable view data for a list of VideoDetailModel entries, parcelled as a typed list and
 * rebuilt through VideoDetailModel.CREATOR.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.List;

/**
 * 历史回看中的视图数据
 */
public class ReviewVideo extends ViewModel {

    public List<VideoDetailModel> VideoList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null, so readers must handle both
        // null and empty.
        dest.writeTypedList(this.VideoList);
    }

    public ReviewVideo() {
    }

    protected ReviewVideo(Parcel in) {
        // Needs VideoDetailModel.CREATOR to rebuild each element in list order.
        this.VideoList = in.createTypedArrayList(VideoDetailModel.CREATOR);
    }

    public static final Creator<ReviewVideo> CREATOR = new Creator<ReviewVideo>() {
        @Override
        public ReviewVideo createFromParcel(Parcel source) {
            return new ReviewVideo(source);
        }

        @Override
        public ReviewVideo[] newArray(int size) {
            return new ReviewVideo[size];
        }
    };
}
