package com.valbetor.usercenter.vo;

/**
 * Reply to find_user_info; the screens read none of its fields.
 */
public class UserInfoMoreVO {
}
