package com.valbetor.quolib.vo;

/**
 * The reply envelope when only its code and message are read.
 */
public class ResultVO {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
