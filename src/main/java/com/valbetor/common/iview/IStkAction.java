/*
 * Declares three callbacks for implementers; only toUnlockAccount receives a Context.
 */
package com.valbetor.common.iview;

import android.content.Context;

public interface IStkAction {
    void checkTokenSuccess();
    void reLogin();
    void toUnlockAccount(Context context);
}
