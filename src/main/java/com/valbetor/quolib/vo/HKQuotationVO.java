/*
 * Groups market data: ten List<List<String>> tables whose rows are string lists, three UpDownVO
 * fields, an ArgumentCenterVO, a company name and a flat list of titles. Every member is a plain
 * getter or setter that passes the stored reference, so the caller and the object share the same
 * list and changes through either are visible to both. Column order inside each row is not defined
 * here, so it must match between whoever fills a table and whoever reads it.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance requires each non-null field value, including the list implementations
 * and their elements, to be serializable. No serialVersionUID is declared, so the JVM derives one
 * from the class shape.
 */
public class HKQuotationVO implements Serializable {
  private ArgumentCenterVO argumentCenter;
  /**
   * 牛熊证列表
   */
  private List<List<String>> cbbcStks;
  /**
   * 牛熊证涨跌统计
   */
  private UpDownVO cbbcUpDowns;
  /**
   * 公司名称
   */
  private String companyName;
  /**
   * 概念股板
   */
  private List<List<String>> concepts;
  /**
   * ETF 列表
   */
  private List<List<String>> etfStks;
  /**
   * 创业板
   */
  private List<List<String>> gemStks;
  /**
   * 指数
   */
  private List<List<String>> idxs;
  /**
   * 行业板
   */
  private List<List<String>> indus;
  /**
   * Unlike the table fields, this is a flat list with one String per entry.
   */
  private List<String> jfFintechTitles;
  /**
   * 主版
   */
  private List<List<String>> mainBoardStks;
  /**
   * 风险股 板
   */
  private List<List<String>> riskStks;
  /**
   * 股票列表
   */
  private List<List<String>> stks;
  /**
   * 股票涨跌统计
   */
  private UpDownVO stokUpDowns;
  /**
   * 权证
   */
  private List<List<String>> warrantStks;
  /**
   * 权证涨跌统计
   */
  private UpDownVO warrantUpDowns;

  public ArgumentCenterVO getArgumentCenter() {
    return argumentCenter;
  }

  /**
   * Returns the stored list itself, or null if it was never set; no copy is made.
   */
  public List<List<String>> getCbbcStks() {
    return cbbcStks;
  }

  public UpDownVO getCbbcUpDowns() {
    return cbbcUpDowns;
  }

  public String getCompanyName() {
    return companyName;
  }

  public List<List<String>> getConcepts() {
    return concepts;
  }

  public List<List<String>> getEtfStks() {
    return etfStks;
  }

  public List<List<String>> getGemStks() {
    return gemStks;
  }

  public List<List<String>> getIdxs() {
    return idxs;
  }

  public List<List<String>> getIndus() {
    return indus;
  }

  public List<String> getJfFintechTitles() {
    return jfFintechTitles;
  }

  public List<List<String>> getMainBoardStks() {
    return mainBoardStks;
  }

  public List<List<String>> getRiskStks() {
    return riskStks;
  }

  public List<List<String>> getStks() {
    return stks;
  }

  public UpDownVO getStokUpDowns() {
    return stokUpDowns;
  }

  public List<List<String>> getWarrantStks() {
    return warrantStks;
  }

  public UpDownVO getWarrantUpDowns() {
    return warrantUpDowns;
  }

  public void setArgumentCenter(ArgumentCenterVO argumentCenter) {
    this.argumentCenter = argumentCenter;
  }

  public void setCbbcStks(List<List<String>> cbbcStks) {
    this.cbbcStks = cbbcStks;
  }

  public void setCbbcUpDowns(UpDownVO cbbcUpDowns) {
    this.cbbcUpDowns = cbbcUpDowns;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public void setConcepts(List<List<String>> concepts) {
    this.concepts = concepts;
  }

  public void setEtfStks(List<List<String>> etfStks) {
    this.etfStks = etfStks;
  }

  public void setGemStks(List<List<String>> gemStks) {
    this.gemStks = gemStks;
  }

  public void setIdxs(List<List<String>> idxs) {
    this.idxs = idxs;
  }

  public void setIndus(List<List<String>> indus) {
    this.indus = indus;
  }

  public void setJfFintechTitles(List<String> jfFintechTitles) {
    this.jfFintechTitles = jfFintechTitles;
  }

  public void setMainBoardStks(List<List<String>> mainBoardStks) {
    this.mainBoardStks = mainBoardStks;
  }

  public void setRiskStks(List<List<String>> riskStks) {
    this.riskStks = riskStks;
  }

  /**
   * Replaces the reference only. The previous list is not cleared, and a null argument is stored
   * as null.
   */
  public void setStks(List<List<String>> stks) {
    this.stks = stks;
  }

  public void setStokUpDowns(UpDownVO stokUpDowns) {
    this.stokUpDowns = stokUpDowns;
  }

  public void setWarrantStks(List<List<String>> warrantStks) {
    this.warrantStks = warrantStks;
  }

  public void setWarrantUpDowns(UpDownVO warrantUpDowns) {
    this.warrantUpDowns = warrantUpDowns;
  }
}
