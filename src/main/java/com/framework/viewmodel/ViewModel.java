package com.framework.viewmodel;

import android.os.Parcelable;

/**
 * view的视图数据，View展示所需数据。包括网络数据
 */
public abstract class ViewModel implements Parcelable {

}
