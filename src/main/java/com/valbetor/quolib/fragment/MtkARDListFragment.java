/*
 * Shows a paged list of ADR rows, each pairing a Hong Kong and a US listing, requested from
 * MktAdrPresent by the "adrChangePct" field with pull-to-refresh and load-more. pageIndex and
 * sortDir are shared state: every request sends both, and putData and loadFailed read pageIndex to
 * choose between replacing and appending, or to step back after a failed page. Tapping the
 * change-percent header flips the sort direction and reloads from page 1. A ViewSwitcher shows
 * child 0 while there are rows and child 1 when there is nothing to list.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.AdapterAdrList;
import com.valbetor.quolib.presenter.MktAdrPresent;
import com.valbetor.quolib.view.IMktAdrView;
import com.valbetor.quolib.vo.AdrListVo;
import com.valbetor.quolib.widget.StkTextView;

import java.util.List;

public class MtkARDListFragment extends BaseFragment implements IMktAdrView {

    @BindView(R2.id.tv_stk_name_title)
    TextView tvStkNameTitle;
    @BindView(R2.id.tv_stk_hkd_price)
    TextView tvStkHkdPrice;
    @BindView(R2.id.tv_stk_adr_exchange)
    TextView tvStkAdrExchange;
    @BindView(R2.id.tv_stk_change_pct)
    StkTextView tvStkChangePct;
    @BindView(R2.id.ll_info_title)
    LinearLayout llInfoTitle;
    @BindView(R2.id.rec_list)
    ShimmerRecyclerView recList;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;

    private AdapterAdrList adapterAdrList;
    private MktAdrPresent present;
    /**
     * Page numbers start at 1, and page 1 always means the response replaces the whole list.
     */
    private int pageIndex = 1;
    /**
     * Toggles between 0 and 1. It starts at 1, matching the status 1 that initView gives the
     * header.
     */
    private int sortDir = 1;

    /**
     * Only the row's view_click_hk and view_click_us children do anything: each opens stock detail
     * for the HK or US side of the same item.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        AdrListVo item = adapterAdrList.getItem(position);
        int viewId = view.getId();
        if (viewId == R.id.view_click_hk) {
            StockDetailActivity.start(activity, item.getHkAssetId(), item.getHkStkName(), item.getHkSecSType());
        } else if (viewId == R.id.view_click_us) {
            StockDetailActivity.start(activity, item.getUsAssetId(), item.getUsStkName(), item.getUsSecSType());
        }
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // Going back to page 1 makes putData replace the list rather than append to it.
        pageIndex = 1;
        loadDatas();
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; loadFailed moves it back, so if page 3 fails,
        // pageIndex returns to 2 and the next load-more asks for page 3 again.
        pageIndex++;
        loadDatas();
    }

    /**
     * Stops both indicators and dismisses the progress dialog, because callers don't track which
     * of them is active.
     */
    private void finishLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        dismisProgressDialog();
    }

    private void loadDatas() {
        present.request("adrChangePct", sortDir, pageIndex);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_adr_list;
    }

    @Override
    protected void initData() {
        // The presenter is created only once, so running initData again reuses it.
        if (present == null) {
            present = new MktAdrPresent(activity, this);
        }
        loadDatas();
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        recList.setLayoutManager(new LinearLayoutManager(activity));
        adapterAdrList = new AdapterAdrList(activity);
        recList.setAdapter(adapterAdrList);
        // The shimmer placeholder stays until the first putData or loadFailed hides it.
        recList.showShimmerAdapter();
        adapterAdrList.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        tvStkChangePct.setStatus(1);
        refreshLayout.setOnRefreshListener(refresh -> refreshData(refresh));
        refreshLayout.setOnLoadMoreListener(load -> loadMore(load));
    }

    @Override
    public void loadFailed(String error) {
        ToastUtil.showToast(activity, error);
        recList.hideShimmerAdapter();
        // A first-page failure shows the nothing-to-list child; a failure on a later page keeps
        // the rows already loaded in view.
        if (pageIndex == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        finishLoad();
    }

    @OnClick(R2.id.tv_stk_change_pct)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_stk_change_pct) {
            // The header status and sortDir are flipped together so the indicator stays in step
            // with the direction being requested.
            tvStkChangePct.setStatus(tvStkChangePct.getStatus() == 0 ? 1 : 0);
            sortDir = sortDir == 0 ? 1 : 0;
            // A re-sort restarts from page 1 so the re-sorted result replaces the current list.
            pageIndex = 1;
            loadDatas();
            // The dialog is dismissed through finishLoad once putData or loadFailed runs.
            showProgressDialog();
        }
    }

    @Override
    public void putData(List<AdrListVo> adrListBeans) {
        recList.hideShimmerAdapter();
        if (pageIndex == 1) {
            adapterAdrList.replaceData(adrListBeans);
        } else {
            adapterAdrList.addData(adrListBeans);
        }
        adapterAdrList.getData();
        // Emptiness is judged on the adapter's whole data after replacing or appending, so an
        // empty later page still leaves the list shown.
        if (adapterAdrList.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        finishLoad();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        themeManager.getThemeColor(activity, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        // All four header captions share the title colour, and the header row uses the common
        // title-area background.
        int title_color = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int ll_info_title_color = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager));
        llInfoTitle.setBackgroundColor(ll_info_title_color);
        tvStkNameTitle.setTextColor(title_color);
        tvStkChangePct.setTextColor(title_color);
        tvStkAdrExchange.setTextColor(title_color);
        tvStkHkdPrice.setTextColor(title_color);
    }
}
