/*
 * Builds a US market quotation screen with an index strip, a concept view, a fintech summary row
 * and four collapsible stock lists, each list backed by its own HotStkAdapter. loadData creates
 * the presenter and makes the first request, and pull-to-refresh repeats that same request. The
 * presenter returns results through the update callbacks. The index, fintech and concept callbacks
 * cache their data so updateColor can redraw it without fetching again. Tapping a list title
 * toggles that list, and opening it also asks the presenter for that list's data; tapping a row
 * opens stock detail. loadSuccess and loadFailed end any running refresh.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.JFFinTechDetailActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.presenter.USQuotationPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IUSQuotationView;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFFinTechVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.widget.MarketHotView;
import com.valbetor.quolib.widget.MarketIndexView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

/**
 * 美股行情首页
 */
public class USQuotationFragment extends QuoBaseFragment implements IUSQuotationView, View.OnClickListener {
    /**
     * The four stock lists, each opened and closed by its matching title TextView in onClick.
     */
    private ScrollListView lh_stk_list, ch_stk_list, hot_stk_list, tech_stk_list;
    private LinearLayout us_fintech_layout;
    private MarketIndexView indexView;
    private MarketHotView conceptView;
    private TextView txtFintech, txtFintechDesc1, txtFintechDesc2, fin_tech_des22, jf_fin_tech_lh;
    private TextView lh_stk_title, ch_stk_title, hot_stk_title, tech_stk_title;
    /**
     * Each adapter starts with no rows and is filled only through replaceAll in the matching
     * update callback.
     */
    private HotStkAdapter lhStkAdapter, chStkAdapter,techStkAdapter, hotStkAdapter;
    private USQuotationPresenter presenter;
    private JFRefreshLayout refreshLayout;
    /**
     * Cached copies of the last index, fintech and concept data, so updateColor can redraw them.
     * Each stays null until its first update callback, and updateColor skips any that are still
     * null.
     */
    private List<JFHotStkVo> indexData;
    private JFFinTechVo finTechVo;
    private List<HotIndustryVo> conceptData;
    /**
     * Divider views that only take bgColor in updateTheme.
     */
    private View line_b_1;
    private View line_b_2;
    private View line_b_3;
    private View line_b_4;
    private View line_b_5;
    private View line_b_6;
    private View line_b_7;
    private View fintech_line;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_us_quotation;
    }

    /**
     * Finds every view, gives each list an empty adapter and a row-click handler, and routes title
     * and fintech taps to onClick. It must run before updateTheme or any update callback, because
     * those use these fields without null checks.
     */
    @Override
    protected void initView(View v) {
        indexView = (MarketIndexView) v.findViewById(R.id.index_fragment_us);
        conceptView = (MarketHotView) v.findViewById(R.id.concept_view);

        fin_tech_des22 = (TextView) v.findViewById(R.id.fin_tech_des22);
        txtFintechDesc1 = (TextView) v.findViewById(R.id.fin_tech_des1);
        txtFintechDesc2 = (TextView) v.findViewById(R.id.fin_tech_des2);
        txtFintech = (TextView) v.findViewById(R.id.fin_tech_pct);

        lh_stk_list = (ScrollListView) v.findViewById(R.id.lh_list);
        lhStkAdapter = new HotStkAdapter(activity, null);
        lh_stk_list.setAdapter(lhStkAdapter);
        lh_stk_list.setOnItemClickListener((view, view1, i, l) -> {
            onLhStkItemClick(view, view1, i, l);
        });

        ch_stk_list = (ScrollListView) v.findViewById(R.id.ch_list);
        chStkAdapter = new HotStkAdapter(activity, null);
        ch_stk_list.setAdapter(chStkAdapter);
        ch_stk_list.setOnItemClickListener((view, view1, i, l) -> {
            onChStkItemClick(view, view1, i, l);
        });

        hot_stk_list = (ScrollListView) v.findViewById(R.id.hot_list);
        hotStkAdapter = new HotStkAdapter(activity, null);
        hot_stk_list.setAdapter(hotStkAdapter);
        hot_stk_list.setOnItemClickListener((view, view1, i, l) -> {
            onHotStkItemClick(view, view1, i, l);
        });

        tech_stk_list = (ScrollListView) v.findViewById(R.id.tech_list);
        techStkAdapter = new HotStkAdapter(activity, null);
        tech_stk_list.setAdapter(techStkAdapter);
        tech_stk_list.setOnItemClickListener((view, view1, i, l) -> {
            onTechStkItemClick(view, view1, i, l);
        });

        refreshLayout = (JFRefreshLayout) v.findViewById(R.id.swipe_container);
        // Only pull-to-refresh is used; there is no load-more paging on this screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onSwipeRefresh(refreshLayout);
        });

        us_fintech_layout = (LinearLayout) v.findViewById(R.id.us_fintech_layout);

        fintech_line = v.findViewById(R.id.fintech_line);

        // The whole fintech row and the jf_fin_tech_lh label share one onClick branch, so both
        // open the same detail screen.
        v.findViewById(R.id.root_fin_tech_view).setOnClickListener(this);

        jf_fin_tech_lh = (TextView) v.findViewById(R.id.jf_fin_tech_lh);
        jf_fin_tech_lh.setOnClickListener(this);

        ch_stk_title = v.findViewById(R.id.ch_stk_title);
        ch_stk_title.setOnClickListener(this);

        lh_stk_title = v.findViewById(R.id.lh_stk_title);
        lh_stk_title.setOnClickListener(this);

        hot_stk_title = v.findViewById(R.id.hot_stk_title);
        hot_stk_title.setOnClickListener(this);

        tech_stk_title = v.findViewById(R.id.tech_stk_title);
        tech_stk_title.setOnClickListener(this);

        line_b_1 = v.findViewById(R.id.line_b_1);
        line_b_2 = v.findViewById(R.id.line_b_2);
        line_b_3 = v.findViewById(R.id.line_b_3);
        line_b_4 = v.findViewById(R.id.line_b_4);
        line_b_5 = v.findViewById(R.id.line_b_5);
        line_b_6 = v.findViewById(R.id.line_b_6);
        line_b_7 = v.findViewById(R.id.line_b_7);

    }

    /**
     * The presenter is created here, not in initView, so it is null until loadData runs;
     * fetchData, viewShow and viewHidden check for that.
     */
    @Override
    protected void loadData() {
        presenter = new USQuotationPresenter(activity, this);
        fetchData();
    }

    /**
     * Stops the refresh spinner first so a failed pull-to-refresh does not keep spinning.
     */
    @Override
    public void loadFailed(int code, String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // For codes 1006 and -9999 the session-invalid dialog is shown, and the network error
        // notice below is still shown as well, because there is no return.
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

    /**
     * Each title branch toggles its list by current visibility. Data is requested only when a list
     * is opened, so collapsing a list costs no request, but every reopening sends a new one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf_fin_tech_lh || id == R.id.root_fin_tech_view) {
            JFFinTechDetailActivity.start(activity, "FINHK.JF", 0);
        } else if (id == R.id.lh_stk_title) {
            if (lh_stk_list.getVisibility() == View.VISIBLE) {
                lh_stk_list.setVisibility(View.GONE);
            } else {
                lh_stk_list.setVisibility(View.VISIBLE);
                presenter.loadQuotationByType(activity, "stks");
            }
        } else if (id == R.id.ch_stk_title) {
            if (ch_stk_list.getVisibility() == View.VISIBLE) {
                ch_stk_list.setVisibility(View.GONE);
            } else {
                ch_stk_list.setVisibility(View.VISIBLE);
                presenter.loadQuotationByType(activity, "usChStks");
            }
        } else if (id == R.id.hot_stk_title) {
            if (hot_stk_list.getVisibility() == View.VISIBLE) {
                hot_stk_list.setVisibility(View.GONE);
            } else {
                hot_stk_list.setVisibility(View.VISIBLE);
                presenter.loadQuotationByType(activity, "usHotStks");
            }
        } else if (id == R.id.tech_stk_title) {
            if (tech_stk_list.getVisibility() == View.VISIBLE) {
                tech_stk_list.setVisibility(View.GONE);
            } else {
                tech_stk_list.setVisibility(View.VISIBLE);
                presenter.loadQuotationByType(activity, "usTechStks");
            }
        }
    }

    /**
     * The list data is not cached in a field; updateColor simply rebinds whatever the adapter
     * already holds.
     */
    @Override
    public void updateCHStkView(List<JFHotStkVo> vos) {
        chStkAdapter.replaceAll(vos);
    }

    /**
     * Re-applies colours by redrawing the cached index, fintech and concept data. The adapters
     * only get notifyDataSetChanged, so their existing rows rebind with the new colours.
     */
    @Override
    public void updateColor() {
        if (indexData != null) {
            indexView.updateViews(indexData, false);
        }

        if (finTechVo != null) {
            setFinTechView(finTechVo);
        }

        if (conceptData != null) {
            // Uses the same market, title and type arguments as updateConceptView, so a colour
            // change redraws the view exactly as it was first drawn.
            conceptView.updateHotView(conceptData, EMarketType.US.toString(), getString(R.string.quo_market_concept_title), "concept");
        }

        lhStkAdapter.notifyDataSetChanged();
        chStkAdapter.notifyDataSetChanged();
        hotStkAdapter.notifyDataSetChanged();
        techStkAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateConceptView(List<HotIndustryVo> vos) {
        // Caches the data before drawing so a later updateColor can redraw it.
        conceptData = vos;
        conceptView.updateHotView(vos, EMarketType.US.toString(), getString(R.string.quo_market_concept_title), "concept");
    }

    @Override
    public void updateFinTechView(JFFinTechVo vo) {
        finTechVo = vo;
        setFinTechView(vo);
    }

    @Override
    public void updateHotStkView(List<JFHotStkVo> vos) {
        hotStkAdapter.replaceAll(vos);
    }

    @Override
    public void updateIndexView(List<JFHotStkVo> vos, boolean isJust) {
        // isJust is passed through only here; the redraw in updateColor always passes false.
        indexData = vos;
        indexView.updateViews(vos, isJust);
    }

    @Override
    public void updateLHView(List<JFHotStkVo> vos) {
        lhStkAdapter.replaceAll(vos);
    }

    @Override
    public void updateTechStkView(List<JFHotStkVo> vos) {
        techStkAdapter.replaceAll(vos);
    }

    /**
     * Paints every view with the theme colours inherited from the base fragment (foregroundColor,
     * titleColor, subColor, lineColor, bgColor), then lets each adapter and custom view restyle
     * itself.
     */
    @Override
    public void updateTheme() {
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();
        lh_stk_title.setTextColor(titleColor);
        ch_stk_title.setTextColor(titleColor);
        hot_stk_title.setTextColor(titleColor);
        tech_stk_title.setTextColor(titleColor);
        jf_fin_tech_lh.setTextColor(titleColor);
        fin_tech_des22.setTextColor(titleColor);
        txtFintechDesc2.setTextColor(titleColor);
        fintech_line.setBackgroundColor(lineColor);

        lhStkAdapter.updateTheme();
        chStkAdapter.updateTheme();
        hotStkAdapter.updateTheme();
        techStkAdapter.updateTheme();
        conceptView.updateTheme();
        txtFintechDesc1.setTextColor(subColor);

        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);
        line_b_3.setBackgroundColor(bgColor);
        line_b_4.setBackgroundColor(bgColor);
        line_b_5.setBackgroundColor(bgColor);
        line_b_6.setBackgroundColor(bgColor);
        line_b_7.setBackgroundColor(bgColor);



        // One arrow drawable and one marker drawable are shared by all five title TextViews. Their
        // bounds are set to their intrinsic size because setCompoundDrawables draws with the
        // bounds as they are.
        Drawable right = themeManager.getThemeDrawable(activity, R.attr.com_ic_right_arrow, UIUtils.getTheme(themeManager));
        Drawable gray = getResources().getDrawable(R.drawable.shape_txt_line_b);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        gray.setBounds(0, 0, gray.getIntrinsicWidth(), gray.getIntrinsicHeight());
        jf_fin_tech_lh.setCompoundDrawables(gray, null, right, null);
        lh_stk_title.setCompoundDrawables(gray,null,right,null);
        tech_stk_title.setCompoundDrawables(gray,null,right,null);
        hot_stk_title.setCompoundDrawables(gray,null,right,null);
        ch_stk_title.setCompoundDrawables(gray,null,right,null);

        indexView.updateTheme();

        lh_stk_list.setBackgroundColor(foregroundColor);
        ch_stk_list.setBackgroundColor(foregroundColor);
        hot_stk_list.setBackgroundColor(foregroundColor);
        tech_stk_list.setBackgroundColor(foregroundColor);
    }

    /**
     * Before loadData the presenter is null, so hiding the screen early does nothing.
     */
    @Override
    public void viewHidden() {
        if (presenter != null) {
            presenter.viewHide(activity);
        }
    }

    /**
     * The presenter is told the screen is visible only when STKUserInfoManager.isUSLive returns
     * true; otherwise it gets no call at all.
     */
    @Override
    public void viewShow() {
        if (presenter == null) return;
        if (STKUserInfoManager.isUSLive(activity)) {
            presenter.viewShow(activity);
        }
    }

    /**
     * The position is looked up in this list's own adapter, and a null item is ignored. The other
     * three row handlers follow the same steps, each with its own adapter.
     */
    private void onLhStkItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JFHotStkVo vo = (JFHotStkVo) lhStkAdapter.getItem(i);
        if (vo == null) {
            return;
        }
        StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    /**
     * Used for both the first load and pull-to-refresh, always with the arguments false and 1.
     * Without a presenter the call is skipped, and the spinner is then not stopped here.
     */
    private void fetchData() {
        if(presenter!=null) {
            presenter.loadQuotation(activity, false, 1);
        }
    }

    private void onChStkItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JFHotStkVo vo = (JFHotStkVo) chStkAdapter.getItem(i);
        if (vo == null) {
            return;
        }
        StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onHotStkItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JFHotStkVo vo = (JFHotStkVo) hotStkAdapter.getItem(i);
        if (vo == null) {
            return;
        }
        StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onTechStkItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JFHotStkVo vo = (JFHotStkVo) techStkAdapter.getItem(i);
        if (vo == null) {
            return;
        }
        StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    /**
     * The refresh layout argument is unused; the spinner is stopped later in loadSuccess or
     * loadFailed.
     */
    private void onSwipeRefresh(RefreshLayout refreshLayout) {
        fetchData();
    }

    /**
     * Fills the fintech row from one value object: a coloured change percentage, then a
     * description split across two TextViews.
     */
    private void setFinTechView(JFFinTechVo vo) {
        int color;
        // -999999.99 marks a missing change percentage
        if (vo.getDayStkChgPct() != -999999.99) {
            color = MarketUtils.getColor2(activity, vo.getDayStkChgPct());
            // Only positive values get a leading "+"; zero and negative values are shown as
            // NumberUtils formats them, for example a value of -1.5 keeps its own minus sign.
            if (vo.getDayStkChgPct() > 0)
                txtFintech.setText("+" + NumberUtils.format(vo.getDayStkChgPct(), 2, true) + "%");
            else
                txtFintech.setText(NumberUtils.format(vo.getDayStkChgPct(), 2, true) + "%");
        } else {
            txtFintech.setText("--");
            color = ContextCompat.getColor(activity, R.color.jf_other_color);
        }
        // color is set on both branches, so the missing-value "--" also gets its own neutral
        // colour.
        txtFintech.setTextColor(color);

        String des2 = vo.getDes2();
        // An empty description returns early, leaving both description TextViews with whatever
        // text they already had.
        if (JFUtils.isEmpty(des2)) return;
        // Text shorter than 9 characters goes into txtFintechDesc2 alone, and fin_tech_des22 keeps
        // its old text. For a 12-character string, characters 0–8 go to txtFintechDesc2 and the
        // last 3 to fin_tech_des22. At exactly 9 characters, substring(9, 9) is empty, which
        // clears fin_tech_des22.
        if (des2.length() < 9) {
            txtFintechDesc2.setText(des2);
        } else {
            txtFintechDesc2.setText(des2.substring(0, 9));
            fin_tech_des22.setText(des2.substring(9, des2.length()));
        }
    }
}
