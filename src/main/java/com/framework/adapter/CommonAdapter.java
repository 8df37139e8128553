/*
 * Backs a ListView-style widget with a List. getView reuses the recycled row or inflates layoutId
 * into the parent, then passes the row and the item at that position to the subclass's
 * convertView. setData replaces the list and refreshes the widget through updates().
 */
package com.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows inflate layoutId and are filled by convertView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements ListAdapter<T> {
    protected List<T> datas;
    protected int layoutId;

    /** Rows inflate in the context of the list that shows them. */
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.datas = datas;
        this.layoutId = layoutId;
    }

    protected abstract void convertView(View itemView, T item);

    @Override
    public void setData(List<T> datas) {
        this.datas = datas;
        updates();
    }

    @Override
    public void updates() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; the parent is passed
            // only so the layout's params take effect.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        convertView(convertView, getItem(position));
        return convertView;
    }
}
