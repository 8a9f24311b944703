package com.valbetor.usercenter.vo;

/**
 * Reply to get_trade_notice_dialog_status: whether the notice must be shown (status) and its text.
 */
public class TradeNoticeVo {

    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private boolean status;
        private Statement statement;

        public boolean isStatus() {
            return status;
        }

        public Statement getStatement() {
            return statement;
        }
    }

    public static class Statement {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
