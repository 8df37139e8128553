/*
 * Parcelable view data of recommended videos: an int Count and a list of VideoModel entries,
 * written in that order and read back in the same order.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.List;

/**
 * 图文详情下面的推荐视频信息
 */
public class RecommentVideoModel extends ViewModel {
    /**
     * Stored and parcelled on its own; nothing here keeps it equal to the list size.
     */
    public int Count;
    public List<VideoModel> LiveList;

    public RecommentVideoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Count);
        // A null list is written as a marker and comes back as null.
        dest.writeTypedList(this.LiveList);
    }

    protected RecommentVideoModel(Parcel in) {
        this.Count = in.readInt();
        // Elements are rebuilt through VideoModel.CREATOR, so the element type must match what was
        // written.
        this.LiveList = in.createTypedArrayList(VideoModel.CREATOR);
    }

    public static final Creator<RecommentVideoModel> CREATOR = new Creator<RecommentVideoModel>() {
        @Override
        public RecommentVideoModel createFromParcel(Parcel source) {
            return new RecommentVideoModel(source);
        }

        @Override
        public RecommentVideoModel[] newArray(int size) {
            return new RecommentVideoModel[size];
        }
    };
}
