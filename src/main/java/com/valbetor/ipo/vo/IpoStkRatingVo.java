package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

/**
 * Answer of /ipo_api/find_rate_stock: the rating service's own answer (code, message, result)
 * inside the envelope's result.
 */
public class IpoStkRatingVo extends ApiResult<IpoStkRatingVo.ResultBeanX> {

    public static class ResultBeanX extends ApiResult<ResultBeanX.ResultBean> implements Serializable {

        public static class ResultBean implements Serializable {
            private float rate;
            private float maxRate;
            private String comment;
            private String reason;
            private String recommend;

            public float getRate() {
                return rate;
            }

            public float getMaxRate() {
                return maxRate;
            }

            public String getComment() {
                return comment;
            }

            public String getReason() {
                return reason;
            }

            public String getRecommend() {
                return recommend;
            }

        }
    }
}
