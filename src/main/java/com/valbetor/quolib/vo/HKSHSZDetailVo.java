/*
 * Holds a dated set of turnover and volume figures, each as Strings split into buy, sell and total
 * values, plus a currency and a list of HKSZSHTopStockVo entries.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class HKSHSZDetailVo implements Serializable {

  private String currency;
  private String date;
  private List<HKSZSHTopStockVo> topStockVos;
  /**
   * The three turnover Strings are stored separately. Nothing checks that buy and sell relate to
   * the total, and no parsing happens here.
   */
  private String turnover_buy_value;
  private String turnover_sell_value;
  private String turnover_value;
  private String volume_buy_value;
  private String volume_sell_value;
  private String volume_value;

  public String getCurrency() {
    return currency;
  }

  public String getDate() {
    return date;
  }

  /**
   * Returns the stored list itself, so edits made by the caller change this object's contents.
   */
  public List<HKSZSHTopStockVo> getTopStockVos() {
    return topStockVos;
  }

  /**
   * Accessor names keep the field underscores, so this is getTurnover_buy_value rather than a
   * camel-case form.
   */
  public String getTurnover_buy_value() {
    return turnover_buy_value;
  }

  public String getTurnover_sell_value() {
    return turnover_sell_value;
  }

  public String getTurnover_value() {
    return turnover_value;
  }

  public String getVolume_buy_value() {
    return volume_buy_value;
  }

  public String getVolume_sell_value() {
    return volume_sell_value;
  }

  public String getVolume_value() {
    return volume_value;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setTopStockVos(List<HKSZSHTopStockVo> topStockVos) {
    this.topStockVos = topStockVos;
  }

  public void setTurnover_buy_value(String turnover_buy_value) {
    this.turnover_buy_value = turnover_buy_value;
  }

  public void setTurnover_sell_value(String turnover_sell_value) {
    this.turnover_sell_value = turnover_sell_value;
  }

  public void setTurnover_value(String turnover_value) {
    this.turnover_value = turnover_value;
  }

  public void setVolume_buy_value(String volume_buy_value) {
    this.volume_buy_value = volume_buy_value;
  }

  public void setVolume_sell_value(String volume_sell_value) {
    this.volume_sell_value = volume_sell_value;
  }

  public void setVolume_value(String volume_value) {
    this.volume_value = volume_value;
  }
}
