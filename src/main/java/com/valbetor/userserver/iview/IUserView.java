package com.valbetor.userserver.iview;

import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

/**
 * 登录、注册、找回密码页面的回调
 */
public interface IUserView {

    void showLoading();

    void cancelLoading();

    void loginSuccess(JFUserLoginRstVo userLoginRstVo);

    void registerSuccess(RegisterVo registerVo);

    void verifyPhoneFinish(VerifyPhoneVo verifyPhoneVo, String phone);

    void getCaptchaSuccess(String eventId);

    void verifyCaptchaSuccess();

    void getBackPwdSuccess();

    void putLoginErr(int code, String msg);

    void fetchUserInfoSuccess(JFUserInfoVo userInfoVo);
}
