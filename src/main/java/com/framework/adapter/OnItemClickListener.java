/*
 * Single-method callback handed a BaseRecyclerViewAdapter holder and its position.
 */
package com.framework.adapter;

public interface OnItemClickListener {

    public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position);
}
