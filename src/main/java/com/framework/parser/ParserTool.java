/*
 * Contract for turning a JSON string into a ResultModel of a reflective Type.
 */
package com.framework.parser;

import com.framework.resultmodel.ResultModel;

import java.lang.reflect.Type;

public interface ParserTool {
    /**
     * 解析json
     */
    ResultModel parser(String jsonStr, Type type) throws Exception;
}
