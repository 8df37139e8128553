/*
 * Runs a TV search screen where on-screen key buttons build a query in the edit box, each text
 * change restarts the search from page one, and results fill a grid of videos. The grid loads more
 * pages when the selection reaches its last cell. The text watcher, the key handler, the selection
 * listener and the request callback all share pageIndex, hasMore, searchKey and videoInfos.
 * getData keeps one search in flight by cancelling the previous handle. A token-invalid failure
 * fetches a new token and then repeats the same query and page, and picking a cell opens the
 * player for that video.
 */
package com.symevex.wscj_tv.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.framework.base.BaseActivity;
import com.framework.base.ConstansUtil;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.RecommentVideoModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.bean.VideoModel;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.module.column.adapter.RightVideoAdapter;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.RecommentVideoResultModel;
import com.litesuits.common.utils.InputMethodUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sertch)
public class SearchTJWActivity extends BaseActivity {
    @ViewInject(R.id.sertch_edit)
    EditText sertch;

    /**
     * Guards paging: false while a page request is out or after an empty page, true again after
     * each page that returns videos or when a new query starts.
     */
    boolean hasMore=true;
    /**
     * Recommend codes from the launching intent, sent with every search request; null if the extra
     * was absent.
     */
    String recommends="";
    /**
     * Page number starting at 1, reset to 1 for each new query and raised only by the selection
     * listener; it is sent as a string next to pageSize.
     */
    int pageIndex = 1;
    String pageSize = "35";
    /**
     * All results loaded so far for the current query, in page order; item clicks index into it by
     * grid position.
     */
    ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Last non-empty query sent; the selection listener reuses it to ask for the next page.
     */
    String searchKey="";


    RightVideoAdapter adapter;
    @ViewInject(R.id.gridView)
    GridView gridView;


    /**
     * Starts the search screen with the recommend codes passed as the extra that onCreate reads
     * back.
     */
    public static void goToSearch(Context mContext,String recommendCodes){
        Intent intent= new Intent(mContext,SearchTJWActivity.class);
        intent.putExtra("recommendCodes",recommendCodes);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommends = getIntent().getStringExtra("recommendCodes");
        LogUtil.i("search recommends "+recommends);
        // Text comes in through the on-screen key buttons, so the system keyboard is kept hidden
        // for the edit box.
        InputMethodUtils.hideSoftInput(sertch);
        adapter=new RightVideoAdapter();
        gridView.setAdapter(adapter);
        gridView.setSelection(-1);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any change of scroll state pulls focus into the grid so remote navigation stays
                // inside the results.
                if (absListView!=null){
                    absListView.requestFocus();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // reaching the last item loads the next page
                if ((position + 1) == gridView.getCount() && hasMore) {
                    // No further page is asked for until this one answers.
                    hasMore = false;
                    // With 35 items loaded, selecting position 34 makes 34 + 1 equal the count of
                    // 35, so page 2 is requested for the saved searchKey.
                    pageIndex++;
                    getData(searchKey);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Every edit, including those made by the key buttons and by clearing, starts a fresh
        // search from page one with the untrimmed text.
        sertch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The grid is made non-focusable so the results arriving in onSuccess cannot pull
                // focus away from the keys; onKeyDown makes it focusable again.
                gridView.setFocusable(false);
                pageIndex = 1;
                hasMore = true;
                // Clearing the list and handing it to the adapter empties the grid before the new
                // request answers.
                videoInfos.clear();
                adapter.setData(videoInfos);
                getData(s.toString());
            }
        });
        // Initial focus goes to the first key so the remote starts on the key pad.
        findViewById(R.id.key_1).setFocusable(true);
        findViewById(R.id.key_1).setFocusableInTouchMode(true);
        findViewById(R.id.key_1).requestFocus();
    }

    /**
     * Position indexes videoInfos, the list handed to the adapter in setData.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.gridView)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerVideoActivity.goPage(mContext,videoInfos.get(position).id,videoInfos.get(position).recommendCode);
    }

    @Event(value = {R.id.key_11, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9,
            R.id.key_10, R.id.key_12, R.id.key_13, R.id.key_14, R.id.key_15, R.id.key_16, R.id.key_17, R.id.key_18, R.id.key_19,
            R.id.key_20, R.id.key_21, R.id.key_22, R.id.key_23, R.id.key_24, R.id.key_25, R.id.key_26, R.id.key_27, R.id.key_28,
            R.id.key_29, R.id.key_30, R.id.key_31, R.id.key_32, R.id.key_33, R.id.key_34, R.id.key_35, R.id.key_36, R.id.key_37,
            R.id.key_38, R.id.key_39, R.id.key_1})
    private void OnClick(View v) {
        final Button ti = (Button) v;
        // Local copy of the current text; it shadows the field of the same name.
        final String searchKey=sertch.getText().toString();
        // Each key's tag picks the action, compared without case: SC drops a character, QK clears,
        // ss runs the search, and any other tag is appended as text after trimming both parts.
        if (ti.getTag().toString().equalsIgnoreCase("SC")) {
            // Drops the last character of the text as it stands.
            if (Util.isNotEmpty(searchKey))
                sertch.setText(searchKey.substring(0, searchKey.length() - 1));

        } else if (ti.getTag().toString().equalsIgnoreCase("QK")) {
            // Clearing fires the text watcher, which empties the grid and calls getData with an
            // empty string, so the running request is only cancelled.
            sertch.setText("");
        } else if (ti.getTag().toString().equalsIgnoreCase("ss")) {
            // Same reset as the text watcher, except that the query is trimmed here.
            gridView.setFocusable(false);
            pageIndex = 1;
            hasMore = true;
            videoInfos.clear();
            adapter.setData(videoInfos);
            getData(sertch.getText().toString().trim());
        } else
            sertch.setText(sertch.getText().toString().trim() + ti.getTag().toString().trim());
    }

    /**
     * Handle of the token request, kept so onDestroy can cancel it.
     */
    HttpRequestHandle tokenRequest;
    /**
     * Fetches a new API token, stores it in ConstansUtil.api_token and in preferences under
     * sp_token, then repeats the search for title at the current pageIndex.
     */
    private void getToken(final String title){
        tokenRequest= new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String srcUrl, boolean isCache) {
                super.onSuccess(content, model, srcUrl, isCache);
                ConstansUtil.api_token=model.getResult();
                MySharedPreferencesMgr.setString("sp_token", model.getResult());
                getData(title);
            }
        });
    }

    /**
     * Handle of the search in flight; replaced on each call to getData.
     */
    HttpRequestHandle searchRequest;
    private void getData(final String title) {
        if (searchRequest!=null){
            searchRequest.cancel();
        }
        // An empty query makes no request; the earlier one is cancelled all the same.
        if(Util.isEmpty(title))return;
        // searchKey changes only for a non-empty title, so after clearing it still holds the
        // previous query.
        searchKey=title;
        searchRequest=new GetApi().getCloudVideoByRec(recommends, title, pageSize, pageIndex + "",
                new DefaultHttpCallback<RecommentVideoResultModel>() {

                    @Override
                    public void onFailure(Throwable error, int code, String content, String url) {
                        super.onFailure(error, code, content, url);
                        // Only the no-data and token-invalid codes are handled: no data shows a
                        // toast, and an invalid token is renewed before the same title is searched
                        // again.
                        switch (code) {
                            case ConstansUtil.API_NODATA://没有数据
                                ToastUtils.getInstance().showToast("无相关数据");
                                break;
                            case ConstansUtil.API_TOKENINVALID://token无效
                                getToken(title);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(String content, RecommentVideoResultModel model, String srcUrl, boolean isCache) {
                        super.onSuccess(content, model, srcUrl, isCache);
                        // The model, its result and its LiveList must all be non-empty for videos
                        // to be appended; anything else ends paging.
                        if (model != null && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().LiveList)) {
                            List<VideoModel> list = model.getResult().LiveList;
                            // A page with videos lets paging go on; an empty or failed one ends
                            // it. A short final page still leaves hasMore true, so one more empty
                            // request is made.
                            hasMore = true;
                            for (int i = 0; i < list.size(); i++) {
                                VideoInfo info = new VideoInfo();
                                info.id = list.get(i).ID;
                                info.recommendCode = list.get(i).RecommendCode;
                                info.recommendTitle = list.get(i).getSUMMARY();
                                info.title = list.get(i).getTitle();
                                info.thumbImg = list.get(i).SmallThumb;
                                try {
                                    // The id taken from the Url replaces ID when it parses: a Url
                                    // like a-123.mp4 splits on '-' to 123.mp4, then on '.' to 123;
                                    // a Url without '-' throws and the model's ID is kept.
                                    info.id = list.get(i).Url.split("-")[1].split("\\.")[0];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                info.videoUrl = list.get(i).Url;
                                videoInfos.add(info);
                            }
                            // The whole list is set on the adapter again, so a new page shows
                            // after the earlier ones.
                            adapter.setData(videoInfos);
                            // The grid takes focus here only if it is focusable again, that is
                            // after a key event since the last text change.
                            gridView.requestFocus();
                        } else {
                            hasMore = false;
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press makes the grid focusable again so remote moves can enter the results.
        gridView.setFocusable(true);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing for this screen runs from onResume to onPause.
        MobclickAgent.onPageStart("搜索页");
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending token and search callbacks are dropped when the screen goes away; a search still
        // running at a pause finishes, so its results are there when the screen comes back.
        if (tokenRequest!=null){
            tokenRequest.cancel();
        }
        if (searchRequest!=null){
            searchRequest.cancel();
        }
    }
}
