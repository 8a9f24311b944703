/*
 * Shows saved news in a RecyclerView with pull-to-refresh and load-more, driven by a page counter.
 * Each refresh resets page to 1 and each load-more increments it before asking the presenter. The
 * presenter answers through setData or onError, which close the refresh indicators and step page
 * back when nothing arrived. The ViewSwitcher flips to child 1 when the first page is empty or
 * fails, and tv_data_done marks the end of the list. The presenter is created on the first
 * onResume, and every resume triggers a refresh, so the list reloads whenever the screen comes
 * back to the front.
 */
package com.valbetor.usercenter.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.adapter.AdapterNewsFavo;
import com.valbetor.usercenter.iview.IFavorNewsView2;
import com.valbetor.usercenter.presenter.FavorNewsPresenter2;
import com.valbetor.usercenter.vo.FavoVo;

import java.util.List;

@Route(path = "/userCenter/FavorNewsActivity2")
public class FavorNewsActivity2 extends BaseTitleActivity implements IFavorNewsView2 {

    private RecyclerView recyclerView;
    private AdapterNewsFavo adapterNewsFavo;
    private TextView tv_data_done;
    private JFRefreshLayout jfRefreshLayout;
    private EmptyTipsView emptyTipsView;
    private ViewSwitcher viewSwitcher;
    private FavorNewsPresenter2 presenter;
    /**
     * Page of the latest request, starting at 1; it is rolled back by one when a later page
     * returns nothing or fails.
     */
    private int page = 1;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_storenews2;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_store_news_title);
        jfRefreshLayout = findViewById(R.id.refresh_layout);
        viewSwitcher = findViewById(R.id.view_switcher);
        emptyTipsView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.rec_list);
        tv_data_done = findViewById(R.id.tv_data_done);
        adapterNewsFavo = new AdapterNewsFavo(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapterNewsFavo);

        jfRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        jfRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreRequested(refreshLayout));
        adapterNewsFavo.setOnItemClickListener((adapter, view, position) -> onNewsItemClicked(adapter, view, position));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new FavorNewsPresenter2(this);
        }
        // autoRefresh fires the refresh listener, which calls getData(true); the presenter must
        // already exist by then, hence it is created just above.
        jfRefreshLayout.autoRefresh(0);
    }

    private void onNewsItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight to an adapter item, whose news id opens the same H5 detail
        // page through ARouter.
        FavoVo item = adapterNewsFavo.getItem(position);
        String newsId = String.valueOf(item.getNewsId());
        goToNewsDetail(newsId);
    }

    private void onRefreshRequested(@NonNull RefreshLayout refreshLayout) {
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // The end-of-list label is hidden while a request is in flight; setData or onError show it
        // again.
        tv_data_done.setVisibility(View.GONE);
        // Example: load-more on page 3 gives 4, while any refresh goes back to 1.
        page = isRefresh ? 1 : page + 1;
        presenter.request(this, page);
    }

    private void goToNewsDetail(String newsId) {
        String url = ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + newsId + "&share=1";
        openWebView(url);
    }

    private void openWebView(String url) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    private void onLoadMoreRequested(@NonNull RefreshLayout refreshLayout) {
        getData(false);
    }

    @Override
    public void setData(List<FavoVo> data) {
        jfRefreshLayout.finishRefresh();
        jfRefreshLayout.finishLoadMore();
        // Empty result: on page 1 the empty view is shown; on later pages page steps back, e.g. an
        // empty page 4 leaves page at 3, so the next load-more asks for 4 again.
        if (data == null || data.size() < 1) {
            if (page == 1) {
                viewSwitcher.setDisplayedChild(1);
            }
            page = page == 1 ? 1 : page - 1;
            tv_data_done.setVisibility(View.VISIBLE);
            return;
        }
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setDisplayedChild(0);
        }
        if (this.page == 1) {
            // Page 1 replaces the list contents; later pages are appended.
            adapterNewsFavo.setNewData(data);
        } else {
            adapterNewsFavo.addData(data);
        }
        // Fewer than 20 items is taken as the last page, so the end label is shown.
        if (data.size() < 20) {
            tv_data_done.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(int errCode, String desc) {
        // A failed first page shows the switcher's second child, and a failed later page shows the
        // end label; page then steps back just as for an empty result.
        if (page == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            tv_data_done.setVisibility(View.VISIBLE);
        }
        this.page = this.page == 1 ? 1 : this.page - 1;
        jfRefreshLayout.finishRefresh();
        jfRefreshLayout.finishLoadMore();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyTipsView.updateTheme(themeManager);
        rootView.setBackgroundColor(foregroundColor);
        tv_data_done.setTextColor(subColor);
        // The list background drawable depends on whether the black theme is active.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            recyclerView.setBackgroundResource(R.drawable.shape_news_bg_b);
        } else {
            recyclerView.setBackgroundResource(R.drawable.shape_news_bg_w);

        }
    }
}
