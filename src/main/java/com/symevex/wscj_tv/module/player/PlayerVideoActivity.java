/*
 * Plays one video on a TV screen, first showing an optional ad and then a list of up to five
 * related videos. onCreate reads the launch intent, sizes the video area from a placeholder view,
 * loads or requests the related list, and calls getAD; the ad reply then triggers the video load,
 * either from intent data or by ID. isADshow holds back playback: updatePlay and
 * getVideoDetailById only store playUrl while an ad runs, and the countdown sends HANDLE_play when
 * the ad ends. The big flag tracks whether the video fills the screen, and the key, touch and
 * player callbacks all depend on it.
 */
package com.symevex.wscj_tv.module.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.ConstansUtil;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.CustomFocusListView;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.AdModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.bean.VideoModel;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.ijkplayer.common.PlayerManager;
import com.symevex.wscj_tv.module.player.adapter.PlayRecAdapter;
import com.symevex.wscj_tv.resultmodel.AdReultModel;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.RecommentVideoResultModel;
import com.symevex.wscj_tv.resultmodel.VideoDetailResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_play_video)
public class PlayerVideoActivity extends BaseActivity implements PlayerManager.PlayerStateListener {
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_videodescription)
    TextView txt_videodescription;
    @ViewInject(R.id.txt_playnum)
    TextView txt_playnum;
    @ViewInject(R.id.layout_videoview)
    RelativeLayout layout_videoview;
    @ViewInject(R.id.btn_fugai)
    Button btn_fugai;
    @ViewInject(R.id.img_ad)
    ImageView img_ad;
    @ViewInject(R.id.view_zhanwei)
    View view_zhanwei;
    @ViewInject(R.id.rec_list)
    CustomFocusListView rec_list;
    @ViewInject(R.id.text_mianze)
    TextView text_mianze;
    @ViewInject(R.id.img_qr)
    ImageView img_qr;
    @ViewInject(R.id.img_logo)
    ImageView img_logo;
    @ViewInject(R.id.ad_layout)
    LinearLayout ad_layout;
    @ViewInject(R.id.layout_volumn)
    FrameLayout layout_volumn;
    @ViewInject(R.id.text_ad_countdown)
    TextView text_ad_countdown;
    @ViewInject(R.id.txt_qr_content)
    TextView txt_qr_content;
    @ViewInject(R.id.qr_layout)
    LinearLayout qr_layout;
    @ViewInject(R.id.img_volumn)
    ImageView img_volumn;
    /**
     * True while layout_videoview fills the screen; cleared by BACK or by playback completing,
     * which restore the size stored in rect.
     */
    boolean big = false;
    String tjwCode = "";
    /**
     * Small-mode bounds of the video area, filled once in the post() runnable in onCreate and
     * reused on every shrink.
     */
    Rect rect = new Rect();
    /**
     * Set as soon as getAD receives an ad, before HANDLE_ad runs, so video requests answering
     * meanwhile store playUrl without playing.
     */
    boolean isADshow = false;
    AdModel adModel;
    String videoId;//传递过来的需要播放的视频id
    ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    VolumeChangeReceiver volumeChangeReceiver;
    HttpRequestHandle tokenRequest;
    String playUrl;//视频播放URL
    PlayRecAdapter recAdapter;

    //更新时间
    private static final int HANDLE_showplaytime = 0;
    //隐藏进度条
    private static final int HANDLE_seekbargone = 1;
    //广告
    private static final int HANDLE_ad = 2;
    private static final int HANDLE_ad_countdown = 3;
    private static final int HANDLE_play = 4;
    /**
     * Drives the ad countdown, deferred playback, seek bar hiding and the once-per-second
     * play-time refresh; every message is ignored while canRun is false.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (canRun) {
                switch (msg.what) {
                    case HANDLE_seekbargone:
                        player.setSeekbarVisibleChange(View.GONE);
                        break;
                    // Only sent after getAD stored a non-empty adModel; the empty branch plays the
                    // video directly.
                    case HANDLE_ad:
                        if (Util.isEmpty(adModel)) {//没有广告
                            myHandler.sendEmptyMessage(HANDLE_play);
                        } else {//有广告
                            isADshow = true;
                            // Type 1 plays the ad URL in the player, and onPlay then derives the
                            // countdown from the remaining duration; any other type shows a
                            // full-screen image for a fixed countdown.
                            if (adModel.type == 1) {
                                player.setNoVideoImgVisible(View.GONE);
                                player.play(adModel.url);
                            } else {//图片广告
                                img_ad.setVisibility(View.VISIBLE);
                                ad_layout.setVisibility(View.VISIBLE);
                                x.image().bind(img_ad, adModel.url, new ImageOptions.Builder().setSize(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()).setImageScaleType(ImageView.ScaleType.FIT_XY).build());
                                // Ticks show 7, 6, … 0; the eighth tick drops downTime to -1 and
                                // ends the ad, so the image stays about 7 seconds.
                                downTime = 7;
                                Message message = new Message();
                                message.what = HANDLE_ad_countdown;
                                myHandler.sendMessage(message);
                            }
                        }
                        break;
                    // Each tick shows the current value and then decrements, rescheduling itself
                    // one second later until the value goes below zero. onPlay, onComplete and
                    // onError remove pending ticks before sending a new one, so only one chain
                    // runs.
                    case HANDLE_ad_countdown:
                        text_ad_countdown.setText(downTime + "");
                        downTime--;
                        if (downTime < 0) {
                            isADshow = false;
                            img_ad.setVisibility(View.GONE);
                            ad_layout.setVisibility(View.GONE);
                            myHandler.sendEmptyMessage(HANDLE_play);
                        } else {
                            myHandler.sendEmptyMessageDelayed(HANDLE_ad_countdown, 1 * 1000);
                        }
                        break;
                    // An empty playUrl shows the no-video image, for example when the ad ends
                    // before the detail request answers or after API_NODATA; a later detail
                    // success plays directly because isADshow is then false.
                    case HANDLE_play:
                        if (Util.isEmpty(playUrl)) {
                            player.setNoVideoImgVisible(View.VISIBLE);
                            player.updateNoVideoImgIcon(noVideoimg);
                        } else {
                            qr_layout.setVisibility(View.GONE);
                            img_logo.setVisibility(View.VISIBLE);
                            if (Util.isNotEmpty(playQR)) {
                                x.image().bind(img_qr, playQR);
                            }
                            txt_qr_content.setText(playQRtext);
                            // With no stored logo URL the bundled logo resource is used instead of
                            // binding an image.
                            if(Util.isEmpty(logo))
                                img_logo.setImageResource(R.mipmap.ico_logo_1);
                            else
                            x.image().bind(img_logo, logo, new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
                            player.setNoVideoImgVisible(View.GONE);
                            player.play(playUrl);
                            //让覆盖按钮获得焦点
                            btn_fugai.setFocusableInTouchMode(true);
                            btn_fugai.setFocusable(true);
                            btn_fugai.requestFocus();
                        }
                        break;
                    // Reschedules itself every second; onPlay removes pending copies before
                    // restarting, so the loop never doubles.
                    case HANDLE_showplaytime://显示播放时间
                        player.showCurrentPlayTime();
                        myHandler.sendEmptyMessageDelayed(HANDLE_showplaytime, 1000);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private PlayerManager player;//视频播放器
    /**
     * Chooses the source of the video and the related list: intent parcelables when true, network
     * requests by videoId when false.
     */
    private boolean hasData = false;//判断是否是从首页跳过来的
    private VideoInfo videoData;//首页传递的正在播放视频详情

    //跳转到播放页面的方法
    public static void goPage(Context _context, String videoId, String recommentCode) {
        Intent intent = new Intent(_context, PlayerVideoActivity.class);
        intent.putExtra("hasData", false);
        intent.putExtra("videoId", videoId);
        intent.putExtra("recommentCode", recommentCode);
        _context.startActivity(intent);
    }

    //跳转到播放页面的方法（传递数据过来，页面不用重新请求）
    public static void goPageWithData(Context _context, VideoInfo videoInfo, ArrayList<VideoInfo> datas) {
        Intent intent = new Intent(_context, PlayerVideoActivity.class);
        intent.putExtra("hasData", true);
        intent.putExtra("video", videoInfo);
        intent.putParcelableArrayListExtra("videoList", datas);
        _context.startActivity(intent);
    }

    /**
     * Must run before initPlayer and getAD because both depend on hasData, videoId and tjwCode,
     * and the four display strings default to empty when no preference was saved.
     */
    private void initIntent() {
        hasData = getIntent().getBooleanExtra("hasData", false);
        videoId = getIntent().getStringExtra("videoId");
        tjwCode = getIntent().getStringExtra("recommentCode");
        if (hasData) {
            videoData = getIntent().getParcelableExtra("video");
            videoInfos = getIntent().getParcelableArrayListExtra("videoList");
        }
        playQR=MySharedPreferencesMgr.getString("sp_playqr","");
        playQRtext=MySharedPreferencesMgr.getString("sp_playqr_text","");
        logo=MySharedPreferencesMgr.getString("sp_logo","");
        noVideoimg=MySharedPreferencesMgr.getString("sp_novideo_img","");
        // Logo stays hidden until HANDLE_play starts real playback, so it does not show over an
        // ad.
        img_logo.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // Moving right from btn_fugai goes to the related list.
        btn_fugai.setNextFocusRightId(R.id.rec_list);
        SpannableString spannableString = new SpannableString(getString(R.string.mianze));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#cca965")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_mianze.setText(spannableString);
        initAdapter();
        //设置播放界面wrap状态下的播放大小和位置
        view_zhanwei.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout parent_zw = (LinearLayout) view_zhanwei.getParent();
                int zw_width = view_zhanwei.getWidth();
                int zw_height = view_zhanwei.getHeight();
                int zw_left = parent_zw.getLeft();
                int zw_top = parent_zw.getTop();
                //根据占位布局大小和位置设置播放界面的大小和位置
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(zw_width, zw_height);
                params.leftMargin = zw_left;
                params.topMargin = zw_top;
                //不要删掉，需要控制wrap状态下返回按钮方法
                rect.left = zw_left;
                rect.top = zw_top;
                rect.right = zw_left + zw_width;
                rect.bottom = zw_top + zw_height;
                layout_videoview.setLayoutParams(params);
                layout_videoview.requestLayout();
            }
        });
        initPlayer();
        if (hasData)
            //是从首页跳过来的
            recAdapter.setData(videoInfos);
        else
            //不是从首页跳过来的，需要自己请求数据
            getRecommentVideo();
        // The ad request also starts the video load, because both getAD callbacks end by calling
        // updatePlay or getVideoDetailById.
        getAD();
        btn_fugai.setFocusable(true);
        btn_fugai.requestFocus();
    }

    private void initAdapter() {
        recAdapter = new PlayRecAdapter();
        rec_list.setAdapter(recAdapter);
        // Clicking a related item replaces the current video without showing the ad again;
        // position indexes videoInfos, the list last handed to recAdapter.
        rec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//必须重新播放新的视频
                //是否是从首页跳转过来的
                if (hasData) {
                    updatePlay(videoInfos.get(position));
                } else {
                    getVideoDetailById(videoInfos.get(position).id);
                }
            }
        });
    }

    //更新界面数据并播放
    private void updatePlay(VideoInfo videoInfo) {
        if (videoInfo == null) {
            player.setNoVideoImgVisible(View.VISIBLE);
            player.updateNoVideoImgIcon(noVideoimg);
            player.stop();
            txt_title.setText("");
            txt_videodescription.setText("");
            txt_playnum.setVisibility(View.INVISIBLE);
        } else {
            playUrl = videoInfo.videoUrl;
            if (!isADshow)
                myHandler.sendEmptyMessage(HANDLE_play);
            txt_title.setText(videoInfo.title);
            txt_videodescription.setText(videoInfo.description);
            txt_playnum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers this activity as the listener, so onPlay, onComplete and onError below drive the
     * ad countdown and the size reset.
     */
    private void initPlayer() {
        player = new PlayerManager(this);
        player.setFullScreenOnly(true);
        player.setScaleType("wrapContent");
        player.playInFullScreen(true);
        player.setPlayerStateListener(this);
        player.setMainTagVisible(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Refreshes the API token, stores it both in ConstansUtil.api_token and in preferences, then
     * repeats the request named by title; any title other than "byid" or "ad" repeats the
     * related-list request. No failure handler is set here.
     */
    private void getToken(String title, String id) {
        tokenRequest = new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                ConstansUtil.api_token = model.getResult();
                MySharedPreferencesMgr.setString("sp_token", model.getResult());
                if (title.equals("byid"))
                    getVideoDetailById(id);
                else if (title.equals("ad"))
                    getAD();
                else
                    getRecommentVideo();
            }
        });
    }

    /**
     * An empty ID shows a toast and sends no request.
     */
    private void getVideoDetailById(final String id) {
        if (Util.isEmpty(id))
            showToast("不存在视频ID");
        else
            new GetApi().getVideoById(id, new DefaultHttpCallback<VideoDetailResultModel>() {
                @Override
                public void onFailure(Throwable error, int code, String content, String url) {
                    super.onFailure(error, code, content, url);
                    switch (code) {
                        // An invalid token triggers a refresh that calls this method again with
                        // the same id.
                        case ConstansUtil.API_TOKENINVALID:
                            getToken("byid", id);
                            break;
                        case ConstansUtil.API_NODATA:
                            // Stops the player only when no ad is running, so a playing ad is left
                            // alone.
                            if (!isADshow) {
                                player.setNoVideoImgVisible(View.VISIBLE);
                                player.updateNoVideoImgIcon(noVideoimg);
                                player.stop();
                            }
                            // Clearing playUrl makes the HANDLE_play sent after the ad show the
                            // no-video image instead of the previous video.
                            playUrl = "";
                            txt_title.setText("");
                            txt_videodescription.setText("");
                            txt_playnum.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSuccess(String content, VideoDetailResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // Every level of the reply must be present; otherwise nothing changes and the
                    // previous playUrl and texts stay.
                    if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().Model)) {
                        playUrl = model.getResult().Model.VIDEO_LOC;
                        if (!isADshow) {
                            myHandler.sendEmptyMessage(HANDLE_play);
                        }
                        txt_title.setText(model.getResult().Model.getTitle());
                        txt_videodescription.setText(model.getResult().Model.getSUMMARY());
                        txt_playnum.setVisibility(View.INVISIBLE);
                    }
                }
            });
    }

    /**
     * Whether or not an ad is returned, success loads the video afterwards, so a missing ad never
     * blocks playback.
     */
    private void getAD() {
        new GetApi().getAD(tjwCode, new DefaultHttpCallback<AdReultModel>() {
            @Override
            public void onSuccess(String content, AdReultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (!Util.isEmpty(model) && !Util.isEmpty(model.getResult())) {
                    isADshow = true;
                    adModel = model.getResult();
                    myHandler.sendEmptyMessage(HANDLE_ad);
                } else {
                    isADshow = false;
                }
                if (hasData)
                    //是从首页跳过来的
                    updatePlay(videoData);
                else
                    //不是从首页跳过来的，需要自己请求数据
                    getVideoDetailById(videoId);
            }

            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                super.onFailure(error, code, content, url);
                switch (code) {
                    // On an invalid token only the token is refreshed; getToken then calls getAD
                    // again, which loads the video from its own callbacks.
                    case ConstansUtil.API_TOKENINVALID:
                        getToken("ad", videoId);
                        break;
                    default:
                        if (hasData)
                            //是从首页跳过来的
                            updatePlay(videoData);
                        else
                            //不是从首页跳过来的，需要自己请求数据
                            getVideoDetailById(videoId);
                        break;
                }
            }
        });
    }


    /**
     * The related list cannot take focus until the next key event, because dispatchKeyEvent makes
     * it focusable again on every key.
     */
    private void getRecommentVideo() {
        rec_list.setFocusable(false);
        // Asks for 8 related items; up to 5 are kept after the current video is skipped.
        new GetApi().getRelatedVideoByRec(tjwCode, videoId, "8", new DefaultHttpCallback<RecommentVideoResultModel>() {

            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                super.onFailure(error, code, content, url);
                switch (code) {
                    case ConstansUtil.API_TOKENINVALID:
                        getToken("rec", "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(String content, RecommentVideoResultModel model, String srcUrl, boolean isCache) {
                super.onSuccess(content, model, srcUrl, isCache);
                if (model != null && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().LiveList)) {
                    // The list is cleared only once a non-empty reply arrives, so a failed request
                    // keeps the old entries.
                    if (videoInfos != null)
                        videoInfos.clear();
                    List<VideoModel> list = model.getResult().LiveList;
                    for (int i = 0; i < list.size(); i++) {
                        VideoInfo info = new VideoInfo();
                        info.id = list.get(i).ID;
                        info.recommendCode = tjwCode;
                        info.title = list.get(i).getTitle();
                        info.thumbImg = list.get(i).SmallThumb;
                        info.videoUrl = list.get(i).Url;
                        try {
                            // The ID is taken from the URL between the first "-" and the next ".",
                            // e.g. "abc-123.mp4" gives "123"; with no "-" the index fails, the
                            // exception is caught and the ID read earlier stays.
                            info.id = list.get(i).Url.split("-")[1].split("\\.")[0];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        info.description = list.get(i).getSUMMARY();
                        info.time = list.get(i).Extend1;
                        // Only items whose ID differs from videoId are added, and the size check
                        // stops at five even if later items would qualify.
                        if (!videoId.equals(info.id)) {//防止重复
                            if (videoInfos.size() < 5) {//保持列表视频个数最多5个
                                videoInfos.add(info);
                            }
                        }
                    }
                    recAdapter.setData(videoInfos);
                }
            }
        });
    }

    //视频播放结束
    @Override
    public void onComplete() {
        // When the ad video ends, downTime 0 makes the next tick show 0, drop to -1 and send
        // HANDLE_play, so the main video starts at once.
        if (isADshow) {
            layout_volumn.setVisibility(View.GONE);
            isADshow = false;
            downTime = 0;
            myHandler.removeMessages(HANDLE_ad_countdown);
            myHandler.sendEmptyMessage(HANDLE_ad_countdown);
        }
        // Shrinks the video back to the placeholder bounds, shows and refocuses btn_fugai, and
        // resets the QR image to 35dp, the same steps as BACK.
        if (big) {
            //小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            layout_videoview.setLayoutParams(params);
            btn_fugai.setVisibility(View.VISIBLE);
            layout_videoview.requestLayout();
            btn_fugai.requestFocus();
            big = false;
            int width = DensityUtil.dip2px(35);
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(width, width);
            imgparams.gravity = Gravity.CENTER_HORIZONTAL;
            img_qr.setLayoutParams(imgparams);
        }
    }

    //视频播放发生错误
    @Override
    public void onError() {
        // An ad that fails to play ends the same way as one that completes, so the main video
        // still starts; only a main-video error shows the toast.
        if (isADshow) {
            layout_volumn.setVisibility(View.GONE);
            isADshow = false;
            downTime = 0;
            myHandler.removeMessages(HANDLE_ad_countdown);
            myHandler.sendEmptyMessage(HANDLE_ad_countdown);
        } else {
            showToast("视频出错，请重试或联系客服");
        }
    }

    //视频播放出现加载进度条
    @Override
    public void onLoading() {

    }

    //播放开始或恢复
    @Override
    public void onPlay() {
        //判断是否有广告
        if (isADshow) {
            ad_layout.setVisibility(View.VISIBLE);
            // Remaining whole seconds by integer division; e.g. duration 15500 ms and position
            // 2000 ms give 13, which the countdown then shows falling to 0.
            downTime = (player.getDuration() - player.getCurrentPosition()) / 1000;
            myHandler.removeMessages(HANDLE_ad_countdown);
            myHandler.sendEmptyMessage(HANDLE_ad_countdown);
            layout_volumn.setVisibility(View.VISIBLE);
            // Sets the icon right away instead of waiting for a volume broadcast.
            changeVolume();
        } else {
            layout_volumn.setVisibility(View.GONE);
        }
        myHandler.removeMessages(HANDLE_showplaytime);
        //显示进度条时间
        myHandler.sendEmptyMessage(HANDLE_showplaytime);
    }

    //广告倒计时
    int downTime = 7;

    /**
     * Touch path for enlarging: works only while the player is playing and the video is small, and
     * doubles the QR image to 70dp.
     */
    @Event(R.id.btn_fugai)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fugai:
                if (player.isPlaying()) {

                    if (!big) {//只有非全屏状态才有效果
                        //放大
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                        layout_videoview.setLayoutParams(lp);
                        layout_videoview.requestLayout();
                        btn_fugai.setVisibility(View.GONE);
                        big = true;
                        int width = DensityUtil.dip2px(35);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2, width * 2);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        img_qr.setLayoutParams(params);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While an ad runs or the video fills the screen, every touch is consumed here and reaches
        // no view.
        if (!isADshow && !big)
            return super.dispatchTouchEvent(ev);
        else
            return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event makes the related list focusable again after getRecommentVideo disabled
        // it.
        rec_list.setFocusable(true);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK in full screen only shrinks and consumes the key; in small mode it goes to
                // super, which normally ends the activity.
                if (big) {//首先变小
                    //小
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
                    params.leftMargin = rect.left;
                    params.topMargin = rect.top;
                    layout_videoview.setLayoutParams(params);
                    btn_fugai.setVisibility(View.VISIBLE);
                    layout_videoview.requestLayout();
                    btn_fugai.requestFocus();
                    big = false;
                    int width = DensityUtil.dip2px(35);
                    LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(width, width);
                    imgparams.gravity = Gravity.CENTER_HORIZONTAL;
                    img_qr.setLayoutParams(imgparams);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {//快进事件
                // Outside full screen these keys are passed on for normal focus movement.
                if (big) {
                    //快进时先将进度条显示出来
                    myHandler.removeMessages(HANDLE_seekbargone);
                    // The first press only reveals the seek bar; later presses while it is shown
                    // seek, except during an ad. Each press restarts the 5-second timer that hides
                    // the bar.
                    if (player.isShowSeekBar()) {
                        if (!isADshow)
                            //快进20s
                            player.seekTo(20 * 1000);
                    } else {
                        //显示进度条
                        player.setSeekbarVisibleChange(View.VISIBLE);
                    }
                    // Removing the pending message first keeps only one hide timer, so the bar
                    // hides 5 seconds after the last press.
                    myHandler.sendEmptyMessageDelayed(HANDLE_seekbargone, 5000);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {//快退事件
                if (big) {
                    myHandler.removeMessages(HANDLE_seekbargone);
                    // Mirrors the right-key branch with a negative 20-second value.
                    if (player.isShowSeekBar()) {
                        if (!isADshow)//快退20s
                            player.seekTo(-20 * 1000);
                    } else {
                        //显示进度条
                        player.setSeekbarVisibleChange(View.VISIBLE);
                    }
                    myHandler.sendEmptyMessageDelayed(HANDLE_seekbargone, 5000);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {//确定事件
                // In small mode ENTER enlarges only when btn_fugai has focus, and unlike the click
                // handler it does not check that the player is playing.
                if (!big) {//只有小屏才有变大的效果
                    if (btn_fugai.isFocused()) {//放大
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                        layout_videoview.setLayoutParams(lp);
                        layout_videoview.requestLayout();
                        btn_fugai.setVisibility(View.GONE);
                        big = true;
                        int width = DensityUtil.dip2px(35);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2, width * 2);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        img_qr.setLayoutParams(params);
                        return true;
                    }
                } else {//播放/暂停视频
                    // During an ad ENTER is consumed without pausing, so the ad cannot be paused.
                    if (!isADshow) {
                        if (player.isPlaying()) {
                            player.pause();
                            return true;
                        } else {
                            player.start();
                        }
                    }
                    return true;
                }
            }
        }
        // Key-up events and every case not consumed above get the default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 接收系统音量变化广播，更新音量图标
     */
    class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            changeVolume();
        }

    }

    /**
     * Updates the icon only while the volume layout is visible, which onPlay sets only during an
     * ad; it shows a mute icon at volume 0 and the full icon for any other level.
     */
    private void changeVolume() {
        if (layout_volumn.getVisibility() == View.VISIBLE) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume == 0) {
                img_volumn.setImageResource(R.mipmap.img_volumn_0);
            } else {
                img_volumn.setImageResource(R.mipmap.img_volumn_max);
            }
        }
    }

    @Override
    public void onResume() {
        // A new receiver is created and registered on each resume and unregistered in onPause, so
        // at most one is active while the page is in the foreground.
        player.onResume();
        super.onResume();
        MobclickAgent.onPageStart("视频播放页");
        MobclickAgent.onResume(this);
        //手机音量监听
        volumeChangeReceiver = new VolumeChangeReceiver();
        // This is the system broadcast sent when a stream's volume changes; each one calls
        // changeVolume.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeChangeReceiver, filter);
    }

    @Override
    public void onPause() {
        player.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("视频播放页");
        MobclickAgent.onPause(this);
        unregisterReceiver(volumeChangeReceiver);
    }

    /**
     * Read from preferences in initIntent and used when playback starts: the QR image URL, its
     * caption, the logo URL, and the no-video image that the player shows when there is nothing to
     * play.
     */
    private String playQR="";
    private String playQRtext="";
    private String logo="";
    private String noVideoimg="";
}
