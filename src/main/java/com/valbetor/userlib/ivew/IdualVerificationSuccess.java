/*
 * Callback reporting whether the eToken or dual verification step passed.
 */
package com.valbetor.userlib.ivew;

public interface IdualVerificationSuccess {
    void onSuccess();

    void onFail();
}
