/*
 * A loading-aware trade-password change view that gets a phone dialog, a token and errors.
 */
package com.valbetor.usercenter.iview;

public interface IModifyTradePwdView extends IBaseView{

    void showTelDailog(String phone);

    void modifyTeadePwd(String token);

    void onError(String errorId);



}
