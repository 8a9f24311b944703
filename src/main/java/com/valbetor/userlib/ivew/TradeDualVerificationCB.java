/*
 * Callback reporting the success or failure of dual verification.
 */
package com.valbetor.userlib.ivew;

public interface TradeDualVerificationCB {

    void onDualVerifySuccess();
    void onDualVerifyFail();
}
