package com.valbetor.common.utils.result;

import java.io.Serializable;

/**
 * The code and message every API reply carries; code 0 is success.
 */
public class ResultDesc implements Serializable {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
