package com.valbetor.trade.iview;

/**
 * "My conditional orders": the server's answers as JSON text, or an error message.
 */
public interface IConditionListView {

    void putData(String content);

    void cancel(String content);

    void err(String s);
}
