/*
 * Sits between the news views and NewsBiz: each public method starts one request, and its
 * anonymous listener turns the response into calls on a view. List requests report to the
 * INewsView given at construction. They first stop its refresh indicator, then show either an
 * empty state coded 0, 1 or 2 or the received items. Topic requests report to an INewsTopicView
 * passed with each call. Headline responses become banner items, kept in bannerData for later
 * reads through getBannerData. Exceptions thrown while handling a successful response are caught
 * and printed, so they do not escape the listener.
 */
package com.valbetor.newsmodule.presenter;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.iview.INewsViewTop;
import com.valbetor.newsmodule.mode.INewsBiz;
import com.valbetor.newsmodule.mode.NewsBiz;
import com.valbetor.newsmodule.vo.BannerVO;
import com.valbetor.newsmodule.vo.BaseNewsTopicVo;
import com.valbetor.newsmodule.vo.NewsInfoList;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.vo.NewsOfTopicVo;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter {
    private INewsView view;
    /**
     * Always a NewsBiz created in the constructor; no setter replaces it.
     */
    private INewsBiz biz;
    /**
     * Codes passed to showEmptyView: 0 when the response object is null, 1 when its list is null
     * or empty, 2 when the request fails.
     */
    private final int ERROR_TYPE_0 = 0;//空数据
    private final int ERROR_TYPE_1 = 1;//没有数据
    private final int ERROR_TYPE_2 = 2;//请求错误
    /**
     * Null until a headline response is parsed; each parse replaces it with a new list rather than
     * appending.
     */
    private List<BannerVO> bannerData;
    public NewsPresenter(INewsView view) {
        this.view = view;
        biz = new NewsBiz();
    }

    /**
     * Maps each headline NewsInfoVo to a BannerVO, copying image, title, custom URL, show type and
     * jump mode, with the news id used as the ad id and the image URL also used as the link URL.
     * The list is stored before the view is updated, so getBannerData called from updateBanner
     * already sees it.
     */
    private void parseHeadLineNews(NewsInfoList newsInfoList) {
        List<NewsInfoVo> data = newsInfoList.getData();
        if(newsInfoList==null || data.size()<1){
            return;
        }
        List<BannerVO> bannerVOS = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            NewsInfoVo newsInfo = data.get(i);
            BannerVO bannerVO = new BannerVO();
            bannerVO.setImg(newsInfo.getImgUrl());
            bannerVO.setUrl(newsInfo.getImgUrl());
            bannerVO.setTitle(newsInfo.getTitle());
            bannerVO.setAdId(newsInfo.getNewsId());
            bannerVO.setCustomUrl(newsInfo.getCustomUrl());

            bannerVO.setShowType(newsInfo.getShowType());
            bannerVO.setJumpMode(newsInfo.getJumpMode());
            bannerVOS.add(bannerVO);
        }
        bannerData = bannerVOS;
        view.updateBanner(bannerVOS);
    }

    public void fetchNewsList(Context context, int type, int count, long page) {
        biz.fetchNewsList(context, type, count, page, new HttpResponseListener<NewsInfoList>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.setRefreshingView(false);
                // Views that also implement INewsViewTop receive the requested type along with the
                // error code, so one view serving several types can tell which request failed.
                if(view instanceof INewsViewTop){
                    ((INewsViewTop) view).showEmptyView(ERROR_TYPE_2,type);
                }else{
                    view.showEmptyView(ERROR_TYPE_2);
                }

            }

            @Override
            public void onSuccess(NewsInfoList newsInfoList) {
                try {
                    // Clearing the refresh state first means it ends on every outcome, including
                    // null or empty data.
                    view.setRefreshingView(false);
                    if (newsInfoList == null) {
                        if(view instanceof INewsViewTop){
                            ((INewsViewTop) view).showEmptyView(ERROR_TYPE_0,type);
                        }else{
                            view.showEmptyView(ERROR_TYPE_0);
                        }
                        return;
                    }
                    List<NewsInfoVo> data = newsInfoList.getData();
                    if (data == null || data.size() < 1) {
                        if(view instanceof INewsViewTop){
                            ((INewsViewTop) view).showEmptyView(ERROR_TYPE_1,type);
                        }else{
                            view.showEmptyView(ERROR_TYPE_1);
                        }
                        return;
                    }

                    // For type 8 or 26 the items go to the banner through parseHeadLineNews rather
                    // than to the news list; any other type, such as 15, fills the list.
                    if (type == 8||type==26) {//头条新闻  目前把头条新闻要设置到banner
                        parseHeadLineNews(newsInfoList);
                    } else {
                        view.updateNewsListView(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same flow as fetchNewsList without the INewsViewTop branch. A -1 for count or newId leaves
     * that field out, and results always go to the list, never the banner.
     */
    public void fetchOptionalNewsList(Context context, int count, long newId) {
        biz.fetchOptionalNewsList(context,count,newId, new HttpResponseListener<NewsInfoList>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.setRefreshingView(false);
                view.showEmptyView(ERROR_TYPE_2);
            }

            @Override
            public void onSuccess(NewsInfoList newsInfoList) {
                try {
                    view.setRefreshingView(false);
                    if (newsInfoList == null) {
                        view.showEmptyView(ERROR_TYPE_0);
                        return;
                    }
                    List<NewsInfoVo> data = newsInfoList.getData();
                    if (data == null || data.size() < 1) {
                        view.showEmptyView(ERROR_TYPE_1);
                        return;
                    }
                    view.updateNewsListView(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests pushed news for a date. Outcome handling matches fetchOptionalNewsList: failures
     * show code 2, and null or empty responses show 0 or 1.
     */
    public void fetchPushNewsList(Context context, int count, String newDate) {
        biz.fetchPushNewsList(context, count, newDate, new HttpResponseListener<NewsInfoList>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.setRefreshingView(false);
                view.showEmptyView(ERROR_TYPE_2);

            }

            @Override
            public void onSuccess(NewsInfoList newsInfoList) {
                try {
                    view.setRefreshingView(false);
                    if (newsInfoList == null) {
                        view.showEmptyView(ERROR_TYPE_0);
                        return;
                    }
                    List<NewsInfoVo> data = newsInfoList.getData();
                    if (data == null || data.size() < 1) {
                        view.showEmptyView(ERROR_TYPE_1);
                        return;
                    }
                    view.updateNewsListView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the stored list itself, so callers see the same instance the view received; it is
     * null before any headline response.
     */
    public List<BannerVO> getBannerData() {
        return bannerData;
    }

    /**
     * The topic view is captured per request rather than stored, and every use is null-checked, so
     * a null view still fires the request but shows nothing. On failure only the progress dialog
     * is dismissed; no empty view is shown.
     */
    public void getNewsOfTopic(Context context, int topicId, String newsDate, INewsTopicView topicView) {
        biz.getNewsOfTopic(context, topicId, newsDate, new HttpResponseListener<NewsOfTopicVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                if(topicView!=null){
                    topicView.dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(NewsOfTopicVo newsOfTopicVo) {
                try {
                    if (newsOfTopicVo == null) {
                        if(topicView!=null){
                            topicView.emptyDataView();
                        }
                        return;
                    }
                    if(topicView!=null){
                        topicView.updateTopicDetailView(newsOfTopicVo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike the news lists, only a null response counts as empty here. The data list goes to
     * updateListView as received, even when it is null or empty, and sort and isRcd follow
     * NewsBiz's rcdSort/tpSort rule.
     */
    public void getNewsTopicData(Context context, int sort, int isRcd, INewsTopicView topicView) {
        biz.getNewsTopics(context, sort, isRcd, new HttpResponseListener<BaseNewsTopicVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                if(topicView!=null){
                    topicView.dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(BaseNewsTopicVo baseNewsTopicVo) {
                try {
                    if (baseNewsTopicVo == null) {
                        if(topicView!=null){
                            topicView.emptyDataView();
                        }
                        return;
                    }
                    List<NewsTopicVo> data = baseNewsTopicVo.getData();
                    topicView.updateListView(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
