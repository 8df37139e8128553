/*
 * Parcelable wrapper around a list of HomeLiveModel entries, parcelled as a typed list and rebuilt
 * through HomeLiveModel.CREATOR.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.List;

/**
 * 直播列表的数据基类，所有的视频直播列表均是用这个类。包括热门精彩和基础上的子信道视频直播
 */

public class LiveListModel extends ViewModel {
    public List<HomeLiveModel> LiveList;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null, so readers must handle both
        // null and empty.
        dest.writeTypedList(this.LiveList);
    }

    public LiveListModel() {
    }

    protected LiveListModel(Parcel in) {
        // Each element is rebuilt by HomeLiveModel.CREATOR, so the element type must match what
        // writeTypedList wrote.
        this.LiveList = in.createTypedArrayList(HomeLiveModel.CREATOR);
    }

    public static final Creator<LiveListModel> CREATOR = new Creator<LiveListModel>() {
        @Override
        public LiveListModel createFromParcel(Parcel source) {
            return new LiveListModel(source);
        }

        @Override
        public LiveListModel[] newArray(int size) {
            return new LiveListModel[size];
        }
    };
}
