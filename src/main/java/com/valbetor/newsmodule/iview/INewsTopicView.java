/*
 * Callbacks through which NewsPresenter.getNewsTopicData returns topic lists, topic details,
 * progress changes and empty results to a view.
 */
package com.valbetor.newsmodule.iview;

import com.valbetor.newsmodule.vo.NewsOfTopicVo;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.List;

public interface INewsTopicView {
    void setRefreshingView(boolean normal);

    void showProgressDialog();

    void dismissProgressDialog();

    void updateListView(List<NewsTopicVo> list);

    void updateTopicDetailView(NewsOfTopicVo newDetailVo);

    void emptyDataView();
}
