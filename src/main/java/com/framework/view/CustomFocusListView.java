/*
 * ListView that keeps its selected row across focus changes. It reads the selected position before
 * the superclass handles the change, then reapplies that position with setSelection when focus is
 * gained. On focus loss it only logs.
 */
package com.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class CustomFocusListView extends ListView{

    public CustomFocusListView(Context context) {
        super(context);
    }

    public CustomFocusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFocusListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Read before super.onFocusChanged so the saved value predates anything the superclass
        // does to the selection.
        int lastSelectItem = this.getSelectedItemPosition();
        Log.i("focus","CustomFocusListView onFocusChanged "+ gainFocus +" "+ direction +" ls: "+ lastSelectItem);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Restores the position saved above after the superclass has run.
            this.setSelection(lastSelectItem);
        }
    }
}
