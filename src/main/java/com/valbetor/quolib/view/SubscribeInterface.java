package com.valbetor.quolib.view;

/**
 * Toggles the subscribe fragment.
 */
public interface SubscribeInterface {


    /**
     * 是否显示订阅方法
     * @param isShow 显示
     */
    void showSubscribeFragment(boolean isShow);


}
