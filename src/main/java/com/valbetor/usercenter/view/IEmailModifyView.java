package com.valbetor.usercenter.view;

import com.valbetor.usercenter.iview.IBaseView;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.usercenter.vo.EmailPhoneVo;

/**
 * Callbacks of changing the email or the phone number.
 */
public interface IEmailModifyView extends IBaseView {

    void fetchEmailInfoSuccess(EmailPhoneVo vo);

    void fetchCaptChaSuccess(CaptChaVo vo);

    void fetchCaptChaError(String msg);

    void emailModifySuccess();

    void emailModifyFail();

    void logoutSuccess();
}
