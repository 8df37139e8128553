/*
 * Fixes ResultModel's result type to RecommentVideoModel, giving a parser a concrete class to
 * fill.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.RecommentVideoModel;

public class RecommentVideoResultModel extends ResultModel<RecommentVideoModel> {
}
