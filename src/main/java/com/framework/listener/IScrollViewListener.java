/*
 * Callback contract for reporting a scroll view's new and previous scroll offsets.
 */
package com.framework.listener;

import com.framework.view.ObservableScrollView;

public interface IScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);
}
