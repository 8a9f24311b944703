package com.valbetor.userlib.bean;

import com.valbetor.http.model.ApiResult;

/**
 * 用户信息接口的返回 (/user_api/fetch_user_info): code, message and the user as result.
 */
public class MyUserInfo extends ApiResult<JFUserInfoVo> {
}
