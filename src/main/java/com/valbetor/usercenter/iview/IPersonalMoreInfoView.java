/*
 * Receives user details as a UserInfoMoreVO, either alone or together with a JFUserInfoVo, through
 * two overloads.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;

public interface IPersonalMoreInfoView {
	void updateUserInfo(UserInfoMoreVO userInfo);

	void updateUserInfo(UserInfoMoreVO userInfo, JFUserInfoVo jfUserInfoVo);
}
