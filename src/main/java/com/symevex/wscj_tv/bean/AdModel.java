package com.symevex.wscj_tv.bean;

/**
 * 广告: type 1 is a video ad, any other type an image ad.
 */
public class AdModel {
    /**
     * 1 means a video ad; any other value, 0 included, an image ad.
     */
    public int type;
    public String url;
}
