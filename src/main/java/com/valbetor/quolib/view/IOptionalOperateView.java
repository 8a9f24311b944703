/*
 * Reports that an operation succeeded, with a firstAdd flag, or that it failed with an error id
 * and message.
 */
package com.valbetor.quolib.view;

public interface IOptionalOperateView {
    void OnOperateSuccess(boolean firstAdd);

    void OnOperateFailed(int errorId, String msg);
}
