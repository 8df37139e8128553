/*
 * Binds ResultModel to LiveListModel, giving DefaultHttpCallback a concrete class to parse into.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.LiveListModel;

public class LiveListResultModel extends ResultModel<LiveListModel> {
}
