/*
 * Serializable holder of global settings: an hk delay value, an agreement value, two service phone
 * numbers and a URL. All are strings, passed through plain accessors without checks.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * 全局信息 vo
 */
public class GlobalInfoVo implements Serializable {
    /**
     * Public here, unlike the serialVersionUID in the other beans of this package; kept at 1 so
     * instances serialized earlier still deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 港股延时
     */
    private String hkDelay;

    /**
     * 港股报价协议
     */
    private String anpanAgree;

    /**
     * 大陆服务电话
     */
    private String servPhoneCN;

    /**
     * 香港股票服务电话
     */
    private String servPhoneHK;

    private String usInvestorUrl;

    public String getAnpanAgree() {
        return anpanAgree;
    }

    public String getHkDelay() {
        return hkDelay;
    }

    public String getServPhoneCN() {
        return servPhoneCN;
    }

    public String getServPhoneHK() {
        return servPhoneHK;
    }

    /**
     * No field comment describes this value; it is returned as stored and may be null.
     */
    public String getUsInvestorUrl() {
        return usInvestorUrl;
    }

    public void setAnpanAgree(String anpanAgree) {
        this.anpanAgree = anpanAgree;
    }

    public void setHkDelay(String hkDelay) {
        this.hkDelay = hkDelay;
    }

    public void setServPhoneCN(String servPhoneCN) {
        this.servPhoneCN = servPhoneCN;
    }

    public void setServPhoneHK(String servPhoneHK) {
        this.servPhoneHK = servPhoneHK;
    }

    public void setUsInvestorUrl(String usInvestorUrl) {
        this.usInvestorUrl = usInvestorUrl;
    }
}
