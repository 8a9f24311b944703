/*
 * Shows a paged industry ranking with pull-to-refresh and load-more, driven by
 * MoreHotIndustryPresenter, which answers through updateListView or loadFailed. Market and module
 * come from the fragment arguments, with HK and "indu" as defaults, and are sent on every request
 * along with the user's session id. The isPullDown flag is set before each request and decides
 * whether the next page replaces the adapter's rows or is appended. A page with fewer than 15
 * items turns load-more off, and tapping a row opens the detail screen for that industry code.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.presenter.MoreHotIndustryPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.view.IMoreHotIndustryView;
import com.valbetor.quolib.vo.MoreIndustryVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

public class MoreHotIndustryFragment extends BaseFragment implements OnRefreshLoadMoreListener, IMoreHotIndustryView {

    private MoreHotIndustryPresenter presenter;
    private MoreHotIndustryAdapter adapter;
    private ListView more_list_view;
    private JFRefreshLayout refreshListView;
    /**
     * True means the next response is a first page from the initial load, a refresh or a re-sort;
     * false means it is an appended page. It starts true so the load started in initData replaces
     * the empty list.
     */
    private boolean isPullDown = true;
    private View root_view;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_more_industry;
    }

    @Override
    protected void initData() {
        presenter = new MoreHotIndustryPresenter(this);
        presenter.loadData(getMarket(), getModule(), STKUserInfoManager.getSessionId(activity));
    }

    @Override
    protected void initView(View rootView) {
        refreshListView = (JFRefreshLayout)rootView.findViewById(R.id.refreshView);
        refreshListView.setOnRefreshLoadMoreListener(this);
        refreshListView.setEnableLoadMore(true);

        more_list_view = (ListView)rootView.findViewById(R.id.more_list_view);

        adapter = new MoreHotIndustryAdapter(activity);

        more_list_view.setAdapter(adapter);
        more_list_view.setOnItemClickListener((parent, view, position, id) -> onIndustryItemClick(parent, view, position, id));
        root_view = rootView.findViewById(R.id.root_view);
    }

    private void onIndustryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up in the list's adapter at the tapped position, and its industry
        // code opens the detail screen with the same market and module.
        MoreIndustryVo vo = (MoreIndustryVo)more_list_view.getAdapter().getItem(position);
        HotDetailActivity.start(activity, vo.induCode, getMarket(), getModule());
    }

    private String getMarket() {
        Bundle bundle = getArguments();
        // Missing arguments, or a bundle without the key, both fall back to the HK market.
        if (bundle == null) {
            return EMarketType.HK.toString();
        }
        return bundle.getString("key_market_flag", EMarketType.HK.toString());
    }

    private String getModule() {
        Bundle bundle = getArguments();
        // As with the market, the module falls back to "indu" when there are no arguments or the
        // key is absent.
        if (bundle == null) {
            return "indu";
        }
        return bundle.getString("key_market_module", "indu");
    }

    @Override
    public void loadFailed(int error, String msg) {
        // Both indicators are stopped because the failed request may have been a refresh or a
        // load-more. An empty message falls back to the generic load-failed string.
        refreshListView.finishRefresh();
        refreshListView.finishLoadMore();
        if (JFUtils.isEmpty(msg)) {
            ToastUtil.showToast(activity, R.string.quo_load_failed);
        } else {
            ToastUtil.showToast(activity, msg);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (adapter.getCount() == 0) {
            refreshListView.finishLoadMore();
            return;
        }
        // Cleared before the request so updateListView appends the next page instead of replacing
        // the list.
        isPullDown = false;
        // The last row's industry code is the cursor for the next page; an empty list has no
        // cursor, so load-more does nothing then.
        String induCode = ((MoreIndustryVo) adapter.getItem(adapter.getCount() - 1)).induCode;
        presenter.loadMoreData(induCode, getMarket(), getModule(), STKUserInfoManager.getSessionId(activity));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isPullDown = true;
        // Re-enables load-more in case an earlier short page had turned it off.
        refreshListView.setEnableLoadMore(true);
        presenter.loadData(getMarket(), getModule(), STKUserInfoManager.getSessionId(activity));
    }

    public void updateData(boolean order) {
        // true maps to sort 3 and false to sort 4; the value goes to the presenter before the
        // first page is reloaded.
        int sort = order ? 3 : 4;
        presenter.setSort(sort);
        // The re-sorted first page replaces the list, and load-more is enabled again.
        isPullDown = true;
        refreshListView.setEnableLoadMore(true);
        presenter.loadData(getMarket(), getModule(), STKUserInfoManager.getSessionId(activity));
    }

    @Override
    public void updateListView(List<MoreIndustryVo> data) {
        if (isPullDown) {
            refreshListView.finishRefresh();
            adapter.replaceAll(data);
        } else {
            refreshListView.finishLoadMore();
            adapter.addAll(data);
        }
        // 15 is the page-size threshold. For example, a load-more that returns 9 rows appends
        // them, turns load-more off and shows the no-more toast; a refresh that returns 9 rows
        // turns it off without a toast.
        if (data.size() < 15) {
            refreshListView.setEnableLoadMore(false);
            if (!isPullDown) ToastUtil.showToast(activity, R.string.quo_no_more_label);
        }
    }

    @Override
    public void updateTheme() {
        // The page background and the list divider are both taken from common theme attributes.
        int backgroundColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        root_view.setBackgroundColor(backgroundColor);
        Drawable divide_line = themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_drawable, UIUtils.getTheme(themeManager));
        more_list_view.setDivider(divide_line);
    }
}
