package com.valbetor.userlib.http;

/**
 * 交易接口的返回：code 为字符串（"0" 成功），message 和 result
 */
public class ResultTrade<T> {

    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
