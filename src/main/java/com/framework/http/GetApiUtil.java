/*
 * Shortcut calls that turn a bizCode and optional maps into a default-built ApiParam, with bizCode
 * as the url, and send it through BaseApi's doGet or doPost. Each returns null when the network
 * check fails.
 */
package com.framework.http;

import java.util.List;
import java.util.Map;

public class GetApiUtil extends BaseApi {

    public  HttpRequestHandle get(String bizCode, HttpCallback httpCallback) {
        ApiParam param = getDefualtBuilder().setHttpCallback(httpCallback)
                .setUrl(bizCode).build();
        return doGet(param);
    }


    /**
     * The map is used as given, not copied, and passing null leaves params unset.
     */
    public  HttpRequestHandle get(String bizCode,
                                  Map<String, String> paramMap, HttpCallback httpCallback) {
        ApiParam param = getDefualtBuilder().setHttpCallback(httpCallback)
                .setUrl(bizCode).setParams(paramMap).build();
        return doGet(param);
    }

    public  HttpRequestHandle post(String bizCode,
                                   Map<String, String> paramMap, HttpCallback httpCallback) {
        ApiParam param = getDefualtBuilder().setHttpCallback(httpCallback)
                .setUrl(bizCode).setParams(paramMap).build();
        return doPost(param);
    }



    /**
     * The only shortcut that attaches file lists, keyed as in the given map.
     */
    public  HttpRequestHandle post(String bizCode,
                                   Map<String, String> paramMap, Map<String, List<String>> filesParams,
                                   HttpCallback httpCallback) {
        ApiParam param = getDefualtBuilder().setHttpCallback(httpCallback)
                .setUrl(bizCode).setParams(paramMap).setFilesMap(filesParams).build();
        return doPost(param);
    }
}
