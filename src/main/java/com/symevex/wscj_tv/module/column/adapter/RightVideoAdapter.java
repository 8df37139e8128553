package com.symevex.wscj_tv.module.column.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Grid of videos; each cell shows the thumb and the title.
 */
public class RightVideoAdapter extends BaseAdapter {

    private List<VideoInfo> videoInfos = new ArrayList<>();

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.mipmap.ico_img)
            .setFailureDrawableId(R.mipmap.ico_img)
            .build();

    public void setData(List<VideoInfo> list) {
        videoInfos = list == null ? new ArrayList<VideoInfo>() : list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoInfo item = videoInfos.get(position);
        viewHolder.title.setText(item.title == null ? "" : item.title);
        x.image().bind(viewHolder.image, item.thumbImg, imageOptions);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.item_image)
        ImageView image;

        @ViewInject(R.id.item_title)
        TextView title;
    }
}
