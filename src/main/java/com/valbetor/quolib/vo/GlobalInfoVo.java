/*
 * Holds three Strings, an agreement address and two service phone numbers, behind plain getters
 * and setters, and can be serialized.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 全局数据vo
 */
public class GlobalInfoVo implements Serializable {

  /**
   * 安盘协议地址
   */
  private String anpanAgree;
  /**
   * 客服电话(大陆版)
   */
  private String servPhoneCN;
  /**
   * 客服电话(香港版)
   */
  private String servPhoneHK;

  /**
   * Java serialization uses this value whatever its access modifier, and changing it makes
   * previously serialized instances fail to deserialize.
   */
  public static final long serialVersionUID = 1L;

  public String getAnpanAgree() {
    return anpanAgree;
  }

  public String getServPhoneCN() {
    return servPhoneCN;
  }

  public String getServPhoneHK() {
    return servPhoneHK;
  }

  public void setAnpanAgree(String anpanAgree) {
    this.anpanAgree = anpanAgree;
  }

  public void setServPhoneCN(String servPhoneCN) {
    this.servPhoneCN = servPhoneCN;
  }

  public void setServPhoneHK(String servPhoneHK) {
    this.servPhoneHK = servPhoneHK;
  }
}
