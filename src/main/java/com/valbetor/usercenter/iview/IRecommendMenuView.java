/*
 * A single boolean callback telling whether the recommend menu should show.
 */
package com.valbetor.usercenter.iview;

public interface IRecommendMenuView {
    void isRcommendMenuShow(boolean result);
}
