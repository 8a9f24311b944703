/*
 * Shows one wiki news item, or dismisses it.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.WikiNewsVO;

public interface IWikiView {
    void showWikiNews(WikiNewsVO news);
    void dismissWikiNews();
}
