/*
 * Shows a replay screen for a TV remote: a left list of dates fetched from the server and a right
 * grid of the videos for the selected date. Loading starts in onCreate with getLeftTime, whose
 * success builds timeList, selects the first date and calls itemSelectToQuery, which fetches that
 * date's videos through getHFVideoList. A token-invalid failure from either request goes to
 * getToken, which stores the new token and repeats the failed request. tempPosition and tempData
 * hold the last selected row and date, so repeated selection or focus events on the same row do
 * not fetch again.
 */
package com.symevex.wscj_tv.module.reviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.ConstansUtil;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.CustomFocusGridView;
import com.framework.view.CustomFocusListView;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.Utils.DialogUtils;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.bean.VideoDetailModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.module.column.adapter.RightVideoAdapter;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;
import com.symevex.wscj_tv.module.reviews.adapter.LeftDateAdapter;
import com.symevex.wscj_tv.module.search.SearchTJWActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.ReviewsTimeResultModel;
import com.symevex.wscj_tv.resultmodel.ReviewsVideoResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 精彩回放
 */
@ContentView(R.layout.activity_reviews)
public class ReviewsActivity extends BaseActivity {

    @ViewInject(R.id.txt_logo)
    TextView txt_logo;//标题
    @ViewInject(R.id.left_listview)
    CustomFocusListView left_listview;//左侧ListView
    @ViewInject(R.id.gridView)
    CustomFocusGridView gridView;//右侧GridView
    LeftDateAdapter leftAdapter;//左侧Adapter
    RightVideoAdapter videoAdapter;//右侧adapter
    /**
     * Starts at -1 so the first itemSelectToQuery(0, ...) call differs from it and runs;
     * updateSelectView treats -1 as row 0.
     */
    int tempPosition = -1;//左侧选择记录的位置
    HttpRequestHandle tokenRequest;//获取token的Request
    HttpRequestHandle getLeftTimeRequest;//获取的时间Request
    HttpRequestHandle getHFVideoRequest;//获取视频的Request
    /**
     * A single list owned by this screen: getHFVideoList clears and refills it in place, and the
     * grid click handler reads it to build the play queue.
     */
    ArrayList<VideoInfo> videoInfos = new ArrayList<VideoInfo>();//视频数据
    /**
     * Null until the first successful date fetch; updateSelectView and itemSelectToQuery both
     * index into it.
     */
    List<RecommendModel> timeList;//左侧时间数据
    /**
     * Date of the last video request; getHFVideoList skips a call whose date is this same String
     * object, and the token-invalid branch resets it so a retry can pass.
     */
    String tempData = "";

    /**
     * 方法描述：跳转到当前
     */
    public static void goPage(Context _context) {
        Intent mIntent = new Intent(_context, ReviewsActivity.class);
        _context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_logo.setText("精彩回放");
        leftAdapter = new LeftDateAdapter(mContext, null, R.layout.item_tjw_left);
        left_listview.setAdapter(leftAdapter);
        // Focus gain redraws the remembered row as type 1 and focus loss as type 2, so the chosen
        // date stays marked when focus moves to the grid.
        left_listview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateSelectView(tempPosition, 1);
                } else {
                    updateSelectView(tempPosition, 2);
                }
            }
        });
        // Moving the remote highlight and clicking both go through itemSelectToQuery with type 1,
        // which ignores the row already held in tempPosition.
        left_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemSelectToQuery(position, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemSelectToQuery(position, 1);
            }
        });
        videoAdapter = new RightVideoAdapter();
        gridView.setAdapter(videoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 取后面最多5个视频，不足时从列表开头补齐
                ArrayList<VideoInfo> subList = new ArrayList<>();
                // With 8 videos and position 5, this loop adds indexes 6 and 7, subsize is 2, and
                // the second loop adds 0, 1 and 2 for five in all; with 3 videos and position 1
                // the queue is only indexes 2 and 0.
                for (int i = position + 1; i < videoInfos.size() && i < position+6; i++) {
                    subList.add(videoInfos.get(i));
                }
                int subsize = subList.size();
                if(subsize<5){
                    // The i < position bound keeps the clicked video and the items already taken
                    // after it out of the wrap-around part, so no video appears twice.
                    for(int i=0;i<position&&i<5-subsize;i++){
                        subList.add(videoInfos.get(i));
                    }
                }
                PlayerVideoActivity.goPageWithData(mContext, videoInfos.get(position), subList);
            }
        });
        // This dialog stays up through the date fetch; getHFVideoList or one of the failure paths
        // closes it.
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        getLeftTime();
    }

    /**
     * 方法描述：更新界面
     *
     * @param type     0(默认) 1(焦点) 2(点击)
     */
    private void updateSelectView(int position, int type) {
        // A negative position, such as the initial tempPosition of -1, is clamped to row 0.
        if (position <= 0) {
            position = 0;
        }
        // Every row is reset to 0 first, so after the redraw at most one row carries a highlight
        // type.
        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).setSelectType(0);
        }
        timeList.get(position).setSelectType(type);
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * 方法描述：左侧时间点击或者选中,进行数据查询
     */
    private void itemSelectToQuery(int position, int type) {
        // The type only reaches updateSelectView; the query itself uses the date name of the newly
        // selected row.
        if (tempPosition != position) {
            tempPosition = position;
            updateSelectView(position, type);
            getHFVideoList(timeList.get(position).getName());
        }
    }

    /**
     * 方法描述：获取token
     * @param type  左侧和点击类型
     * @param date    点击时间
     */
    private void getToken(final String type, final String date) {
        // Only success is overridden here, so a failed token fetch does not repeat the original
        // request.
        tokenRequest = new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The token is kept both in the shared ConstansUtil field and under the preference
                // key sp_token before the original request is repeated.
                ConstansUtil.api_token = model.getResult();
                MySharedPreferencesMgr.setString("sp_token",model.getResult());
                // Any type other than "left" retries the video list for the given date.
                if(type.equals("left")){
                    getLeftTime();
                }else{
                    getHFVideoList(date);
                }
            }
        });
    }

    /**
     * 方法描述：左侧获取时间列表
     */
    private void getLeftTime() {
        // The previous date fetch is cancelled before a new one starts, as happens when a token
        // retry calls back into this method.
        if (getLeftTimeRequest != null) {
            getLeftTimeRequest.cancel();
        }
        getLeftTimeRequest = new GetApi().getHFleftTime(new DefaultHttpCallback<ReviewsTimeResultModel>() {
            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                super.onFailure(error, code, content, url);
                // On the token-invalid code the dialog stays open while getToken fetches a new
                // token and calls getLeftTime again.
                if (code == ConstansUtil.API_TOKENINVALID) {
                    getToken("left","");
                } else {
                    DialogUtils.dismiss();
                    showToast(content);
                }
            }

            @Override
            public void onSuccess(String content, ReviewsTimeResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                List<String> dates = model.getResult().DateList;
                // With an empty date list, timeList stays unchanged; the dialog closes and says so.
                if (!Util.isEmpty(dates)) {
                    timeList = new ArrayList<>();
                    for (int i = 0; i < dates.size(); i++) {
                        RecommendModel entity = new RecommendModel();
                        entity.setName(dates.get(i));
                        // Only the first date starts as type 2, matching the itemSelectToQuery(0,
                        // 2) call below, which loads that date's videos.
                        if (i == 0) {
                            entity.setSelectType(2);
                        } else {
                            entity.setSelectType(0);
                        }
                        timeList.add(entity);
                    }
                    leftAdapter.setData(timeList);
                    itemSelectToQuery(0, 2);
                } else {
                    DialogUtils.dismiss();
                    showToast("没有数据");
                }
            }
        });
    }

    /**
     * 方法描述：获取右侧视频列表
     */
    private void getHFVideoList(final String date) {
        if (tempData != date) {
            // Dismissing first closes any dialog still open from onCreate or an earlier date
            // before a new one is shown.
            DialogUtils.dismiss();
            DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
            tempData = date;
            // The grid is emptied before the request, so the previous date's videos are gone while
            // the new list loads.
            videoInfos.clear();
            videoAdapter.setData(videoInfos);
            if (getHFVideoRequest != null) {
                getHFVideoRequest.cancel();
            }
            getHFVideoRequest = new GetApi().getHFVideoList(date, new DefaultHttpCallback<ReviewsVideoResultModel>() {
                @Override
                public void onSuccess(String content, ReviewsVideoResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // The dialog is closed on every success, even when the result holds no videos;
                    // in that case the grid stays empty.
                    DialogUtils.dismiss();
                    if (!Util.isEmpty(model) && !Util.isEmpty(model.getResult()) && !Util.isEmpty(model.getResult().VideoList)) {
                        List<VideoDetailModel> list = model.getResult().VideoList;
                        for (int i = 0; i < list.size(); i++) {
                            VideoDetailModel detailModel = list.get(i);
                            VideoInfo info = new VideoInfo();
                            info.id = list.get(i).ID;
                            info.recommendCode = detailModel.CATEGORYID;
                            info.recommendTitle = detailModel.getTitle();
                            info.title = detailModel.getTitle();
                            info.thumbImg = detailModel.THUMB;
                            info.description = detailModel.getSUMMARY();
                            info.videoUrl = detailModel.VIDEO_LOC;
                            info.time = detailModel.VIDEO_LONG;
                            info.hits = detailModel.HITS;
                            videoInfos.add(info);
                        }
                        videoAdapter.setData(videoInfos);
                        // Moving focus to the grid takes it from the left list, whose focus
                        // listener then marks the chosen date as type 2.
                        gridView.requestFocus();
                    }
                }

                @Override
                public void onFailure(Throwable error, int code, String content, String url) {
                    super.onFailure(error, code, content, url);
                    // 105 renews the token and asks again; 103 and any other failure close the
                    // progress dialog and say why.
                    switch (code) {
                        case ConstansUtil.API_TOKENINVALID:
                            // 重置记录，使token刷新后能重新请求同一日期
                            tempData = "";
                            getToken("right",date);
                            break;
                        case ConstansUtil.API_NODATA:
                            DialogUtils.dismiss();
                            showToast("没有数据");
                            break;
                        default:
                            DialogUtils.dismiss();
                            showToast(content);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 方法描述：分发KEY事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to BaseActivity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法描述：点击点事件
     */
    @Event(value = {R.id.btn_search})
    private void onSearch(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                SearchTJWActivity.goToSearch(mContext, "");//跳转到搜索界面
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each start has a
        // matching end.
        MobclickAgent.onPageStart("精彩回放");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精彩回放");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled when the screen goes away; one still running at a pause
        // finishes, so the screen is filled when it comes back.
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }
        if (getLeftTimeRequest != null) {
            getLeftTimeRequest.cancel();
        }
        if (getHFVideoRequest != null) {
            getHFVideoRequest.cancel();
        }
    }
}
