/*
 * Holds a dateTime String and four doubles, and its constructor sets dateTime, number and
 * changePct.
 */
package com.valbetor.quolib.vo;

public class F10KIVo {

  private String dateTime;
  private double number;
  private double changePct;
  private double fakeNumer;
  private double fakeNumer2;

  /**
   * There is no no-argument constructor, so every instance starts with these three values.
   * fakeNumer and fakeNumer2 stay 0.0 until their setters are called, and a reader cannot tell
   * that apart from a set zero.
   */
  public F10KIVo(String dateTime, double number, double changePct) {
    this.dateTime = dateTime;
    this.number = number;
    this.changePct = changePct;
  }

  public double getChangePct() {
    return changePct;
  }

  public String getDateTime() {
    return dateTime;
  }

  public double getFakeNumer() {
    return fakeNumer;
  }

  public double getFakeNumer2() {
    return fakeNumer2;
  }

  public double getNumber() {
    return number;
  }

  public void setChangePct(double changePct) {
    this.changePct = changePct;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public void setFakeNumer(double fakeNumer) {
    this.fakeNumer = fakeNumer;
  }

  public void setFakeNumer2(double fakeNumer2) {
    this.fakeNumer2 = fakeNumer2;
  }

  public void setNumber(double number) {
    this.number = number;
  }
}
