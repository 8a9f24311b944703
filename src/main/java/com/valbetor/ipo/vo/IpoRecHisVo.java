/*
 * Wraps an int code, a message, two untyped Object values and a list of per-stock records. Each
 * record's date and change strings are never null when read, while its code and name can be.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.util.List;

public class IpoRecHisVo {

    private int code;
    /**
     * id and updateMsg are typed Object, so any value can be stored and callers must check its
     * runtime type before using it.
     */
    private Object id;
    private String message;
    private Object updateMsg;
    /**
     * Null until setResult runs; there is no empty-list default.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(Object updateMsg) {
        this.updateMsg = updateMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String firstDayChg;
        private String grayPriceChg;
        private String listedDate;
        private String stkCode;
        private String stkName;

        /**
         * TextUtils.isEmpty covers both null and "", so this getter and the next two return "" in
         * either case, while getStkCode and getStkName can return null.
         */
        public String getFirstDayChg() {
            return TextUtils.isEmpty(firstDayChg) ? "" : firstDayChg;
        }

        public void setFirstDayChg(String firstDayChg) {
            this.firstDayChg = firstDayChg;
        }

        public String getGrayPriceChg() {
            return TextUtils.isEmpty(grayPriceChg) ? "" : grayPriceChg;
        }

        public void setGrayPriceChg(String grayPriceChg) {
            this.grayPriceChg = grayPriceChg;
        }

        public String getListedDate() {
            return TextUtils.isEmpty(listedDate) ? "" : listedDate;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public String getStkCode() {
            return stkCode;
        }

        public void setStkCode(String stkCode) {
            this.stkCode = stkCode;
        }

        public String getStkName() {
            return stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }
    }
}
