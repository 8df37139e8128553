/*
 * Binds ResultModel to MainConfig, giving DefaultHttpCallback a concrete class to parse into.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.MainConfig;

public class MainConfigResultModel extends ResultModel<MainConfig> {
}
