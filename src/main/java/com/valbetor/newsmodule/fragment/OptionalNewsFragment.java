/*
 * Shows the list from NewsPresenter.fetchOptionalNewsList in a pull-to-refresh list, paged by a
 * cursor instead of a page number. A refresh asks for 20 items with cursor -1, and each answer
 * stores its last item's news id in lastNewsId for the next load-more to send. The isLoadMore and
 * noMoreData flags are set before each request and tell updateNewsListView and showEmptyView
 * whether to replace or append, and when to stop loading. Tapping a row marks it read and opens
 * its detail page in a web view; the stock link opens the stock detail screen.
 */
package com.valbetor.newsmodule.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.valbetor.newsmodule.iview.INewsView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.util.WebUtil;
import com.valbetor.newsmodule.vo.BannerVO;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsFragment extends BaseLazyFragment implements INewsView{

    private NewsListAdapter2 mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Batch size sent with every request.
     */
    private final int PAGE_COUNT = 20;
    /**
     * Mirrors the list on refresh only; load-more answers are not added here.
     */
    private List<NewsInfoVo> mData = new ArrayList<>();

    private int lastVisibleItem = 0;
    //当前加载到最后的id
    private long lastNewsId = -1;
    /**
     * True while the last request was a load-more; chooses between the append path and the replace
     * path in the callbacks.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a load-more gets error type 1 and cleared by fetchData, so an exhausted feed stops
     * sending requests until the next refresh.
     */
    private boolean  noMoreData = false;
    private JFRefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private EmptyTipsView emptyView;
    private NewsPresenter pagePresenter;

    public static OptionalNewsFragment newInstance(){
        Bundle bundle = new Bundle();
        OptionalNewsFragment f = new OptionalNewsFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Finishes the footer at once when the feed is known to be exhausted; otherwise asks for the
     * batch after the lastNewsId cursor.
     */
    private void fetchMoreData(){
        if(noMoreData) {
            refreshLayout.finishLoadMore();
            return;
        }
        isLoadMore = true;
        pagePresenter.fetchOptionalNewsList(activity, PAGE_COUNT, lastNewsId);
    }

    /**
     * Opens the H5 detail page through WebUtil, with the news id and share=1 added as query
     * parameters.
     */
    private void goToNewsDetail(String id){

        WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + id + "&share=1");
    }

    @Override
    protected void initView(View parentView) {
        refreshLayout = parentView.findViewById(R.id.refreshView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fetchData();
            }
        });

        mAdapter = new NewsListAdapter2(activity);
        recyclerView = parentView.findViewById(R.id.optional_news_recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        emptyView = parentView.findViewById(R.id.optional_news_data_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsInfoVo info = mAdapter.getItem(position);
                // Marks the row read and redraws only that row before leaving for the detail page.
                mAdapter.getItem(position).setRead(true);
                mAdapter.notifyItemChanged(position);
                goToNewsDetail(String.valueOf(info.getNewsId()));
            }
        });
        mAdapter.setOnItemChildClickListener(this::openStockDetail);
    }

    private void openStockDetail(BaseQuickAdapter adapter, View view, int position){
        NewsInfoVo data = mAdapter.getItem(position);
        ARouter.getInstance()
                .build("/quo/StockDetailActivity")
                .withString("stk_name", data.getStkName())
                .withString("asset_id", data.getAssetId())
                .withInt("stk_type", data.getSecSType())
                .withInt("from", 0)
                .navigation();
    }

    @Override
    protected void loadData() {
        // Created before autoRefresh, because the refresh it starts calls fetchData, which does
        // nothing without a presenter.
        pagePresenter = new NewsPresenter(this);
        refreshLayout.autoRefresh(0,0,1);
    }

    /**
     * Returns without a request if it is called before loadData has created the presenter.
     * Otherwise it resets both flags and sends -1 as the cursor to start from the top.
     */
    public void fetchData() {
        if(pagePresenter==null){
            return;
        }
        isLoadMore = false;
        noMoreData = false;
        pagePresenter.fetchOptionalNewsList(activity, PAGE_COUNT, -1);
    }

    @Override
    public void refresh(boolean isBottomLine) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateBanner(List<BannerVO> vos) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.news_fragment_optional_news;
    }


    @Override
    public void updateRedPointForMsg(int unReadNum) {

    }

    @Override
    public void gotoWebViewPage(String url, boolean showTitle, boolean isLocal) {

    }

    @Override
    public void gotoOpenAccountPage(String hostUrl) {

    }

    @Override
    public void updateNewsListView(List<NewsInfoVo> newsList) {
        // The list must not be empty, because the cursor is taken from its last item before either
        // branch runs.
        lastNewsId = newsList.get(newsList.size()-1).getNewsId();
        // Load-more ends the footer and hands the batch to updateList; refresh ends the header,
        // replaces the adapter data with setNewData and mirrors it in mData.
        if(isLoadMore) {
            refreshLayout.finishLoadMore();
            mAdapter.updateList(newsList);
        } else {
            refreshLayout.finishRefresh();
            mAdapter.setNewData(newsList);
            mData.clear();
            mData.addAll(newsList);
        }

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        refreshLayout.updateTheme();
        mAdapter.updateTheme();
    }

    /**
     * Left empty, so progress calls from the presenter show nothing on this tab.
     */
    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void setRefreshingView(boolean isPull) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView(int errorType) {
        // A failed or empty load-more stops the footer's loading, whatever the error type.
        refreshLayout.finishLoadMore();
        recyclerView.setEmptyView(emptyView);
        switch (errorType) {
            case 0:
                break;
            // Type 1 during load-more marks the end of the feed. During a refresh it clears both
            // mData and the adapter, so the old rows do not stay on screen.
            case 1:
                if(isLoadMore) {
                    noMoreData = true;
                } else {
                    mData.clear();
                    mAdapter.clear();
                }
                break;
        }
    }
}
