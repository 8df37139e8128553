/*
 * Fixes ResultModel's result type to ReviewsTime, giving a parser a concrete class to fill.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.ReviewsTime;

public class ReviewsTimeResultModel extends ResultModel<ReviewsTime> {
}
