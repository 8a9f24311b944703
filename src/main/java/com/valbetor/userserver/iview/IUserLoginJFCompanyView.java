package com.valbetor.userserver.iview;

/**
 * 公司账户登录页面
 */
public interface IUserLoginJFCompanyView {

    void openMainPage();

    void setRequestCodeEnable(boolean enable);

    void setVerificationCodeAreaVisibility(boolean visible);

    void showLoadDialog();

    void dismissLoadDialog();

    void showToastMsg(String msg);

    void startCountDown();

    void stopCountDown();
}
