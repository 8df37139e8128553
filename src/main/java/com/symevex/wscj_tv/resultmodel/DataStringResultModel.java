/*
 * Binds ResultModel to String, giving DefaultHttpCallback a concrete class to parse into.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;

public class DataStringResultModel extends ResultModel<String> {
}
