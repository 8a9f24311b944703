package com.valbetor.userserver.vo.login;

import com.valbetor.http.model.ApiResult;

/**
 * 登录接口的返回
 */
public class UserLoginVo extends ApiResult<JFUserLoginRstVo> {
}
