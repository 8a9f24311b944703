package com.valbetor.userserver.vo.login;

import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.io.Serializable;

/**
 * 登录结果：用户id、会话、用户信息和行情权限
 */
public class JFUserLoginRstVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;
    private String sessionId;
    private JFUserInfoVo userInfo;
    private DelayQuotationVo ef07000001VO;

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public JFUserInfoVo getUserInfo() {
        return userInfo;
    }

    public DelayQuotationVo getEf07000001VO() {
        return ef07000001VO;
    }
}
