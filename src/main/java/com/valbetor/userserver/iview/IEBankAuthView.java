package com.valbetor.userserver.iview;

import android.graphics.Bitmap;

/**
 * 图形验证码的回调：code 0 成功，其他为错误及其信息
 */
public interface IEBankAuthView {

    void loadAdditionalCode(int code, String data, Bitmap bitmap);
}
