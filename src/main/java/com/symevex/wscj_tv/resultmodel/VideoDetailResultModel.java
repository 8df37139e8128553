/*
 * Fixes ResultModel's result type to ModelVideoDetail, giving a parser a concrete class to fill.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.ModelVideoDetail;

public class VideoDetailResultModel extends ResultModel<ModelVideoDetail> {
}
