/*
 * Callbacks a news presenter drives. In TopRatedNewsFragment, errorType 0 means a failure with a
 * toast, and 1 means an empty result that ends load-more paging.
 */
package com.valbetor.newsmodule.iview;

import com.valbetor.newsmodule.vo.BannerVO;
import com.valbetor.newsmodule.vo.NewsInfoVo;

import java.util.List;

public interface INewsView {
    void setRefreshingView(boolean refreshing);

    void showEmptyView(int errorType);

    void showProgressDialog();

    void dismissProgressDialog();

    void updateBanner(List<BannerVO> bannerDataList);

    void updateNewsListView(List<NewsInfoVo> data);

    void updateRedPointForMsg(int mNewsMsgCount);

    void gotoOpenAccountPage(String url);

    void gotoWebViewPage(String title, boolean isShowTitle, boolean isShowRight);
}
