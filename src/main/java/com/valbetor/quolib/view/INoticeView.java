/*
 * Shows a given notice object on screen, or removes it.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.NoticeVO;

public interface INoticeView {
    void showNotice(NoticeVO news);

    void dismissNotice();
}
