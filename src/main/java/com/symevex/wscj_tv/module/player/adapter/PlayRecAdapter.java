/*
 * Feeds a list view with related-video rows, each showing a thumbnail, a title, a description and
 * an optional time. setData swaps the backing list and refreshes the view. getView reuses recycled
 * rows through a tagged holder whose views xUtils injects by id.
 */
package com.symevex.wscj_tv.module.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.Util;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayRecAdapter extends BaseAdapter {

    private List<VideoInfo> videoInfos = new ArrayList<>();

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setIgnoreGif(true)
            .setLoadingDrawableId(R.mipmap.ico_img)
            .setFailureDrawableId(R.mipmap.ico_img)
            .build();

    /**
     * Null or empty input becomes a new empty list, so getCount never sees null; any other list is
     * kept by reference, not copied.
     */
    public void setData(List<VideoInfo> list) {
        if (Util.isEmpty(list)){
            videoInfos = new ArrayList<>();
        }else {
            videoInfos = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return videoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoInfo item = videoInfos.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated and injected once; a recycled row carries its holder in its tag,
        // so the view lookups are skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playvido_xg, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Empty fields are set to an empty string rather than skipped, so a recycled row never
            // keeps the previous item's text.
            viewHolder.title.setText(Util.isEmpty(item.title) ? "" : item.title);
            viewHolder.content.setText(Util.isEmpty(item.description) ? "" : item.description);
            if (Util.isEmpty(item.getShowTime())) {
                // INVISIBLE rather than GONE keeps the space the time takes in the layout.
                viewHolder.time.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText(item.getShowTime());
            }
            x.image().bind(viewHolder.image, item.thumbImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.item_image)
        ImageView image;

        @ViewInject(R.id.item_title)
        TextView title;

        @ViewInject(R.id.item_des)
        TextView content;

        @ViewInject(R.id.item_time)
        TextView time;
    }

}
