package com.valbetor.userserver.vo.register;

import java.io.Serializable;

/**
 * 手机号是否已注册："Y" 已注册，"N" 未注册
 */
public class VerifyPhoneVo implements Serializable {

    private String isReg;

    public String getIsReg() {
        return isReg;
    }
}
