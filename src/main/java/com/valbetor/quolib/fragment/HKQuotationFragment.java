/*
 * Builds and keeps current a market quotation screen: an index strip, an up/down breadth bar, an
 * IPO summary, two pie charts for turnover and bull/bear split, and seven scrolling stock lists,
 * each opening detail or ranking screens on tap. initView binds every widget, creates the list
 * adapters and wires the clicks. loadData then creates the HKQuotationPresenter and asks it for
 * data. The presenter answers through the IHKQuotationView callbacks (the update*View methods,
 * loadSuccess, loadFailed), which push data into adapters and views. A 60-second CountDownTimer,
 * restarted on each breadth update and on viewShow and cancelled in viewHidden, calls fetchData
 * again when it runs out; updateTheme recolours everything from the inherited theme colours.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ImageTextView;
import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.adapter.AdapterMtkIpo;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.presenter.HKQuotationPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHKQuotationView;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFFinTechVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.MktIpoInfo;
import com.valbetor.quolib.vo.NSCalendarInfo;
import com.valbetor.quolib.vo.UpDownVO;
import com.valbetor.quolib.widget.MarketHotView;
import com.valbetor.quolib.widget.MarketIndexView;
import com.valbetor.quolib.widget.mp_chart.PercentValueFormatter;
import com.valbetor.usercenter.event.SettingEvent;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the shared click listener for titles, icons and pie
 * areas, with onClick dispatching on view id. Widget fields are filled in initView, and the
 * presenter is null until loadData runs. The colour fields used in updateTheme and initPieChart
 * (bgColor, titleColor, subColor, textColor, lineColor, foregroundColor) and themeManager come
 * from QuoBaseFragment.
 */
public class HKQuotationFragment extends QuoBaseFragment implements IHKQuotationView, View.OnClickListener {
    /**
     * Index strip, redrawn from indexData both by updateIndexView and by updateColor.
     */
    private MarketIndexView indexView;
    TextView tvMktDownNumber;
    TextView tvMktUpNumber;
    TextView tvMktUpdateTime;
    RatioView ratioMktHot;
    /**
     * Backs etf_stk_list. Like the other HotStkAdapter fields, it starts empty and is filled
     * through replaceAll by a presenter callback.
     */
    private HotStkAdapter etfStkAdapter;
    private HotStkAdapter bullBearAdapter;
    /**
     * Created in initView. Its item clicks open IpoInfoActivity for the tapped item, and
     * updateTheme null-checks it because that method can run before initView.
     */
    private AdapterMtkIpo adapterMtkIpo;
    private TextView main_stk_title;
    private TextView gem_stk_title;
    private TextView high_risk_title;
    private TextView etf_stk_title;
    private TextView turbo_title;
    private TextView bull_bear_title;
    private TextView lh_mkt_hot_title;
    private TextView lh_stk_title;
    private TextView mkt_adr_title;
    private LinearLayout llPie;
    private LinearLayout llPieTitle;
    private TextView disclaimer_text;
    private ScrollListView main_stk_list;
    private ScrollListView gem_stk_list;
    private ScrollListView lh_stk_list;
    private ScrollListView high_risk_list;
    private ScrollListView etf_stk_list;
    private ScrollListView turbo_list;
    private ScrollListView bull_bear_list;
    private JFRefreshLayout refreshLayout;
    private MarketHotView industryView;
    private View bullBearArea;
    private ImageTextView hk_icon_index;
    private TextView tvMarketTurnoverL;
    private TextView tvMarketTurnoverV;
    private TextView tvArgumentTurnoverV;
    private TextView tvBullRatio;
    private TextView tvBearRatio;
    private ImageTextView hk_icon_cbbc;
    private TextView tvIndexBBLabel;
    private ImageView argument_icon;
    private TextView argumentTitle;
    private PieChart pieMarketVolRatio;
    private PieChart pieBullBearRatio;

    /**
     * Divider views that updateTheme paints with bgColor so they match the page background.
     */
    private View line_b_1;
    private View line_b_2;
    private View line_b_4;
    private View line_b_5;
    private View line_b_8;
    private View line_b_9;
    private View line_b_10;
    private View line_b_11;
    private View line_b_12;
    private View line_b_13;
    private View line_b_14;
    private View line_b_15;
    private View argumentLine;

    @BindView(R.id.ll_ipo_piece)
    LinearLayout layoutIpoPiece;
    @BindView(R.id.ll_dark)
    LinearLayout layoutDark;
    @BindView(R.id.ll_listing)
    LinearLayout layoutListing;
    @BindView(R.id.ll_can_apply)
    LinearLayout layoutCanApply;
    @BindView(R.id.ll_public)
    LinearLayout layoutPublic;
    @BindView(R.id.iv_ipo_icon)
    ImageView ivIpoIcon;
    @BindView(R.id.tv_can_purchase_text)
    TextView tvIpoCanPurchaseText;
    @BindView(R.id.tv_win_text)
    TextView tvIpoWinText;
    @BindView(R.id.tv_dark_text)
    TextView tvIpoDarkText;
    @BindView(R.id.tv_listing_text)
    TextView tvIpoListingText;
    @BindView(R.id.tv_lh_ipo_info_title)
    TextView lhIpoInfoTitle;
    @BindView(R.id.tv_lh_ipo_info_sub_title)
    TextView lhIpoInfoSubTitle;
    @BindView(R.id.tv_can_purchase_number)
    TextView tvIpoCanPurchaseNumber;
    @BindView(R.id.tv_win_number)
    TextView tvIpoWinNumber;
    @BindView(R.id.tv_dark_number)
    TextView tvIpoDarkNumber;
    @BindView(R.id.tv_listing_number)
    TextView tvIpoListingNumber;

    /**
     * Receives the tip text from QuoUtils.setBpmTips in loadData and is recoloured in updateTheme.
     */
    @BindView(R.id.tv_bmp)
    TextView tvBMP;
    private LinearLayout quo_menu_view;

    private HotStkAdapter mainStkAdapter;
    private HotStkAdapter gemStkAdapter;
    private HotStkAdapter lhStkAdapter;
    private HotStkAdapter highRiskAdapter;
    private JFFinTechVo finTechdata;
    private HotStkAdapter turboAdapter;
    /**
     * Last index list from the presenter, kept so updateColor can redraw the strip without
     * fetching again; null until the first updateIndexView.
     */
    private List<JFHotStkVo> indexData;
    /**
     * Last hot-industry list, kept for the same redraw in updateColor.
     */
    private List<HotIndustryVo> hotIndustryData;
    /**
     * Null until loadData. fetchData, onSettingEvent, viewHidden, viewShow and the timer's
     * onFinish all read it, and the last three skip their work while it is null.
     */
    private HKQuotationPresenter presenter;
    private List<HotIndustryVo> conceptData;

    /**
     * Holds at most one running countdown, since startLoopTime cancels the old one before it
     * creates a new one.
     */
    private CountDownTimer mCountDownTimer = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_hk_quotation;
    }

    @Override
    protected void initView(View view) {
        // Sets the inherited EventBus flag before anything else; onSettingEvent is the @Subscribe
        // handler in this class.
        isNeedEventBus = true;
        // Must come before any use of the @BindView fields, including updateTheme,
        // updateIpoInfodData and the click wiring for the IPO blocks.
        ButterKnife.bind(this, view);
        indexView = (MarketIndexView) view.findViewById(R.id.index_fragment_hk);
        tvMktDownNumber = (TextView) view.findViewById(R.id.tv_mkt_down_number);
        tvMktUpNumber = (TextView) view.findViewById(R.id.tv_mkt_up_number);
        tvMktUpdateTime = (TextView) view.findViewById(R.id.tv_mkt_update_time);
        ratioMktHot = (RatioView) view.findViewById(R.id.ratio_mkt_hot);

        main_stk_title = (TextView) view.findViewById(R.id.main_stk_title);
        main_stk_title.setOnClickListener(this);
        gem_stk_title = (TextView) view.findViewById(R.id.gem_stk_title);
        gem_stk_title.setOnClickListener(this);
        high_risk_title = (TextView) view.findViewById(R.id.high_risk_title);
        high_risk_title.setOnClickListener(this);
        etf_stk_title = (TextView) view.findViewById(R.id.etf_stk_title);
        etf_stk_title.setOnClickListener(this);
        lh_mkt_hot_title = (TextView) view.findViewById(R.id.lh_mkt_hot_title);
        lh_stk_title = (TextView) view.findViewById(R.id.lh_stk_title);
        lh_stk_title.setOnClickListener(this);
        turbo_title = (TextView) view.findViewById(R.id.turbo_title);
        turbo_title.setOnClickListener(this);
        bull_bear_title = (TextView) view.findViewById(R.id.bull_bear_title);
        bull_bear_title.setOnClickListener(this);
        mkt_adr_title = (TextView) view.findViewById(R.id.mkt_adr_title);
        mkt_adr_title.setOnClickListener(this);
        llPie = (LinearLayout) view.findViewById(R.id.ll_pie);
        llPie.setOnClickListener(this);
        llPieTitle = (LinearLayout) view.findViewById(R.id.ll_pie_title);
        llPieTitle.setOnClickListener(this);
        disclaimer_text = (TextView) view.findViewById(R.id.disclaimer_text);
        main_stk_list = (ScrollListView) view.findViewById(R.id.main_stk_list);
        gem_stk_list = (ScrollListView) view.findViewById(R.id.gem_stk_list);
        lh_stk_list = (ScrollListView) view.findViewById(R.id.lh_stk_list);
        high_risk_list = (ScrollListView) view.findViewById(R.id.high_risk_list);
        etf_stk_list = (ScrollListView) view.findViewById(R.id.etf_stk_list);
        turbo_list = (ScrollListView) view.findViewById(R.id.turbo_list);
        bull_bear_list = (ScrollListView) view.findViewById(R.id.bull_bear_list);
        refreshLayout = (JFRefreshLayout) view.findViewById(R.id.swipe_container);
        industryView = (MarketHotView) view.findViewById(R.id.industry_view);
        industryView.setTitle(R.string.quo_hot_industry);
        bullBearArea = view.findViewById(R.id.bullBearArea);
        bullBearArea.setOnClickListener(this);
        tvMarketTurnoverL = view.findViewById(R.id.tvMarketTurnoverL);
        tvMarketTurnoverV = view.findViewById(R.id.tvMarketTurnoverV);
        tvArgumentTurnoverV = view.findViewById(R.id.tvArgumentTurnoverV);
        tvIndexBBLabel = view.findViewById(R.id.tvIndexBBLabel);
        tvBullRatio = view.findViewById(R.id.tvBullRatio);
        tvBearRatio = view.findViewById(R.id.tvBearRatio);
        argument_icon = view.findViewById(R.id.argument_icon);
        argumentTitle = view.findViewById(R.id.argumentTitle);
        argumentLine = view.findViewById(R.id.argumentLine);
        pieMarketVolRatio = view.findViewById(R.id.pieMarketVolRatio);
        pieBullBearRatio = view.findViewById(R.id.pieBullBearRatio);
        // Runs only after both PieChart fields are assigned just above, since it configures both
        // charts.
        initPieChart();
        quo_menu_view = (LinearLayout) view.findViewById(R.id.quo_menu_view);
        hk_icon_cbbc = view.findViewById(R.id.hk_icon_cbbc);
        hk_icon_index = view.findViewById(R.id.hk_icon_index);
        hk_icon_cbbc.setOnClickListener(this);
        hk_icon_index.setOnClickListener(this);

        disclaimer_text.setOnClickListener(this);


        line_b_1 = view.findViewById(R.id.line_b_1);
        line_b_2 = view.findViewById(R.id.line_b_2);
        line_b_4 = view.findViewById(R.id.line_b_4);
        line_b_5 = view.findViewById(R.id.line_b_5);
        line_b_8 = view.findViewById(R.id.line_b_8);
        line_b_9 = view.findViewById(R.id.line_b_9);
        line_b_10 = view.findViewById(R.id.line_b_10);
        line_b_11 = view.findViewById(R.id.line_b_11);
        line_b_12 = view.findViewById(R.id.line_b_12);
        line_b_13 = view.findViewById(R.id.line_b_13);
        line_b_14 = view.findViewById(R.id.line_b_14);
        line_b_15 = view.findViewById(R.id.line_b_15);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterMtkIpo = new AdapterMtkIpo(activity);
        // IPO adapter clicks go to onIpoItemClick, which looks the item up by position in the same
        // adapter.
        adapterMtkIpo.setOnItemClickListener((adapter, view1, position) -> {
            onIpoItemClick(adapter, view1, position);
        });

        // Each ScrollListView forwards its item clicks to a handler that reads the row from that
        // list's own adapter, so swapping an adapter also means updating its handler.
        main_stk_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onMainStkItemClick(parent, itemView, position, id);
        });
        gem_stk_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onGemStkItemClick(parent, itemView, position, id);
        });
        lh_stk_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onLhStkItemClick(parent, itemView, position, id);
        });
        high_risk_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onHighRiskItemClick(parent, itemView, position, id);
        });
        etf_stk_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onEtfStkItemClick(parent, itemView, position, id);
        });
        turbo_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onTurboItemClick(parent, itemView, position, id);
        });
        bull_bear_list.setOnItemClickListener((parent, itemView, position, id) -> {
            onBullBearItemClick(parent, itemView, position, id);
        });
        // Only pull-to-refresh is enabled; a pull calls onRefresh, and loadSuccess or loadFailed
        // later closes the spinner.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            onRefresh(refreshlayout);
        });

        // Tapping the IPO block as a whole opens the IPO info center with no extra argument,
        // unlike the four sub-blocks wired in updateTheme.
        view.findViewById(R.id.layout_ipo_info).setOnClickListener(v -> onIpoInfoClick(v));
        // Adapters start with null data; the matching presenter callback later fills each one
        // through replaceAll.
        mainStkAdapter = new HotStkAdapter(activity, null);
        gemStkAdapter = new HotStkAdapter(activity, null);
        lhStkAdapter = new HotStkAdapter(activity, null);
        highRiskAdapter = new HotStkAdapter(activity, null);
        etfStkAdapter = new HotStkAdapter(activity, null);
        turboAdapter = new HotStkAdapter(activity, null);
        bullBearAdapter = new HotStkAdapter(activity, null);

        main_stk_list.setAdapter(mainStkAdapter);
        gem_stk_list.setAdapter(gemStkAdapter);
        lh_stk_list.setAdapter(lhStkAdapter);
        high_risk_list.setAdapter(highRiskAdapter);
        etf_stk_list.setAdapter(etfStkAdapter);
        turbo_list.setAdapter(turboAdapter);
        bull_bear_list.setAdapter(bullBearAdapter);
    }

    private void onIpoItemClick(BaseQuickAdapter adapter, View view1, int position) {
        IpoInfoActivity.startStkDetail(activity, adapterMtkIpo.getItem(position));
    }

    /**
     * Opens StockDetailActivity with the row's asset id, name and type. The null check skips the
     * tap when the adapter returns no item for that position. The six handlers below follow the
     * same pattern, each against its own adapter.
     */
    private void onMainStkItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) mainStkAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onGemStkItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) gemStkAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onLhStkItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) lhStkAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onHighRiskItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) highRiskAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onEtfStkItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) etfStkAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    private void onTurboItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) turboAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    /**
     * Bull/bear rows open the same stock detail screen as ordinary stocks, using the fields of the
     * tapped JFHotStkVo.
     */
    private void onBullBearItemClick(AdapterView parent, View itemView, int position, long id) {
        JFHotStkVo vo = (JFHotStkVo) bullBearAdapter.getItem(position);
        if (vo != null)
            StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
    }

    /**
     * A pull-to-refresh triggers a plain reload, the same path the countdown timer uses.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        fetchData();
    }

    /**
     * Both charts use percent mode, so the PercentValueFormatter in the update methods receives
     * each slice's share rather than its raw value. Touch, legend and description are off, and the
     * empty no-data text leaves a blank area until the first data arrives.
     */
    private void initPieChart() {
        pieMarketVolRatio.setUsePercentValues(true);
        pieMarketVolRatio.getDescription().setEnabled(false);
        pieMarketVolRatio.setHoleColor(ContextCompat.getColor(activity, R.color.transparent));
        pieMarketVolRatio.setDrawHoleEnabled(false);
        pieMarketVolRatio.setExtraOffsets(0.f, 6.f, 0.f, 6.f);
        pieMarketVolRatio.setDragDecelerationFrictionCoef(0.95f);

        pieMarketVolRatio.getLegend().setEnabled(false);
        pieMarketVolRatio.setTouchEnabled(false);

        pieMarketVolRatio.setNoDataText("");

        pieBullBearRatio.setUsePercentValues(true);
        pieBullBearRatio.getDescription().setEnabled(false);
        pieBullBearRatio.setExtraOffsets(0.f, 6.f, 0.f, 6.f);

        // The bull/bear chart is drawn as a ring with a 60% hole filled with bgColor as it stands
        // when this runs; updateTheme does not touch the hole colour.
        pieBullBearRatio.setDrawHoleEnabled(true);
        pieBullBearRatio.setHoleColor(bgColor);
        pieBullBearRatio.setHoleRadius(60f);
        pieBullBearRatio.setTransparentCircleRadius(60f);

        pieBullBearRatio.setDragDecelerationFrictionCoef(0.95f);

        pieBullBearRatio.getLegend().setEnabled(false);

        pieBullBearRatio.setTouchEnabled(false);
        pieBullBearRatio.setNoDataText("");
    }

    private void onIpoInfoClick(View v) {
        IpoInfoCenterActivity.start(activity);
    }

    /**
     * The IPO sub-blocks open the info center with an int argument: 1 here, 2 for onPublicClick
     * and onDarkClick, and 3 for onListingClick. These handlers are attached in updateTheme, so
     * the sub-blocks respond only after updateTheme has run.
     */
    private void onCanApplyClick(View v) {
        IpoInfoCenterActivity.start(activity, 1);
    }

    private void onPublicClick(View v) {
        IpoInfoCenterActivity.start(activity, 2);
    }

    private void onDarkClick(View v) {
        IpoInfoCenterActivity.start(activity, 2);
    }

    private void onListingClick(View v) {
        IpoInfoCenterActivity.start(activity, 3);

    }

    /**
     * Creates the presenter before calling fetchData, because fetchData dereferences it; calling
     * fetchData earlier would throw.
     */
    @Override
    protected void loadData() {
        presenter = new HKQuotationPresenter(activity, this);
        QuoUtils.setBpmTips(activity, "", tvBMP, true, false);
        fetchData();
    }

    /**
     * The single entry point for reloading, shared by loadData, pull-to-refresh and the
     * countdown's onFinish.
     */
    private void fetchData() {
        presenter.loadQuotation(activity, false, 0);
    }

    /**
     * Stops the refresh spinner if it is showing. For codes 1006 and -9999 it also raises the
     * app-wide session dialog with the server message. The network error notice is shown for every
     * failure, including those two codes.
     */
    @Override
    public void loadFailed(int code, String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (code == 1006 || code == -9999) {
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, code);
        }
        JFUtils.showNetWorkErro(activity);
    }

    /**
     * Success only closes the spinner; the data itself has already arrived through the individual
     * update callbacks.
     */
    @Override
    public void loadSuccess() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Reads the live flag from the user info on every tap, before it branches. Each list title
     * opens StockUpDownListActivity with its own int argument, 7 through 13 in title order main,
     * gem, high risk, lh, etf, turbo, bull/bear, together with that flag.
     */
    @Override
    public void onClick(View v) {
        boolean hkLive = STKUserInfoManager.getUserInfo(activity).getEf07000001VO().getHkLive();
        int i = v.getId();
        if (i == R.id.main_stk_title) {
            StockUpDownListActivity.start(getActivity(), 7, hkLive);

        } else if (i == R.id.gem_stk_title) {
            StockUpDownListActivity.start(getActivity(), 8, hkLive);

        } else if (i == R.id.high_risk_title) {
            StockUpDownListActivity.start(getActivity(), 9, hkLive);

        } else if (i == R.id.lh_stk_title) {
            StockUpDownListActivity.start(getActivity(), 10, hkLive);

        } else if (i == R.id.etf_stk_title) {
            StockUpDownListActivity.start(getActivity(), 11, hkLive);

        } else if (i == R.id.turbo_title) {
            StockUpDownListActivity.start(getActivity(), 12, hkLive);

        } else if (i == R.id.bull_bear_title) {
            StockUpDownListActivity.start(getActivity(), 13, hkLive);

        } else if (i == R.id.bullBearArea) {

        } else if (i == R.id.ll_pie) {
            // The pie area and the CBBC icon both open TurboBullBearActivity for "HSI.IDX.HK",
            // with first argument 1 here and 2 for the icon.
            TurboBullBearActivity.start(activity, 1, "HSI.IDX.HK");

        } else if (i == R.id.ll_pie_title) {
            QuoInfoActivity.startVerivatives(activity);

        } else if (i == R.id.disclaimer_text) {
            // Language type 2 selects the "zh_CN" disclaimer; every other type falls back to
            // "zh_HK", and the page opens in the app's web view with the server title.
            int languageType = MultiLanguageUtils.getInstance(activity).getLanguageType();
            String url = languageType == 2 ? ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_CN") : ProtocolURLUtils.getProtocolURL("hq_disclaimer", "zh_HK");
            QuoUtils.openWebView(url, true, false, true, true, getString(R.string.quo_quo_server_title));
        } else if (i == R.id.mkt_adr_title) {
            QuoInfoActivity.startAdr(activity);
        } else if (i == R.id.hk_icon_cbbc) {
            TurboBullBearActivity.start(activity, 2, "HSI.IDX.HK");
        } else if (i == R.id.hk_icon_index) {
            // Goes through the ARouter path rather than a direct activity start.
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
        }
    }

    /**
     * Runs on the main thread. It redraws the turnover and bull/bear area from the presenter's
     * cached ArgumentCenterVO, so updateBullBearRatio reads the stock_color_setting preference
     * again. It returns early while nothing has been loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        if (presenter.getArgumentCenterVO() == null) return;
        updateArgumentCenterView(presenter.getArgumentCenterVO());
    }

    @Override
    public void updateAnnounceView(String title) {
        // Shows the fixed default label resource and makes the disclaimer line visible.
        disclaimer_text.setText(R.string.quo_quo_server_def_label);
        disclaimer_text.setVisibility(View.VISIBLE);
    }

    /**
     * Turnover values go through NumberUtils.formatToChinese with two decimals. The CBBC ratios
     * arrive as fractions and are multiplied by 100 before formatting, so "0.6523" becomes 65.23
     * and then reads as 65.23%. A ratio of "--" leaves that label's previous text in place, and an
     * empty formatted result shows "--%".
     */
    @Override
    public void updateArgumentCenterView(ArgumentCenterVO vo) {

        tvMarketTurnoverV.setText(getString(R.string.quo_market_turnover, NumberUtils.formatToChinese(activity, vo.marketTradeVol, 2, true)));
        tvArgumentTurnoverV.setText(getString(R.string.quo_argument_turnover, NumberUtils.formatToChinese(activity, vo.argumentTradeVol, 2, true)));
        if (!TextUtils.equals("--", vo.cbbcCallRatio)) {
            String bullRatio = NumberUtils.format(JFUtils.parseDouble(vo.cbbcCallRatio) * 100, 2, true);
            if (JFUtils.isEmpty(bullRatio)) {
                bullRatio = "--";
            }
            tvBullRatio.setText(getString(R.string.quo_bull_ratio, bullRatio) + "%");
        }
        if (!TextUtils.equals("--", vo.cbbcPutRatio)) {
            String bearRatio = NumberUtils.format(JFUtils.parseDouble(vo.cbbcPutRatio) * 100, 2, true);
            if (JFUtils.isEmpty(bearRatio)) {
                bearRatio = "--";
            }
            tvBearRatio.setText(getString(R.string.quo_bear_ratio, bearRatio) + "%");
        }

        // The two charts are rebuilt after the labels, from the same VO.
        updateMarketVolRatio(vo);

        updateBullBearRatio(vo);

    }

    @Override
    public void updateBullBearStockView(List<JFHotStkVo> hotStkDatas) {
        bullBearAdapter.replaceAll(hotStkDatas);
    }

    /**
     * Re-renders from cached data so new rise/fall colours apply without a fetch. The strip and
     * heat view are skipped while their caches are null, and notifyDataSetChanged makes every list
     * rebind its rows.
     */
    @Override
    public void updateColor() {
        if (indexData != null)
            indexView.updateViews(indexData, false);
        if (hotIndustryData != null)
            industryView.updateHotView(hotIndustryData, EMarketType.HK.toString(), getString(R.string.quo_hot_industry), "indu");
        mainStkAdapter.notifyDataSetChanged();
        gemStkAdapter.notifyDataSetChanged();
        lhStkAdapter.notifyDataSetChanged();
        highRiskAdapter.notifyDataSetChanged();
        etfStkAdapter.notifyDataSetChanged();
        turboAdapter.notifyDataSetChanged();
        bullBearAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateConceptView(List<HotIndustryVo> hotIndustryData) {

    }

    @Override
    public void updateETFStockView(List<JFHotStkVo> hotStkDatas) {
        etfStkAdapter.replaceAll(hotStkDatas);
    }

    /**
     * Only stored; no view on this screen is updated from it.
     */
    @Override
    public void updateFinTechView(JFFinTechVo finTechdata) {
        this.finTechdata = finTechdata;
    }

    @Override
    public void updateGemBoardView(List<JFHotStkVo> hotStkDatas) {
        gemStkAdapter.replaceAll(hotStkDatas);
    }

    @Override
    public void updateHighRiskView(List<JFHotStkVo> hotStkDatas) {
        highRiskAdapter.replaceAll(hotStkDatas);
    }

    /**
     * Caches the list for updateColor, then draws it as HK industries with the "indu" tag.
     */
    @Override
    public void updateHotIndustryView(List<HotIndustryVo> hotIndustryData) {
        this.hotIndustryData = hotIndustryData;
        industryView.updateHotView(hotIndustryData, EMarketType.HK.toString(), getString(R.string.quo_hot_industry), "indu");
    }

    /**
     * Feeds the breadth bar in down, flat, up order. When the user has HK live data, the update
     * time comes from the data; otherwise the BMP tip text is shown there instead. It then
     * restarts the 60 s countdown, so each successful breadth update schedules the next fetch.
     */
    @Override
    public void updateIndexRatioView(UpDownVO data) {
        ratioMktHot.updateRatioView3(data.getDownCount(), data.getNoUpDownCount(), data.getUpCount());
        if (STKUserInfoManager.isHkLive(activity)) {
            tvMktUpdateTime.setText(getString(R.string.quo_mkt_hot_update_time, DateTimeUtils.formatDateFullNotS(data.getUpdateTime(), "yyyy-MM-dd HH:mm:ss")));
        } else {
            QuoUtils.setBpmTips(activity, "", tvMktUpdateTime, true, false);
        }
        tvMktUpNumber.setText(getString(R.string.quo_mkt_hot_update_up_number, String.valueOf(data.getUpCount())));
        tvMktDownNumber.setText(getString(R.string.quo_mkt_hot_update_down_number, String.valueOf(data.getDownCount())));

        startLoopTime();
    }

    /**
     * Caches the list for updateColor and passes isSync through unchanged to the strip.
     */
    @Override
    public void updateIndexView(List<JFHotStkVo> hotStkDatas, boolean isSync) {
        this.indexData = hotStkDatas;
        indexView.updateViews(hotStkDatas, isSync);
    }

    /**
     * Writes the four IPO counters straight from MktIpoInfo getters with no formatting or null
     * handling.
     */
    @Override
    public void updateIpoInfodData(MktIpoInfo mktIpoInfo) {
        tvIpoCanPurchaseNumber.setText(mktIpoInfo.getSubscribeNumber());
        tvIpoDarkNumber.setText(mktIpoInfo.getDarkDiskNumber());
        tvIpoWinNumber.setText(mktIpoInfo.getPublishResultNumber());
        tvIpoListingNumber.setText(mktIpoInfo.getTodayListedNumber());
    }

    @Override
    public void updateIPOView(List<IpoCanPurchaseVo.ResultBean> ipoData) {


    }

    @Override
    public void updateLHView(List<JFHotStkVo> hotStkDatas) {
        lhStkAdapter.replaceAll(hotStkDatas);
    }

    @Override
    public void updateMainBoardView(List<JFHotStkVo> hotStkDatas) {
        mainStkAdapter.replaceAll(hotStkDatas);
    }

    /**
     * Applies the current theme colours to the whole page. It also wires the IPO sub-block clicks
     * and sets the compound drawables, so it must run after initView.
     */
    @Override
    public void updateTheme() {
        // The refresh container takes the foreground colour and restyles its header through its
        // own updateTheme.
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();

        lh_stk_title.setTextColor(titleColor);
        lh_mkt_hot_title.setTextColor(titleColor);

        main_stk_title.setTextColor(titleColor);
        gem_stk_title.setTextColor(titleColor);
        etf_stk_title.setTextColor(titleColor);
        turbo_title.setTextColor(titleColor);
        bull_bear_title.setTextColor(titleColor);

        high_risk_title.setTextColor(titleColor);
        tvMarketTurnoverL.setTextColor(titleColor);
        tvMarketTurnoverV.setTextColor(titleColor);
        tvArgumentTurnoverV.setTextColor(titleColor);
        tvIndexBBLabel.setTextColor(titleColor);
        tvBullRatio.setTextColor(titleColor);
        tvBearRatio.setTextColor(titleColor);
        argumentTitle.setTextColor(titleColor);
        mkt_adr_title.setTextColor(titleColor);
        argumentLine.setBackgroundColor(lineColor);


        // IPO block: counts use textColor and captions use subColor, so the numbers stand out.
        lhIpoInfoSubTitle.setTextColor(subColor);
        lhIpoInfoTitle.setTextColor(textColor);
        tvIpoCanPurchaseNumber.setTextColor(textColor);
        tvIpoCanPurchaseText.setTextColor(subColor);

        tvIpoWinNumber.setTextColor(textColor);
        tvIpoWinText.setTextColor(subColor);

        tvIpoDarkNumber.setTextColor(textColor);
        tvIpoDarkText.setTextColor(subColor);

        tvIpoListingNumber.setTextColor(textColor);
        tvIpoListingText.setTextColor(subColor);


        // Each list adapter restyles its own rows.
        lhStkAdapter.updateTheme();
        gemStkAdapter.updateTheme();
        mainStkAdapter.updateTheme();
        highRiskAdapter.updateTheme();
        etfStkAdapter.updateTheme();
        turboAdapter.updateTheme();
        bullBearAdapter.updateTheme();

        industryView.updateTheme();

        hk_icon_cbbc.setTextColor(titleColor);
        hk_icon_index.setTextColor(titleColor);


        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);

        line_b_4.setBackgroundColor(bgColor);
        line_b_5.setBackgroundColor(bgColor);

        line_b_8.setBackgroundColor(bgColor);
        line_b_9.setBackgroundColor(bgColor);
        line_b_10.setBackgroundColor(bgColor);

        line_b_11.setBackgroundColor(bgColor);
        line_b_12.setBackgroundColor(bgColor);
        line_b_13.setBackgroundColor(bgColor);

        line_b_14.setBackgroundColor(bgColor);
        line_b_15.setBackgroundColor(bgColor);

        // Breadth labels take the up colour from MarketUtils.getColor2 with 1 and the down colour
        // with -1.
        tvBMP.setTextColor(subColor);
        tvBMP.setBackgroundColor(bgColor);
        tvMktUpdateTime.setTextColor(subColor);
        tvMktUpNumber.setTextColor(MarketUtils.getColor2(activity, 1));
        tvMktDownNumber.setTextColor(MarketUtils.getColor2(activity, -1));

        int mRasDown;
        int mRasUp;
        // A stored stock_color_setting of 0 maps down to the green piece and up to the red piece;
        // any other value swaps them. The choice feeds ratioMktHot at the end of this method.
        int color_type = SharePreferencesUtils.getInt(activity, "sp_data", "stock_color_setting", 0);
        if (color_type == 0) {
            mRasDown = R.drawable.shape_green_down_piece;
            mRasUp = R.drawable.shape_red_up_piece;
        } else {
            mRasDown = R.drawable.shape_red_up_piece;
            mRasUp = R.drawable.shape_green_down_piece;
        }
        // Only the black theme gets the "_b" IPO icon; every other theme uses the "_w" one.
        if (UIUtils.getTheme() == R.style.Com_Black_Theme) {
            ivIpoIcon.setImageResource(R.drawable.ipo_quo_icon_b);
        } else {
            ivIpoIcon.setImageResource(R.drawable.ipo_quo_icon_w);
        }
        layoutCanApply.setOnClickListener(v -> onCanApplyClick(v));
        layoutPublic.setOnClickListener(v -> onPublicClick(v));
        layoutDark.setOnClickListener(v -> onDarkClick(v));
        layoutListing.setOnClickListener(v -> onListingClick(v));


        // The neutral middle segment uses MarketUtils.getColor2 with 0, between the down and up
        // pieces chosen above.
        ratioMktHot.setColors2(mRasDown, MarketUtils.getColor2(activity, 0), mRasUp);

        hk_icon_cbbc.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.quo_ic_cbbc, QuoUtils.getTheme(themeManager)), null, null, null);
        hk_icon_index.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.quo_ic_index, QuoUtils.getTheme(themeManager)), null, null, null);
        // setCompoundDrawables draws with each drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant used just above. So arrow and line get intrinsic bounds
        // here, or they would not show on the titles below.
        Drawable arrow = themeManager.getThemeDrawable(activity, R.attr.com_ic_right_arrow, UIUtils.getTheme(themeManager));
        Drawable line = themeManager.getThemeDrawable(activity, R.attr.quo_shape_txt_line, QuoUtils.getTheme(themeManager));
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        line.setBounds(0, 0, line.getIntrinsicWidth(), line.getIntrinsicHeight());

        // The IPO block background is looked up as a theme attribute so it follows the current
        // theme.
        int ipoBgId = themeManager.getThemeValueResId(activity, R.attr.frame_bg2, UIUtils.getTheme(themeManager));
        layoutIpoPiece.setBackgroundResource(ipoBgId);
        lh_stk_title.setCompoundDrawables(line, null, arrow, null);
        lhIpoInfoTitle.setCompoundDrawables(line, null, null, null);
        lhIpoInfoSubTitle.setCompoundDrawables(null, null, arrow, null);
        lh_mkt_hot_title.setCompoundDrawables(line, null, null, null);
        main_stk_title.setCompoundDrawables(line, null, arrow, null);
        gem_stk_title.setCompoundDrawables(line, null, arrow, null);
        high_risk_title.setCompoundDrawables(line, null, arrow, null);
        etf_stk_title.setCompoundDrawables(line, null, arrow, null);
        turbo_title.setCompoundDrawables(line, null, arrow, null);
        bull_bear_title.setCompoundDrawables(line, null, arrow, null);
        argumentTitle.setCompoundDrawables(line, null, arrow, null);
        mkt_adr_title.setCompoundDrawables(line, null, arrow, null);
        disclaimer_text.setTextColor(subColor);
        Drawable quoargument = themeManager.getThemeDrawable(activity, R.attr.quo_quo_ic_argument, QuoUtils.getTheme(themeManager));
        argument_icon.setImageDrawable(quoargument);
        indexView.updateTheme();
        industryView.updateTheme();

        if (adapterMtkIpo != null) {
            adapterMtkIpo.updateTheme();
        }
    }

    @Override
    public void updateTurboStockView(List<JFHotStkVo> hotStkDatas) {
        turboAdapter.replaceAll(hotStkDatas);
    }


    /**
     * Tells the presenter the view is hidden and cancels the countdown, so no timed fetch fires
     * while the screen is off.
     */
    @Override
    public void viewHidden() {
        if (this.presenter != null) {
            this.presenter.viewHide(activity);
        }
        stopLoopTime();
    }

    /**
     * Cancels any running countdown first, so repeated calls never stack timers. The 60 000 ms
     * countdown ticks every 1 000 ms only to log the remaining time. onFinish fetches once and
     * does not restart itself; the next start comes from updateIndexRatioView or viewShow, so
     * after a failed fetch the loop waits for one of those or a manual pull.
     */
    private void startLoopTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                LogUtil.d("waitingTime", String.valueOf(l));
            }

            @Override
            public void onFinish() {
                if (presenter != null) {
                    fetchData();
                    LogUtil.d("waitingTime", "ok go go go");
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Cancelling keeps the timer object; the next startLoopTime replaces it.
     */
    private void stopLoopTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            LogUtil.d("waitingTime", "stoped");
        }
    }

    /**
     * Returns early before loadData has created the presenter. Otherwise the countdown always
     * restarts, and the presenter's viewShow is called only for users with HK live data.
     */
    @Override
    public void viewShow() {
        if (this.presenter == null) {
            return;
        }
        startLoopTime();
        if (STKUserInfoManager.isHkLive(activity)) {
            this.presenter.viewShow(activity);
        }

    }

    @Override
    public void setNSCalendarHide() {
    }

    @Override
    public void setNSCalendarShow(NSCalendarInfo calendarInfoList) {
    }

    private void resetPieView(ArgumentCenterVO vo) {
        if (JFUtils.parseFloat(vo.argumentTradeVol) < 0.11 || JFUtils.parseFloat(vo.cbbcCallRatio) > 0.91) {
            pieMarketVolRatio.setExtraOffsets(0, 6.0f, 0, 6.0f);
            pieBullBearRatio.setExtraOffsets(0, 6.0f, 0, 6.0f);
            pieMarketVolRatio.getLayoutParams().height = UIUtils.dip2px(activity, 70);
            pieBullBearRatio.getLayoutParams().height = UIUtils.dip2px(activity, 70);
        } else {
            pieMarketVolRatio.setExtraOffsets(0, 5.0f, 0, 5.0f);
            pieBullBearRatio.setExtraOffsets(0, 5.0f, 0, 5.0f);
            pieMarketVolRatio.getLayoutParams().height = UIUtils.dip2px(activity, 62);
            pieBullBearRatio.getLayoutParams().height = UIUtils.dip2px(activity, 62);
        }
    }

    /**
     * Builds two slices: the argument turnover, and the rest of the market, found as market minus
     * argument. With market 100 and argument 30 the slices are 30 and 70, shown as 30% and 70% in
     * percent mode.
     */
    private void updateMarketVolRatio(ArgumentCenterVO vo) {
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(JFUtils.parseFloat(vo.argumentTradeVol), ""));
        pieEntries.add(new PieEntry(JFUtils.parseFloat(vo.marketTradeVol) - JFUtils.parseFloat(vo.argumentTradeVol),""));

        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(activity, R.color.quo_argument_ration_color));
        colors.add(ContextCompat.getColor(activity, R.color.quo_market_ration_color));

        // The same colour list serves for the slices and for their value text, so each outside
        // label matches its slice.
        dataSet.setColors(colors);
        dataSet.setValueLinePart1Length(1.0f);
        dataSet.setValueLinePart2Length(2.0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColors(colors);

        pieMarketVolRatio.setData(data);

        // undo all highlights
        pieMarketVolRatio.highlightValues(null);
        pieMarketVolRatio.invalidate();
    }

    /**
     * The call ratio is the first slice and the put ratio the second; call 0.6 and put 0.4 draw as
     * 60% and 40%.
     */
    private void updateBullBearRatio(ArgumentCenterVO vo) {
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(JFUtils.parseFloat(vo.cbbcCallRatio), ""));
        pieEntries.add(new PieEntry(JFUtils.parseFloat(vo.cbbcPutRatio), ""));

        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        List<Integer> colors = new ArrayList<>();
        // Setting 0 pairs the first flag icon and red with bull and green with bear. Any other
        // value swaps both the label flags and the slice colours, in line with the breadth bar in
        // updateTheme.
        int color_type = SharePreferencesUtils.getInt(activity, "sp_data", "stock_color_setting", 0);
        if (color_type == 0) {
            tvBullRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bull_vol_flag, 0, 0, 0);
            tvBearRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bear_vol_flag, 0, 0, 0);

            colors.add(ContextCompat.getColor(activity, R.color.quo_ratio_red));
            colors.add(ContextCompat.getColor(activity, R.color.quo_ratio_greed));
        } else {
            tvBullRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bear_vol_flag, 0, 0, 0);
            tvBearRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bull_vol_flag, 0, 0, 0);
            colors.add(ContextCompat.getColor(activity, R.color.quo_ratio_greed));
            colors.add(ContextCompat.getColor(activity, R.color.quo_ratio_red));
        }
        dataSet.setColors(colors);

        dataSet.setValueLinePart1Length(1.0f);
        dataSet.setValueLinePart2Length(2.0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColors(colors);

        pieBullBearRatio.setData(data);

        // undo all highlights
        pieBullBearRatio.highlightValues(null);
        pieBullBearRatio.invalidate();
    }

    private void updateRatioView(RatioView ratioView, int count, int maxCount) {
        ratioView.updateRatioView2(count, maxCount);
    }

}
