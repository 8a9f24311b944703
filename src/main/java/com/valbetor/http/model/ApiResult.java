package com.valbetor.http.model;

/**
 * The server's response envelope: {"code": 0, "message": "...", "result": ...}; code 0 is success.
 */
public class ApiResult<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isOk() {
        return code == 0;
    }
}
