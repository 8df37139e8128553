/*
 * Exercises two views without an activity. LeftCategoryAdapter binds a model's name, switches the
 * text colour as the row gains or loses focus, and passes clicks to its listener with position and
 * model. ObservableScrollView hands scroll changes to its listener.
 */
package com.framework.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.module.column.adapter.LeftCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void leftCategoryAdapterBindsColoursTheFocusedRowAndHandsClicksOn() {
        List<RecommendModel> models = new ArrayList<>();
        for (String name : new String[]{"投资加油站", "理财小贴士"}) {
            RecommendModel model = new RecommendModel();
            model.setName(name);
            models.add(model);
        }
        LeftCategoryAdapter adapter = new LeftCategoryAdapter();
        adapter.setData(models);
        assertEquals(2, adapter.getItemCount());
        // A FrameLayout on the application context is enough as a parent for inflating the row.
        BaseRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 makes the holder show the second model, and clicks later report that
        // position.
        adapter.onBindViewHolder(holder, 1);
        TextView text = holder.itemView.findViewById(R.id.text_twj);
        assertEquals("理财小贴士", text.getText().toString());

        // Focus is driven through the row's own listener: gaining focus sets one text colour and
        // losing it sets the other.
        holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, true);
        assertEquals(Color.parseColor("#F5F5DC"), text.getCurrentTextColor());
        holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, false);
        assertEquals(Color.parseColor("#cca965"), text.getCurrentTextColor());

        Object[] clicked = new Object[2];
        adapter.setItemClick((position, data) -> {
            clicked[0] = position;
            clicked[1] = data;
        });
        // The click lands on the text view, not the row, yet still arrives with the bound position
        // 1 and its model.
        text.performClick();
        assertEquals(1, clicked[0]);
        assertEquals(models.get(1), clicked[1]);
    }

    @Test
    public void observableScrollViewReportsAScroll() {
        ObservableScrollView view = new ObservableScrollView(RuntimeEnvironment.getApplication());
        int[] seen = new int[4];
        // Only y and oldy are kept, in slots 1 and 3 of the array.
        view.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            seen[1] = y;
            seen[3] = oldy;
        });
        // onScrollChanged is called directly, so the listener must be invoked from it with the
        // same values.
        view.onScrollChanged(0, 90, 0, 40);
        assertEquals(90, seen[1]);
        assertEquals(40, seen[3]);
    }
}
