/*
 * Holds a list of date strings that can be written to and rebuilt from an Android Parcel; the list
 * is the only field the Parcel carries.
 */
package com.symevex.wscj_tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class ReviewsTime extends ViewModel {

    public List<String> DateList;

    public ReviewsTime() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null DateList is written as a null list. The Parcel constructor then reads it back
        // through createStringArrayList.
        dest.writeStringList(this.DateList);
    }

    protected ReviewsTime(Parcel in) {
        this.DateList = in.createStringArrayList();
    }

    /**
     * Android uses this creator to rebuild ReviewsTime objects and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ReviewsTime> CREATOR = new Parcelable.Creator<ReviewsTime>() {
        @Override
        public ReviewsTime createFromParcel(Parcel source) {
            return new ReviewsTime(source);
        }

        @Override
        public ReviewsTime[] newArray(int size) {
            return new ReviewsTime[size];
        }
    };
}
