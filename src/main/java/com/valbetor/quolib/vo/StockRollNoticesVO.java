package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The rolling notice of a stock detail page: key (to remember it was read), type (1 opens a PDF), text and url.
 */
public class StockRollNoticesVO implements Serializable {

    private String key;
    private int type;
    private String msg;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
