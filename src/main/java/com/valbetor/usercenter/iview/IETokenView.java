/*
 * A loading-aware view told about captcha, bind or unbind, trade-password login and lock state.
 */
package com.valbetor.usercenter.iview;

public interface IETokenView extends IBaseView {

    void getCaptchaSuccess(String msg);

    void bindOrUnbindSuccess();

    void tradePwdLoginSuccess(boolean success);

    void onLockErrer(boolean locked);
}
