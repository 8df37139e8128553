/*
 * Adapts a List for RecyclerView. The framework's position-only bind looks up the item and hands
 * it to the subclass's three-argument bind. setData swaps the list and then redraws every row
 * through updates().
 */
package com.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * RecyclerView adapter over a List; subclasses bind each item with its data.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder>
        implements ListAdapter<T> {
    protected List<T> datas;

    public abstract void onBindViewHolder(ViewHolder holder, T data, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before setData is first called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void setData(List<T> datas) {
        this.datas = datas;
        updates();
    }

    @Override
    public void updates() {
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
