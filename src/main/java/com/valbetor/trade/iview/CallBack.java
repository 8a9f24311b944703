package com.valbetor.trade.iview;

/**
 * Result of a trade request: the parsed result, or the server's code and message.
 */
public interface CallBack {

    void onSuccessCode(Object object);

    void onErrorId(String code, String msg);
}
