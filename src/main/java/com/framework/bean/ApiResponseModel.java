package com.framework.bean;

//统一返回父类  code ,msg
public class ApiResponseModel {
    /**
     * Base for all responses; code is compared against ConstansUtil values such as API_SUCCESS.
     */
    public int code;
    public String msg;
}
