/*
 * Binds ResultModel to AdModel, giving DefaultHttpCallback a concrete class to parse into.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.AdModel;

public class AdReultModel extends ResultModel<AdModel> {
}
