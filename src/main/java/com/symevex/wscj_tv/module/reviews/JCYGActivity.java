/*
 * Shows today's live schedule: time slots in the list on the left and, in the grid on the right,
 * the single video that matches the selected slot. Loading starts in onCreate with getLeftTime,
 * which fetches the day's live list and fills timeList with slots and videoInfos with videos,
 * index for index. Selecting or clicking a slot goes through itemSelectToQuery, which records the
 * slot in tempPosition and shows the video at the same index. Focus changes on the list only
 * restyle the slot at tempPosition. A token-invalid failure calls getToken, which stores a fresh
 * token and loads the list again.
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
import com.symevex.wscj_tv.bean.HomeLiveModel;
import com.symevex.wscj_tv.bean.LiveListModel;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.module.column.adapter.RightVideoAdapter;
import com.symevex.wscj_tv.module.reviews.adapter.LeftDateAdapter;
import com.symevex.wscj_tv.module.search.SearchTJWActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.LiveListResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reviews)
public class JCYGActivity extends BaseActivity {

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void goPage(Context _context){
        Intent intent = new Intent(_context, JCYGActivity.class);
        _context.startActivity(intent);
    }

    @ViewInject(R.id.txt_logo)
    TextView txt_logo;

    LeftDateAdapter leftAdapter;
    @ViewInject(R.id.left_listview)
    CustomFocusListView left_listview;

    @ViewInject(R.id.gridView)
    CustomFocusGridView gridView;
    RightVideoAdapter videoAdapter;

    /**
     * Index of the slot whose video is shown; it is -1 until the first selection, so the first
     * call to itemSelectToQuery always goes through.
     */
    int tempPosition = -1;

    ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Stays null until the first successful load, then holds one entry per live item.
     */
    List<RecommendModel> timeList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txt_logo.setText("精彩预告");

        leftAdapter = new LeftDateAdapter(mContext,null,R.layout.item_tjw_left);
        left_listview.setAdapter(leftAdapter);

        // Focus only restyles the current slot: select type 1 while the list holds focus and type
        // 2 once focus leaves it.
        left_listview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    updateSelectView(tempPosition,1);
                }else {
                    updateSelectView(tempPosition,2);
                }
            }
        });

        // Moving the D-pad selection and clicking both run the same query, so just moving onto a
        // slot is enough to switch the video.
        left_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemSelectToQuery(position,1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemSelectToQuery(position,1);
            }
        });

        videoAdapter = new RightVideoAdapter();
        gridView.setAdapter(videoAdapter);

        // The grid cannot take focus, so D-pad focus stays on the slot list and the grid only
        // displays.
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        getLeftTime();

    }


    private void updateSelectView(int position,int type){
        // Negative positions, such as the initial tempPosition of -1, fall back to the first slot;
        // for example, updateSelectView(-1, 1) marks slot 0 with type 1.
        if (position<=0){
            position = 0;
        }
        // Every slot is reset to 0 first, so at most one slot carries a nonzero type after the
        // call.
        for (int i=0;i<timeList.size();i++){
            timeList.get(i).setSelectType(0);
        }
        timeList.get(position).setSelectType(type);
        leftAdapter.notifyDataSetChanged();
    }
    private void itemSelectToQuery(int position,int type){
        // Reselecting the slot already shown does nothing, which also keeps a selection followed
        // by a click on the same slot from querying twice.
        if (tempPosition != position){

            updateSelectView(position,type);

            tempPosition = position;
            // The grid gets a one-item view of videoInfos at the same index; for example, position
            // 3 gives subList(3, 4), the fourth video.
            videoAdapter.setData(videoInfos.subList(position,position+1));
        }
    }

    HttpRequestHandle tokenRequest;
    private void getToken(){
        // Any earlier token request is cancelled, so only the latest one can store a token and
        // trigger the reload.
        if (tokenRequest!=null){
            tokenRequest.cancel();
        }
        tokenRequest = new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>(){
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean is_cache) {
                super.onSuccess(content, model, url, is_cache);
                // The token is kept both in memory and in shared preferences under sp_token before
                // the list is requested again.
                ConstansUtil.api_token = model.getResult();
                MySharedPreferencesMgr.setString("sp_token",model.getResult());
                //获取直播列表
                getLeftTime();
            }
        });
    }

    HttpRequestHandle getLeftTimeRequest;
    private void getLeftTime(){
        if (getLeftTimeRequest!=null){
            getLeftTimeRequest.cancel();
        }
        // The list is always requested for the current day, formatted as yyyy-MM-dd.
        getLeftTimeRequest = new GetApi().getLiveVideoList(
                Util.getFormatTime(System.currentTimeMillis(),"yyyy-MM-dd"),
                new DefaultHttpCallback<LiveListResultModel>(){
                    @Override
                    public void onFailure(Throwable ex, int code, String errorMsg, String url) {
                        super.onFailure(ex, code, errorMsg, url);
                        // A no-data failure just shows a toast; a token-invalid failure fetches a
                        // new token, whose success calls getLeftTime again; other codes are
                        // ignored here.
                        switch (code){
                            case ConstansUtil.API_NODATA:
                                showToast("无相关数据");
                                break;
                            case ConstansUtil.API_TOKENINVALID:
                                //重新获取token
                                getToken();
                                break;
                        }
                    }
                    @Override
                    public void onSuccess(String content, LiveListResultModel model, String url, boolean is_cache) {
                        super.onSuccess(content, model, url, is_cache);
                        // Nothing changes unless the model, its result and the live list are all
                        // non-empty, so an empty reply keeps what is already shown.
                        if (!Util.isEmpty(model) && !Util.isEmpty(model.getResult()) && !Util.isEmpty(model.getResult().LiveList)){
                            List<HomeLiveModel> liveModelList = model.getResult().LiveList;
                            timeList = new ArrayList<>();
                            videoInfos = new ArrayList<>();
                            for (int i = 0;i<liveModelList.size();i++){
                                HomeLiveModel liveModel = liveModelList.get(i);
                                RecommendModel entity = new RecommendModel();
                                // Each slot is labeled start-end from the live item's times, and
                                // only the first slot starts with select type 1.
                                entity.setName(liveModel.getLIVESTARTTIME()+"-"+liveModel.getLIVEENDTIME());
                                if (i==0) {
                                    entity.setSelectType(1);
                                }else {
                                    entity.setSelectType(0);
                                }
                                timeList.add(entity);

                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.thumbImg = liveModel.getTHUMB();
                                videoInfo.title = liveModel.getNAME();
                                // videoInfos is rebuilt with timeList, so a repeat load keeps
                                // slot and video indexes matched.
                                videoInfos.add(videoInfo);
                            }
                            leftAdapter.setData(timeList);
                            // Shows the first slot's video and marks slot 0 with type 2.
                            itemSelectToQuery(0,2);
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the search screen with an empty query.
     */
    @Event(R.id.btn_search)
    private void onSearch(View view){
        switch (view.getId()) {
            case R.id.btn_search:
                SearchTJWActivity.goToSearch(mContext,"");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page names passed to onPageStart and onPageEnd match, so the analytics page view is
        // closed on every pause.
        MobclickAgent.onPageStart("精彩预告");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精彩预告");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled when the screen goes away; one still running at a pause
        // finishes, so the screen is filled when it comes back.
        if (tokenRequest!=null){
            tokenRequest.cancel();
        }
        if (getLeftTimeRequest!=null){
            getLeftTimeRequest.cancel();
        }
    }
}
