/*
 * Shows category names as focusable rows on a remote-driven screen. Binding a row puts the model's
 * name into its text view. Clicks on that text go to the registered ItemClick listener along with
 * the row position and the model. The text color and background change whenever the row itself
 * gains or loses focus.
 */
package com.symevex.wscj_tv.module.column.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.RecommendModel;

public class LeftCategoryAdapter extends BaseRecyclerViewAdapter<RecommendModel> {

    /**
     * Set through setItemClick; while it is null, clicks are dropped.
     */
    ItemClick listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tjw_left, parent, false);
        return new CategroyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RecommendModel data, int position) {
        final CategroyViewHolder viewHolder = (CategroyViewHolder) holder;

        // Making the row focusable in both modes lets D-pad navigation land on it, and that is
        // what fires the focus listener below.
        viewHolder.itemView.setFocusable(true);
        viewHolder.itemView.setFocusableInTouchMode(true);
        viewHolder.text_twj.setText(data.getName());


        // The click is taken on the text view rather than on the row, so only clicks that reach
        // the text report an item.
        viewHolder.text_twj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onItemClick(position, data);
                }
            }
        });

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused rows get the drawable highlight and the first text color; unfocused rows
                // drop to a transparent background (color 0) and the other text color.
                if (hasFocus) {
                    viewHolder.text_twj.setTextColor(Color.parseColor("#F5F5DC"));
                    viewHolder.text_twj.setBackgroundResource(R.drawable.shape_tjw_item);
                } else {
                    viewHolder.text_twj.setTextColor(Color.parseColor("#cca965"));
                    viewHolder.text_twj.setBackgroundColor(0);
                }
                Log.i("focus","tjw left focus "+hasFocus+" "+position+" v:"+v);
            }
        });
    }


    public void setItemClick(ItemClick listener){
        this.listener = listener;
    }

    public interface ItemClick{
        void onItemClick(int position,RecommendModel data);
    }

    class CategroyViewHolder extends ViewHolder{

        TextView text_twj;
        public CategroyViewHolder(View view) {
            super(view);
            text_twj = (TextView) view.findViewById(R.id.text_twj);
        }
    }
}
