/*
 * GridView that keeps its selected cell across focus changes. It reads the selected position
 * before the superclass handles the change, then reapplies that position with setSelection when
 * focus is gained. On focus loss it only logs.
 */
package com.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class CustomFocusGridView extends GridView{

    public CustomFocusGridView(Context context) {
        super(context);
    }

    public CustomFocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFocusGridView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Read before super.onFocusChanged so the saved value predates anything the superclass
        // does to the selection.
        int lastSelectItem = this.getSelectedItemPosition();
        Log.i("focus","CustomFocusGridView onFocusChanged "+ gainFocus +" "+ direction +" ls: "+ lastSelectItem);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Restores the position saved above after the superclass has run.
            this.setSelection(lastSelectItem);
        }
    }
}
