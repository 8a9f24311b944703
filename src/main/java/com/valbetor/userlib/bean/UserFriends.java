/*
 * Serializable friend record holding id, icon, nickname, pinyin and first letter, remark, user
 * type, status and IM account. The numeric fields are boxed Long and Integer, so each is null
 * until set, and unboxing a null into long or int throws NullPointerException. There are three
 * constructors: empty, id only, and one taking all nine values.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class UserFriends implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long userId;
	private String userIcon;
	private String nickname;
	private String pinyin;
	private String firstLetter;
	private String cmnt;
	private Integer uType;
	private Integer status;
	private String imId;

	public UserFriends() {
	}

	public UserFriends(Long userId) {
		this.userId = userId;

	}

	/**
	 * Arguments follow field order. Five of them are adjacent Strings (userIcon, nickname, pinyin,
	 * firstLetter, cmnt), so swapping two still compiles, and call sites need checking by
	 * position.
	 */
	public UserFriends(Long userId, String userIcon, String nickname, String pinyin, String firstLetter, String cmnt,
			Integer uType, Integer status, String imId) {
		this.userId = userId;
		this.userIcon = userIcon;
		this.nickname = nickname;
		this.pinyin = pinyin;
		this.firstLetter = firstLetter;
		this.cmnt = cmnt;
		this.uType = uType;
		this.status = status;
		this.imId = imId;
	}

	public String getCmnt() {
		return cmnt;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getImId() {
		return imId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPinyin() {
		return pinyin;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Named getUType/setUType with a capital U; JavaBeans introspection keeps a name whose first
	 * two letters are uppercase as is, so the property is "UType", unlike JFUserInfoVo's getuType.
	 */
	public Integer getUType() {
		return uType;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCmnt(String cmnt) {
		this.cmnt = cmnt;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUType(Integer uType) {
		this.uType = uType;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
