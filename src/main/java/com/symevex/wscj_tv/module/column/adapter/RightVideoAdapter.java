/*
 * Fills each item_video cell with a video's title, shown blank when null, and its thumb loaded by
 * xUtils. The bundled image is shown while the thumb loads and when loading fails.
 */
package com.symevex.wscj_tv.module.column.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.CommonAdapter;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.VideoInfo;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Grid of videos; each cell shows the thumb and the title.
 */
public class RightVideoAdapter extends CommonAdapter<VideoInfo> {

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.mipmap.ico_img)
            .setFailureDrawableId(R.mipmap.ico_img)
            .build();

    public RightVideoAdapter() {
        // Starts with no list and shows nothing until setData; no context is needed because rows
        // inflate from the parent's.
        super(null, null, R.layout.item_video);
    }

    @Override
    protected void convertView(View itemView, VideoInfo item) {
        ((TextView) itemView.findViewById(R.id.item_title)).setText(item.title == null ? "" : item.title);
        x.image().bind((ImageView) itemView.findViewById(R.id.item_image), item.thumbImg, imageOptions);
    }
}
