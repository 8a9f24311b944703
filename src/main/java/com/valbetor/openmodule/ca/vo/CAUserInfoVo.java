/*
 * Serializable bean carrying eighteen string fields of identity, contact, image and address data,
 * each exposed through an unchecked getter and setter. Nothing here parses, validates or formats a
 * value, so every field keeps whatever form the producer gave it.
 */
package com.valbetor.openmodule.ca.vo;

import java.io.Serializable;

/**
 * @ClassName CAUserInfoVo
 * @Description 用户认证返回参数
 */
public class CAUserInfoVo implements Serializable {
    public static final long serialVersionUID = 1L;
	/**
	 * card and idNo are stored separately, and the bean does not keep them in sync.
	 */
	private String card;
	private String userName;
	/**
	 * Dates such as birthday and cardedExpiryDate are plain strings with no enforced format.
	 */
	private String birthday;
	private String folk;
	private String sex;
	private String contactAddr;
	private String cardedExpiryDate;
	private String cardedPlace;
	/**
	 * The image fields are plain strings, and this class never decodes or loads them.
	 */
	private String identityImgOne;
	private String identityImgTwo;
	private String humanBodyImg;
	private String signImg;
	private String idNo;
	private String mobileNo;
	/**
	 * province, city and wholeAddr are independent, and wholeAddr is not built from the other two
	 * here.
	 */
	private String province;
	private String city;
	private String wholeAddr;
	private String pin;

    public String getBirthday() {
        return birthday;
    }

    public String getCard() {
        return card;
    }

    public String getCardedExpiryDate() {
        return cardedExpiryDate;
    }

    public String getCardedPlace() {
        return cardedPlace;
    }

    public String getCity() {
        return city;
    }

    public String getContactAddr() {
        return contactAddr;
    }

    public String getFolk() {
        return folk;
    }

    public String getHumanBodyImg() {
        return humanBodyImg;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdentityImgOne() {
        return identityImgOne;
    }

    public String getIdentityImgTwo() {
        return identityImgTwo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPin() {
        return pin;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getSignImg() {
        return signImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getWholeAddr() {
        return wholeAddr;
    }

    /**
     * Every setter accepts any value, including null; no field is required and none is checked
     * against another.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardedExpiryDate(String cardedExpiryDate) {
        this.cardedExpiryDate = cardedExpiryDate;
    }

    public void setCardedPlace(String cardedPlace) {
        this.cardedPlace = cardedPlace;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactAddr(String contactAddr) {
        this.contactAddr = contactAddr;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setHumanBodyImg(String humanBodyImg) {
        this.humanBodyImg = humanBodyImg;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdentityImgOne(String identityImgOne) {
        this.identityImgOne = identityImgOne;
    }

    public void setIdentityImgTwo(String identityImgTwo) {
        this.identityImgTwo = identityImgTwo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWholeAddr(String wholeAddr) {
        this.wholeAddr = wholeAddr;
    }

}
