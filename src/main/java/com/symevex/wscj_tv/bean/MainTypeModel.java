/*
 * Holds one home entry's text and image and makes it Parcelable. The Parcel constructor must read
 * the fields in the same order that writeToParcel writes them.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

/**
 * One entry of the home config: its text and image.
 */
public class MainTypeModel extends ViewModel {
    public String text;
    public String img;

    public MainTypeModel() {
    }

    protected MainTypeModel(Parcel in) {
        this.text = in.readString();
        this.img = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added both here and in the Parcel constructor, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.img);
    }

    public static final Creator<MainTypeModel> CREATOR = new Creator<MainTypeModel>() {
        @Override
        public MainTypeModel createFromParcel(Parcel source) {
            return new MainTypeModel(source);
        }

        @Override
        public MainTypeModel[] newArray(int size) {
            return new MainTypeModel[size];
        }
    };
}
