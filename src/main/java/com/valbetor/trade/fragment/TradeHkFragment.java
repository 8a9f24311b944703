/*
 * Drives the HK/US trading home screen: it chooses between an account-opening web page and the
 * trading view, shows the asset summary, and hosts five child list fragments behind a tab strip.
 * refreshPage picks the view from whether trading is bound. The trading path asks TradeHkPresenter
 * for the fund account list; its success callback builds the child fragments once and then
 * requests the asset summary, which fills the header through updateTotalAssetView. Actions that
 * need the trading password go through TradUnLockPresenter in a fixed order: password login, then
 * e-token or dual verification, then a fingerprint offer, a refresh of the current tab and the
 * requested navigation. currentTab, the fragments list and fundAccountType are shared by the tab
 * listener, the refresh paths and the event-bus subscribers.
 */
package com.valbetor.trade.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFWebView;
import com.valbetor.common.widget.PagerSlidingTabNOViewPager;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.activity.TradeAccountDetailActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.js.OpenAccount;
import com.valbetor.trade.presenter.TradeHkPresenter;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.HoldIpoInfo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.DualVerify;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;
import com.valbetor.userlib.util.WebUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易页面(HK/US)
 */

public class TradeHkFragment extends BaseLazyFragment implements
        ITradeHkView, EntrustFragment.InvalidateView,
        OnRefreshLoadMoreListener {

    /**
     * Log tag passed to LogUtil when a bundled certificate can't be read or isn't X.509.
     */
    private static final String TAG = "TradeHkFragment";

    /**本地证书*/
    private static final int[] CERTIFICATES = {
            com.valbetor.openmodule.R.raw.distribution
    };

    /**
     * Fetches fund accounts and asset summaries and answers through the ITradeHkView callbacks
     * below. It is created in initView, so any member that uses it must run after initView.
     */
    private TradeHkPresenter tradeHkPresenter;
    /**
     * Runs the trading-password login, the e-token or dual verification and the fingerprint offer.
     * onResume and onPause also use it to dismiss or cancel its dialogs.
     */
    private TradUnLockPresenter tradUnLockPresenter;

    /**当前页面的子页面*/
    protected int currentTab;

    /**持仓*/
    public static final int TAB_HOLD = 0;
    /**委托*/
    public static final int TAB_ENTRUST = 1;
    /**条件*/
    public static final int TAB_CONDITION = 2;
    /**委托历史*/
    public static final int TAB_ENTRUST_HISTORY = 3;
    /**资金流水*/
    public static final int TAB_CAPITAL_FLOW = 4;
    /**股票流水*/
    public static final int TAB_STOCK_FLOW = 5;


    /**
     * Header title that setTotalAssetView switches between the HK and US total-asset strings.
     */
    private TextView total_asset_title;
    /**资产账户*/
    private AppCompatTextView asset_account;
    private TextView trade_asset_title;
    private TextView trade_asset;
    private TextView total_asset;
    private TextView total_market_value;
    /**
     * Available balance. It shows "--" when the summary has no enableBalance, whatever the eye
     * setting.
     */
    private TextView total_enable_balance;

    /**
     * Both fund_detail_area and fund_detail_area2 open TradeAccountDetailActivity, but only when a
     * fund account is selected.
     */
    private View fund_detail_area;
    /**资产详情眼睛按钮*/
    private ImageView asset_eye;
    private View fund_detail_area2;
    /**
     * Pull-to-refresh container that wraps the whole trading view. initRefresh enables refresh
     * only, and the container is hidden while the account-opening web page is shown.
     */
    private JFRefreshLayout tra_refresh;
    /**
     * Hint that is visible only while the entrust tab (index 1) is selected.
     */
    private TextView tvQuoInfo;
    private TextView tra_total_market_title;
    /**委托,股票流动...*/
    protected PagerSlidingTabNOViewPager tabs;

    //iPO布局
    private View trade_ipo_area;
    /**
     * IPO strip texts, filled by initIpo.
     */
    private TextView trade_ipo_money;
    private TextView trade_ipo_num;
    private TextView trade_ipo_title;

    private View gift_stk_layout;

    /**
     * Expandable bottom block toggled by iv_down_up. It starts collapsed each time initView runs.
     */
    private View fund_detail_area3;
    private TextView total_mortgage;
    private TextView total_credit_quota;

    private TextView total_current_balance;
    private TextView total_frozen_balance;

    private ImageView iv_down_up;

    /**是否打开底部栏(当前余额,当前可用,当前冻结)*/
    private boolean isOpenBtmView = false;

    /**
     * Made visible with an error text when the fund account list fails to load, and hidden once
     * the accounts are known.
     */
    private TextView service_tending;
    private com.valbetor.common.widget.ImageTextView itvCashOut;
    private com.valbetor.common.widget.ImageTextView itvFundNote;
    private com.valbetor.common.widget.ImageTextView itvTrans;
    private com.valbetor.common.widget.ImageTextView itvStkHis;

    private com.valbetor.common.widget.ImageTextView itvQuoMkt;
    private com.valbetor.common.widget.ImageTextView itvOrders;

    private TextView tra_total_interest_title;
    private TextView tra_margin_value_title;
    private TextView tra_margin_ratio_title;
    private TextView tra_total_interest;
    private TextView tra_margin_value;
    private TextView tra_margin_ratio;

    //主页栏目
    private com.valbetor.common.widget.ImageTextView tvBuy;
    private com.valbetor.common.widget.ImageTextView tvIPO;
    private com.valbetor.common.widget.ImageTextView tvSell;
    private com.valbetor.common.widget.ImageTextView tvDeposit;
    private com.valbetor.common.widget.ImageTextView tvMoreService;

    /**
     * Kept in a field as well as in fragments, so a second run of initFragments reuses this
     * instance instead of adding another copy.
     */
    protected EntrustFragment entrustFragment;

    protected HoldFragment holdFragment;

    /**
     * Child fragments in tab order: hold, entrust, trade history, capital flow, stock flow.
     * refreshCurrentFragment and updateHoldFundVisible cast by index, so they depend on this
     * order.
     */
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Root of the inflated layout. It is kept for invalidate and for the by-id lookups in
     * updateTheme.
     */
    private View rootView;

    /**
     * Read from the "fund_account_type" argument. It is passed to each child fragment and to every
     * refresh and asset request, so one class serves both markets.
     */
    protected int fundAccountType = 2;//2:HK, 其他:US

    //子页面是否已初始化
    private boolean initFragFinish = false;

    protected TradeHistoryFragment tradeHistoryFragment;
    protected CapitalFlowFragment capitalFlowFragment;
    protected StockFlowFragment stockFlowFragment;

    /**
     * Web view for the account-opening flow. It is shown in place of tra_refresh when the user has
     * no bound trading account.
     */
    private JFWebView open_account_area;
    /** 买入赠股地址  */
    private String handselStockUrl;
    /**
     * Filled once by loadSSLCertificates from the bundled raw resources; each entry wraps one
     * parsed X.509 certificate.
     */
    private ArrayList<SslCertificate> certificates = new ArrayList<>();

    /**
     * Set to true in onUnLockTrade just before the password prompt opens.
     */
    private boolean isUnLock;//是否已经解锁交易密码

    /**
     * Layout inflated by the lazy-loading base fragment; initView then receives its root.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.tra_fragment_hk;
    }

    /**
     * Binds all views and listeners once per inflation and resets the per-view flags. Because
     * initFragFinish is reset here, a recreated view builds its child fragments again on the next
     * account-list success.
     */
    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;
        initFragFinish = false;
        isUnLock = false;
        this.rootView = rootView;
        // A missing argument falls back to 2, the HK account type.
        fundAccountType = getArguments().getInt("fund_account_type", 2);
        // Both presenters are created here rather than in field initialisers because they need
        // this view and the host activity.
        tradeHkPresenter = new TradeHkPresenter(this);
        tradUnLockPresenter = new TradUnLockPresenter(activity);

        total_asset_title = (TextView) rootView.findViewById(R.id.total_asset_title);
        trade_asset_title = (TextView) rootView.findViewById(R.id.trade_asset_title);

        tra_total_interest_title = (TextView) rootView.findViewById(R.id.tra_total_interest_title);
        tra_margin_value_title = (TextView) rootView.findViewById(R.id.tra_margin_value_title);
        tra_margin_ratio_title = (TextView) rootView.findViewById(R.id.tra_margin_ratio_title);


        tra_total_interest = (TextView) rootView.findViewById(R.id.tra_total_interest);
        tra_margin_value = (TextView) rootView.findViewById(R.id.tra_margin_value);
        tra_margin_ratio = (TextView) rootView.findViewById(R.id.tra_margin_ratio);

        trade_asset = (TextView) rootView.findViewById(R.id.trade_asset);
        total_asset = (TextView) rootView.findViewById(R.id.total_asset);
        total_market_value = (TextView) rootView.findViewById(R.id.total_market_value);
        total_enable_balance = (TextView) rootView.findViewById(R.id.total_enable_balance);


        total_current_balance = (TextView) rootView.findViewById(R.id.total_current_balance);
        total_frozen_balance = (TextView) rootView.findViewById(R.id.total_frozen_balance);

        fund_detail_area = rootView.findViewById(R.id.fund_detail_area);
        fund_detail_area2 = rootView.findViewById(R.id.fund_detail_area2);
        fund_detail_area3 = rootView.findViewById(R.id.fund_detail_area3);

        asset_eye = (ImageView) rootView.findViewById(R.id.asset_eye);
        tra_refresh = (JFRefreshLayout) rootView.findViewById(R.id.tra_refresh);

        tvQuoInfo = (TextView) rootView.findViewById(R.id.tvQuoInfo);
        tra_total_market_title = (TextView) rootView.findViewById(R.id.tra_total_market_title);
        tabs = (PagerSlidingTabNOViewPager) rootView.findViewById(R.id.trade_tabs);
        tabs.setTypeface(null, Typeface.NORMAL);

        trade_ipo_area = rootView.findViewById(R.id.trade_ipo_area);
        trade_ipo_money = (TextView)rootView.findViewById(R.id.trade_ipo_money);
        trade_ipo_num = (TextView)rootView.findViewById(R.id.trade_ipo_num);
        trade_ipo_title = (TextView)rootView.findViewById(R.id.trade_ipo_title);

        gift_stk_layout = rootView.findViewById(R.id.gift_stk_layout);

        total_mortgage = (TextView) rootView.findViewById(R.id.total_mortgage);
        total_credit_quota = (TextView) rootView.findViewById(R.id.total_credit_quota);

        iv_down_up = (ImageView) rootView.findViewById(R.id.iv_down_up);

        // Every header and menu click goes through the single clickListener, which dispatches on
        // the view id.
        fund_detail_area.setOnClickListener(clickListener);
        fund_detail_area2.setOnClickListener(clickListener);
        asset_eye.setOnClickListener(clickListener);
        total_asset.setOnClickListener(clickListener);
        trade_ipo_area.setOnClickListener(clickListener);
        gift_stk_layout.setOnClickListener(clickListener);

        tvBuy = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvBuy);
        tvBuy.setOnClickListener(clickListener);

        tvIPO = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvIPO);
        tvIPO.setOnClickListener(clickListener);

        tvSell = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvSell);
        tvSell.setOnClickListener(clickListener);

        tvDeposit = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvDeposit);
        tvDeposit.setOnClickListener(clickListener);

        tvMoreService = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvMoreService);
        tvMoreService.setOnClickListener(clickListener);

        itvCashOut = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvCashOut);
        itvCashOut.setOnClickListener(clickListener);

        itvFundNote = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvFundNote);
        itvFundNote.setOnClickListener(clickListener);

        itvTrans = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvTrans);
        itvTrans.setOnClickListener(clickListener);

        itvStkHis = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvStkHis);
        itvStkHis.setOnClickListener(clickListener);

        itvQuoMkt = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvQuoMkt);
        itvQuoMkt.setOnClickListener(clickListener);

        itvOrders = (com.valbetor.common.widget.ImageTextView) rootView.findViewById(R.id.itvOrders);
        itvOrders.setOnClickListener(clickListener);

        service_tending = (TextView) rootView.findViewById(R.id.service_tending);
        asset_account = (AppCompatTextView) rootView.findViewById(R.id.asset_account);

        asset_account.setOnClickListener(clickListener);

        tra_margin_ratio_title.setOnClickListener(clickListener);
        tra_margin_value_title.setOnClickListener(clickListener);
        tra_total_interest_title.setOnClickListener(clickListener);
        // setEyeView needs tradeHkPresenter, which is created above. initWebview loads the
        // certificates before it configures the web view.
        initRefresh();
        setEyeView(tradeHkPresenter.isFundVisible(activity));
        initWebview(rootView);

        // The bottom block starts collapsed. The lambda below flips the flag and redraws the arrow
        // and the block together.
        isOpenBtmView = false;
        setBtmView(isOpenBtmView);
        //底部栏切换按钮
        iv_down_up.setOnClickListener((v) -> {
            isOpenBtmView = !isOpenBtmView;
            setBtmView(isOpenBtmView);
        });
    }

    /**
     * Reacts to a tab tap. It shows the matching child fragment, then refreshes it, asking for the
     * trading password first on the tabs that need it.
     */
    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener = new PagerSlidingTabNOViewPager.ITabSelectedListener() {
        @Override
        public void onTabSelected(int tab) {
            currentTab = tab;
            if(tab == TAB_ENTRUST){
                tvQuoInfo.setVisibility(View.VISIBLE);
            }else{
                tvQuoInfo.setVisibility(View.GONE);
            }
            showFragment(currentTab);
            // Tabs 0, 1, 2 and 4 refresh at once. Tabs 3 and 5 need the trade to be unlocked;
            // otherwise unlockTradeAndRefresh prompts first and refreshes after verification. For
            // example, selecting tab 3 while locked opens the password dialog instead of loading
            // data.
            if(currentTab != TAB_HOLD && currentTab != TAB_ENTRUST) {
                if(currentTab == TAB_CONDITION || currentTab == TAB_CAPITAL_FLOW) {
                    refreshCurrentFragment();
                }else{
                    if(TradeUtil.isUnlockTrade(activity)) {
                        refreshCurrentFragment();
                    }else {
                        unlockTradeAndRefresh();
                    }
                }
            }else{
                refreshCurrentFragment();
            }
        }
    };

    /**
     * Shows one child and hides the rest in a single transaction. It returns early while fragments
     * is empty, which is the case until the first account-list success runs initFragments.
     */
    protected void showFragment(int currentTab){
        if(fragments == null || fragments.size() < 1)return;
        //处理Fragment的显示与隐藏
        Fragment toFragment = fragments.get(currentTab);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction,toFragment);
        transaction.show(toFragment);
        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state; the transaction is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the five child fragments and the tab titles. It can run again: existing fragments are
     * reused, put back in the list only when missing, and attached only if they are not yet added.
     */
    protected void initFragments() {
        if(fragments == null){
            fragments = new ArrayList<>();
        }

        // One Bundle carries fundAccountType to all five children.
        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", fundAccountType);
        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragments.add(holdFragment);
        }else if(!fragments.contains(holdFragment)){
            fragments.add(holdFragment);
        }
        if (entrustFragment == null) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragments.add(entrustFragment);
        }else if(!fragments.contains(entrustFragment)) {
            fragments.add(entrustFragment);
        }
        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragments.add(tradeHistoryFragment);
        }else if(!fragments.contains(tradeHistoryFragment)){
            fragments.add(tradeHistoryFragment);
        }
        if (capitalFlowFragment == null) {
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragments.add(capitalFlowFragment);
        }else if(!fragments.contains(capitalFlowFragment)){
            fragments.add(capitalFlowFragment);
        }
        if (stockFlowFragment == null) {
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragments.add(stockFlowFragment);
        }else if(!fragments.contains(stockFlowFragment)){
            fragments.add(stockFlowFragment);
        }

        // The hold and entrust titles start with a count of "0". updateTradeTitle later replaces
        // them with real counts by tab index.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.tra_hold_info2, "0"));
        strings.add(getString(R.string.tra_entrust2, "0"));
        strings.add(getString(R.string.tra_entrust_his));
        strings.add(getString(R.string.tra_capital_flow));
        strings.add(getString(R.string.tra_stock_flow));

        tabs.setTitles(strings);
        tabs.setTabSelectedListener(tabSelectedListener);

        // Fragments that are already added are skipped, because adding the same fragment twice
        // throws an IllegalStateException.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for(Fragment fragment : fragments) {
            if (fragment.isAdded()) continue;
            transaction.add(R.id.trade_page, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Asks the visible child to reload for the current account type. It does nothing before the
     * fragments exist.
     */
    protected void refreshCurrentFragment(){
        if(fragments == null || fragments.size() < 1) return;
        // With five fragments the largest usable index is 4, so a currentTab of 5 returns here
        // before the switch.
        if(currentTab > fragments.size() - 1) return;
        // The casts follow list position, not the tab constant names: index 2 is the trade history
        // fragment, 3 is capital flow and 4 is stock flow.
        switch (currentTab){
            case TAB_HOLD: ((HoldFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
            case TAB_ENTRUST: ((EntrustFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
            case TAB_CONDITION: ((TradeHistoryFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
            case TAB_ENTRUST_HISTORY: ((CapitalFlowFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
            case TAB_CAPITAL_FLOW: ((StockFlowFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
            case TAB_STOCK_FLOW: ((StockFlowFragment)fragments.get(currentTab)).refresh(fundAccountType);break;
        }
    }

    /**
     * Single click handler for the header, menu and account views; it branches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.trade_ipo_area) {
                // When the trade is locked, the chain is: password login, then e-token or dual
                // verification, then the fingerprint offer, a refresh of the current tab and
                // finally the IPO apply page. When it is unlocked, the page opens at once.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
                        @Override
                        public void onLockErrer(int time) {
                            // A lock time of -1 sends the user away through openQuo; any other
                            // value runs checkoutTrdLock with the fixed code.
                            if (time == -1) {
                                openQuo();
                            } else {
                                tradUnLockPresenter.checkoutTrdLock("152011");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    // A failed second factor stores -1 as the unlock time and
                                    // navigates nowhere.
                                    STKUserInfoManager.setTradeUnlockTime(-1);
                                }

                                @Override
                                public void onSuccess() {
                                    showFingerPrintDialog();
                                    refreshCurrentFragment();
                                    IpoInfoActivity.startApplyNote(activity);
                                }
                            });
                        }
                    });
                } else {
                    IpoInfoActivity.startApplyNote(activity);
                }
            } else if (id == R.id.fund_detail_area || id == R.id.fund_detail_area2) {
                openAccountDetailPage();
            } else if (id == R.id.asset_eye) {
                clickAssetEye();

            } else if (id == R.id.total_asset) {
                //总资产点击无操作

            } else if (id == R.id.itvBuy) {
                // Same unlock chain as the IPO strip. It ends in TradeActivity.start with true,
                // while itvSell below passes false.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
                        @Override
                        public void onLockErrer(int time) {
                            if (time == -1) {
                                openQuo();
                            } else {
                                tradUnLockPresenter.checkoutTrdLock("152011");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                                @Override
                                public void onFail() {
                                    STKUserInfoManager.setTradeUnlockTime(-1);
                                }

                                @Override
                                public void onSuccess() {
                                    showFingerPrintDialog();
                                    refreshCurrentFragment();
                                    TradeActivity.start(activity, null, true, 0);
                                }
                            });
                        }
                    });
                } else {
                    TradeActivity.start(activity, null, true, 0);
                }
            }else if (id == R.id.itvIPO) {
                // The IPO centre opens by ARouter path without any unlock check.
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
            }else if (id == R.id.itvSell) {
                if (!TradeUtil.isUnlockTrade(activity)) {
                tradeUnlock(new OnTradePwdListener() {
                    @Override
                    public void onLockErrer(int time) {
                        if(time == -1){
                            openQuo();
                        }else{
                            tradUnLockPresenter.checkoutTrdLock("152011");
                        }
                    }

                    @Override
                    public void onSuccess() {
                        tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                            @Override
                            public void onFail() {
                                STKUserInfoManager.setTradeUnlockTime(-1);
                            }
                            @Override
                            public void onSuccess() {
                                showFingerPrintDialog();
                                refreshCurrentFragment();
                                TradeActivity.start(activity, null, false,0);
                            }
                        });
                    }
                });
                } else {
                    TradeActivity.start(activity, null, false,0);
                }

            } else if (id == R.id.itvDeposit) {
                // The deposit page is an H5 address built by ComAPIConfig.getH5Url; no unlock is
                // needed.
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit"));

            } else if (id == R.id.tra_margin_ratio_title
                    || id == R.id.tra_margin_value_title
                    || id == R.id.tra_total_interest_title) {
                // All three margin titles show the same explanatory dialog.
                new ErrorDialog.Builder(activity)
                        .setMessage(R.string.tra_total_interest_info)
                        .show();

            }else if (id == R.id.itvMoreService) {
                WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/index.html"));
            } else if (id == R.id.asset_account) {
                // Lists every fund account in a popup anchored under asset_account. An empty list
                // means no popup.
                final List<FundAccountInfo> fundAccountList = STKUserInfoManager.getFundAccountList();
                if (JFUtils.isListEmpty(fundAccountList)) return;
                List<String> accountTxtList = new ArrayList<>();
                for (int i = 0; i < fundAccountList.size(); i++) {
                    FundAccountInfo accountInfo = fundAccountList.get(i);
                    String accountTxt = TradeUtil.getAssetAccountTxt(getContext(), accountInfo);
                    accountTxtList.add(accountTxt);
                }
                // options keeps the order of fundAccountList, so option i maps back to account i
                // when it is chosen.
                final String[] options = accountTxtList.toArray(new String[accountTxtList.size()]);

                PopupDialog.Builder builder = new PopupDialog.Builder(activity);
                builder.setView(asset_account);
                for (int i = 0; i < options.length; i++) {
                    addFundAccountOption(builder, i, options);
                }
                builder.setTrianglePosition(1).show3();
            } else if(id == R.id.itvCashOut){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/withdraw"));
            } else if(id == R.id.itvFundNote){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/history"));
            } else if(id == R.id.itvTrans){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/stock-transfer/index.html#/into-stock"));
            } else if(id == R.id.itvStkHis){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/stock-transfer/index.html#/stock-transfer-history"));
            } else if(id == R.id.itvQuoMkt){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/quotes/index.html"));
            } else if(id == R.id.itvOrders){
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/statement/index.html"));
            }
        }
    };

    private void hideIpoArea(){
        trade_ipo_area.setVisibility(View.GONE);
    }

    /**
     * Adds option i with a fixed width of 172 dp. Choosing it makes account i current, updates the
     * label, shows the progress dialog and reloads both the visible tab and the asset summary.
     */
    private void addFundAccountOption(PopupDialog.Builder builder, int i, final String[] options) {
        builder.addOption(options[i],
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(activity, 172), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index i is looked up in a fresh call to getFundAccountList, which relies
                        // on that list keeping the order used to build options.
                        STKUserInfoManager.setFundAccount(STKUserInfoManager.getFundAccountList().get(i));
                        String s = options[i];
                        asset_account.setText(s);
                        // updateTotalAssetView or onLoadAssetFailed cancels this dialog once the
                        // fetch started by fetData replies.
                        activity.showProgressDialog();
                        refreshCurrentFragment();
                        fetData();
                    }
                });
    }

    /**
     * 资产界面显示/隐藏切换
     */
    private void clickAssetEye() {
        // The visibility flag is stored per user code and defaults to true (shown). For example, a
        // stored true becomes false, so both asset blocks redraw with the cipher text and the eye
        // shows closed.
        String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
        boolean fundVisible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        //更换成反过来的,就是之前是明显,点击后是隐藏
        SharePreferencesUtils.putBoolean(getContext(), userCode, "security_settings_fund_switch_visible", !fundVisible);
        //刷新资产首页显示
        setTotalAssetView(tradeHkPresenter.getEf01110004VO());
        setAssetView(tradeHkPresenter.getEf01110004VO());
        // The new value is passed in directly rather than read back from storage.
        setEyeView(!fundVisible);
        //刷新持仓界面
        updateHoldFundVisible();
    }

    /**
     * Requests the asset summary only when both a fund account and a trading account are set.
     * Otherwise nothing is fetched and the header keeps its old values.
     */
    private void fetData() {
        if (!JFUtils.isEmpty(STKUserInfoManager.getFundAccount().getFundAccount())
                && !JFUtils.isEmpty(STKUserInfoManager.getUserInfo(activity).getTrdAccount())) {
            fetchSumAsset(false);
        }
    }

    /**
     * 获取登入用户资产概览
     *
     * @param showToast 是否需要 toast 提示错误
     */
    private void fetchSumAsset(boolean showToast) {
        // The account type is sent as a string, "2" for HK. The only shown caller, fetData, passes
        // false, so a failure just stops the spinners without a toast.
        tradeHkPresenter.fetchEF01110004(activity, showToast, String.valueOf(fundAccountType));
    }

    /**
     * Stops the pull-to-refresh animation only if one is running, so every reply can call it
     * whether or not the user pulled.
     */
    private void finishRefresh() {
        if (tra_refresh != null && tra_refresh.isRefreshing()) {
            tra_refresh.finishRefresh();
        }
    }

    /**
     * 隐藏其他Fragment
     */
    private void hideFragments(FragmentTransaction transaction, Fragment showFragment) {
        // Null entries and the target fragment are skipped; every other child is hidden in the
        // same transaction.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != showFragment) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * When both accounts are known, it shows the trading view, builds or refreshes the child
     * fragments and loads the asset summary. Otherwise it asks the presenter for the fund account
     * list, whose success lands in onLoadFundAccountS.
     */
    private void initFundAccountList() {
        if (!JFUtils.isEmpty(STKUserInfoManager.getUserInfo(activity).getTrdAccount())
                && !JFUtils.isEmpty(STKUserInfoManager.getFundAccount().getFundAccount())) {
            service_tending.setVisibility(View.GONE);
            // The first run builds the fragments and shows currentTab; later runs only show and
            // refresh it.
            if (!initFragFinish) {
                initFragments();
                initFragFinish = true;

                //设置默认显示页
                showFragment(currentTab);
            } else {
                showFragment(currentTab);
                //刷新
                refreshCurrentFragment();
            }
            fetData();
        } else {
            tradeHkPresenter.fetchFundAccountList(activity);
        }
    }

    /**
     * Only pull-to-refresh is used; onLoadMore is empty.
     */
    private void initRefresh() {
        tra_refresh.setOnRefreshLoadMoreListener(this);
        tra_refresh.setEnableLoadMore(false);
        tra_refresh.setEnableRefresh(true);
    }

    /**
     * Prepares the account-opening web view. It loads the bundled certificates, enables JavaScript
     * and DOM storage, exposes two JavaScript bridges, and routes link loads and SSL errors back
     * to this fragment.
     */
    private void initWebview(View rootView) {
        loadSSLCertificates();
        open_account_area = (JFWebView) rootView.findViewById(R.id.open_account_area);
        WebSettings settings = open_account_area.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // On API 21 and later, HTTP content is never loaded into an HTTPS page.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Pages in this view can call into OpenAccount and JFNewClient under those names.
        open_account_area.addJavascriptInterface(new OpenAccount(activity), "OpenAccount");
        open_account_area.addJavascriptInterface(new com.valbetor.openmodule.js.JFNewClient(activity, open_account_area, null), "JFNewClient");
        open_account_area.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Each SSL error goes to showWebViewSslErrorDialog together with its handler and
                // the error.
                showWebViewSslErrorDialog(handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link by itself;
                // loadOpenAccountPage decides whether to load it here or hand it to another app.
                loadOpenAccountPage(activity, view, url);
                return true;
            }
        });
    }

    /** A page of the open-account host loads in the view; any other address goes to the app that handles it. */
    static void loadOpenAccountPage(Activity activity, WebView view, String url) {
        // Only the host is compared, ignoring case, so a link to any path on the account-opening
        // host stays in the view. For example, if the configured host is h, a link whose host is H
        // loads here, while another host or a null url goes to ACTION_VIEW.
        String host = Uri.parse(APIConfig.getOpenAccountUrl(true)).getHost();
        if (host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            view.loadUrl(url);
        } else {
            try {
                // If starting the viewer throws, for example because no app handles the address,
                // the exception is printed and the link is dropped.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载本地证书
     */
    private void loadSSLCertificates() {
        // Parses each bundled raw certificate with an X.509 factory. A resource that is unreadable
        // or not X.509 is logged and skipped, so the others still load.
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (int certId : CERTIFICATES) {
                InputStream caInput = getResources().openRawResource(certId);
                InputStream bufferInput = new BufferedInputStream(caInput);
                try {
                    Certificate ca;
                    try {
                        ca = cf.generateCertificate(bufferInput);
                        if (ca instanceof X509Certificate) {
                            // 将证书添加至Certificates数组
                            SslCertificate cert = new SslCertificate((X509Certificate) ca);
                            certificates.add(cert);
                        } else {
                            LogUtil.w(TAG, "Wrong Certificate format: " + certId);
                        }

                    } catch (CertificateException ce) {
                        LogUtil.w(TAG, "Cannot read certificate: " + certId);
                    }
                } finally {
                    // Both streams are closed in finally, so they close even when parsing throws.
                    try {
                        bufferInput.close();
                        caInput.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        } catch (CertificateException ce) {
            // If the X.509 factory itself can't be obtained, nothing is loaded and the list stays
            // empty.
            ce.printStackTrace();
        }
    }

    /**
     * Opens the account detail screen only when a fund account is selected. With none selected, it
     * shows the load-error toast instead.
     */
    private void openAccountDetailPage() {
        if (JFUtils.isEmpty(STKUserInfoManager.getFundAccount().getFundAccount())) {
            ToastUtil.showToast(getContext(), getString(R.string.tra_get_asset_list_error));
        } else {
             activity.startActivity(new Intent(activity, TradeAccountDetailActivity.class));
        }
    }

    private void openDepositPage(boolean disCashOut) {
         // Both onFetchOpenTypeF and onFetchOpenTypeS reach this method, and both open the same
         // deposit page.
         QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit"));
    }

    private void openNews() {
        // Posts an EmptyEvent with method 19 on the bus for whichever subscriber handles it.
        // openQuo and the cancelled-account dialog both go through here.
        EmptyEvent event = new EmptyEvent();
        event.method = 19;
        EventBusUtil.post(event);
    }

    private void openQuo() {
        openNews();
    }

    /**
     * Lazy-load entry point: a bound trading account gets the trading view, otherwise the
     * account-opening page. It returns if initView hasn't run yet.
     */
    private void refreshPage() {
        if (tradeHkPresenter == null) return;
        if (STKUserInfoManager.isBindTrade(activity)) {
            toTradePage();

        } else { //没有绑定开户地址，跳转到开户地址
            toOpenAccountPage();
        }
    }

    /**
     * 资产
     *
     * @param vo
     */
    private void setAssetView(EF01110004VO vo) {
        // Fills the bottom block and the margin figures from the asset summary; with the eye
        // closed, every value becomes the same cipher text. A null summary leaves the old texts in
        // place.
        if (vo == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        String money1 = fundVisible ? NumberUtils.formatAsset2(vo.fetchBalance) : getString(R.string.tra_fund_cipher_text);
        String money2 = fundVisible ? NumberUtils.formatAsset2(vo.frozenBalance) : getString(R.string.tra_fund_cipher_text);
        String money3 = fundVisible ? NumberUtils.formatAsset2(vo.marketValue) : getString(R.string.tra_fund_cipher_text);
        String money4 = fundVisible ? NumberUtils.formatAsset2(vo.ledgerBalance) : getString(R.string.tra_fund_cipher_text);
        String money5 = fundVisible ? NumberUtils.formatAsset2(vo.accruedInterest) : getString(R.string.tra_fund_cipher_text);
        String money6 = fundVisible ? NumberUtils.formatAsset2(vo.marginValue) : getString(R.string.tra_fund_cipher_text);
        // The margin ratio is formatted as a percentage with 2 decimals, while the other figures
        // use formatAsset2.
        String money7 = fundVisible ? NumberUtils.formatPercent(vo.marginRatio, 2, false, false) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_current_balance, money1);
        setCurrencyText(total_frozen_balance, money2);
        setCurrencyText(total_market_value, money3);
        total_credit_quota.setText(money4);
        tra_total_interest.setText(money5);
        tra_margin_value.setText(money6);
        tra_margin_ratio.setText(money7);
    }

    /**
     * 底部资产布局
     * @param isOpen
     */
    private void setBtmView(boolean isOpen){
        // Open shows the collapsed icon and the block; closed shows the expanded icon and hides
        // the block.
        iv_down_up.setImageResource(isOpen ? R.drawable.collapsed : R.drawable.expanded);
        fund_detail_area3.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    private void setCurrencyText(TextView textView, String money) {
        textView.setText(money);
    }

    /**
     * 设置是否显示资产详情
     */
    private void setEyeView(boolean faundVisible) {
        // Both icons are resolved from theme attributes for the trading theme, so they follow
        // theme changes.
        if (faundVisible) {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_open,
                    TraTheme.getTheme()));
        } else {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_close,
                    TraTheme.getTheme()));
        }
    }

    /**
     * 新股IPO布局设置
     * @param vo
     */
    private void setIpoView(EF01110003VO vo) {
        // The strip appears, growing from 0 to 40 dp, only when the applying balance parses above
        // zero. Otherwise it animates out and is set to GONE 350 ms later.
        if (JFUtils.parseDouble(vo.ipoApplyingBalance) > 0) {
            trade_ipo_area.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(trade_ipo_area, 0, UIUtils.dip2px(40));
            trade_ipo_money.setText(getString(R.string.tra_ipo_money, vo.ipoApplyingBalance));
        } else {
            AnimationUtils.invisibleAnimator(trade_ipo_area);
            UIUtils.postDelayed(() -> hideIpoAreaAfterDelay(), 350);
        }
    }

    private void hideIpoAreaAfterDelay() {
        trade_ipo_area.setVisibility(View.GONE);
    }

    /**
     * Header figures: the HK or US title by fundAccountType, the total asset and the available
     * balance. For example, with the eye closed and an empty enableBalance, total_asset shows the
     * cipher text but the balance shows "--".
     */
    private void setTotalAssetView(EF01110004VO vo) {
        if (vo == null) {
            return;
        }
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        boolean isHKAccount = fundAccountType == 2;
        if (isHKAccount) {
            total_asset_title.setText(getString(R.string.tra_total_assets_hk));
        } else {
            total_asset_title.setText(getString(R.string.tra_total_assets_us));
        }
        trade_asset_title.setText(R.string.tra_trade_assets_hk);
        String money1 = fundVisible ? NumberUtils.formatAsset2(vo.asset) : getString(R.string.tra_fund_cipher_text);
        total_asset.setText(money1);
        String money2 = JFUtils.isEmpty(vo.enableBalance) ? "--" : fundVisible ?
                NumberUtils.formatAsset2(vo.enableBalance) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_enable_balance, money2);
    }


    /**
     * Offers fingerprint unlock. Every successful verification chain calls it before refreshing.
     */
    private void showFingerPrintDialog() {
        tradUnLockPresenter.showOpenFingerPrint();
    }

    /**
     * Loads the configured account-opening URL and swaps the trading view out. It is skipped if
     * the web view isn't bound yet.
     */
    private void toOpenAccountPage() {
        if (open_account_area != null) {
            String openAccountUrl = APIConfig.getOpenAccountUrl(true);
            open_account_area.loadUrl(openAccountUrl);
            tra_refresh.setVisibility(View.GONE);
            open_account_area.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the trading view. The fund account list is fetched only when trading is already
     * unlocked; otherwise the view waits for onResume or onUnLockTrade to fetch it.
     */
    private void toTradePage() {
        if (tra_refresh == null) return;
        try {
            tra_refresh.setVisibility(View.VISIBLE);
            open_account_area.setVisibility(View.GONE);
            if (!TradeUtil.isUnlockTrade(activity)) {
                 return;
            }
            tradeHkPresenter.fetchFundAccountList(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every shown unlock prompt that passes its own listener goes through tradePwdLogin here.
     */
    private void tradeUnlock(OnTradePwdListener tradeLockListener) {
        tradUnLockPresenter.tradePwdLogin(activity, tradeLockListener);
    }

    /**
     * 更新持仓界面
     */
    private void updateHoldFundVisible() {
        // Index 0 always holds the hold fragment, because initFragments adds it first. The call is
        // skipped before any fragment exists.
        if(fragments == null || fragments.size() < 1) return;
        boolean fundVisible = tradeHkPresenter.isFundVisible(activity);
        ((HoldFragment) fragments.get(0)).setFundVisible(fundVisible);
    }


    /**
     * Used by the tab listener for tabs that need the trade unlocked. It runs the same password
     * and second-factor chain as the click handler but ends with a refresh of the current tab
     * only.
     */
    protected void unlockTradeAndRefresh(){
        tradUnLockPresenter.tradePwdLogin(activity, new OnTradePwdListener() {
            @Override
            public void onLockErrer(int lockTime) {
                if(lockTime == -1){
                    openQuo();
                }else{
                    tradUnLockPresenter.checkoutTrdLock("152011");
                }
            }

            @Override
            public void onSuccess() {
                tradUnLockPresenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                    @Override
                    public void onFail() {
                        STKUserInfoManager.setTradeUnlockTime(-1);
                    }
                    @Override
                    public void onSuccess() {
                        showFingerPrintDialog();
                        refreshCurrentFragment();
                    }
                });
            }
        });
    }

    /**
     * Presenter callback that switches the screen to the account-opening page.
     */
    @Override
    public void disStoreMoney() {
        toOpenAccountPage();
    }

    @Override
    public void dismissLoading() {
        activity.cancelProgressDialog();
    }

    @Override
    public void initIpo(HoldIpoInfo info) {
        // The pull spinner stops whatever the result. The strip shows the money and count when at
        // least one IPO purchase is counted; otherwise it fades out and is set to GONE after 350
        // ms.
        finishRefresh();
        if (info != null && info.getTotalBuyCount() > 0) {
            trade_ipo_area.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(trade_ipo_area, 0, UIUtils.dip2px(40));
            trade_ipo_money.setText(getString(R.string.tra_ipo_money, String.valueOf(info.getTotalBuyMoney())));
            trade_ipo_num.setText(getString(R.string.tra_ipo_using, String.valueOf(info.getTotalBuyCount())));
        } else {
            AnimationUtils.invisibleAnimator(trade_ipo_area);
            UIUtils.postDelayed(() -> hideIpoArea(), 350);
        }
    }

    @Override
    public void initProfit(TodayProfitBean model) {
    }

    @Override
    public void hasStoreMoney() {

    }

    @Override
    public void invalidate() {
        // EntrustFragment calls this through InvalidateView; the whole page redraws 50 ms later
        // rather than at once.
        rootView.postInvalidateDelayed(50);
    }

    @Override
    protected void loadData() {
        // Load hook of BaseLazyFragment; it runs the view choice in refreshPage.
        onRefreshView();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
    }

    /**
     * get dual verify result event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDualVerifyEvent(DualVerify event) {
        // Code 0 counts as success: the fingerprint offer appears for HK accounts only, then the
        // account list and the visible tab reload. Any other code shows a failure toast.
        if (event.getCode() == 0) {
            if (fundAccountType == 2) {
                showFingerPrintDialog();
            }
            // The presenter is checked because this event can arrive before initView has created
            // it.
            if (tradeHkPresenter != null)
                tradeHkPresenter.fetchFundAccountList(activity);
            refreshCurrentFragment();
        } else {
            ToastUtil.showToast(activity, R.string.tra_dual_verification_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        // Event method 294 selects the holdings tab; other methods are ignored here.
        if(event.method == 294){
            tabs.selectTab(TAB_HOLD);
        }
    }

    @Override
    public void onFetchOpenTypeF(int code, String msg) {
        // Both open-type replies close the spinner before opening the deposit page.
        activity.cancelProgressDialog();
        openDepositPage(false);
    }

    @Override
    public void onFetchOpenTypeS() {
        activity.cancelProgressDialog();
        openDepositPage(true);
    }

    @Override
    public void onLoadAssetFailed(String errorCode, String errorMsg, boolean showToast) {
        // The toast appears only when the request asked for one; fetchSumAsset is called with
        // false from fetData.
        activity.cancelProgressDialog();
        finishRefresh();
        if (showToast) {
            ToastUtil.showToast(activity, errorMsg);
        }
    }

    @Override
    public void onLoadFundAccountFailed(String errorCode, String errorMsg) {
        // An empty message falls back to the generic account-empty text.
        service_tending.setVisibility(View.VISIBLE);
        if (JFUtils.isEmpty(errorMsg)) {
            service_tending.setText(R.string.tra_account_empty);
        } else {
            service_tending.setText(errorMsg);
        }
    }

    @Override
    public void onLoadFundAccountS(List<FundAccountInfo> list, FundAccountInfo currentAccount) {
        // Main success path after fetchFundAccountList. It labels the current account, builds the
        // child fragments on the first success or shows and refreshes the current tab later, then
        // loads the asset summary.
        service_tending.setVisibility(View.GONE);

        asset_account.setText(TradeUtil.getAssetAccountTxt(getContext(), currentAccount));
        if (!initFragFinish) {
            initFragments();
            initFragFinish = true;

            //设置默认显示页
            showFragment(currentTab);
        } else {
            showFragment(currentTab);
            //刷新
            refreshCurrentFragment();
        }
        fetData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When leaving, a pending fingerprint prompt is cancelled, but only for a bound account
        // that is still locked.
        if (tradUnLockPresenter == null) return;
        if (!STKUserInfoManager.isBindTrade(activity)) return;
        if (TradeUtil.isUnlockTrade(activity)) return;
        tradUnLockPresenter.cancelFingerprint(activity);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Both requests are sent even when offline; the toast below only informs the user, and
        // finishRefresh runs on the replies.
        fetData();
        refreshCurrentFragment();
        if (!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtil.showToast(activity, com.valbetor.userlib.R.string.user_net_connect_error_2);
        }
    }

    public void onRefreshView() {
        refreshPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新头部资产显示
        if (TradeUtil.isUnlockTrade(activity)) {
            if (tradUnLockPresenter != null) {
                LogUtil.e("verifyTradePasswordDialog" + tradUnLockPresenter.isShowingPwdDialog());
                tradUnLockPresenter.dismissDialog();
            }
        }
        if(TradeUtil.isUnlockTrade(activity)){
            tradeHkPresenter.fetchFundAccountList(activity);
        }else{
            if(tradUnLockPresenter.isShowingPwdDialog()){
                tradeHkPresenter.fetchFundAccountList(activity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent event) {
        // Code 1001 reloads the visible tab; other trade events are ignored.
        if(event.getCode() == 1001){
            refreshCurrentFragment();
        }
    }

    /**
     * Public unlock entry. It does nothing without a bound account or when the account is
     * cancelled; that dialog's positive button leads to openQuo. If trading is unlocked or the
     * password dialog is already up, it only reloads accounts; otherwise it prompts and reloads
     * after the second factor succeeds.
     */
    public void onUnLockTrade() {
        if (!STKUserInfoManager.isBindTrade(getContext())) return;
        if(STKUserInfoManager.getInstance().isAccountIsCancel(activity,
                (dialog, which) -> onCancelAccountDialogClick(dialog, which))) return;

        if(TradeUtil.isUnlockTrade(getContext())){
            tradeHkPresenter.fetchFundAccountList(getContext());
        }else{
            if(tradUnLockPresenter.isShowingPwdDialog()){
                tradeHkPresenter.fetchFundAccountList(getContext());
            }else{
                isUnLock = true;
                tradeUnlock(new OnTradePwdListener() {
                    @Override
                    public void onLockErrer(int lockTime) {
                        // Unlike the other chains, a lock time other than -1 does nothing here.
                        if(lockTime == -1){
                            openQuo();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The context is cast to BaseActivity, so the cast throws if the host is
                        // not a BaseActivity.
                        tradUnLockPresenter.EtokenOrDualVerification((BaseActivity) getContext(), new IdualVerificationSuccess() {
                            @Override
                            public void onFail() {
                                STKUserInfoManager.setTradeUnlockTime(-1);
                            }
                            @Override
                            public void onSuccess() {
                                // After the second factor, only the account list reloads; this
                                // chain shows no fingerprint offer and refreshes no tab.
                                tradeHkPresenter.fetchFundAccountList(getContext());
                            }
                        });
                    }
                });
            }
        }
    }

    private void onCancelAccountDialogClick(DialogInterface dialog, int which) {
        // Only the positive button reacts.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openQuo();
        }
    }

    @Override
    public void showLoading() {
        activity.showProgressDialog();
    }

    @Override
    public void updateAssetView(EF01110003VO vo) {
        // Only stops the pull spinner.
        finishRefresh();
    }

    @Override
    public void updateHoldView(List<StockHoldingVO> list) {
        // Holdings are passed to the hold fragment if it exists; before the first account-list
        // success they are dropped.
        if (holdFragment != null) {
            holdFragment.setHoldData(list);
        }
    }

    @Override
    public void updateTheme() {
        // Reapplies the theme colours held by the base class to the page, the tabs and the menu
        // items. Views without fields are looked up again by id.
        tra_refresh.setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.trade_scroll).setBackgroundColor(foregroundColor);
        tra_refresh.findViewById(R.id.line_333).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_444).setBackgroundColor(bgColor);
        tvQuoInfo.setTextColor(textColor);
        trade_ipo_title.setTextColor(titleColor);
        trade_ipo_money.setTextColor(titleColor);
        TextView gift_stk_title = (TextView) rootView.findViewById(R.id.gift_stk_title);
        gift_stk_title.setTextColor(titleColor);
        tabs.setTextColor(subColor);
        tabs.setSelectTabTextColors(tabSelectColor);
        tabs.setIndicatorColor(tabIndicatorcolor);
        ((TextView)rootView.findViewById(R.id.trade_ipo_num)).setTextColor(subColor);

        tvBuy.setTextColor(titleColor);
        tvIPO.setTextColor(titleColor);
        tvSell.setTextColor(titleColor);
        tvDeposit.setTextColor(titleColor);
        tvMoreService.setTextColor(titleColor);

        itvCashOut.setTextColor(titleColor);
        itvFundNote.setTextColor(titleColor);
        itvTrans.setTextColor(titleColor);
        itvStkHis.setTextColor(titleColor);
        itvQuoMkt.setTextColor(titleColor);
        itvOrders.setTextColor(titleColor);
        service_tending.setTextColor(titleColor);

        tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_buy,
                TraTheme.getTheme(themeManager)), 25, 25);
        tvIPO.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_ipo,
                TraTheme.getTheme(themeManager)), 25, 25);
        tvSell.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_sell,
                TraTheme.getTheme(themeManager)), 25, 25);
        tvDeposit.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_deposit,
                TraTheme.getTheme(themeManager)), 25, 25);
        tvMoreService.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_more_service,
                TraTheme.getTheme(themeManager)), 25, 25);

        tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_buy,
                TraTheme.getTheme(themeManager)), 25, 25);

        // The asset card background comes from a theme attribute, so it changes with the theme.
        int themeValueResId = themeManager.getThemeValueResId(activity, R.attr.tra_shape_asset_bg, TraTheme.getTheme(themeManager));
        rootView.findViewById(R.id.llAssetView).setBackgroundResource(themeValueResId);
    }

    @Override
    public void updateTotalAssetView(EF01110004VO vo) {
        // Closes the progress dialog opened by account switching or showLoading, stops the
        // refresh, then renders both blocks from the same summary.
        activity.cancelProgressDialog();
        finishRefresh();
        setTotalAssetView(vo);
        setAssetView(vo);
    }

    /**
     * Replaces the tab titles at indexes 0, 1 and 2; a value of -1 leaves that title unchanged.
     * For example, updateTradeTitle(3, -1, -1, -1) shows a holdings count of 3 and keeps the other
     * titles.
     */
    public void updateTradeTitle(int holdTitle, int entrustTitle, int conditionTitle, int capitalFlow) {
        if (holdTitle != -1)
            tabs.updateTitle(
                    getString(R.string.tra_hold_info2, String.valueOf(holdTitle)), 0);
        if (entrustTitle != -1)
            tabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(entrustTitle)), 1);
        if (conditionTitle != -1)
            tabs.updateTitle(getString(R.string.tra_condition, String.valueOf(conditionTitle)), 2);
    }

}
