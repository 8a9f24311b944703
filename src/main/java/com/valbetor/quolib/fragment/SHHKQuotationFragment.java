/*
 * Shows the HGT quotation page: two hot-stock lists and a summary title view, all filled by an
 * SHHKQuotationPresenter through the ISHHKQuotationView callbacks. initView wires up the lists,
 * labels and pull-to-refresh layout first. loadData then creates the presenter and starts the
 * first load, and later pull-downs go through the same fetchData path. The presenter fills the
 * views through updateHK2SHSZView, updateSHSZ2HKView and updateSurplusView, and it reports the
 * outcome through loadSuccess or loadFailed, which close any open refresh header. viewShow and
 * viewHidden pass visibility changes on to the presenter once it exists.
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

public class SHHKQuotationFragment extends QuoBaseFragment implements ISHHKQuotationView, View.OnClickListener {


    /**
     * Summary view whose two halves are set by updateSurplusView from the entries typed "HK2SH"
     * and "SH2HK".
     */
    private HKSHSZTitleView hksh_view;
    private ScrollListView hk_listView;
    /**
     * Backs hk_list and is refilled by updateSHSZ2HKView, while _HK2SHAdapter backs sh_list and is
     * refilled by updateHK2SHSZView.
     */
    private HotStkAdapter _SH2HKAdapter;
    private ScrollListView sh_listView;
    private HotStkAdapter _HK2SHAdapter;
    private TextView sh_label;
    private TextView hk_label;
    private JFRefreshLayout refreshLayout;

    /**
     * Stays null until loadData runs, so every method here that calls it checks for null first.
     */
    private SHHKQuotationPresenter presenter;
    /**
     * Divider views that updateTheme repaints with bgColor.
     */
    private View line_b_1;
    private View line_b_2;
    private View line_b_4;

    /**
     * A tap on an hk_list row opens the stock detail screen using the row's asset id, name and
     * type. A null item is ignored.
     */
    private AdapterView.OnItemClickListener hkItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JFHotStkVo stk = (JFHotStkVo) _SH2HKAdapter.getItem(i);
            if (stk == null) return;
            StockDetailActivity.start(activity, stk.getAssetId(), stk.getStkName(), stk.getStkType());
        }
    };

    /**
     * A tap on an sh_list row opens a trade screen instead of the detail screen. The hot-stock
     * entry is copied into a new StockTradeVo, its code is taken from the asset id by
     * MarketUtils.getCode, and the result goes to QuoUtils.openATrade with true and 0.
     */
    private AdapterView.OnItemClickListener shItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JFHotStkVo stk = (JFHotStkVo) _HK2SHAdapter.getItem(i);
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
     * Sends AH item clicks to openStockDetail with the same three values.
     */
    private AHStkAdapter.OnAHItemClickListener onAHItemClickListener = (assetId, name, stkType) -> openStockDetail(assetId, name, stkType);

    /**
     * 数据刷新
     */
    private void fetchData() {
        // A pull-down that fires before loadData has created the presenter simply does nothing,
        // instead of throwing.
        if (presenter == null) {
            return;
        }
        // The first load and every pull refresh send the same request, always with false and 0 as
        // the trailing arguments.
        presenter.loadQuotation(activity, false, 0);
    }

    /**
     * <p>下拉刷新</p>
     *
     * @param pullLayout 下拉布局
     * @Title: refreshQuotation
     */
    private void refreshQuotation(RefreshLayout pullLayout) {
        // The layout argument is not used here. The header is closed later by loadSuccess or
        // loadFailed.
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
        return R.layout.quo_fragment_shhk_quotation;
    }

    @Override
    protected void initView(View root) {
        hksh_view = root.findViewById(R.id.hksh_view);
        hk_listView = root.findViewById(R.id.hk_list);
        hk_listView.setFocusable(false);
        // Both adapters start with a null list and get their rows later through replaceAll in the
        // presenter callbacks.
        _SH2HKAdapter = new HotStkAdapter(activity, null);
        hk_listView.setAdapter(_SH2HKAdapter);

        sh_listView = root.findViewById(R.id.sh_list);
        sh_listView.setFocusable(false);
        _HK2SHAdapter = new HotStkAdapter(activity, null);
        sh_listView.setAdapter(_HK2SHAdapter);

        hk_listView.setOnItemClickListener(hkItemClickListener);
        sh_listView.setOnItemClickListener(shItemClickListener);

        sh_label = (TextView) root.findViewById(R.id.sh_label);
        sh_label.setOnClickListener(this);
        hk_label = (TextView) root.findViewById(R.id.hk_label);
        hk_label.setOnClickListener(this);

        refreshLayout = root.findViewById(
                R.id.swipe_container);
        // Only pull-down refresh is offered, because load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(pullLayout -> refreshQuotation(pullLayout));

        root.findViewById(R.id.tvHKName).setOnClickListener(this);
        root.findViewById(R.id.hk_sh_label).setOnClickListener(this);
        root.findViewById(R.id.tvAName).setOnClickListener(this);

        line_b_1 = root.findViewById(R.id.line_b_1);
        line_b_2 = root.findViewById(R.id.line_b_2);
        line_b_4 = root.findViewById(R.id.line_b_4);

        // Sets the left and right captions of the summary view, in the same order that
        // updateSurplusView fills its A and HK data.
        hksh_view.setTitleView(
                getString(R.string.quo_hgt_label),
                getString(R.string.quo_hk_sh_label));
    }

    @Override
    protected void loadData() {
        // The presenter is scoped to the HGT market string and is created only here, after
        // initView has built the views it will update.
        presenter = new SHHKQuotationPresenter(activity, this, EMarketType.HGT.toString());
        fetchData();
    }

    @Override
    public void loadFailed(int code, String msg) {
        // Calls finishRefresh only while a pull-down is active, because the first load from
        // loadData runs without the header.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // For these two codes the app-wide session-invalid dialog is also shown. The network error
        // notice below appears for every failure code, these two included.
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
        // Chooses the action by view id. sh_label and hk_label open the up/down list with 5 and 3.
        // hk_sh_label opens the AH list for the SH market. tvHKName opens the detail screen for
        // "SH2HK" and tvAName for "HK2SH". Any other id does nothing.
        int id = v.getId();
        if (id == R.id.sh_label) {
            StockUpDownListActivity.start(getActivity(), 5);
        } else if (id == R.id.hk_label) {
            StockUpDownListActivity.start(getActivity(), 3);
        } else if (id == R.id.hk_sh_label) {
            AHListActivity.start(getActivity(), getString(R.string.quo_ah_sh_list_title), EMarketType.SH.toString());
        } else if (id == R.id.tvHKName) {
            HKSHSZDetailActivity.start(activity, getString(R.string.quo_hk_sh_label), "SH2HK");
        } else if (id == R.id.tvAName) {
            HKSHSZDetailActivity.start(activity, getString(R.string.quo_hgt_label), "HK2SH");
        }
    }



    @Override
    public void updateColor() {
        // Rebinds the rows of both lists with their current data, so a colour change shows without
        // a reload.
        _SH2HKAdapter.notifyDataSetChanged();
        _HK2SHAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAHView(List<AHStockVo> vos) {

    }

    @Override
    public void updateHK2SHSZView(List<JFHotStkVo> vos) {
        _HK2SHAdapter.replaceAll(vos);
    }

    @Override
    public void updateSHSZ2HKView(List<JFHotStkVo> vos) {
        _SH2HKAdapter.replaceAll(vos);
    }

    @Override
    public void updateSurplusView(List<HKSHSZVo> vos) {
        // Each entry is matched by its market type string, and entries of any other type are
        // skipped. If two entries share a type, the later one overwrites the earlier.
        for (HKSHSZVo vo : vos) {
            if (TextUtils.equals("HK2SH", vo.getMarketTye())) {
                hksh_view.setAData(vo, getString(R.string.quo_hgt_label));
            } else if (TextUtils.equals("SH2HK", vo.getMarketTye())) {
                hksh_view.setHKData(vo, getString(R.string.quo_hk_sh_label));
            }
        }
    }

    @Override
    public void updateTheme() {
        // Repaints the page using foregroundColor, titleColor, bgColor and themeManager, all
        // inherited from the base fragment.
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();
        sh_label.setTextColor(titleColor);
        hk_label.setTextColor(titleColor);
        Drawable shangDrawable = themeManager.getThemeDrawable(activity,R.attr.com_ic_right_arrow, UIUtils.getTheme(themeManager));
        Drawable moneyDrawable = themeManager.getThemeDrawable(activity,R.attr.quo_shape_txt_line, QuoUtils.getTheme(themeManager));
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set to the
        // intrinsic size first. Without this the icons would not show.
        shangDrawable.setBounds(0, 0, shangDrawable.getIntrinsicWidth(), shangDrawable.getIntrinsicHeight());
        moneyDrawable.setBounds(0, 0, moneyDrawable.getIntrinsicWidth(), moneyDrawable.getIntrinsicHeight());
        // Both labels share the same two drawable instances: the line shape on the left and the
        // arrow on the right.
        sh_label.setCompoundDrawables(moneyDrawable, null, shangDrawable, null);
        hk_label.setCompoundDrawables(moneyDrawable, null, shangDrawable, null);

        hksh_view.updateTheme();
        _SH2HKAdapter.updateTheme();
        _HK2SHAdapter.updateTheme();

        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);
        line_b_4.setBackgroundColor(bgColor);
    }

    @Override
    public void viewHidden() {
        // Hiding before loadData is a no-op.
        if (presenter != null) {
            presenter.viewHide(activity);
        }
    }

    @Override
    public void viewShow() {
        if (presenter == null) {
            return;
        }
        // The presenter is told the view is showing only when isHkLive returns true. Otherwise
        // showing the page leaves the presenter untouched.
        if (STKUserInfoManager.isHkLive(activity)) {
            presenter.viewShow(activity);
        }
    }

}
