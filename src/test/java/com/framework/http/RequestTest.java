/*
 * Tests the request layer against the local test server. GetApiUtil gets a signed token and then a
 * history query. An offline call fails synchronously and sends nothing. The connectivity receiver
 * rebroadcasts the network type. DefaultHttpCallback turns raw bodies into success or failure
 * calls. The API parameter builder handles empty values, replaced maps and full URLs. Recorder
 * logs callback events in order, so each test compares the whole sequence.
 */
package com.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.framework.base.ConstansUtil;
import com.framework.error.NetworkError;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.listener.NetWorkChangeBroadcastReceiver;
import com.framework.utils.SystemUtil;
import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.symevex.wscj_tv.resultmodel.ReviewsTimeResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.xutils.common.util.MD5;

public class RequestTest extends AppTest {

    /** Writes down what the request layer reports, in order. */
    static class Recorder<T extends com.framework.resultmodel.ResultModel> extends DefaultHttpCallback<T> {
        /**
         * Success and finish add fixed labels, and a failure adds its code and content. A test can
         * then check the full order with a single equals.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds the model from the latest onSuccess; a later success overwrites it.
         */
        T model;
        /**
         * Holds the Throwable from the latest onFailure; it stays null until a failure arrives.
         */
        Throwable error;

        @Override
        public void onSuccess(String content, T model, String url, boolean isCache) {
            this.model = model;
            events.add("success");
        }

        @Override
        public void onFailure(Throwable error, int code, String content, String url) {
            this.error = error;
            events.add("failure " + code + " " + content);
        }

        @Override
        public void onNetWorkError(String url) {
            // The super call keeps DefaultHttpCallback's own network-error handling before the
            // label is added.
            super.onNetWorkError(url);
            events.add("network");
        }

        @Override
        public void onFinish(String url) {
            events.add("finish");
        }
    }

    @Test
    public void getApiUtilGetAndPostReachTheServerWithTheirParameters() {
        // The sign code is the MD5 of app id, sign time, random value and key, joined in that
        // order. The token request must carry a matching code.
        String signTime = "20261212080000";
        String random = SystemUtil.get6Random();
        Map<String, String> sign = new HashMap<>();
        sign.put("appid", "YOUR_APP_ID");
        sign.put("signTime", signTime);
        sign.put("random", random);
        sign.put("signCode", MD5.md5("YOUR_APP_ID" + signTime + random + "YOUR_SIGN_KEY"));
        // The anonymous subclass records DataStringResultModel as the type argument, which is how
        // the callback names its result model. The raw callback further down shows the case
        // without one.
        Recorder<DataStringResultModel> token = new Recorder<>() { };
        new GetApiUtil().post("token", sign, token);
        // The request runs in the background; waitFor pumps the main looper until finish is
        // logged, so the model is read only after delivery.
        waitFor(() -> token.events.contains("finish"));
        // Stores the token the same way fetchToken does, before the history request is sent.
        ConstansUtil.api_token = token.model.getResult();

        Map<String, String> query = new HashMap<>();
        // DayCount 3 asks for three dates, and the assertion below expects exactly three in
        // DateList.
        query.put("IsContainToDay", "1");
        query.put("DayCount", "3");
        Recorder<ReviewsTimeResultModel> dates = new Recorder<>() { };
        new GetApiUtil().get("CloudVideoHistory/GetHistoryDate", query, dates);
        waitFor(() -> dates.events.contains("finish"));
        // Exactly success then finish: no failure or network label in between.
        assertEquals(List.of("success", "finish"), dates.events);
        assertEquals(3, dates.model.getResult().DateList.size());
    }

    @Test
    public void offlineReportsNetworkErrorThenFinishAndSendsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline before any request is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder<DataStringResultModel> callback = new Recorder<>() { };
        // getMainConfig returns null when it sends nothing. The callbacks run synchronously, so
        // the events can be checked at once without waiting.
        assertNull(new GetApi().getMainConfig(callback));
        // The order is fixed: onFailure with code -1 and the message, then onNetWorkError, then
        // onFinish.
        assertEquals(List.of("failure -1 当前网络不可用", "network", "finish"), callback.events);
        assertTrue(callback.error instanceof NetworkError);
        // Lets 100 ms of real time pass, so a request sent late would still reach the server
        // before the emptiness check.
        settle(100);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void receiverIsRegisteredAndBroadcastsTheNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first receiver matched for the connectivity action must be this class, so the
        // manifest has to declare it.
        assertEquals(NetWorkChangeBroadcastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(change, 0).get(0).activityInfo.name);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call sees Robolectric's default network and is expected to broadcast NET_TYPE
        // 1. The second call sees a disconnected Wi-Fi network and is expected to broadcast 0.
        new NetWorkChangeBroadcastReceiver().onReceive(app, change);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        new NetWorkChangeBroadcastReceiver().onReceive(app, change);

        // Broadcasts are kept in send order: index 0 comes from the first onReceive, index 1 from
        // the second.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(NetWorkChangeBroadcastReceiver.NET_CHANGE, sent.get(0).getAction());
        assertEquals(1, sent.get(0).getIntExtra(NetWorkChangeBroadcastReceiver.NET_TYPE, -1));
        assertEquals(0, sent.get(1).getIntExtra(NetWorkChangeBroadcastReceiver.NET_TYPE, -1));
    }

    @Test
    public void defaultCallbackSortsTheAnswers() {
        Recorder<DataStringResultModel> callback = new Recorder<>() { };
        // onSuccessSource takes a raw body, parses it with the callback's model type and sorts it.
        // Code 100 ends in onSuccess with data as the result.
        callback.onSuccessSource("{\"code\":100,\"msg\":\"成功\",\"data\":\"abc\"}", "u");
        assertEquals("abc", callback.model.getResult());
        // Code 103 becomes onFailure carrying the server's code and msg. A body that is not JSON
        // becomes onFailure with code -1 and a parse error.
        callback.onSuccessSource("{\"code\":103,\"msg\":\"没有数据\",\"data\":null}", "u");
        callback.onSuccessSource("<html>", "u");
        assertNotNull(callback.error);
        assertEquals(List.of("success", "failure 103 没有数据"), callback.events.subList(0, 2));
        assertTrue(callback.events.get(2).startsWith("failure -1"));

        // A callback that names no result model gets only the raw body.
        DefaultHttpCallback raw = new DefaultHttpCallback() {
            @Override
            public void onFailure(Throwable error, int code, String content, String url) {
                // Fails the test if a callback without a type argument parses the body and reports
                // a failure.
                throw new AssertionError("parsed without a model");
            }
        };
        // Returning normally shows that a body with a non-success code was not sorted into
        // onFailure.
        raw.onSuccessSource("{\"code\":105}", "u");

        // A transport error: an address that does not resolve.
        Recorder<DataStringResultModel> lost = new Recorder<>() { };
        // A full URL passes through unchanged, as getUrl shows below, so the request goes to a
        // host that does not resolve.
        new GetApiUtil().get("http://nowhere.example/api", lost);
        waitFor(() -> lost.events.contains("finish"));
        assertNotNull(lost.error);
        // Two events only, failure then finish, and no network label, since the device itself is
        // online.
        assertEquals(2, lost.events.size());
    }

    @Test
    public void builderKeepsEmptyValuesAndSetParamsReplacesTheMap() {
        // putParams with null stores an empty string, as the next assertion shows.
        BaseApi.ApiParamBuilder builder = new BaseApi().getDefualtBuilder().putParams("a", null).putParams("b", "1");
        assertEquals("", builder.build().getParams().get("a"));
        Map<String, String> own = new HashMap<>();
        own.put("c", "2");
        // setParams adopts the given map itself. "d", written afterwards, shows up in own, while a
        // and b are gone, leaving c and d.
        ApiParam param = builder.setParams(own).putParams("d", "").build();
        assertEquals(2, param.getParams().size());
        assertEquals("", own.get("d"));
        // A bare name gets the base address put in front; a value that already starts with http is
        // returned as it is.
        assertEquals("http://api.example:55555/api/token", param.getHttpFactory().getUrl("token"));
        assertEquals("http://x.example/a", param.getHttpFactory().getUrl("http://x.example/a"));
    }
}
