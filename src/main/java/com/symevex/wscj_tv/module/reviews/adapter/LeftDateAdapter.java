/*
 * Draws each row of the date list from its RecommendModel: the date name as text, with color,
 * background and icon chosen by the model's selectType. ReviewsActivity changes selectType on the
 * models and calls notifyDataSetChanged, so the highlight shown here follows its focus and
 * selection state.
 */
package com.symevex.wscj_tv.module.reviews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.CommonAdapter;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.RecommendModel;

import java.util.List;

public class LeftDateAdapter extends CommonAdapter<RecommendModel> {

    public LeftDateAdapter(Context context, List<RecommendModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convertView(View itemView, RecommendModel model) {
        ImageView img_icon = (ImageView) itemView.findViewById(R.id.img_icon);//icon
        TextView text_name = (TextView) itemView.findViewById(R.id.text_twj);//时间
        text_name.setText(model.getName());
        // Type 0 is the plain row, 1 gets the focus background and the white icon, and 2 gets a
        // light text color, the other background and the white icon; any other value leaves these
        // three settings as the view already had them.
        switch (model.getSelectType()) {
            case 0://默认
                text_name.setTextColor(Color.parseColor("#cca965"));
                text_name.setBackgroundColor(Color.TRANSPARENT);
                img_icon.setImageResource(R.mipmap.icon_orange);
                break;
            case 1://选中
                text_name.setTextColor(Color.parseColor("#cca965"));
                text_name.setBackgroundResource(R.drawable.shape_tjw_item_focus);
                img_icon.setImageResource(R.mipmap.icon_white);
                break;
            case 2://点击
                text_name.setTextColor(Color.parseColor("#F5F5DC"));
                text_name.setBackgroundResource(R.drawable.shape_tjw_item);
                img_icon.setImageResource(R.mipmap.icon_white);
                break;
        }
    }
}
