/*
 * Loads one tag's news feed into a refreshable list, together with a banner carousel and a
 * hot-topic strip. A pull-to-refresh resets paging, then requests page 1 and the topic data, and
 * for tags 24 and 6 also a second tag's list. A load-more requests the next page. NewsPresenter
 * reports back through the INewsViewTop callbacks. updateNewsListView appends or replaces the list
 * depending on isLoadMore, and showEmptyView rolls page back and can set noMoreData. loadData
 * relies on initView having bound the views, and paging relies on loadData having created the
 * presenter.
 */
package com.valbetor.newsmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.iview.INewsViewTop;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.util.WebUtil;
import com.valbetor.newsmodule.vo.BannerVO;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.vo.NewsOfTopicVo;
import com.valbetor.newsmodule.vo.NewsTopicVo;
import com.valbetor.newsmodule.widget.NewsHotTopicView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopRatedNewsFragment extends BaseLazyFragment implements INewsViewTop {

    private RecyclerView listView;
    private NewsHotTopicView topicView;
    private EmptyTipsView emptyTipsView;
    private JFRefreshLayout rootViewNews;
    private NewsListAdapter2 newsAdapter;
    private NewsPresenter pagePresenter;
    private Banner banner;
    private CardView card_banner;
    /**
     * Set only by showEmptyView when a load-more gets errorType 1, and cleared only by
     * refreshNewsList.
     */
    private boolean noMoreData = false;
    private List<NewsInfoVo> mData = new ArrayList<>();
    private List<NewsTopicVo> topicVoList = new ArrayList<>();
    /**
     * One-based page index passed to fetchNewsList. It is reset to 1 on refresh and clamped to at
     * least 1 when rolled back.
     */
    private long page = 1;
    /**
     * Stays -1 unless initView finds a bundle; a bundle without the "tag" key gives 6.
     */
    private int newsTag = -1;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;
    /**
     * 是否下拉刷新
     */
    private boolean isPullDownRefresh = false;

    /**
     * Only finishes the load-more indicator once an empty load-more result has set noMoreData,
     * which only a refresh clears.
     */
    private void fetchMoreNews() {
        if (noMoreData) {
            rootViewNews.finishLoadMore();
            return;
        }
        // Advanced before the request; showEmptyView undoes it on failure, e.g. page 3 failing
        // leaves page at 2.
        page++;
        isLoadMore = true;
        pagePresenter.fetchNewsList(activity, newsTag, -1, page);
    }

    /**
     * 获取新闻主题数据列表
     */

    private void getNewsTopicData() {
        // Asks for the first topic page. Only the refresh-finish and list callbacks of this
        // listener do anything.
        pagePresenter.getNewsTopicData(activity, -1, 1, new INewsTopicView() {
            @Override
            public void emptyDataView() {

            }

            @Override
            public void setRefreshingView(boolean normal) {
                rootViewNews.finishRefresh();
            }

            @Override
            public void updateListView(List<NewsTopicVo> list) {
                // A null or empty topic result keeps the topics already shown.
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Locks on the hosting activity while topicVoList and the adapter are swapped, so
                // the topic strip and the news list are rebuilt as one step.
                synchronized (activity) {
                    topicVoList.clear();
                    topicVoList.addAll(list);
                    topicView.setData(topicVoList);
                    if (mData.size() > 0) {
                        // The adapter is given its own copy of mData rather than the field itself.
                        List<NewsInfoVo> list2 = new ArrayList<>();
                        list2.addAll(mData);
                        newsAdapter.replace(list2);
                    }
                }
            }

            @Override
            public void showProgressDialog() {

            }

            @Override
            public void dismissProgressDialog() {

            }

            @Override
            public void updateTopicDetailView(NewsOfTopicVo newDetailVo) {

            }
        });
    }

    /**
     * 跳转到新闻详情页
     */
    private void goToNewsDetail(String newsId) {
        // Appends the id as the newid query, then share=1. For example, id 42 gives the H5 base
        // plus "/webstatic/information/detail.html?newid=42&share=1".
        WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + newsId + "&share=1");
    }

    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsInfoVo newsInfoVo = newsAdapter.getItem(position);
        // Marks the row read and redraws only that position before leaving, so the read styling is
        // already applied on return.
        newsAdapter.getItem(position).setRead(true);
        newsAdapter.notifyItemChanged(position);
        goToNewsDetail(String.valueOf(newsInfoVo.getNewsId()));
    }

    private void onNewsItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsInfoVo newsInfoVo = newsAdapter.getItem(position);
        // A child click in a row opens the stock detail route with that item's name, asset id and
        // security subtype, and passes from=0.
        ARouter.getInstance().build("/quo/StockDetailActivity")
                .withString("stk_name", newsInfoVo.getStkName())
                .withString("asset_id", newsInfoVo.getAssetId())
                .withInt("stk_type", newsInfoVo.getSecSType())
                .withInt("from", 0)
                .navigation();
    }

    /**
     * Stores the tag under "tag", which initView reads back.
     */
    public static TopRatedNewsFragment newInstance(int newsTag) {
        Bundle arg = new Bundle();
        TopRatedNewsFragment fragment = new TopRatedNewsFragment();
        arg.putInt("tag", newsTag);
        fragment.setArguments(arg);
        return fragment;
    }

    private void onBannerClick(int position) {
        openBannerPage(position);
    }

    /**
     * 打开banner正在跳转的页面
     */
    private void openBannerPage(int position) {
        // The position indexes the presenter's getBannerData list, so it must line up with the
        // list handed to updateBanner.
        BannerVO bannerVO = pagePresenter.getBannerData().get(position);
        // With showType 1, adId is opened as a news detail id. Otherwise jumpMode 1 uses the
        // flagged openWebView overload, and any other mode uses the activity overload.
        if (bannerVO.getShowType() == 1) {
            goToNewsDetail(bannerVO.getAdId() + "");
        } else {
            if (bannerVO.getJumpMode() == 1) {
                String goUrl = bannerVO.getCustomUrl();
                JFUtils.openWebView(goUrl, true, true, true);
            } else {
                JFUtils.openWebView(activity, bannerVO.getCustomUrl());
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // First loads use the dialog, while pull-refresh and load-more show the refresh layout's
        // own indicators, so only the former hides it.
        if (!isLoadMore && !isPullDownRefresh) {
            dismisProgressDialog();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.news_recycerview_layout;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsTag = bundle.getInt("tag", 6);
        }
        emptyTipsView = (EmptyTipsView) rootView.findViewById(R.id.optional_news_data_empty);
        rootViewNews = (JFRefreshLayout) rootView.findViewById(R.id.root_view);
        // Pull-down and pull-up gestures, as well as autoRefresh, all arrive here.
        rootViewNews.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchMoreNews();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshNewsList();
            }
        });
        banner = (Banner) rootView.findViewById(R.id.top_rated_news_banner);
        listView = (RecyclerView) rootView.findViewById(R.id.rec_new_list);
        topicView = (NewsHotTopicView) rootView.findViewById(R.id.news_topic_item_content);
        card_banner = rootView.findViewById(R.id.card_banner);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        newsAdapter = new NewsListAdapter2(activity, newsTag);
        newsAdapter.setChangeTextColor(true);
        listView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> onNewsItemClick(adapter, view, position));
        newsAdapter.setOnItemChildClickListener((adapter, view, position) -> onNewsItemChildClick(adapter, view, position));
        banner.setImageLoader(new BannerImageLoader());
        // 设置banner样式
        banner.setBannerStyle(4);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // 启动轮播
        banner.start();
        banner.setOnBannerListener(position -> onBannerClick(position));
    }

    @Override
    protected void loadData() {
        // The presenter is created here rather than in initView, and refreshNewsList and
        // fetchMoreNews both call it.
        pagePresenter = new NewsPresenter(this);
        isPullDownRefresh = false;
        // Starts a refresh at once, which the listener turns into refreshNewsList.
        // isPullDownRefresh was cleared first, so that load may show the wait dialog.
        rootViewNews.autoRefresh(0, 0, (float) 1.0);
    }

    @Override
    public void refresh(boolean quietly) {
        // The quietly flag is not consulted; both kinds of call trigger the same listener-driven
        // refresh.
        rootViewNews.autoRefresh();
    }
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is cast to BannerVO, matching the list updateBanner passes to
            // banner.update. The same placeholder drawable covers all three image states.
            String bannerUrl = ((BannerVO) path).getImg();
            GlideUtil.loadImageWithCache(context, imageView, bannerUrl,
                    R.drawable.news_icon_default,
                    R.drawable.news_icon_default,
                    R.drawable.news_icon_default);
        }
    }

    /**
     * 刷新新闻列表
     */
    public void refreshNewsList() {
        // Cleared before the request so the response replaces the list instead of appending, and
        // so load-more works again after an empty page.
        isLoadMore = false;
        noMoreData = false;
        page = 1;
        pagePresenter.fetchNewsList(activity, newsTag, -1, page);
        getNewsTopicData();
        // 标签24时同时请求标签26的数据
        if (newsTag == 24) {
            // The tag-26 request uses 100 as its third argument. An empty result for tag 26 or 8
            // hides the banner card in showEmptyView(int, int).
            pagePresenter.fetchNewsList(activity, 26, 100, page);
        }
        // 标签6时同时请求标签8的数据
        if (newsTag == 6) {
            pagePresenter.fetchNewsList(activity, 8, 100, page);
        }
    }

    @Override
    public void setRefreshingView(boolean refresh) {
        rootViewNews.finishRefresh();
    }

    @Override
    public void showEmptyView(int errorType) {
        rootViewNews.finishLoadMore();
        rootViewNews.finishRefresh();
        // Undoes the load-more increment without going below 1. For example, page 3 becomes 2, and
        // page 1 stays 1.
        page = page > 1 ? page - 1 : 1;
        // Type 0 always shows a failure toast. Type 1 on a load-more ends paging, and otherwise,
        // like every other type, it shows the empty tip only when the adapter has no rows.
        if (errorType == 0) {
            ToastUtil.showToast(activity, R.string.news_loading_fail_in_child);
            if (newsAdapter.getCount() == 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
            }
        } else if (errorType == 1) {
            if (!isLoadMore) {
                if (newsAdapter.getCount() == 0) {
                    emptyTipsView.setVisibility(View.VISIBLE);
                }
            } else {
                noMoreData = true;
            }
        } else {
            if (newsAdapter.getCount() == 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmptyView(int errorType, int newsTag) {
        // Tags 8 and 26 hide the banner card before the common handling runs.
        if (newsTag == 8 || newsTag == 26) {
            card_banner.setVisibility(View.GONE);
        }

        showEmptyView(errorType);
    }

    @Override
    public void showProgressDialog() {
        // Uses the same condition as dismissProgressDialog, so shows and dismisses stay paired.
        if (!isLoadMore && !isPullDownRefresh) {
            showWaitDialog();
        }
    }

    @Override
    public void gotoOpenAccountPage(String url) {

    }

    @Override
    public void gotoWebViewPage(String title, boolean isShowTitle, boolean isShowRight) {

    }

    public void showWaitDialog() {

    }

    @Override
    public void updateBanner(List<BannerVO> bannerDataList) {
        List<String> titles = new ArrayList<>();
        // Titles are collected in banner order. A null or empty list hides the card but is still
        // passed to banner.update with an empty title list.
        if (bannerDataList != null && bannerDataList.size() > 0) {
            if (card_banner.getVisibility() == View.GONE) {
                card_banner.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < bannerDataList.size(); i++) {
                titles.add(bannerDataList.get(i).getTitle());
            }
        } else {
            card_banner.setVisibility(View.GONE);
        }
        banner.update(bannerDataList, titles);
    }

    @Override
    public void updateNewsListView(List<NewsInfoVo> mData) {
        // Both indicators are finished because a response can answer either a refresh or a
        // load-more.
        rootViewNews.finishLoadMore();
        rootViewNews.finishRefresh();

        List<NewsInfoVo> list2 = new ArrayList<>();
        list2.addAll(mData);
        // A load-more appends the page through updateList. Any other response replaces all rows
        // and hides the empty tip left by an earlier failure.
        if (isLoadMore) {
            newsAdapter.updateList(list2);
        } else {
            newsAdapter.replace(list2);
            emptyTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRedPointForMsg(int newsCount) {

    }

    public void updateRefreshTheme() {
        // Skipped while initView has not yet created the adapter.
        if (newsAdapter != null) {
            newsAdapter.updateTheme();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootViewNews.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager)));

        emptyTipsView.updateTheme(themeManager);

        // The black theme selects the _b list background, and every other theme selects _w.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            listView.setBackgroundResource(R.drawable.shape_news_bg_b);
        } else {
            listView.setBackgroundResource(R.drawable.shape_news_bg_w);
        }
        banner.setTitleColor(textColor);

        updateRefreshTheme();
    }
}
