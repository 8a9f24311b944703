/*
 * Wraps a response code, a message and a list of trade dates, each entry pairing a week-name
 * string with a long date value; no method checks or converts any of them.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class StreetTradDateVo {

    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String dateWeekName;
        /**
         * Kept as a raw long; its unit and epoch are not fixed by this class.
         */
        private long normalDate;

        public String getDateWeekName() {
            return dateWeekName;
        }

        public void setDateWeekName(String dateWeekName) {
            this.dateWeekName = dateWeekName;
        }

        public long getNormalDate() {
            return normalDate;
        }

        public void setNormalDate(long normalDate) {
            this.normalDate = normalDate;
        }
    }
}
