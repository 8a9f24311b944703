/*
 * Holds three Strings named start, middle and end.
 */
package com.valbetor.quolib.vo;

public class F10PageVo {
  private String start;
  private String middle;
  private String end;

  /**
   * The only constructor requires all three values and stores them without null checks; setters
   * can replace each one later.
   */
  public F10PageVo(String start, String middle, String end) {
    this.start = start;
    this.middle = middle;
    this.end = end;
  }

  public String getEnd() {
    return end;
  }

  public String getMiddle() {
    return middle;
  }

  public String getStart() {
    return start;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public void setMiddle(String middle) {
    this.middle = middle;
  }

  public void setStart(String start) {
    this.start = start;
  }
}
