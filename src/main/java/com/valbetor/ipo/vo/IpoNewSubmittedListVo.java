/*
 * Holds a response envelope whose result is a single ResultBean. That bean wraps a total string
 * and a list of ResultDTO entries, each with dates, names, a notice, a symbol and two status
 * values. Data nests outward from envelope to ResultBean to each ResultDTO. All three classes are
 * Serializable mutable holders with no logic beyond their accessors.
 */
package com.valbetor.ipo.vo;

import java.io.Serializable;
import java.util.List;

public class IpoNewSubmittedListVo implements Serializable {

    /**
     * A single object rather than a list, and null until set, so callers must check it before
     * reaching the entries.
     */
    private ResultBean result;
    private int code;
    private String message;
    private String id;
    private String updateMsg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    /**
     * Pairs a total with the list of entries. Nothing here ties the total to the list's size.
     */
    public static class ResultBean implements Serializable{

        /**
         * Kept as a string, so it must be parsed before any numeric comparison with the list size.
         */
        private String total;
        private List<ResultDTO> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Exposes the list field under the accessor name getResult; there is no getList. It
         * returns the stored list itself, not a copy.
         */
        public List<ResultDTO> getResult() {
            return list;
        }

        public void setResult(List<ResultDTO> list) {
            this.list = list;
        }
    }

    /**
     * One entry in the list. Only selStatus is a primitive; the other fields are strings that read
     * null when unset.
     */
    public static class ResultDTO implements Serializable{

        private String applyDate;
        private String boardName;
        private String companyName;
        private String notice;
        private String symbol;
        /**
         * Primitive int that reads 0 when never set. It is separate from the string status field
         * below.
         */
        private  int selStatus;

        //定义轮率状态： 等待聆讯，已递表
        private  String status;
        //聆讯结果日期
        private  String passHearingDate;

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getBoardName() {
            return boardName;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSelStatus() {
            return selStatus;
        }

        public void setSelStatus(int selStatus) {
            this.selStatus = selStatus;
        }

        public String getPassHearingDate() {
            return passHearingDate;
        }

        public void setPassHearingDate(String passHearingDate) {
            this.passHearingDate = passHearingDate;
        }
    }
}
