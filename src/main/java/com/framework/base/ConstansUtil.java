package com.framework.base;

/** 项目常量 */
public class ConstansUtil {

    /**  用户金钥 */
    public static String api_token = "";

    /** 接口访问成功 */
    public static final int API_SUCCESS = 100 ;
    /** 没有数据 */
    public static final int API_NODATA = 103;
    /** 安全令牌无效 (在别处登录) */
    public static final int API_TOKENINVALID = 105;

}
