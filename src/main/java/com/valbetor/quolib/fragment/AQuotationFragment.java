/*
 * Shows the A-share market overview: index cards, hot industries and the up and down stock lists,
 * with pull-to-refresh. loadData creates the presenter and requests the quotation. The presenter
 * fills the views through the update methods and ends the refresh through loadSuccess or
 * loadFailed. The index and industry lists are kept so updateColor can redraw them without
 * fetching again, and viewShow and viewHidden pass visibility on to the presenter. Tapping a list
 * title opens the full up or down list, and tapping a row opens that stock's detail.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.presenter.AQuotationPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.view.IAQuotationView;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.widget.MarketHotView;
import com.valbetor.quolib.widget.MarketIndexView;

import java.util.List;

/**
 * A股行情页面
 */
public class AQuotationFragment extends QuoBaseFragment implements IAQuotationView, View.OnClickListener {

    private TextView up_stk_title, down_stk_title;
    private ScrollListView up_stk_list, down_stk_list;
    private HotStkAdapter upStkAdapter, downStkAdapter;
    private MarketHotView industryView;
    private MarketIndexView indexView;

    private JFRefreshLayout refreshLayout;
    private View line_b_1, line_b_2, line_b_3, line_b_4;

    /**
     * Null until loadData runs; fetchData, viewShow and viewHidden do nothing before then.
     */
    private AQuotationPresenter presenter;
    /**
     * Last lists received, kept so updateColor can redraw them.
     */
    private List<HotIndustryVo> hotIndustryVos;
    private List<JFHotStkVo> indexData;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_a_quotation;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_container);
        // Load-more is off because each list shows a fixed set; only pull-to-refresh is used.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefreshRequested(layout));
        indexView = view.findViewById(R.id.index_view);
        industryView = view.findViewById(R.id.hot_industry_view);

        up_stk_list = view.findViewById(R.id.up_stk_list);
        // Starts with no data; updateUpStkView fills it through replaceAll.
        upStkAdapter = new HotStkAdapter(activity, null);
        up_stk_list.setAdapter(upStkAdapter);
        up_stk_list.setOnItemClickListener((parent, view1, position, id) -> onUpStkItemClick(parent, view1, position, id));

        down_stk_list = view.findViewById(R.id.down_stk_list);
        downStkAdapter = new HotStkAdapter(activity, null);
        down_stk_list.setAdapter(downStkAdapter);
        down_stk_list.setOnItemClickListener((parent, view1, position, id) -> onDownStkItemClick(parent, view1, position, id));

        up_stk_title = view.findViewById(R.id.up_stk_title);
        up_stk_title.setOnClickListener(this);

        down_stk_title = view.findViewById(R.id.down_stk_title);
        down_stk_title.setOnClickListener(this);

        line_b_1 = view.findViewById(R.id.line_b_1);
        line_b_2 = view.findViewById(R.id.line_b_2);
        line_b_3 = view.findViewById(R.id.line_b_3);
        line_b_4 = view.findViewById(R.id.line_b_4);
    }

    @Override
    protected void loadData() {
        presenter = new AQuotationPresenter(activity, this);
        fetchData();
    }

    @Override
    public void loadFailed(int code, String msg) {
        // Stops the spinner whether the failure followed a pull or the first load.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // These two codes show the app's session-invalid dialog with the server message. Other
        // failures only stop the spinner.
        if (code == 1006 ||
                code == -9999) {
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, code);
        }
    }

    @Override
    public void loadSuccess() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.up_stk_title) {
            // Opens the full list, 1 for rising stocks and 2 for falling ones.
            StockUpDownListActivity.start(getActivity(), 1);
        } else if (id == R.id.down_stk_title) {
            StockUpDownListActivity.start(getActivity(), 2);
        }
    }

    @Override
    public void updateColor() {
        // Redraws from cached data with animation off. The null checks skip any part not loaded
        // yet.
        if (indexData != null) {
            indexView.updateViews(indexData, false);
        }

        if (hotIndustryVos != null) {
            industryView.updateHotView(hotIndustryVos, EMarketType.HSG.toString(),
                    getString(R.string.quo_hot_industry), "indu");
        }
        // Makes both lists rebind their rows.
        downStkAdapter.notifyDataSetChanged();
        upStkAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDownStkView(List<JFHotStkVo> hotStkVos) {
        downStkAdapter.replaceAll(hotStkVos);
    }

    @Override
    public void updateHotIndustryView(List<HotIndustryVo> hotIndustryVos) {
        // Cached for updateColor.
        this.hotIndustryVos = hotIndustryVos;
        industryView.updateHotView(hotIndustryVos, EMarketType.HSG.toString(),
                getString(R.string.quo_hot_industry), "indu");
    }

    @Override
    public void updateIndexView(List<JFHotStkVo> indexData, boolean animate) {
        this.indexData = indexData;
        indexView.updateViews(indexData, animate);
    }

    @Override
    public void updateTheme() {
        upStkAdapter.updateTheme();
        downStkAdapter.updateTheme();
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();
        up_stk_title.setTextColor(titleColor);
        down_stk_title.setTextColor(titleColor);
        // setCompoundDrawables draws drawables at their set bounds, so bounds are given their
        // intrinsic size; without this they would not show. The same two drawable objects are
        // shared by both titles.
        Drawable drawableWhite = themeManager.getThemeDrawable(activity, R.attr.com_ic_right_arrow,
                UIUtils.getTheme(themeManager));
        Drawable drawableLine = getResources().getDrawable(R.drawable.shape_txt_line_b);
        drawableWhite.setBounds(0, 0, drawableWhite.getIntrinsicWidth(),
                drawableWhite.getIntrinsicHeight());
        drawableLine.setBounds(0, 0, drawableLine.getIntrinsicWidth(),
                drawableLine.getIntrinsicHeight());
        up_stk_title.setCompoundDrawables(drawableLine, null, drawableWhite, null);
        down_stk_title.setCompoundDrawables(drawableLine, null, drawableWhite, null);
        industryView.updateTheme();
        indexView.updateTheme();
        // The separator lines take the theme background color.
        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);
        line_b_3.setBackgroundColor(bgColor);
        line_b_4.setBackgroundColor(bgColor);
    }

    @Override
    public void updateUpStkView(List<JFHotStkVo> hotStkVos) {
        upStkAdapter.replaceAll(hotStkVos);
    }

    @Override
    public void viewHidden() {
        if (presenter != null) {
            presenter.viewHide(activity);
        }
    }

    @Override
    public void viewShow() {
        // Does nothing before loadData has created the presenter.
        if (presenter == null) return;
        presenter.viewShow(activity);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        fetchData();
    }

    private void fetchData() {
        // Used for both the first load and pull-to-refresh.
        if (presenter != null) presenter.loadQuotation(activity, false, 0);
    }

    private void onUpStkItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are JFHotStkVo; a null item opens nothing.
        JFBaseStkVo stkVo = (JFHotStkVo) upStkAdapter.getItem(position);
        if (stkVo != null) {
            StockDetailActivity.start(activity, stkVo.getAssetId(), stkVo.getStkName(), stkVo.getStkType());
        }
    }

    private void onDownStkItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same as the up list, for the down list's adapter.
        JFBaseStkVo stkVo = (JFHotStkVo) downStkAdapter.getItem(position);
        if (stkVo != null) {
            StockDetailActivity.start(activity, stkVo.getAssetId(), stkVo.getStkName(), stkVo.getStkType());
        }
    }
}
