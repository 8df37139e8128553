/*
 * Generic response envelope with a payload of type Result, an int code and a message, the type
 * ParserTool returns.
 */
package com.framework.resultmodel;

/**
 * 数据返回基类
 */
public abstract class ResultModel<Result> {
    public Result data;
    public int code;
    public String msg;
    public Result getResult(){
        return data;
    }

    @Override
    public String toString() {
        // The payload is labelled "result" here although the field is named data.
        return "ResultModel{" +
                "result=" + data +
                ", code=" + code +
                ", msg="+msg+
                '}';
    }
}
