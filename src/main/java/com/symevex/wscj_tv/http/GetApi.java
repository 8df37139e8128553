/*
 * Builds the app's HTTP requests. Each method takes a builder from getDefualtBuilder, attaches the
 * caller's HttpCallback, a path or URL and its parameters, and hands the built ApiParam to doGet
 * or doPost. Each method returns the resulting HttpRequestHandle and does not parse any response
 * itself. getToken is the only POST and the only call that signs its parameters. The others send
 * plain query values, some of them fixed in the code.
 */
package com.symevex.wscj_tv.http;

import com.framework.http.ApiParam;
import com.framework.http.BaseApi;
import com.framework.http.HttpCallback;
import com.framework.http.HttpRequestHandle;
import com.framework.utils.SystemUtil;
import com.framework.utils.Util;

import org.xutils.common.util.MD5;

public class GetApi extends BaseApi {

    /**
     * Requests a token with a signed POST. The signature is an MD5 over appid, signTime, random
     * and the secret, concatenated in that order. The secret itself is never sent, only the hash.
     * The receiver must rebuild the same string in the same order to check it.
     */
    public HttpRequestHandle getToken(HttpCallback httpCallback) {
        String appid = "YOUR_APP_ID";
        // The current time is formatted as a fourteen-digit timestamp, for example 20240102030405
        // for 03:04:05 on 2 January 2024 in the default zone.
        String signTime = Util.getFormatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String random = SystemUtil.get6Random();
        String appscret = "YOUR_SIGN_KEY";
        // Changing the concatenation order or any part of it changes the hash, and the signature
        // no longer matches.
        String signCode = MD5.md5(appid + signTime + random + appscret);
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("token")
                .putParams("appid", appid)
                .putParams("signTime", signTime)
                .putParams("random", random)
                .putParams("signCode", signCode)
                .build();
        return doPost(params);
    }

    public HttpRequestHandle getPageImages(HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoByRecommend/GetYunzhangTvImg")
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getHomeliveData(HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("BangTian/GetLiveUrl")
                .build();
        return doGet(params);
    }

    /**
     * Paging and filter values are passed through as strings unchanged. The caller chooses
     * PageSize and PageIndex.
     */
    public HttpRequestHandle getCloudVideoByRec(String RecommendCode, String KeyWord, String PageSize, String PageIndex, HttpCallback httpCallback) {

        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoByRecommend/GetCloudVideoByRec")
                .putParams("RecommendCode", RecommendCode)
                .putParams("KeyWord", KeyWord)
                .putParams("PageSize", PageSize)
                .putParams("PageIndex", PageIndex)
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getVideoById(String videoId, HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoVideo/GetVideoById")
                .putParams("Id", videoId)
                .build();
        return doGet(params);
    }

    /**
     * tjwcode is sent under the name RecommendCode, and TopCount caps how many related videos are
     * asked for.
     */
    public HttpRequestHandle getRelatedVideoByRec(String tjwcode, String VideoId, String TopCount, HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoByRecommend/GetRelatedVideoByRec")
                .putParams("RecommendCode", tjwcode)
                .putParams("VideoId", VideoId)
                .putParams("TopCount", TopCount)
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getNewAppMsg(String wjj, HttpCallback httpCallback) {
        // Unlike the other calls, this gives a full URL rather than a relative path. The type
        // parameter is always "1".
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("http://app.example:55555/appupdate/servlet/APPPromptUpgradeServlet")
                .putParams("wjj", wjj)
                .putParams("type", "1")
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getHFleftTime(HttpCallback httpCallback) {
        // Asks for seven days of history dates, with today included because IsContainToDay is 1.
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoHistory/GetHistoryDate")
                .putParams("IsContainToDay", "1")
                .putParams("DayCount", "7")
                .build();
        return doGet(params);
    }

    /**
     * The date string is passed through unchanged as DateStr.
     */
    public HttpRequestHandle getHFVideoList(String date, HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoHistory/GetYunZhangVideoByDateHistory")
                .putParams("DateStr", date)
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getLiveVideoList(String date, HttpCallback httpCallback) {
        // PushChannel is fixed at "8" for every call.
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoLive/VideoLiveSearch")
                .putParams("DateStr", date)
                .putParams("PushChannel", "8")
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getAD(String recommend, HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoConfigure/GetVideoAd")
                .putParams("recommend", recommend)
                .build();
        return doGet(params);
    }

    public HttpRequestHandle getMainConfig(HttpCallback httpCallback) {
        ApiParam params = getDefualtBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("CloudVideoConfigure/GetConfigure")
                .build();
        return doGet(params);
    }
}
