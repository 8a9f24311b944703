/*
 * Callback with a single success signal for a trade password step.
 */
package com.valbetor.userlib.ivew;

public interface OnUserTradePwdListener {
    void onSuccess();
}
