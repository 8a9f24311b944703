/*
 * Trade password callback: success, or a lock reported in seconds.
 */
package com.valbetor.userlib.ivew;

public interface OnTradePwdListener {
    void onSuccess();

    void onLockErrer(int second);
}
