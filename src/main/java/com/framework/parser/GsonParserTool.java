/*
 * Implements ParserTool with one lazily created, process-wide instance that wraps a single Gson,
 * turning a JSON string into a ResultModel of the given reflective Type.
 */
package com.framework.parser;

import com.framework.resultmodel.ResultModel;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json解析工具类，使用Gson完成
 *
 */
public class GsonParserTool implements ParserTool {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GsonParserTool instance = null;
    private Gson gson;

    private GsonParserTool() {
        gson = new Gson();
    }

    public static GsonParserTool getInstance() {
        if (instance == null) {
            synchronized (GsonParserTool.class) {
                if (instance == null) {
                    instance = new GsonParserTool();
                }
            }
        }
        return instance;
    }
    @Override
    public ResultModel parser(String jsonStr, Type type) throws Exception {
        // The result is cast to ResultModel, so type must describe a ResultModel subclass;
        // malformed JSON throws out through the declared Exception.
        return gson.fromJson(jsonStr,type);
    }
}
