/*
 * Shows the SGT quotation page: two hot-stock lists and a summary title view, filled by an
 * SHHKQuotationPresenter through the ISHHKQuotationView callbacks. initView builds and wires the
 * views first. loadData creates the presenter for the SGT market and runs the first load, and
 * pull-to-refresh later repeats that same request. The data callbacks replace the list contents
 * and set the summary halves, and loadSuccess or loadFailed closes the refresh header. viewShow
 * and viewHidden pass visibility changes on to the presenter once it has been created.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.AHListActivity;
import com.valbetor.quolib.activity.HKSHSZDetailActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.adapter.AHStkAdapter;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.presenter.SHHKQuotationPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ISHHKQuotationView;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.quolib.vo.HKSHSZVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.HKSHSZTitleView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

public class SZHKQuotationFragment extends QuoBaseFragment implements ISHHKQuotationView, View.OnClickListener {

    /**
     * Summary view whose halves are set by updateSurplusView from the entries typed "HK2SZ" and
     * "SZ2HK".
     */
    private HKSHSZTitleView hksz_view;
    private ScrollListView hk_listView;
    /**
     * Backs hk_list and is refilled by updateSHSZ2HKView, while _HK2SZAdapter backs sz_list and is
     * refilled by updateHK2SHSZView.
     */
    private HotStkAdapter _SZ2HKAdapter;
    private ScrollListView sz_listView;
    private HotStkAdapter _HK2SZAdapter;
    private TextView sz_label;
    private TextView hk_label;
    private JFRefreshLayout refreshLayout;

    /**
     * Null until loadData runs. fetchData uses it without a check, while viewShow and viewHidden
     * do check for null.
     */
    private SHHKQuotationPresenter presenter;
    /**
     * Divider views that updateTheme repaints with bgColor.
     */
    private View line_b_1;
    private View line_b_2;
    private View line_b_3;

    /**
     * A tap on an hk_list row opens the stock detail screen, and a null item is ignored.
     */
    private AdapterView.OnItemClickListener hkItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JFHotStkVo stk = (JFHotStkVo) _SZ2HKAdapter.getItem(i);
            if (stk == null) return;
            StockDetailActivity.start(activity, stk.getAssetId(), stk.getStkName(), stk.getStkType());
        }
    };

    /**
     * A tap on an sz_list row opens a trade screen. The entry's asset id, type and name are copied
     * into a new StockTradeVo, the code is derived from the asset id, and it is opened with true
     * and 0.
     */
    private AdapterView.OnItemClickListener szItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JFHotStkVo stk = (JFHotStkVo) _HK2SZAdapter.getItem(i);
            if (stk == null) return;
            StockTradeVo item = new StockTradeVo();
            item.setAssetId(stk.getAssetId());
            item.setType(stk.getStkType());
            item.setStockName(stk.getStkName());
            item.setCode(MarketUtils.getCode(stk.getAssetId()));
            QuoUtils.openATrade(activity, item, true, 0);
        }

    };

    /**
     * Sends AH item clicks to openStockDetail.
     */
    private AHStkAdapter.OnAHItemClickListener onAHItemClickListener = (assetId, name, stkType) -> openStockDetail(assetId, name, stkType);

    /**
     * 数据刷新
     */
    private void fetchData() {
        // Requires loadData to have assigned the presenter before this runs, including when it
        // runs from a pull-down refresh.
        presenter.loadQuotation(activity, false, 0);
    }

    /**
     * <p>下拉刷新</p>
     *
     * @param pullLayout 下拉布局
     * @Title: refreshQuotation
     */
    private void refreshQuotation(RefreshLayout pullLayout) {
        // The layout argument is not used, because loadSuccess or loadFailed finishes the refresh.
        fetchData();
    }

    /**
     * 打开股票详情
     */
    private void openStockDetail(String assetId, String stkName, int stkType) {
        StockDetailActivity.start(activity, assetId, stkName, stkType);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_szhk_quotation;
    }

    @Override
    protected void initView(View root) {

        hksz_view = root.findViewById(R.id.hksz_view);
        hk_listView = root.findViewById(R.id.hk_list);
        hk_listView.setFocusable(false);
        // The adapters start with a null list and are filled through replaceAll once the presenter
        // delivers data.
        _SZ2HKAdapter = new HotStkAdapter(activity, null);
        hk_listView.setAdapter(_SZ2HKAdapter);

        sz_listView = root.findViewById(R.id.sz_list);
        sz_listView.setFocusable(false);
        _HK2SZAdapter = new HotStkAdapter(activity, null);
        sz_listView.setAdapter(_HK2SZAdapter);

        hk_listView.setOnItemClickListener(hkItemClickListener);
        sz_listView.setOnItemClickListener(szItemClickListener);

        sz_label = (TextView) root.findViewById(R.id.sz_label);
        sz_label.setOnClickListener(this);
        hk_label = (TextView) root.findViewById(R.id.hk_label);
        hk_label.setOnClickListener(this);

        refreshLayout = root.findViewById(R.id.swipe_container);
        // Load-more is switched off, so only pull-down refresh triggers fetchData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(pullLayout -> refreshQuotation(pullLayout));

        root.findViewById(R.id.tvHKName).setOnClickListener(this);
        root.findViewById(R.id.hk_sz_label).setOnClickListener(this);
        root.findViewById(R.id.tvAName).setOnClickListener(this);

        line_b_1 = root.findViewById(R.id.line_b_1);
        line_b_2 = root.findViewById(R.id.line_b_2);
        line_b_3 = root.findViewById(R.id.line_b_3);

        // Sets the two captions of the summary view, matching the labels that updateSurplusView
        // passes for the A and HK halves.
        hksz_view.setTitleView(
                getString(R.string.quo_sgt_label),
                getString(R.string.quo_hk_sz_label));
    }


    @Override
    protected void loadData() {
        // Creates the presenter only after initView has built the views that its callbacks update,
        // then starts the first load.
        presenter = new SHHKQuotationPresenter(activity, this, EMarketType.SGT.toString());
        fetchData();
    }

    @Override
    public void loadFailed(int code, String msg) {
        // The first load runs without a visible header, so finishRefresh is called only while a
        // pull-down is active.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // For these two codes the app-wide session-invalid dialog is also shown. The network error
        // notice is shown for every code.
        if (code == 1006 || code == -9999) {
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, code);
        }
        JFUtils.showNetWorkErro(activity);
    }

    @Override
    public void loadSuccess() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id. sz_label and hk_label open the up/down list with 6 and 4.
        // hk_sz_label opens the AH list for the SZ market. tvHKName opens the detail screen for
        // "SZ2HK" and tvAName for "HK2SZ". Any other id is ignored.
        int id = v.getId();
        if (id == R.id.sz_label) {
            StockUpDownListActivity.start(getActivity(), 6);
        } else if (id == R.id.hk_label) {
            StockUpDownListActivity.start(getActivity(), 4);
        } else if (id == R.id.hk_sz_label) {
            AHListActivity.start(getActivity(), getString(R.string.quo_ah_sz_list_title), EMarketType.SZ.toString());
        } else if (id == R.id.tvHKName) {
            HKSHSZDetailActivity.start(activity, getString(R.string.quo_hk_sz_label), "SZ2HK");
        } else if (id == R.id.tvAName) {
            HKSHSZDetailActivity.start(activity, getString(R.string.quo_sgt_label), "HK2SZ");
        }
    }



    @Override
    public void updateColor() {
        // Rebinds every visible row of both lists so a colour change appears without fetching new
        // data.
        _SZ2HKAdapter.notifyDataSetChanged();
        _HK2SZAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAHView(List<AHStockVo> vos) {

    }

    @Override
    public void updateHK2SHSZView(List<JFHotStkVo> vos) {
        _HK2SZAdapter.replaceAll(vos);
    }

    @Override
    public void updateSHSZ2HKView(List<JFHotStkVo> vos) {
        _SZ2HKAdapter.replaceAll(vos);
    }

    @Override
    public void updateSurplusView(List<HKSHSZVo> vos) {
        // Matches each entry by its market type string and skips unknown types. When an entry type
        // repeats, the later entry replaces the earlier.
        for (HKSHSZVo vo : vos) {
            if (TextUtils.equals("HK2SZ", vo.getMarketTye())) {
                hksz_view.setAData(vo, getString(R.string.quo_sgt_label));
            } else if (TextUtils.equals("SZ2HK", vo.getMarketTye())) {
                hksz_view.setHKData(vo, getString(R.string.quo_hk_sz_label));
            }
        }
    }

    @Override
    public void updateTheme() {
        // Lets the base fragment apply its own theme changes before this page restyles its views.
        super.updateTheme();
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();
        sz_label.setTextColor(titleColor);
        hk_label.setTextColor(titleColor);

        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);
        line_b_3.setBackgroundColor(bgColor);

        Drawable shangDrawable = themeManager.getThemeDrawable(activity,R.attr.com_ic_right_arrow, UIUtils.getTheme(themeManager));
        Drawable moneyDrawable = themeManager.getThemeDrawable(activity,R.attr.quo_shape_txt_line, QuoUtils.getTheme(themeManager));
        // setCompoundDrawables draws using the bounds already set on each drawable, so they are
        // sized to their intrinsic dimensions first.
        shangDrawable.setBounds(0, 0, shangDrawable.getIntrinsicWidth(), shangDrawable.getIntrinsicHeight());
        moneyDrawable.setBounds(0, 0, moneyDrawable.getIntrinsicWidth(), moneyDrawable.getIntrinsicHeight());
        // The same two drawable instances go on both labels: the line shape on the left and the
        // arrow on the right.
        sz_label.setCompoundDrawables(moneyDrawable, null, shangDrawable, null);
        hk_label.setCompoundDrawables(moneyDrawable, null, shangDrawable, null);

        _SZ2HKAdapter.updateTheme();
        _HK2SZAdapter.updateTheme();
        hksz_view.updateTheme();
    }


    @Override
    public void viewHidden() {
        // Hiding before the presenter exists does nothing.
        if (presenter != null) {
            presenter.viewHide(activity);
        }
    }

    @Override
    public void viewShow() {
        if (presenter == null) {
            return;
        }

        // The presenter is notified only when isHkLive returns true for this activity. Otherwise
        // the call leaves it as it was.
        if (STKUserInfoManager.isHkLive(activity)) {
            presenter.viewShow(activity);
        }
    }
}
