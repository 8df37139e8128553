/*
 * Parcelable base for saved view state, with empty save and restore hooks subclasses may override.
 */
package com.framework.viewcache;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * 描述View的缓存状态
 */
public abstract class ViewCache implements Parcelable {
    public void onSaveInstanceState(Bundle savedInstanceState){
    }

    public void onRecoverState(Bundle saveInstanceState){
    }
}
