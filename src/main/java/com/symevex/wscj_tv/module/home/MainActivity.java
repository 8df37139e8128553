/*
 * Runs the home screen of a television app, where a small video window plays today's live schedule
 * and tiles open other screens. onCreate sizes the video container over a placeholder view, then
 * starts the update check, the home config request and the live list request. The live list feeds
 * loopLiveResult, which picks a URL and asks myHandler to play it. Player callbacks and a
 * 60-second message 4 re-run that pick. The flags big and isPause, plus playUrl and playIndex, are
 * shared by the key handlers, the player callbacks and the handler.
 */
package com.symevex.wscj_tv.module.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.ConstansUtil;
import com.framework.base.MyApplication;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.Utils.DialogUtils;
import com.symevex.wscj_tv.bean.AppInfoModel;
import com.symevex.wscj_tv.bean.HomeLiveModel;
import com.symevex.wscj_tv.bean.MainConfig;
import com.symevex.wscj_tv.bean.MainTypeModel;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.ijkplayer.common.PlayerManager;
import com.symevex.wscj_tv.module.appupdate.DownloadAppActivity;
import com.symevex.wscj_tv.module.column.TJWActivity;
import com.symevex.wscj_tv.module.exit.ExitActivity;
import com.symevex.wscj_tv.module.reviews.JCYGActivity;
import com.symevex.wscj_tv.module.reviews.ReviewsActivity;
import com.symevex.wscj_tv.module.search.SearchTJWActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.LiveListResultModel;
import com.symevex.wscj_tv.resultmodel.MainConfigResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements PlayerManager.PlayerStateListener {

    @ViewInject(R.id.text_time)
    TextView text_time;
    @ViewInject(R.id.text_tel)
    TextView text_tel;

    @ViewInject(R.id.view_zhanwei)
    View view_zhanwei;
    @ViewInject(R.id.btn_fugai)
    Button btn_fugai;
    @ViewInject(R.id.layout_videoview)
    RelativeLayout layout_videoview;

    @ViewInject(R.id.img_cjsj)
    ImageView img_cjsj;
    @ViewInject(R.id.img_jchf)
    ImageView img_jchf;
    @ViewInject(R.id.img_jcyg)
    ImageView img_jcyg;
    @ViewInject(R.id.img_mrmt)
    ImageView img_mrmt;
    @ViewInject(R.id.img_tzkc)
    ImageView img_tzkc;

    @ViewInject(R.id.text_cjsj)
    TextView text_cjsj;
    @ViewInject(R.id.text_mrmt)
    TextView text_mrmt;
    @ViewInject(R.id.text_tzkc)
    TextView text_tzkc;
    @ViewInject(R.id.text_jcyg)
    TextView text_jcyg;
    @ViewInject(R.id.text_jchf)
    TextView text_jchf;

    @ViewInject(R.id.img_logo)
    ImageView img_logo;

    @ViewInject(R.id.img_channel)
    ImageView img_channel;

    /**
     * True while the video container fills the screen. Back, Enter, the D-pad keys and onComplete
     * all branch on it.
     */
    boolean big = false;
    /**
     * Handle of the latest live list request, kept so that a new fetch can cancel the one still
     * pending.
     */
    HttpRequestHandle livelistRequest;

    /**
     * URL chosen for playback. An empty string means nothing is chosen, and loopLiveResult and
     * message 3 both depend on that.
     */
    String playUrl = "";
    private String noVideoimg = "";//无视频时显示的图片

    /**
     * Placeholder bounds in root coordinates, filled after the first layout. Leaving full screen
     * rebuilds the small container from it.
     */
    Rect rect = new Rect();

    /**
     * Shared options for the five tile images: stretched to fill, GIF animation off, fade-in,
     * memory cache on.
     */
    ImageOptions option = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .build();

    private PlayerManager player;

    @ViewInject(R.id.qr_layout)
    LinearLayout qr_layout;

    @ViewInject(R.id.img_qr)
    ImageView img_qr;
    @ViewInject(R.id.txt_qr_content)
    TextView txt_qr_content;

    /**
     * Runs the layout and focus setup before any network call, so the video window is placed no
     * matter which request answers first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets D-pad navigation from the video overlay button to the tiles and the search button.
        btn_fugai.setNextFocusRightId(R.id.btn_cjsj);
        btn_fugai.setNextFocusDownId(R.id.btn_jcyg);
        btn_fugai.setNextFocusUpId(R.id.btn_search);

        // Posted so it runs after the first layout pass, when the placeholder has a real size and
        // position.
        view_zhanwei.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout parent_zw = (FrameLayout) view_zhanwei.getParent();
                LinearLayout parent_root = (LinearLayout) parent_zw.getParent();
                int zw_width = view_zhanwei.getWidth();
                int zw_height = view_zhanwei.getHeight();
                // The placeholder's offset is summed over its two parents to get root coordinates.
                // For example, parent left 40 plus root left 20 gives a left margin of 60.
                int zw_left = parent_zw.getLeft() + parent_root.getLeft();
                int zw_top = parent_zw.getTop() + parent_root.getTop();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(zw_width, zw_height);
                params.leftMargin = zw_left;
                params.topMargin = zw_top;
                // Rect is saved along with the margins. For example, left 60 and width 800 give
                // right 860, and the back key and onComplete reuse this to restore the small
                // window.
                rect.left = zw_left;
                rect.top = zw_top;
                rect.right = zw_left + zw_width;
                rect.bottom = zw_top + zw_height;
                layout_videoview.setLayoutParams(params);

                // The overlay takes focus only now, once it sits over the placed video, so Enter
                // on it can enlarge the video.
                btn_fugai.setFocusable(true);
                btn_fugai.setFocusableInTouchMode(true);
                btn_fugai.requestFocus();
            }
        });

        // Shows the phone number cached by an earlier config response right away. The config
        // response refreshes both the cache and the text later.
        String tel = MySharedPreferencesMgr.getString("sp_tel", "");
        if (Util.isNotEmpty(tel)) {
            text_tel.setText("客服电话:" + tel);
        }

        // The player must exist before the live list answers, because the list callbacks and
        // loopLiveResult call into it.
        initPlayer();
        getNewAppMsg();//更新
        getHomeConfig();
        getLiveVideoList();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds a player that is full-screen-only with fitXY scaling and reports its state back
        // to this activity through the listener callbacks below.
        player = new PlayerManager(this);
        player.setFullScreenOnly(true);
        player.setScaleType("fitXY");
        player.playInFullScreen(true);
        player.setPlayerStateListener(this);
    }

    /**
     * 获取最新版本信息
     */
    private void getNewAppMsg() {
        //版本文件名
        String qd = MyApplication.getInstance().getChannel();
        // Names the version file as the app save name, with "_" and the channel appended when a
        // channel is set. For example, save name "tv" and channel "a1" give "tv_a1".
        String wjj;
        if (Util.isEmpty(qd)) {
            wjj = MyApplication.getInstance().getAppSaveName();
        } else {
            wjj = MyApplication.getInstance().getAppSaveName() + "_" + qd;
        }
        GetApi getApi = new GetApi();
        // Parses the raw response body itself instead of using a typed result model.
        getApi.getNewAppMsg(wjj, new DefaultHttpCallback() {
            @Override
            public void onSuccessSource(String content, String url) {
                super.onSuccessSource(content, url);
                try {
                    Gson gson = new Gson();
                    final AppInfoModel appInfoModel = gson.fromJson(content, AppInfoModel.class);
                    // Shows the update dialog for every parsed response. A JSON parse failure is
                    // only printed, so no dialog appears.
                    DialogUtils.showAppUpdate(mContext, appInfoModel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same listener may serve several dialog views, so it looks up the
                            // update button from the clicked view's root and acts only when that
                            // button was pressed.
                            if (v == v.getRootView().findViewById(R.id.appup_gx)) {//立即更新
                                DialogUtils.dismiss();
                                DownloadAppActivity.goPage(mContext, appInfoModel);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures are swallowed, so the home screen keeps working without an update
                    // prompt.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取TokenId
     */
    HttpRequestHandle tokenRequest;

    /**
     * Fetches a new token, then retries the request named by title. "config" reruns getHomeConfig
     * and "livelist" reruns getLiveVideoList, while any other title only stores the token.
     */
    private void getToken(final String title) {
        tokenRequest = new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                //缓存
                ConstansUtil.api_token = model.getResult();
                // The token is stored both in the shared constant used by later calls and in
                // preferences, so it outlives this process.
                MySharedPreferencesMgr.setString("sp_token", model.getResult());
                if (title.equals("config")) {
                    getHomeConfig();
                } else if (title.equals("livelist")) {
                    getLiveVideoList();
                }
            }
        });
    }

    /**
     * 获取首页配置信息
     */
    private void getHomeConfig() {
        new GetApi().getMainConfig(new DefaultHttpCallback<MainConfigResultModel>() {
            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                super.onFailure(error, code, content, url);
                // Only an invalid-token code leads to action here: a token refresh followed by a
                // retry. Any other failure leaves the screen with its layout defaults.
                switch (code) {
                    case ConstansUtil.API_TOKENINVALID:
                        getToken("config");
                        break;
                }
            }

            @Override
            public void onSuccess(String content, MainConfigResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                // A missing model or result leaves every view and cached preference as it was.
                if (Util.isEmpty(model) || Util.isEmpty(model.getResult()))
                    return;
                MainConfig config = model.getResult();
                // The channel image is hidden with INVISIBLE rather than GONE, so it keeps its
                // layout space when absent.
                if (Util.isNotEmpty(config.channelImg)) {
                    img_channel.setVisibility(View.VISIBLE);
                    x.image().bind(img_channel, config.channelImg);
                } else {
                    img_channel.setVisibility(View.INVISIBLE);
                }

                // Each tile changes only the parts the config supplies. A missing text or image
                // keeps the layout's default, and the same pattern repeats for all five tiles.
                MainTypeModel typeModel = config.cjsj;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        text_cjsj.setText(typeModel.text);
                    }

                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_cjsj, typeModel.img, option);
                    }
                }
                typeModel = config.jchf;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        text_jchf.setText(typeModel.text);
                    }

                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_jchf, typeModel.img, option);
                    }
                }
                typeModel = config.jcyg;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        text_jcyg.setText(typeModel.text);
                    }

                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_jcyg, typeModel.img, option);
                    }
                }
                typeModel = config.mrmt;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        text_mrmt.setText(typeModel.text);
                    }

                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_mrmt, typeModel.img, option);
                    }
                }

                typeModel = config.tzkc;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        text_tzkc.setText(typeModel.text);
                    }

                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_tzkc, typeModel.img, option);
                    }
                }

                typeModel = config.tel;
                if (Util.isNotEmpty(typeModel)) {
                    if (Util.isNotEmpty(typeModel.text)) {
                        // The number is cached so the next launch can show it in onCreate before
                        // this request returns.
                        MySharedPreferencesMgr.setString("sp_tel", typeModel.text);
                        text_tel.setText("客服电话:" + typeModel.text);
                    }
                }

                // The play QR values are written when present and blanked when absent, so a QR
                // removed on the server does not linger in preferences.
                typeModel = config.playQR;
                if (Util.isNotEmpty(typeModel)) {
                    MySharedPreferencesMgr.setString("sp_playqr", typeModel.img);
                    MySharedPreferencesMgr.setString("sp_playqr_text", typeModel.text);
                } else {//清空
                    MySharedPreferencesMgr.setString("sp_playqr", "");
                    MySharedPreferencesMgr.setString("sp_playqr_text", "");
                }

                //扫码看直播-首页二维码
                typeModel = config.homeQR;
                if (Util.isNotEmpty(typeModel)) {
                    MySharedPreferencesMgr.setString("sp_homeqr", typeModel.img);
                    MySharedPreferencesMgr.setString("sp_homeqr_text", typeModel.text);

                    // The QR layout is shown whenever the home QR object exists, even when its
                    // image is empty. Its text is set even when empty, which clears the old text.
                    qr_layout.setVisibility(View.VISIBLE);
                    if (Util.isNotEmpty(typeModel.img)) {
                        x.image().bind(img_qr, typeModel.img);
                    }
                    txt_qr_content.setText(typeModel.text);
                } else {
                    qr_layout.setVisibility(View.GONE);
                }

                //水印地址
                typeModel = config.watermark;
                // With no watermark image, the cached logo is cleared and the bundled logo is
                // shown. Otherwise the image is loaded scaled to fit inside the view, unlike the
                // stretched tiles.
                if (Util.isEmpty(typeModel) || Util.isEmpty(typeModel.img)) {
                    MySharedPreferencesMgr.setString("sp_logo", "");
                    img_logo.setImageResource(R.mipmap.ico_logo_1);
                } else {
                    MySharedPreferencesMgr.setString("sp_logo", typeModel.img);
                    x.image().bind(img_logo, typeModel.img, new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
                }

                //无直播时显示的图片
                typeModel = config.noLive;
                // The no-live image is kept in a field because onError, the empty-list paths and
                // loopLiveResult all pass it to the player.
                if (Util.isEmpty(typeModel) || Util.isEmpty(typeModel.img)) {
                    MySharedPreferencesMgr.setString("sp_novideo_img","");
                    noVideoimg = "";
                } else {
                    MySharedPreferencesMgr.setString("sp_novideo_img", typeModel.img);
                    noVideoimg = typeModel.img;
                }
            }
        });
    }

    /**
     * 获取直播列表
     */
    private void getLiveVideoList() {
        // Cancels the previous request, so an older response cannot overwrite a newer list.
        if (livelistRequest != null) {
            livelistRequest.cancel();
        }
        // Requests today's schedule by passing the current date formatted as yyyy-MM-dd.
        livelistRequest = new GetApi().getLiveVideoList(Util.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"), new DefaultHttpCallback<LiveListResultModel>() {
            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                super.onFailure(error, code, content, url);
                switch (code) {
                    // With no data, the player shows the no-live image, and no loop is started
                    // until onResume or onError fetches again.
                    case ConstansUtil.API_NODATA:
                        showToast("无相关数据");
                        if (player != null) {
                            player.setNoVideoImgVisible(View.VISIBLE);
                            player.updateNoVideoImgIcon(noVideoimg);
                        }
                        break;
                    // An invalid token triggers a refresh, and getToken then calls this method
                    // again.
                    case ConstansUtil.API_TOKENINVALID:
                        getToken("livelist");
                        break;
                }
            }

            @Override
            public void onSuccess(String content, LiveListResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A missing model, result or list gets the same no-live image as the no-data
                // failure.
                if (Util.isEmpty(model) || Util.isEmpty(model.getResult()) || Util.isEmpty(model.getResult().LiveList)) {
                    if (player != null) {
                        player.setNoVideoImgVisible(View.VISIBLE);
                        player.updateNoVideoImgIcon(noVideoimg);
                    }
                    return;
                }
                // A new list restarts selection: playIndex goes back to -1, so loopLiveResult
                // searches again from the first entry.
                liveModelList = model.getResult().LiveList;
                playIndex = -1;
                loopLiveResult();
            }
        });
    }

    List<HomeLiveModel> liveModelList;

    /**
     * 轮循直播列表，选出当前要播放的视频
     */
    int playIndex = -1;
    /**
     * Set from the first entry's URL: true unless that URL ends in ".mp4".
     */
    boolean isZB = false;

    /**
     * Picks what to play from the list by time windows and schedules itself again in 60 seconds.
     * An empty list leads to a fetch instead, and the fetch's success calls back in here.
     */
    private void loopLiveResult() {
        if (Util.isEmpty(liveModelList)) {
            getLiveVideoList();
            return;
        }

        // While a live stream is playing, this step leaves it alone. onComplete and onError
        // restart the loop. A recording goes on through the check, so a live show can replace it.
        if (player != null && player.isPlaying() && player.isLive()) {//正在播放
            return;
        }
        isZB = !liveModelList.get(0).getPLAYURL().endsWith(".mp4");

        boolean hasPlay = false;
        int livesize = liveModelList.size();
        // Worked case: entries A 09:00-10:00, B 10:00-11:00 and C 11:00-12:00 at 10:30. A is
        // treated as ended and sets playIndex to 0. B's window holds 10:30, so B's URL is chosen
        // with playIndex 1.
        for (int i = 0; i < livesize; i++) {
            HomeLiveModel info = liveModelList.get(i);
            String playDate = info.getLIVEDATE();
            String startTime = info.getLIVESTARTTIME();
            String endTime = info.getLIVEENDTIME();

            // Records, only while playIndex is still -1, the first entry whose end time counts as
            // passed. The fallback below uses this index when no entry is in its window.
            if (Util.dateBeforNow(playDate + " " + endTime) && playIndex == -1) {
                playIndex = i;
                // For example, with three entries where index 2 is the first to count as ended,
                // playIndex becomes 0 instead of 2.
                if (playIndex == livesize - 1) {//如果播放到最后一个则返回第一个
                    playIndex = 0;
                }
            }

            // An entry qualifies only when its start counts as passed and its end does not.
            if (!Util.dateBeforNow(playDate + " " + startTime)
                    || Util.dateBeforNow(playDate + " " + endTime)) {//直播未开始或已结束
                continue;
            }

            hasPlay = true;
            // If the entry in its window is already the one playing, the method only schedules the
            // next check and returns, which avoids restarting the stream.
            if (playUrl.equals(info.getPLAYURL())) {//正在播放
                myHandler.sendEmptyMessageDelayed(4, 60 * 1000);
                return;
            }
            // Records the new URL and its index before the break, so message 3 and onComplete see
            // the same selection.
            playUrl = info.getPLAYURL();
            playIndex = i;
            break;
        }

        // Runs when no entry is in its window and the player is not live. A URL that is still set
        // means a recording is playing, so the method waits 60 seconds.
        if (!hasPlay && !player.isLive()) {//都没有播放的
            if (Util.isNotEmpty(playUrl)) {
                myHandler.sendEmptyMessageDelayed(4, 60 * 1000);
                return;
            }
            // After onComplete has advanced playIndex past the end, selection wraps to 0. An index
            // of -1 means nothing has ended yet, so the first entry is used. For example,
            // playIndex 3 in a 3-entry list becomes 0.
            if (playIndex >= livesize) {
                playIndex = 0;
            }
            if (playIndex == -1) {
                playIndex = 0;
            }
            // The fallback plays recordings in order. Each onComplete adds one to playIndex and
            // clears playUrl, so the next entry is picked here.
            playUrl = liveModelList.get(playIndex).getPLAYURL();
            hasPlay = true;
        }

        // Playback goes through message 3, which checks the pause state before calling the player.
        if (hasPlay) {
            myHandler.sendEmptyMessage(3);
        } else {
            player.setNoVideoImgVisible(View.VISIBLE);
            player.updateNoVideoImgIcon(noVideoimg);
        }
        // This re-check is queued on every path that reaches the end, so the schedule is re-read
        // each minute while the activity runs.
        myHandler.sendEmptyMessageDelayed(4, 60 * 1000);
    }

    /**
     * Handles the five message codes. Codes 0 and 2 re-send themselves every second, so each forms
     * a chain that stops once a message arrives while paused.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is dropped while paused or when the inherited canRun flag is false.
            // This also ends the self-repeating chains, which onResume restarts.
            if (!canRun || isPause) {
                return;
            }

            switch (msg.what) {
                case 0://更新播放时间
                    player.showCurrentPlayTime();
                    // The play-time display refreshes once per second for as long as this chain is
                    // alive.
                    myHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1://隐藏进度条
                    player.setSeekbarVisibleChange(View.GONE);
                    break;
                case 2://首页显示时间
                    text_time.setText(Util.getFormatTime(System.currentTimeMillis(), "HH:mm:ss"));
                    // The clock shows HH:mm:ss and refreshes each second.
                    myHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 3://播放视频
                    // Plays only when both the player and a URL exist. An empty playUrl, as left
                    // by onComplete or onError, plays nothing.
                    if (Util.isNotEmpty(player) && Util.isNotEmpty(playUrl)) {
                        player.play(playUrl);
                    }
                    break;
                case 4://轮循直播
                    loopLiveResult();
                    break;
            }
        }
    };

    /**
     * 控件事件监听
     */
    @Event({R.id.btn_search, R.id.btn_cjsj, R.id.btn_tzkc, R.id.btn_mrmt, R.id.btn_fugai, R.id.btn_jcyg, R.id.btn_jchf})
    private void onClick(View view) {
        // The tiles open their screens with a fixed key string, and the overlay button enlarges
        // the video.
        switch (view.getId()) {
            case R.id.btn_search://搜索
                SearchTJWActivity.goToSearch(mContext, "");
                break;
            case R.id.btn_cjsj:
                TJWActivity.goPage(mContext, "cjsj");
                break;
            case R.id.btn_mrmt:
                TJWActivity.goPage(mContext, "mrmt");
                break;
            case R.id.btn_tzkc:
                TJWActivity.goPage(mContext, "tzkc");
                break;
            case R.id.btn_fugai:
                // A click enlarges the video only while something is playing and it is not already
                // large. The Enter key path below skips the playing check.
                if (player.isPlaying() && !big) {
                    // Full screen is made by giving the container the screen's width and height.
                    // Rect is left alone, so the back key can restore the placeholder bounds.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                    layout_videoview.setLayoutParams(lp);
                    layout_videoview.requestLayout();
                    btn_fugai.setVisibility(View.GONE);
                    player.setMainTagVisible(View.GONE);

                    big = true;

                    //修改二维码的尺寸
                    int width = DensityUtil.dip2px(35) * 2;
                    // In full screen the QR image doubles from 35 dp to 70 dp, and the restore
                    // paths set it back to 35 dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    img_qr.setLayoutParams(params);
                }
                break;
            case R.id.btn_jcyg:
                JCYGActivity.goPage(mContext);
                break;
            case R.id.btn_jchf:
                ReviewsActivity.goPage(mContext);
                break;
        }
    }

    /**
     * Routes remote control keys by the big flag. Handled keys return true, and the rest fall
     * through to normal focus and click handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 遥控器事件
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:// 返回键
                    // Back in full screen rebuilds the small window from rect and returns focus to
                    // the overlay, so Enter can enlarge it again.
                    if (big) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
                        params.leftMargin = rect.left;
                        params.topMargin = rect.top;
                        layout_videoview.setLayoutParams(params);

                        btn_fugai.setVisibility(View.VISIBLE);
                        layout_videoview.requestLayout();
                        btn_fugai.requestFocus();

                        big = false;
                        player.setMainTagVisible(View.VISIBLE);

                        //修改二维码的尺寸
                        int width = DensityUtil.dip2px(35);
                        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(width, width);
                        imgparams.gravity = Gravity.CENTER_HORIZONTAL;
                        img_qr.setLayoutParams(imgparams);
                    } else {
                        // Back in the small view opens the exit screen instead of closing this
                        // activity directly.
                        startActivity(new Intent(this, ExitActivity.class));
                    }
                    return true;
                case KeyEvent.KEYCODE_ENTER:// 遥控器确定键
                case KeyEvent.KEYCODE_DPAD_CENTER:// 遥控器确定键
                    // In full screen, Enter toggles pause and play and is consumed, so no focused
                    // button receives it.
                    if (big) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.start();
                        }
                        return true;
                    }
                    // In the small view, Enter on the focused overlay enlarges the video even when
                    // nothing is playing. For other buttons the key is passed on, and they receive
                    // it as a click.
                    if (btn_fugai.isFocused()) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                        layout_videoview.setLayoutParams(lp);
                        layout_videoview.requestLayout();
                        btn_fugai.setVisibility(View.GONE);
                        player.setMainTagVisible(View.GONE);

                        big = true;

                        //修改二维码的尺寸
                        int width = DensityUtil.dip2px(35) * 2;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        img_qr.setLayoutParams(params);

                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD://快进
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // In full screen, the first right press only shows the seek bar. Later presses
                    // while it shows pass 20,000 ms to seekTo.
                    if (big) {
                        myHandler.removeMessages(1);
                        if (player.isShowSeekBar()) {
                            player.seekTo(20 * 1000);
                        } else {
                            player.setSeekbarVisibleChange(View.VISIBLE);
                        }
                        // The earlier hide message is removed and a new one is queued, so the seek
                        // bar hides 5 seconds after the last press.
                        myHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND://快退
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Works like fast-forward but passes -20,000 ms to seekTo.
                    if (big) {
                        myHandler.removeMessages(1);

                        if (player.isShowSeekBar()) {
                            player.seekTo(-20 * 1000);
                        } else {
                            player.setSeekbarVisibleChange(View.VISIBLE);
                        }
                        myHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The overlay is GONE only in full screen, and there every touch is consumed so no view
        // underneath reacts.
        if (btn_fugai.getVisibility() == View.GONE) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True between onPause and onResume. The handler and onPlay read it to keep playback and
     * timers quiet in the background.
     */
    boolean isPause = false;

    /**
     * When a stream ends, full screen is left the same way the back key does it, and selection
     * moves on.
     */
    @Override
    public void onComplete() {
        if (big) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            layout_videoview.setLayoutParams(params);

            btn_fugai.setVisibility(View.VISIBLE);
            layout_videoview.requestLayout();
            btn_fugai.requestFocus();

            big = false;
            player.setMainTagVisible(View.VISIBLE);

            //修改二维码的尺寸
            int width = DensityUtil.dip2px(35);
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(width, width);
            imgparams.gravity = Gravity.CENTER_HORIZONTAL;
            img_qr.setLayoutParams(imgparams);
        }

        // Advancing the index and clearing the URL makes the fallback in loopLiveResult pick the
        // next recording. The pending re-check is replaced by an immediate one.
        playIndex++;
        playUrl = "";
        myHandler.removeMessages(4);
        myHandler.sendEmptyMessage(4);
    }

    /**
     * On a playback error, the player shows the no-live image, clears the URL and drops the
     * pending re-check. The list is then fetched again, and its success resets playIndex and
     * restarts the loop.
     */
    @Override
    public void onError() {
        player.setNoVideoImgVisible(View.VISIBLE);
        player.updateNoVideoImgIcon(noVideoimg);
        playUrl = "";
        myHandler.removeMessages(4);
        getLiveVideoList();
    }

    /**
     * Nothing to do while loading.
     */
    @Override
    public void onLoading() {

    }

    /**
     * Playback can start after the activity is paused, since message 3 may already have been
     * handled. In that case it is paused at once.
     */
    @Override
    public void onPlay() {
        if (isPause && player != null) {
            player.pause();
        }
        // Hides the no-live image and restarts the once-per-second play-time chain with a single
        // message.
        player.setNoVideoImgVisible(View.INVISIBLE);
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResume() {
        // Cleared first, because the handler drops every message while isPause is true.
        isPause = false;

        // If the no-live image is showing, a new list is fetched. Otherwise selection runs at once
        // and replaces any queued re-check.
        if (player != null) {
            player.onResume();
            if(player.isNoVideoImgShow()){
                getLiveVideoList();
            }else {
                myHandler.removeMessages(4);
                myHandler.sendEmptyMessage(4);//轮循播放视频
            }
        }

        // Each chain is removed before being sent, so a resume leaves only one ticking chain per
        // code. Message 1 hides the seek bar at once.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessage(0);
        myHandler.removeMessages(1);
        myHandler.sendEmptyMessage(1);
        myHandler.removeMessages(2);
        myHandler.sendEmptyMessage(2);

        super.onResume();
        MobclickAgent.onPageStart("主页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Setting this flag stops every handler message, which ends the one-second chains until
        // onResume restarts them.
        isPause = true;

        player.onPause();

        super.onPause();

        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(this);
    }

    /**
     * Releases the player before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }
}
