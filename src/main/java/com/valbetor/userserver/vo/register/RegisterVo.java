package com.valbetor.userserver.vo.register;

import com.valbetor.userserver.vo.login.JFUserLoginRstVo;

/**
 * 注册结果：注册后即登录，与登录结果相同
 */
public class RegisterVo extends JFUserLoginRstVo {
}
