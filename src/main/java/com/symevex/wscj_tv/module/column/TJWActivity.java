/*
 * Runs an Android TV screen that lists videos for one column. The "type" extra picks which four
 * recommendation slots fill the left list, and the right grid shows the videos of the selected
 * slot. onCreate builds the slots and wires the listeners, then selects slot 0. Selection goes
 * through itemSelectQurey to getData and then to getRecommentVideo, which appends each loaded page
 * to videoInfos. Moving to the last grid cell asks for the next page. A token-invalid answer runs
 * getToken, which fetches a new token and repeats the same video request.
 */
package com.symevex.wscj_tv.module.column;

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
import com.symevex.wscj_tv.bean.RecommentVideoModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.bean.VideoModel;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.module.column.adapter.RightVideoAdapter;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;
import com.symevex.wscj_tv.module.reviews.adapter.LeftDateAdapter;
import com.symevex.wscj_tv.module.search.SearchTJWActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.RecommentVideoResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 栏目视频列表：投资课程 财经视界 名人名投
 */
@ContentView(R.layout.activity_tjw)
public class TJWActivity extends BaseActivity {

	@ViewInject(R.id.left_listview)
	CustomFocusListView left_listview;
	@ViewInject(R.id.gridView)
	CustomFocusGridView gridView;

	@ViewInject(R.id.txt_logo)
	TextView txt_logo;

	LeftDateAdapter leftAdapter;

	HttpRequestHandle tokenRequest;
	HttpRequestHandle recommentVideoRequest;

	RightVideoAdapter videoAdapter;

	/**
	 * initRecomment replaces this list before leftAdapter is created, so the adapter holds the
	 * filled list and not this initial empty one.
	 */
	List<RecommendModel> recommendModels = new ArrayList<>();//推荐位列表

	/**
	 * One-based page number sent as text with each video request. getData resets it to 1 whenever
	 * the slot changes.
	 */
	int pageIndex = 1;
	String pageSize = "35";

	String tjwCode = "";//推荐位code
	String tjwTitle = "";//推荐位标题

	String columnTitle = "";//栏目标题

	/**
	 * Gates the grid's load-more trigger. A successful non-empty page sets it to true, and an
	 * empty page sets it to false.
	 */
	boolean hasMore = true;//是否有更多
	/**
	 * Collects every page loaded for the current slot, so a grid position maps straight to an
	 * index here.
	 */
	ArrayList<VideoInfo> videoInfos = new ArrayList<VideoInfo>();

	/**
	 * The selected slot. It starts at -1 so the first itemSelectQurey(0, …) differs from it and
	 * loads data.
	 */
	int tjw = -1;//当前选中的tab栏目
	/**
	 * The slot whose videos videoInfos currently holds. getData compares it with the requested
	 * slot to decide between resetting the list and appending to it.
	 */
	int tempIndex = -1;//上一次的index

	public static void goPage(Context _context, String type){
		Intent intent = new Intent(_context, TJWActivity.class);
		intent.putExtra("type", type);
		_context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasMore = true;
		// Must run before leftAdapter is built, because it swaps in the list the adapter is given.
		initRecomment();
		//推荐位数据源
		leftAdapter = new LeftDateAdapter(mContext, recommendModels, R.layout.item_tjw_left);
		left_listview.setAdapter(leftAdapter);
		left_listview.setItemsCanFocus(true);
		left_listview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Marks the selected slot with selectType 1 while the list has focus and with 2
				// when focus leaves, so the selected slot stays marked either way.
				if (hasFocus){
					updateSelectView(tjw, 1);
				} else {
					updateSelectView(tjw, 2);
				}
			}
		});
		// Selecting and clicking both go through itemSelectQurey, which ignores the slot already
		// selected, so repeated events do not reload.
		left_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				itemSelectQurey(position, 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemSelectQurey(position, 1);
			}
		});
		//视频数据源
		videoAdapter = new RightVideoAdapter();
		gridView.setAdapter(videoAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlayerVideoActivity.goPage(mContext, videoInfos.get(position).id, tjwCode);
			}
		});
		gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Example: with a page size of 35, the first page gives 35 cells, and selecting
				// position 34 (34 + 1 == 35) loads page 2.
				if (position + 1 == gridView.getCount() && hasMore){
					// No further page is asked for until this one answers.
					hasMore = false;
					pageIndex++;
					// Because tempIndex equals tjw here, getData keeps the list and the page
					// number it was just given.
					getData(tjw, true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		//默认选中第一个栏目
		itemSelectQurey(0, 2);
	}

	/**
	 * Clears every slot's mark and then sets one. A position of -1, before anything is selected,
	 * is clamped to 0.
	 */
	private void updateSelectView(int position, int type){
		if (position <= 0){
			position = 0;
		}

		for (int i = 0; i < recommendModels.size(); i++) {
			recommendModels.get(i).setSelectType(0);
		}
		recommendModels.get(position).setSelectType(type);
		leftAdapter.notifyDataSetChanged();
	}

	private void itemSelectQurey(int position , int type){
		if (tjw!=position) {
			updateSelectView(position, type);
			tjw = position;
			getData(tjw, false);
		}
	}

	/**
	 * @Description 初始化推介位
	 */
	private void initRecomment() {
		String type = getIntent().getStringExtra("type");
		recommendModels = new ArrayList<>();
		// An unrecognised type adds no slots and leaves the title unset.
		if (type.equals("tzkc")){
			columnTitle = "投资课程";
			txt_logo.setText(columnTitle);
			RecommendModel model = new RecommendModel();
			model.setKey("tv-list-c3");
			model.setName("投资加油站");
			recommendModels.add(model);

			RecommendModel model1 = new RecommendModel();
			model1.setKey("tv-list-c4");
			model1.setName("理财小贴士");
			recommendModels.add(model1);

			RecommendModel model2 = new RecommendModel();
			model2.setKey("tv-list-c2");
			model2.setName("财经大数据");
			recommendModels.add(model2);

			RecommendModel model3 = new RecommendModel();
			model3.setKey("tv-list-c1");
			model3.setName("舆情扫描");
			recommendModels.add(model3);
		} else if (type.equals("cjsj")){
			columnTitle = "财经视界";
			txt_logo.setText(columnTitle);
			RecommendModel model = new RecommendModel();
			model.setKey("tv-list-f1");
			model.setName("牛眼观财经");
			recommendModels.add(model);

			RecommendModel model1 = new RecommendModel();
			model1.setKey("tv-list-f2");
			model1.setName("异动情报站");
			recommendModels.add(model1);

			RecommendModel model2 = new RecommendModel();
			model2.setKey("tv-list-f3");
			model2.setName("经经乐道");
			recommendModels.add(model2);

			RecommendModel model3 = new RecommendModel();
			model3.setKey("tv-list-f4");
			model3.setName("金色两点半");
			recommendModels.add(model3);
		} else if (type.equals("mrmt")){
			columnTitle = "名人名投";
			txt_logo.setText(columnTitle);
			RecommendModel model = new RecommendModel();
			model.setKey("tv-list-d1");
			model.setName("你问我答");
			recommendModels.add(model);

			RecommendModel model1 = new RecommendModel();
			model1.setKey("tv-list-d2");
			model1.setName("盘口亮剑");
			recommendModels.add(model1);

			RecommendModel model2 = new RecommendModel();
			model2.setKey("tv-list-d3");
			model2.setName("热点扫描");
			recommendModels.add(model2);

			RecommendModel model3 = new RecommendModel();
			model3.setKey("tv-list-d4");
			model3.setName("股门汇");
			recommendModels.add(model3);
		}

	}

	/**
	 * 获取数据
	 * @param index 推荐位下标
	 * @param getMore 是否加载下一页
	 */
	private void getData(int index, boolean getMore) {
		// Example: moving from slot 0 to slot 2 clears the grid, sets pageIndex to 1 and allows
		// paging again. The same slot without getMore returns without a request.
		if (tempIndex != index) {
			videoInfos.clear();
			videoAdapter.setData(videoInfos);
			pageIndex = 1;
			hasMore = true;
		}else if(!getMore){
			return;
		}

		tempIndex = index;

		// Reads the field tjw, not index. Every caller passes tjw, so the two agree.
		tjwCode = recommendModels.get(tjw).getKey();
		tjwTitle = recommendModels.get(tjw).getName();
		getRecommentVideo();
	}

	/**
	 * 获取token
	 */
	private void getToken() {
		// Drops any earlier token request so that only one retry runs.
		if (tokenRequest!=null) {
			tokenRequest.cancel();
		}
		tokenRequest = new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {

			@Override
			public void onSuccess(String content,
					DataStringResultModel model, String url,
					boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				// Stores the new token both in the shared constant and under "sp_token" in
				// preferences, then repeats the video request with the unchanged code and page.
				ConstansUtil.api_token = model.getResult();
				MySharedPreferencesMgr.setString("sp_token", model.getResult());
				getRecommentVideo();
			}

		});
	}

	/**
	 * 获取推荐点播
	 */
	private void getRecommentVideo() {
		if (recommentVideoRequest!=null) {
			recommentVideoRequest.cancel();
		}
		// Dismissing first keeps a single progress dialog when a request replaces one still in
		// flight.
		DialogUtils.dismiss();
		DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
		recommentVideoRequest  = new GetApi().getCloudVideoByRec(tjwCode, "", pageSize, pageIndex+"", new DefaultHttpCallback<RecommentVideoResultModel>() {

			@Override
			public void onFailure(Throwable error, int code, String content, String url) {
				super.onFailure(error, code, content, url);
				// Only these two codes get handling here. After a token failure the dialog stays
				// up until the repeated request replaces it. hasMore is not restored on failure,
				// so paging stays off until a slot change resets it.
				switch (code) {
				case ConstansUtil.API_NODATA://没有更多
					DialogUtils.dismiss();
					showToast("没有更多数据");
					break;
				case ConstansUtil.API_TOKENINVALID://token失效，重新获取
					getToken();
					break;
				}
			}

			@Override
			public void onSuccess(String content, RecommentVideoResultModel model, String srcUrl, boolean isCache) {
				super.onSuccess(content, model, srcUrl, isCache);
				DialogUtils.dismiss();
				if(model!=null&&Util.isNotEmpty(model.getResult())&&Util.isNotEmpty(model.getResult().LiveList)){
					List<VideoModel> list = model.getResult().LiveList;
					// Turns paging back on after the load-more trigger switched it off.
					hasMore = true;
					for(int i=0;i<list.size();i++){
						VideoInfo info = new VideoInfo();
						info.id = list.get(i).ID;//视频ID
						info.recommendCode = tjwCode;
						info.recommendTitle = tjwTitle;
						info.title = list.get(i).getTitle();
						info.thumbImg = list.get(i).SmallThumb;

						try {
							// Replaces the ID with the part of Url between the first "-" and the
							// next ".". For example "ab-123.mp4" gives "123". When the Url has no
							// "-", the caught exception keeps the ID from the model.
							info.id = list.get(i).Url.split("-")[1].split("\\.")[0];
						} catch (Exception e) {
							e.printStackTrace();
						}
						info.videoUrl = list.get(i).Url;//视频地址
						videoInfos.add(info);
					}
					// Hands the adapter the whole accumulated list, not only the new page.
					videoAdapter.setData(videoInfos);
					// Moves focus into the grid after each loaded page.
					gridView.requestFocus();
				}else{
					hasMore = false;
				}
			}});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press makes the search button focusable before normal key handling runs.
		findViewById(R.id.btn_search).setFocusable(true);
		return super.onKeyDown(keyCode, event);
	}

	@Event(value = R.id.btn_search)
	private void onSearch(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			// Search is limited to the slot code currently selected.
			SearchTJWActivity.goToSearch(mContext, tjwCode);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics pages are named by the column title, so an unrecognised type reports an empty
		// name.
		MobclickAgent.onPageStart(columnTitle);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(columnTitle);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both requests when the screen goes away; one still running at a pause finishes,
		// so the tab is filled when the screen comes back.
		if (tokenRequest!=null) {
			tokenRequest.cancel();
		}
		if (recommentVideoRequest!=null) {
			recommentVideoRequest.cancel();
		}
	}
}
