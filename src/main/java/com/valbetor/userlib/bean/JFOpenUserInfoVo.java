/*
 * Holds quick account-opening details for a client: name, ID type and number, address, phone,
 * social user id, birthday and company data. It extends ApiResult with its own type as the type
 * argument. Every accessor stores or returns its field as given. idKind and userId are ints and
 * default to 0; the rest are strings and default to null.
 */
package com.valbetor.userlib.bean;

import com.valbetor.http.model.ApiResult;

/**
 * 快捷开户信息
 */
public class JFOpenUserInfoVo extends ApiResult<JFOpenUserInfoVo> {

    //客户名称 clientName 姓名 true string
    private String clientName;

    //证件类型 idKind 证件类型编码
    private int idKind;

    //证件号码 idNo 证件号码 true string
    private String idNo;

    //证件地址 idCardAddress
    private String idCardAddress;

    //手机号码 phoneNumber false string
    private String phoneNumber;

    //社交用户标识 userId 社交用户标识
    private int userId;

    //出生日期 birthday false string
    private String birthday;

    //公司名称 companyName 公司名称 false string
    private String companyName;

    //公司电话 companyPhoneNumber 公司电话 false string
    private String companyPhoneNumber;

    //工作职务 jobPosition 工作职务 false string
    private String jobPosition;

    /**
     * Birthday is kept as free text; no date format is checked or parsed.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getClientName() {
        return clientName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhoneNumber() {
        return companyPhoneNumber;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    /**
     * The ID type is an int code, not a string, so it reads 0 when never set.
     */
    public int getIdKind() {
        return idKind;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * userId here is an int, whereas JFAdviserVo keeps its userId as a long; this field cannot
     * hold values above Integer.MAX_VALUE.
     */
    public int getUserId() {
        return userId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhoneNumber(String companyPhoneNumber) {
        this.companyPhoneNumber = companyPhoneNumber;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public void setIdKind(int idKind) {
        this.idKind = idKind;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
