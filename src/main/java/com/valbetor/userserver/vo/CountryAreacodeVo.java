package com.valbetor.userserver.vo;

/**
 * 国家/地区及其电话区号
 */
public class CountryAreacodeVo {

    private String cnName;
    private String enName;
    private String areaCode;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
