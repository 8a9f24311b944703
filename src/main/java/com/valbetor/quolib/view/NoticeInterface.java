package com.valbetor.quolib.view;

/**
 * 类描述：
 * 根据F10 的fragment 展示 相应的notice
 *
 */

public interface NoticeInterface {
    /**
     * isShow toggles the notice fragment.
     */
    void showNoticeFragment(boolean isShow);
}
