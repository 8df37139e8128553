/*
 * Parcelable wrapper around a single VideoDetailModel, parcelled with writeParcelable and read
 * back with that class's class loader, so a null Model survives the round trip as null.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class ModelVideoDetail extends ViewModel {
    public VideoDetailModel Model;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name and contents of Model, or a null marker.
        dest.writeParcelable(this.Model, flags);
    }

    public ModelVideoDetail() {
    }

    protected ModelVideoDetail(Parcel in) {
        this.Model = in.readParcelable(VideoDetailModel.class.getClassLoader());
    }

    public static final Creator<ModelVideoDetail> CREATOR = new Creator<ModelVideoDetail>() {
        @Override
        public ModelVideoDetail createFromParcel(Parcel source) {
            return new ModelVideoDetail(source);
        }

        @Override
        public ModelVideoDetail[] newArray(int size) {
            return new ModelVideoDetail[size];
        }
    };
}
