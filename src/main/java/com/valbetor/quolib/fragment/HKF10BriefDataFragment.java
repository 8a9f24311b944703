/*
 * Shows the brief data page for one stock as a scrolling stack of sections: basic info,
 * shareholder and equity changes, company actions and senior staff, with four tab labels that jump
 * to a section and follow the scroll position. initData reads the stock from the arguments,
 * creates an F10BriefPresenter and starts a Hong Kong or non-Hong Kong set of loads. The presenter
 * answers through the IF10BriefView callbacks below. Each callback fills an adapter or flips a
 * ViewSwitcher, then schedules a delayed re-measure of the section heights. Those height fields
 * are shared by tab-click scrolling and by scroll tracking. Section titles open web pages through
 * QuoUtils, with a path chosen by isHK.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterF10CInfo;
import com.valbetor.quolib.adapter.AdapterF10Page;
import com.valbetor.quolib.presenter.F10BriefPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IF10BriefView;
import com.valbetor.quolib.vo.F10InfoData;
import com.valbetor.quolib.vo.F10PageVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.NewShareHolderRatio;
import com.valbetor.quolib.widget.F10ThreeTitleLabel;
import com.valbetor.quolib.widget.F10TitleLabel;

import java.util.List;

public class HKF10BriefDataFragment extends BaseFragment implements IF10BriefView {

    @BindView(R2.id.info_shareholder_title)
    F10TitleLabel infoShareholderTitle;
    @BindView(R2.id.info_ex_holder_title)
    F10TitleLabel infoExHolderTitle;
    @BindView(R2.id.info_sc_change_title)
    F10TitleLabel infoScChangeTitle;
    @BindView(R2.id.info_dividend_title)
    F10TitleLabel infoDividendTitle;
    @BindView(R2.id.info_buy_back_title)
    F10TitleLabel infoBuyBackTitle;
    @BindView(R2.id.info_title)
    F10TitleLabel infoTitle;
    @BindView(R2.id.info_tear_open_title)
    F10TitleLabel infoTearOpenTitle;
    @BindView(R2.id.info_senior_title)
    F10TitleLabel seniorTitle;
    @BindView(R2.id.info_shareholder_updatetime)
    TextView infoShareholderUpdatetime;

    @BindView(R2.id.scrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;

    @BindView(R2.id.titel_shareholder)
    F10ThreeTitleLabel titleShareholder;
    @BindView(R2.id.titel_ex_holder)
    F10ThreeTitleLabel titleExHolder;
    @BindView(R2.id.titel_sc_change)
    F10ThreeTitleLabel titleScChange;
    @BindView(R2.id.titel_dividend)
    F10ThreeTitleLabel titleDividend;
    @BindView(R2.id.titel_buy_back)
    F10ThreeTitleLabel titleBuyBack;
    @BindView(R2.id.titel_tear_open)
    F10ThreeTitleLabel titleTearOpen;
    @BindView(R2.id.titel_senior)
    F10ThreeTitleLabel titleSenior;

    @BindView(R2.id.empty_shareholder)
    EmptyTipsView emptyShareholder;
    @BindView(R2.id.empty_ex_holder)
    EmptyTipsView emptyExHolder;
    @BindView(R2.id.empty_sc_change)
    EmptyTipsView emptyScChange;
    @BindView(R2.id.empty_dividend)
    EmptyTipsView emptyDividend;
    @BindView(R2.id.empty_buy_back)
    EmptyTipsView emptyBuyBack;
    @BindView(R2.id.empty_tear_open)
    EmptyTipsView emptyTearOpen;
    @BindView(R2.id.empty_info)
    EmptyTipsView emptyInfo;
    @BindView(R2.id.empty_senior)
    EmptyTipsView emptySenior;

    @BindView(R2.id.view_switcher_shareholder)
    ViewSwitcher viewSwitcherShareholder;
    @BindView(R2.id.view_switcher_ex_holder)
    ViewSwitcher viewSwitcherExHolder;
    @BindView(R2.id.view_switcher_sc_change)
    ViewSwitcher viewSwitcherScChange;
    @BindView(R2.id.view_switcher_dividend)
    ViewSwitcher viewSwitcherDividend;
    @BindView(R2.id.view_switcher_buy_back)
    ViewSwitcher viewSwitcherBuyBack;
    @BindView(R2.id.view_switcher_tear_open)
    ViewSwitcher viewSwitcherTearOpen;
    @BindView(R2.id.view_switcher_senior)
    ViewSwitcher viewSwitcherSenior;
    @BindView(R2.id.view_switcher_info)
    ViewSwitcher viewSwitcherInfo;

    @BindView(R2.id.rb_info_basic)
    TextView rbInfoBasic;
    @BindView(R2.id.rb_info_cs)
    TextView rbInfoCs;
    @BindView(R2.id.rb_info_ca)
    TextView rbInfoCa;
    @BindView(R2.id.rb_info_executive)
    TextView rbInfoExecutive;

    @BindView(R2.id.layout_basic)
    LinearLayout layoutBasic;
    @BindView(R2.id.layout_shareholder)
    LinearLayout layoutShareholder;
    @BindView(R2.id.layout_action)
    LinearLayout layoutAction;
    @BindView(R2.id.layout_senior)
    LinearLayout layoutSenior;
    @BindView(R2.id.rb_info)
    LinearLayout rbInfo;

    @BindView(R2.id.rec_info_list)
    RecyclerView recInfoList;
    @BindView(R2.id.rec_info_shareholder)
    RecyclerView recInfoShareholder;
    @BindView(R2.id.rec_info_exholder)
    RecyclerView recInfoExHolder;
    @BindView(R2.id.rec_info_scChange)
    RecyclerView recInfoScChange;
    @BindView(R2.id.rec_info_dividend)
    RecyclerView recInfoDividend;
    @BindView(R2.id.rec_info_buy_back)
    RecyclerView recInfoBuyBack;
    @BindView(R2.id.rec_info_tear_open)
    RecyclerView recInfoTearOpen;
    @BindView(R2.id.rec_info_senior)
    RecyclerView recInfoSenior;

    /**
     * The next four fields hold cumulative scroll offsets of section boundaries, set only by
     * measureLayoutHeights and 0 until then. While all are 0, any scrollY above 0 fails the first
     * three checks in onScrollChanged but passes isScrollSenior, so the executive tab gets
     * highlighted.
     */
    int shareHolderHeight = 0;
    int basicHeight = 0;
    int actionHeight = 0;
    int seniorHeight = 0;
    int scrollerHeight = 0;

    private F10BriefPresenter presenter;
    private AdapterF10CInfo infoAdapter;
    /**
     * Read from the arguments in initData. If it is null, nothing loads. The open methods and
     * updateShareHolderRatio dereference it.
     */
    private JFStockVo stockVo;
    private ShareHolderChartFragment shareHolderChartFragment;

    private AdapterF10Page adapterSCHolder;
    private AdapterF10Page adapterEXHolder;
    private AdapterF10Page adapterChange;
    private AdapterF10Page adapterDividend;
    private AdapterF10Page adapterBuyBack;
    private AdapterF10Page adapterSplit;
    private AdapterF10Page adapterSenior;

    /**
     * Set from JFUtils.isHKMKT in initData. It chooses the web path in the open methods and is
     * passed on to QuoUtils.openF10Page. loadData and the title setup in initData instead compare
     * the market code with "HK".
     */
    private boolean isHK;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_brief_data;
    }

    @Override
    protected void initData() {
        // Uses the same argument key that initShareHolderChart passes on to the child chart
        // fragment.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");

        // Without a stock there is no asset id, so the presenter, the chart and the loads are all
        // skipped.
        if(stockVo == null){
            return;
        }

        //获取是否是港股标志
        isHK = JFUtils.isHKMKT(stockVo.getAssetId());

        // adapterChange is created in initView, so initView must run before initData or this call
        // has no adapter.
        if(!isHK){
            adapterChange.setIsChange(false);
        }

        // Reuses an existing presenter when initData runs again.
        if(presenter == null) {
            presenter = new F10BriefPresenter(activity, stockVo.getAssetId(), this);
        }

        // For markets other than "HK", the buy-back section is hidden, because loadData never
        // requests it there. Three section headers also switch to the other market's column
        // titles.
        if(!TextUtils.equals("HK", JFUtils.getMarket(stockVo.getAssetId()))){
            infoBuyBackTitle.setVisibility(View.GONE);
            viewSwitcherBuyBack.setVisibility(View.GONE);
            titleDividend.settitles(R.string.quo_ex_date_label, R.string.stk_f10_data_info_title_333, R.string.stk_f10_data_info_title_444);
            titleTearOpen.settitles(R.string.quo_ex_date_label, R.string.stk_f10_data_info_title_19, R.string.stk_f10_data_info_title_20);
            titleScChange.settitles(R.string.stk_f10_data_info_title_10, R.string.stk_f10_data_info_title_40, R.string.stk_f10_data_info_title_41);
        }

        // The chart fragment is added before loadData, so updateShareHolderRatio has a target when
        // the ratio arrives. It returns early if the chart is still null.
        initShareHolderChart();

        loadData();
    }

    @Override
    protected void initView(View view) {
        // Binding fills every @BindView field. All later view access here depends on it.
        ButterKnife.bind(this, view);

        // Each section title opens its detail web page. The buy-back title is wired even when
        // initData hides it.
        infoTitle.onClick(v -> openCompanyAct(v));
        infoShareholderTitle.onClick(v -> openShareholderEquity(v));
        infoExHolderTitle.onClick(v -> openExHolderEquity(v));
        infoScChangeTitle.onClick(v -> openScChangeEquity(v));
        infoDividendTitle.onClick(v -> openDividendAct(v));

        infoBuyBackTitle.onClick(v -> openBuyBackAct(v));
        infoTearOpenTitle.onClick(v -> openSplitAct(v));
        seniorTitle.onClick(v -> openSeniorAct(v));

        infoAdapter = new AdapterF10CInfo(this);
        recInfoList.setLayoutManager(new LinearLayoutManager(activity));

        // Gives the third column of the split header twice the width of the first two.
        titleTearOpen.setWeight(1, 1, 2);

        recInfoList.setAdapter(infoAdapter);

        recInfoList.setLayoutManager(new LinearLayoutManager(activity));
        recInfoList.setAdapter(infoAdapter);

        // Each section gets its own adapter. updatePage picks one by its type code, and initData
        // reconfigures adapterChange after this.
        adapterSCHolder = new AdapterF10Page(this);
        adapterEXHolder = new AdapterF10Page(this);
        adapterChange = new AdapterF10Page(this, true, -1);
        adapterDividend = new AdapterF10Page(this);
        adapterBuyBack = new AdapterF10Page(this);
        adapterSplit = new AdapterF10Page(this, true, 0);
        adapterSenior = new AdapterF10Page(this, true);

        recInfoShareholder.setLayoutManager(new LinearLayoutManager(activity));
        recInfoShareholder.setAdapter(adapterSCHolder);

        recInfoExHolder.setLayoutManager(new LinearLayoutManager(activity));
        recInfoExHolder.setAdapter(adapterEXHolder);

        recInfoScChange.setLayoutManager(new LinearLayoutManager(activity));
        recInfoScChange.setAdapter(adapterChange);

        recInfoDividend.setLayoutManager(new LinearLayoutManager(activity));
        recInfoDividend.setAdapter(adapterDividend);

        recInfoBuyBack.setLayoutManager(new LinearLayoutManager(activity));
        recInfoBuyBack.setAdapter(adapterBuyBack);

        recInfoTearOpen.setLayoutManager(new LinearLayoutManager(activity));
        recInfoTearOpen.setAdapter(adapterSplit);

        recInfoSenior.setLayoutManager(new LinearLayoutManager(activity));
        recInfoSenior.setAdapter(adapterSenior);

        // Scroll events feed onScrollChanged, which keeps the tab highlight in step with the
        // visible section.
        scrollerLayout.setOnVerticalScrollChangeListener((view1, scrollY, oldScrollY, scrollState) -> onScrollChanged(view1, scrollY, oldScrollY, scrollState));

        // Starts with the basic tab highlighted, matching the top scroll position.
        rbInfoBasic.setSelected(true);
    }

    /**
     * Each tab scrolls to the start offset of its section and highlights itself. The executive tab
     * scrolls to actionHeight. After a jump to exactly basicHeight, shareHolderHeight or
     * actionHeight, every strict check in onScrollChanged fails, so the tab chosen here stays
     * highlighted.
     */
    @OnClick({R2.id.rb_info_basic, R2.id.rb_info_cs, R2.id.rb_info_ca,
            R2.id.rb_info_executive
    })
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.rb_info_basic) {//基本信息
            scrollerLayout.scrollTo(0, 0);
            removeAllSelected(rbInfoBasic);
        } else if (id == R.id.rb_info_cs) {//股权变化
            scrollerLayout.scrollTo(0, basicHeight);
            removeAllSelected(rbInfoCs);
        } else if (id == R.id.rb_info_ca) {//公司行动
            scrollerLayout.scrollTo(0, shareHolderHeight);
            removeAllSelected(rbInfoCa);
        } else if (id == R.id.rb_info_executive) {//高管
            scrollerLayout.scrollTo(0, actionHeight);
            removeAllSelected(rbInfoExecutive);
        }
    }

    /**
     * Switches the info section to child 1, the child also used for error states. It only acts
     * when child 0 is showing.
     */
    @Override
    public void onErrInfo() {
        calculateHeight();
        if (viewSwitcherInfo.getDisplayedChild() == 0){
            viewSwitcherInfo.setDisplayedChild(1);
        }
    }

    /**
     * Type codes 0 to 6 match those of updatePage: shareholder, ex-holder, share capital change,
     * dividend, buy-back, split and senior. Any other value only schedules a re-measure. Each case
     * moves to child 1 only from child 0.
     */
    @Override
    public void onError(int type) {
        calculateHeight();
        switch (type) {
            case 0:
                if (viewSwitcherShareholder.getDisplayedChild() == 0){
                    viewSwitcherShareholder.setDisplayedChild(1);
                }
                break;
            case 1:
                if (viewSwitcherExHolder.getDisplayedChild() == 0){
                    viewSwitcherExHolder.setDisplayedChild(1);
                }
                break;
            case 2:
                if (viewSwitcherScChange.getDisplayedChild() == 0){
                    viewSwitcherScChange.setDisplayedChild(1);
                }
                break;
            case 3:
                if (viewSwitcherDividend.getDisplayedChild() == 0){
                    viewSwitcherDividend.setDisplayedChild(1);
                }
                break;
            case 4:
                if (viewSwitcherBuyBack.getDisplayedChild() == 0){
                    viewSwitcherBuyBack.setDisplayedChild(1);
                }
                break;
            case 5:
                if (viewSwitcherTearOpen.getDisplayedChild() == 0){
                    viewSwitcherTearOpen.setDisplayedChild(1);
                }
                break;
            case 6:
                if (viewSwitcherSenior.getDisplayedChild() == 0){
                    viewSwitcherSenior.setDisplayedChild(1);
                }
                break;
        }

    }

    /**
     * Returns the info section to child 0 before showing the new rows, undoing an earlier
     * onErrInfo.
     */
    @Override
    public void updateInfo(List<F10InfoData> infoData) {
        calculateHeight();
        if (viewSwitcherInfo.getDisplayedChild() == 1){
            viewSwitcherInfo.setDisplayedChild(0);
        }

        infoAdapter.setNewData(infoData);
    }

    /**
     * Every case first returns its section to child 0, in case an earlier error moved it. It then
     * goes to child 1 when data is null or empty. The adapter receives the list either way,
     * including null. For example, an empty list for type 3 leaves the dividend switcher on child
     * 1 and hands an empty list to adapterDividend.
     */
    @Override
    public void updatePage(int type, List<F10PageVo> data) {
        calculateHeight();
        switch (type) {
            case 0:
                if (viewSwitcherShareholder.getDisplayedChild() == 1){
                    viewSwitcherShareholder.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherShareholder.setDisplayedChild(1);
                }
                adapterSCHolder.setNewData(data);
                // The shareholder case schedules a second re-measure after its adapter has the new
                // rows.
                calculateHeight();
                break;
            case 1:
                if (viewSwitcherExHolder.getDisplayedChild() == 1){
                    viewSwitcherExHolder.setDisplayedChild(0);
                }

                if (data == null || data.size() < 1){
                    viewSwitcherExHolder.setDisplayedChild(1);
                }
                adapterEXHolder.setNewData(data);
                break;
            case 2:
                if (viewSwitcherScChange.getDisplayedChild() == 1){
                    viewSwitcherScChange.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherScChange.setDisplayedChild(1);
                }
                adapterChange.setNewData(data);
                break;
            case 3:
                if (viewSwitcherDividend.getDisplayedChild() == 1){
                    viewSwitcherDividend.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherDividend.setDisplayedChild(1);
                }
                adapterDividend.setNewData(data);
                break;
            case 4:
                if (viewSwitcherBuyBack.getDisplayedChild() == 1){
                    viewSwitcherBuyBack.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherBuyBack.setDisplayedChild(1);
                }
                adapterBuyBack.setNewData(data);
                break;
            case 5:
                if (viewSwitcherTearOpen.getDisplayedChild() == 1){
                    viewSwitcherTearOpen.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherTearOpen.setDisplayedChild(1);
                }
                adapterSplit.setNewData(data);
                break;
            case 6:
                if (viewSwitcherSenior.getDisplayedChild() == 1){
                    viewSwitcherSenior.setDisplayedChild(0);
                }
                if (data == null || data.size() < 1){
                    viewSwitcherSenior.setDisplayedChild(1);
                }
                adapterSenior.setNewData(data);
                break;
        }

    }

    /**
     * Checks the market with the "HK" string compare, not with isHK. An absent or empty hold-type
     * list is sent to the chart as null, so the chart handles a single no-data case.
     */
    @Override
    public void updateShareHolderRatio(NewShareHolderRatio data) {
        calculateHeight();
        boolean isHk = TextUtils.equals("HK", JFUtils.getMarket(stockVo.getAssetId()));
        if (shareHolderChartFragment == null) {
            return;
        }
        if (data == null || data.getHoldTypeRadioList() == null || data.getHoldTypeRadioList().size() <= 0) {
            shareHolderChartFragment.setData(null, isHk);
        } else {
            shareHolderChartFragment.setData(data, isHk);
        }

    }

    @Override
    public void updateTheme() {
        // The base class applies the shared theme first. The calls below restyle the custom
        // headers and empty-state views, which take the theme manager directly.
        super.updateTheme();
        titleBuyBack.updateTheme(themeManager);
        titleDividend.updateTheme(themeManager);
        titleExHolder.updateTheme(themeManager);
        titleScChange.updateTheme(themeManager);
        titleTearOpen.updateTheme(themeManager);
        titleShareholder.updateTheme(themeManager);
        titleBuyBack.updateTheme(themeManager);
        titleSenior.updateTheme(themeManager);

        emptyBuyBack.updateTheme(themeManager);
        emptyDividend.updateTheme(themeManager);
        emptyExHolder.updateTheme(themeManager);
        emptyShareholder.updateTheme(themeManager);
        emptyInfo.updateTheme(themeManager);
        emptyTearOpen.updateTheme(themeManager);
        emptyScChange.updateTheme(themeManager);
        emptySenior.updateTheme(themeManager);


        // The scroller background is looked up from a theme attribute for the current theme.
        scrollerLayout.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg_padding,
                UIUtils.getTheme(themeManager)));

        // The black theme gets the _b selectors and the other themes get the _w ones. In both
        // sets, basic uses the left-edge drawable, executive the right-edge drawable and the
        // middle two tabs the plain one.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme){
            rbInfoBasic.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbInfoExecutive.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbInfoCa.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbInfoCs.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));

            rbInfoBasic.setBackgroundResource(R.drawable.cash_radio_selecte_l_b);
            rbInfoExecutive.setBackgroundResource(R.drawable.cash_radio_selecte_r_b);
            rbInfoCa.setBackgroundResource(R.drawable.cash_radio_selecte_b);
            rbInfoCs.setBackgroundResource(R.drawable.cash_radio_selecte_b);
        } else {
            rbInfoBasic.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbInfoExecutive.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbInfoCa.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbInfoCs.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));

            rbInfoBasic.setBackgroundResource(R.drawable.cash_radio_selecte_l_w);
            rbInfoExecutive.setBackgroundResource(R.drawable.cash_radio_selecte_r_w);
            rbInfoCa.setBackgroundResource(R.drawable.cash_radio_selecte_w);
            rbInfoCs.setBackgroundResource(R.drawable.cash_radio_selecte_w);
        }


    }

    /**
     * Each open method sends the web path for the stock's market, the asset id and the isHK flag
     * to QuoUtils.openF10Page.
     */
    private void openSeniorAct(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/company-act/4":"/webstatic/f10us/index.html#/company-act/3", stockVo.getAssetId(), isHK);
    }

    private void openSplitAct(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/company-act/3":"/webstatic/f10us/index.html#/company-act/2", stockVo.getAssetId(), isHK);
    }

    /**
     * Has only a Hong Kong path and uses the two-argument overload. Its title is hidden for non-HK
     * stocks in initData.
     */
    private void openBuyBackAct(View v) {
        QuoUtils.openF10Page("/webstatic/f10/index.html#/company-act/2", stockVo.getAssetId());
    }

    private void openDividendAct(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/company-act/1":"/webstatic/f10us/index.html#/company-act/1", stockVo.getAssetId(), isHK);
    }

    private void openScChangeEquity(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/stockholder-equity/2":"/webstatic/f10us/index.html#/stockholder-equity/2", stockVo.getAssetId(), isHK);
    }

    private void openExHolderEquity(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/stockholder-equity/1":"/webstatic/f10us/index.html#/stockholder-equity/1", stockVo.getAssetId(), isHK);
    }

    private void openShareholderEquity(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/stockholder-equity/0":"/webstatic/f10us/index.html#/stockholder-equity/0", stockVo.getAssetId(), isHK);
    }

    private void openCompanyAct(View v) {
        QuoUtils.openF10Page(isHK?"/webstatic/f10/index.html#/company-act/0":"/webstatic/f10us/index.html#/company-act/0", stockVo.getAssetId(), isHK);
    }

    /**
     * The null check stops a second chart fragment from being added when initData runs again.
     */
    private void initShareHolderChart() {
        if (shareHolderChartFragment != null) {
            return;
        }
        shareHolderChartFragment = new ShareHolderChartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        shareHolderChartFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the host state was saved, at
        // the cost that the add may be lost if that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_shareholder, shareHolderChartFragment).commitAllowingStateLoss();
    }


    /**
     * Basic info and the holder ratio load for every market. "HK" stocks load seven separate
     * section requests, and other markets load three combined ones. Results come back through the
     * update and error callbacks above.
     */
    private void loadData() {
        presenter.loadBasicInfo();
        presenter.loadHolderRatio();

        if (TextUtils.equals("HK", JFUtils.getMarket(stockVo.getAssetId()))) {
            presenter.loadShareHolder(1);
            presenter.loadShareHolder(2);
            presenter.loadHoldChange();
            presenter.loadDividend();
            presenter.loadBuyBack();
            presenter.loadSplit();
            presenter.loadSenior();
        } else {
            presenter.loadShareCapital();
            presenter.loadSeniorUs();
            presenter.loadCompanyAction();
        }
    }

    /**
     * Clears all four tabs, then selects the given one, so exactly one tab stays highlighted.
     */
    private void removeAllSelected(TextView view) {
        rbInfoBasic.setSelected(false);
        rbInfoCs.setSelected(false);
        rbInfoCa.setSelected(false);
        rbInfoExecutive.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Uses getMeasuredHeight, so the values come from the last measure pass and stay stale until
     * the next run. The 15 dp converted by UIUtils.dip2px is added once, to the first boundary
     * only. For example, a tab row of 40, a basic block of 300 and a 45 px gap give basicHeight
     * 385; a shareholder block of 600 then gives 985, and an action block of 500 gives 1485.
     */
    private void measureLayoutHeights() {

        basicHeight = rbInfo.getMeasuredHeight() + layoutBasic.getMeasuredHeight() + UIUtils.dip2px(15);
        shareHolderHeight = basicHeight + layoutShareholder.getMeasuredHeight();
        actionHeight = shareHolderHeight + layoutAction.getMeasuredHeight();
        seniorHeight = actionHeight + layoutAction.getMeasuredHeight();
        scrollerHeight = scrollerLayout.getMeasuredHeight();
        LogUtil.e("layout_Height", "basicHeight-----" + basicHeight + ";shareHolderHeight----" + shareHolderHeight +
                ";actionHeight----" + actionHeight + ";seniorHeight----" + seniorHeight + ";scrollerHeight----" + scrollerHeight);

    }

    /**
     * Runs the measurement later instead of at once, so it sees layout passes done after the
     * calling callback. Each callback schedules its own run, and the last one to finish sets the
     * fields.
     */
    private void calculateHeight(){
        UIUtils.postDelayed(() -> measureLayoutHeights(), 1200);
    }



    /**
     * The check is strict on both ends, so a scrollY equal to shareHolderHeight or actionHeight
     * falls outside the range.
     */
    private boolean isScrollAction(int scrollY) {
        return scrollY > shareHolderHeight && scrollY < actionHeight;
    }

    /**
     * Has no upper bound: everything past the action section counts as senior.
     */
    private boolean isScrollSenior(int scrollY) {
        return scrollY > actionHeight;
    }

    /**
     * Strict on both ends. scrollY equal to basicHeight matches neither this nor the basic branch.
     */
    private boolean isScrollShareHold(int scrollY) {
        return scrollY > basicHeight && scrollY < shareHolderHeight;
    }

    /**
     * The checks run from top to bottom and the first match wins. A scrollY sitting exactly on a
     * boundary matches none, so the current highlight is kept.
     */
    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        LogUtil.e("ScrollChange", "scrollY-----" + scrollY + ";oldScrollY----" + oldScrollY + ";scrollState----" + scrollState);
        if(scrollY < basicHeight){
            removeAllSelected(rbInfoBasic);
        } else if(isScrollShareHold(scrollY)){
            removeAllSelected(rbInfoCs);
        } else if(isScrollAction(scrollY)){
            removeAllSelected(rbInfoCa);
        } else if(isScrollSenior(scrollY)){
            removeAllSelected(rbInfoExecutive);
        }

    }


    /**
     * A null or empty time hides the update label entirely instead of showing an empty formatted
     * string.
     */
    @Override
    public void updateTime(String time) {
        if(TextUtils.isEmpty(time)){
            infoShareholderUpdatetime.setVisibility(View.GONE);
        }else {
            infoShareholderUpdatetime.setVisibility(View.VISIBLE);
            infoShareholderUpdatetime.setText(getString(R.string.stk_valuation_title_update_2, time));
        }

    }

}
