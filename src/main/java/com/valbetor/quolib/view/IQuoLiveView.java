/*
 * Reports the outcome of an L2 request: a result code with error text, or an error code and
 * message.
 */
package com.valbetor.quolib.view;

public interface IQuoLiveView {
    void requestL2Success(int resultInt, String errorString);
    void requestL2Failed(int errorCode, String errorMessage);
}
