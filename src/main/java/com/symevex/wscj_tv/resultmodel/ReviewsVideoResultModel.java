/*
 * Fixes ResultModel's result type to ReviewVideo, giving a parser a concrete class to fill.
 */
package com.symevex.wscj_tv.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.wscj_tv.bean.ReviewVideo;

public class ReviewsVideoResultModel extends ResultModel<ReviewVideo> {
}
