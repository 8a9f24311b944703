/*
 * Lists the members of an index, passed in the arguments as a JFStockVo, in a tabbed list with a
 * loading or message panel. Checking a tab sets the shared sortDir, sortField and typeAdaptor
 * state, swaps the adapter and header rows, and calls refresh. refresh asks
 * IndexInformationPresenter for stock or turbo data using those sort values. The presenter answers
 * through updateOtherView, updateTurboView or loadFailed, which fill the matching adapter or show
 * a message. In turbo mode, taps on the price and change header columns cycle
 * currentTurboSortMode, restyle both columns and reload, and tapping a row opens
 * StockDetailActivity for that item.
 */
package com.valbetor.quolib.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.adapter.IndexInformationAdapter;
import com.valbetor.quolib.adapter.TurboInformationAdapter;
import com.valbetor.quolib.presenter.IndexInformationPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IIndexInformationView;
import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.StkTextView;

import java.util.List;

public class IndexInformationFragment extends BaseFragment implements IIndexInformationView, View.OnClickListener {
    private static final int FIELD_CHANGE = 0;
    private static final int FIELD_RATE = 1;
    private View titleView;
    private View turbo_header;
    private View turbo_footer;
    private RadioGroup radiogroup;
    private RadioButton stockDetialStksUp;
    private RadioButton stockDetialStksDown;
    private RadioButton stockDetialStksChange;
    private RadioButton stockTurbo;
    private IndexInformationAdapter indexInformationAdapter;
    private TurboInformationAdapter turboInformationAdapter;
    private ScrollListView listview;
    /**
     * Child 0 holds the tvLoading message and child 1 the list; every load result picks one of the
     * two.
     */
    private ViewSwitcher viewSwitcher;
    private TextView tvLoading;
    private View tab_bottom_line;
    private StkTextView turbo_change;
    private StkTextView turbo_price;
    private View rootView;

    private IndexInformationPresenter presenter;
    private JFStockVo stockVo;
    private int currentTurboSortMode = 0;       //0、1--按价格排序 2、3--按涨跌排序
    /**
     * Sort direction sent to the presenter with sortField; each tab and each turbo sort mode sets
     * it to 0 or 1.
     */
    private int sortDir = 0;
    private String sortField = "D";
    private int typeAdaptor = 0;//allStock 0,turbo 1
    /**
     * Set by each tab switch so that only the first refresh afterwards swaps in the loading text;
     * later refreshes from sort taps or retries leave the current list on screen.
     */
    private boolean isShowLoading = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_info;
    }

    @Override
    protected void initData() {
        // Relies on the caller putting the stock under this key, and on initView having already
        // bound stockTurbo and radiogroup.
        stockVo = (JFStockVo)getArguments().getSerializable("extra_stock_info");
        presenter = new IndexInformationPresenter(this, stockVo);

        // The turbo tab is offered only for these two index asset ids; for any other index it is
        // hidden.
        if("HSI.IDX.HK".equals(stockVo.getAssetId()) || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
            stockTurbo.setVisibility(View.VISIBLE);
        } else {
            stockTurbo.setVisibility(View.GONE);
        }

        isShowLoading = true;
        int typePage = getArguments().getInt("extra_check_index", 0);
        // Checking a tab fires onTabChecked through the listener registered in initView, which
        // sets the sort state, adapter and headers and already refreshes. A typePage outside 0 to
        // 3 checks nothing, so the defaults of sortDir 0, sortField "D" and typeAdaptor 0 are
        // used.
        switch (typePage) {
            case 0:
                radiogroup.check(R.id.stock_detial_stks_up);
                break;
            case 1:
                radiogroup.check(R.id.stock_detial_stks_down);
                break;
            case 2:
                radiogroup.check(R.id.stock_detial_stks_change);
                break;
            case 3:
                radiogroup.check(R.id.stock_detail_turbo);
                break;
        }
        // Loads with whatever sort state the checked tab left behind.
        refresh(false);
    }

    @Override
    protected void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        stockDetialStksUp = (RadioButton) view.findViewById(R.id.stock_detial_stks_up);
        stockDetialStksDown = (RadioButton) view.findViewById(R.id.stock_detial_stks_down);
        stockDetialStksChange = (RadioButton) view.findViewById(R.id.stock_detial_stks_change);
        radiogroup = (RadioGroup) view.findViewById(R.id.stock_detial_info_radiogroup);
        listview = (ScrollListView) view.findViewById(R.id.listview);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
        tvLoading.setOnClickListener(v -> onLoadingClick(v));
        tab_bottom_line = view.findViewById(R.id.tab_bottom_line);
        stockTurbo = (RadioButton) view.findViewById(R.id.stock_detail_turbo);

        // Inflated once and reused; onTabChecked removes and re-adds these header and footer rows
        // on each tab change.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.quo_item_index_info_header, null);
        listview.addHeaderView(titleView);

        turbo_header = LayoutInflater.from(getContext()).inflate(R.layout.quo_index_turbo_head, null);
        turbo_footer = LayoutInflater.from(getContext()).inflate(R.layout.quo_more_footer, null);
        turbo_footer.setOnClickListener(v -> onTurboFooterClick(v));
        turbo_change = (StkTextView) turbo_header.findViewById(R.id.turbo_change);
        turbo_change.setOnClickListener(this);
        turbo_price = (StkTextView) turbo_header.findViewById(R.id.turbo_price);
        turbo_price.setOnClickListener(this);
        turbo_footer.setOnClickListener(v -> onTurboMoreClick(v));

        initRadiogroup();

        // Both adapters start empty and are filled only by the presenter callbacks; the list is
        // switched between them by tab.
        indexInformationAdapter = new IndexInformationAdapter(activity, null);
        turboInformationAdapter = new TurboInformationAdapter(activity, null);
        listview.setAdapter(indexInformationAdapter);
        listview.setFocusable(false);
        // The handler maps list positions back to adapter items while allowing for the header row.
        listview.setOnItemClickListener((parent, view1, position, id) -> onStockItemClick(parent, view1, position, id));
    }

    @Override
    public void loadFailed(int code, String message) {
        // Clicks are re-enabled here so that tapping the message calls onLoadingClick and retries
        // the load.
        tvLoading.setText(R.string.quo_load_failed);
        tvLoading.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Tapping the price column again flips between modes 0 and 1, and tapping it from any
        // change mode starts at 0. For example, from mode 3 a price tap gives mode 0, which sorts
        // by "lastPrice" with sortDir 1.
        if (id == R.id.turbo_price) {
            if(currentTurboSortMode == 0) {
                currentTurboSortMode = 1;
            } else {
                currentTurboSortMode = 0;
            }

        } else if (id == R.id.turbo_change) {
            // Tapping the change column from mode 2 gives 3; from 3, 0 or 1 it gives 2, which
            // sorts by "changePct" with sortDir 1.
            if(currentTurboSortMode == 2) {
                currentTurboSortMode = 3;
            } else {
                currentTurboSortMode = 2;
            }
        }

        // Both columns are reset first, then switchTurboSort marks only the active one, sets the
        // sort fields and reloads.
        switchStatue();
        switchTurboSort();
    }

    @Override
    public void refresh(boolean force) {
        // The flag is cleared here, so the loading panel appears at most once per tab switch.
        if (isShowLoading) {
            isShowLoading = false;
            tvLoading.setText(R.string.loading);
            viewSwitcher.setDisplayedChild(0);
        }
        // Mode 0 loads index stocks and mode 1 loads turbo data; both use the current sortDir and
        // sortField.
        if (typeAdaptor == 0) {
            presenter.loadData(activity, sortDir, sortField);

        } else {
            presenter.loadTurboData(activity, sortDir, sortField);
        }
    }

    @Override
    public void updateOtherView(List<JFBaseStkVo> stkVoList) {
        // An empty result shows the no-data text on child 0 and disables the retry tap, because
        // reloading would return the same data.
        if (stkVoList.size() == 0) {
            viewSwitcher.setDisplayedChild(0);
            tvLoading.setText(getString(R.string.quo_no_data));
            tvLoading.setClickable(false);
            return;
        }
        viewSwitcher.setDisplayedChild(1);
        listview.setFocusable(false);
        indexInformationAdapter.replaceAll(stkVoList);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        int comBWtxt = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager));
        tvLoading.setTextColor(comBWtxt);
        tvLoading.setBackgroundColor(comBWtxt);

        // Set before the foreground color below.
        turbo_header.setBackgroundColor(comBWtxt);
        turbo_footer.setBackgroundColor(comBWtxt);

        int comForeground = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color,
                UIUtils.getTheme(themeManager));
        rootView.setBackgroundColor(comForeground);
        tvLoading.setBackgroundColor(comForeground);
        viewSwitcher.setBackgroundColor(comForeground);

        // These calls run after the ones above, so the header, footer and loading text end up with
        // the foreground color as their background.
        turbo_header.setBackgroundColor(comForeground);
        turbo_footer.setBackgroundColor(comForeground);

        ColorStateList colors = themeManager.getThemeColorStateList(getContext(), R.attr
                        .quo_tab_text_color,
                QuoUtils.getTheme(themeManager));
        stockDetialStksUp.setTextColor(colors);
        stockDetialStksDown.setTextColor(colors);
        stockDetialStksChange.setTextColor(colors);
        stockTurbo.setTextColor(colors);

        int comDividerColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_divider_color,
                UIUtils.getTheme(themeManager));
        tab_bottom_line.setBackgroundColor(comDividerColor);

        ColorDrawable drawable = new ColorDrawable(comDividerColor);
        listview.setDivider(drawable);
        // The 0.5 dp divider is converted to pixels for the current screen density.
        listview.setDividerHeight(UIUtils.dip2px(activity, 0.5f));

        int comText = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color,
                UIUtils.getTheme(themeManager));
        ((TextView)turbo_header.findViewById(R.id.tvMoreLabel)).setTextColor(comText);
        turbo_change.setTextColor(comText);
        turbo_price.setTextColor(comText);
        ((TextView) titleView.findViewById(R.id.tvStkCode)).setTextColor(comText);
        ((TextView) titleView.findViewById(R.id.tvChange)).setTextColor(comText);
        ((TextView) titleView.findViewById(R.id.tvPrice)).setTextColor(comText);


    }

    @Override
    public void updateTurboView(DetailTurboVO detailTurboVO) {
        // A null result, a null derivative list or an empty one are all handled as no data.
        if (detailTurboVO == null || detailTurboVO.getDerivative() == null || detailTurboVO.getDerivative().size() == 0) {
            viewSwitcher.setDisplayedChild(0);
            tvLoading.setText(getString(R.string.no_data_available));
            tvLoading.setClickable(false);
            return;
        }
        viewSwitcher.setDisplayedChild(1);
        turboInformationAdapter.replaceAll(detailTurboVO.getDerivative());
    }

    /**
     * Each branch removes all three possible extra rows before adding the ones it needs. Removing
     * a row that is not attached does nothing, and this order keeps repeated tab switches from
     * stacking duplicate headers or footers.
     */
    private void onTabChecked(RadioGroup radioGroup1, int checkedId) {
        if (checkedId == R.id.stock_detial_stks_up) {
            sortDir = 0;
            sortField = "D";
            indexInformationAdapter.setShowType(0);
            listview.setAdapter(indexInformationAdapter);
            typeAdaptor = 0;
            isShowLoading = true;
            refresh(false);
            TextView txt = (TextView) titleView.findViewById(R.id.tvPrice);
            txt.setText(R.string.quo_turbo_rise_fall);
            listview.removeHeaderView(titleView);
            listview.removeHeaderView(turbo_header);
            listview.removeFooterView(turbo_footer);
            listview.addHeaderView(titleView);

        } else if (checkedId == R.id.stock_detial_stks_down) {
            // Same as the rise tab except for the sort field sent to the presenter.
            sortField = "A";
            sortDir = 0;
            indexInformationAdapter.setShowType(0);
            listview.setAdapter(indexInformationAdapter);
            typeAdaptor = 0;
            isShowLoading = true;
            refresh(false);
            TextView txt = (TextView) titleView.findViewById(R.id.tvPrice);
            txt.setText(R.string.quo_turbo_rise_fall);
            listview.removeHeaderView(titleView);
            listview.removeHeaderView(turbo_header);
            listview.removeFooterView(turbo_footer);
            listview.addHeaderView(titleView);

        } else if (checkedId == R.id.stock_detial_stks_change) {
            // Uses sortDir 1 and relabels the header price column; the adapter's show type 1
            // changes how rows are drawn.
            sortDir = 1;
            sortField = "D";
            indexInformationAdapter.setShowType(1);
            listview.setAdapter(indexInformationAdapter);
            typeAdaptor = 0;
            isShowLoading = true;
            refresh(false);
            TextView txt = (TextView) titleView.findViewById(R.id.tvPrice);
            txt.setText(R.string.quo_turnover_rate_label);
            listview.removeHeaderView(titleView);
            listview.removeHeaderView(turbo_header);
            listview.removeFooterView(turbo_footer);
            listview.addHeaderView(titleView);

        } else if (checkedId == R.id.stock_detail_turbo) {
            // Starts in mode 2, matching switchTurboSort case 2: change column marked with status
            // 1, sorted by "changePct" with sortDir 1.
            sortDir = 1;
            sortField = "changePct";
            indexInformationAdapter.setShowType(1);
            listview.setAdapter(turboInformationAdapter);
            typeAdaptor = 1;
            turbo_change.setStatus(1);
            currentTurboSortMode = 2;
            isShowLoading = true;
            refresh(false);
            listview.removeHeaderView(titleView);
            listview.removeHeaderView(turbo_header);
            listview.removeFooterView(turbo_footer);
            // Turbo mode shows only the turbo column header plus a footer that opens the full
            // turbo screen.
            listview.addHeaderView(turbo_header);
            listview.addFooterView(turbo_footer);
        }
    }

    private void onLoadingClick(View view) {
        refresh(true);
    }

    private void onTurboFooterClick(View view) {
        TurboBullBearActivity.start(activity, 1, stockVo.getAssetId());
    }

    private void onTurboMoreClick(View view) {
        TurboBullBearActivity.start(activity, 1, stockVo.getAssetId());
    }

    private void onStockItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the header row in both modes, so the item index is position minus 1. For
        // example, tapping the first data row at position 1 reads getItem(0).
        if (typeAdaptor == 1) {
            if (position > 0) {
                DetailTurboVO.Derivative stkVo = (DetailTurboVO.Derivative) turboInformationAdapter.getItem(position - 1);
                // Nothing opens for a row whose item is null.
                if (stkVo == null) {
                    return;
                }
                StockDetailActivity.start(activity, stkVo.getDvtCode(), stkVo.getDvtName(), stkVo.getSecType());
            }
        } else {
            if (position == 0) {
                return;
            }
            JFBaseStkVo stkVo = (JFBaseStkVo) indexInformationAdapter.getItem(position - 1);
            if (stkVo == null) {
                return;
            }
            StockDetailActivity.start(activity, stkVo.getAssetId(), stkVo.getStkName(), stkVo.getStkType());
        }
    }

    private void initRadiogroup() {
        radiogroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onTabChecked(radioGroup, checkedId));
    }

    //重置两个排序列的状态
    private void switchStatue() {
        turbo_price.setStatus(2);
        turbo_change.setStatus(2);
    }

    private void switchTurboSort() {
        // Status 1 goes with sortDir 1 and status 0 with sortDir 0 for the active column. Any
        // other mode leaves the sort fields unchanged but still reloads.
        switch (currentTurboSortMode) {
            case 0:
                turbo_price.setStatus(1);
                sortField = "lastPrice";
                sortDir = 1;
                break;
            case 1:
                turbo_price.setStatus(0);
                sortField = "lastPrice";
                sortDir = 0;
                break;
            case 2:
                turbo_change.setStatus(1);
                sortField = "changePct";
                sortDir = 1;
                break;
            case 3:
                turbo_change.setStatus(0);
                sortField = "changePct";
                sortDir = 0;
                break;
        }
        // Reloads with the new sort state; isShowLoading is already false here, so the current
        // list stays visible while loading.
        refresh(false);
    }
}
