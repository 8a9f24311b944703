/*
 * Hosts the A-share trading page and, for users without a bound trading account, an embedded
 * account-opening web page instead. Loading runs loadData → onRefreshView → refreshPage, which
 * either loads the opening URL or asks TradeHkPresenter for the fund account list. The first
 * onLoadFundAccountS builds the five child tabs and shows the current one. fetData then requests
 * the summary assets, which arrive in updateTotalAssetView or updateAssetView. Tab switches, buy
 * and sell shortcuts, and some tabs require a trade-password unlock followed by an EToken or dual
 * verification before the child fragment is refreshed.
 */
package com.valbetor.trade.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ImageTextView;
import com.valbetor.common.widget.JFWebView;
import com.valbetor.common.widget.PagerSlidingTabNOViewPager;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.utils.UrlUtil;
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
import com.valbetor.trade.vo.HandselStockVo;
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

public class TradeAFragment extends TradABaseFragment implements ITradeHkView,EntrustFragment.InvalidateView,OnRefreshLoadMoreListener {
    /**
     * Log tag passed to LogUtil when a bundled certificate cannot be parsed.
     */
    private static final String TAG = "TradeAFragment";
    /**
     * Raw resource ids that loadSSLCertificates reads, one X.509 certificate per entry.
     */
    private static final int[] CERTIFICATES = new int[]{
            com.valbetor.openmodule.R.raw.distribution
    };
    /**
     * Web view for account opening; it is shown only when the user has no bound trading account,
     * and the refresh layout is hidden then.
     */
    private JFWebView open_account_area;
    private View fund_detail_area,fund_detail_area2;
    private JFRefreshLayout tra_refresh;

    private TextView total_current_balance, total_frozen_balance, tra_total_market_title, total_market_value, total_enable_balance;
    private TextView total_asset_title,total_asset, trade_ipo_title,trade_asset_title,trade_asset;
    private ImageView asset_eye;
    protected PagerSlidingTabNOViewPager tradeTabs;
    private View rootView;
    private TradeHkPresenter tradeHkPresenter;
    private TradUnLockPresenter tradUnLockPresenter;
    /**
     * Account type sent to every child fragment and to the asset request, read from the
     * "fund_account_type" argument in initView (default 2). The value 1 skips handSelStockShow,
     * and 2 enables the fingerprint prompt in onDualVerifyEvent.
     */
    protected int fundAccountType = 0;
    private View trade_ipo_area, gift_stk_layout;

    private AppCompatTextView asset_account;

    /**
     * Child fragments in tab order; the position of each fragment in this list is the tab index
     * used by showFragment and refreshCurrentFragment.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Set after the first successful account load so that later loads only re-show and refresh the
     * tabs instead of building them again.
     */
    private boolean initFragFinish = false;

    /**
     * Filled by loadSSLCertificates with the bundled certificates wrapped as SslCertificate.
     */
    private ArrayList<SslCertificate> certificates = new ArrayList<>();
    private TextView trade_ipo_money, trade_ipo_num, service_tending;
    private ImageTextView tvBuy, tvIPO, tvSell, tvDeposit, tvMoreService;
    /**
     * Link returned with the gift-stock flag in handSelStockShow; overwritten on each successful
     * response.
     */
    private String handselStockUrl;

    protected EntrustFragment entrustFragment;


    /**
     * Shared click handler for the header and shortcut views. Views with no branch here, such as
     * fund_detail_area and gift_stk_layout, receive the listener but do nothing when clicked.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Compares against id once; the later branches call view.getId() again, which returns
            // the same value.
            if (id == R.id.trade_ipo_area) {
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", ComAPIConfig.getH5Url(UrlUtil.addSkinToUrl("/valbetor/others/ipo/index.html#/ipo/transit"))).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true)
                        .navigation();
            } else if (view.getId() == R.id.asset_eye) {
                clickAssetEye();
            } else if (view.getId() == R.id.total_asset) {

            } else if (id == R.id.itvBuy) {
                // Buy flow when trading is locked: password login, then EToken or dual
                // verification, and TradeActivity opens only after both succeed. A password lock
                // error runs checkoutTrdLock, and a failed verification resets the unlock time to
                // -1.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
                        @Override
                        public void onLockErrer(int errorCount) {
                            tradUnLockPresenter.checkoutTrdLock("152011");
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
                                    // itvBuy passes true here; the sell branch passes false in the
                                    // same position, and that argument is the only difference
                                    // between the two flows.
                                    TradeActivity.start(activity, null, true, 0);
                                }
                            });
                        }
                    });
                } else {
                    // Already unlocked, so the trade screen opens with no prompt.
                    TradeActivity.start(activity, null, true, 0);
                }
            } else if (id == R.id.itvIPO) {
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
            } else if (id == R.id.itvSell) {
                // Same unlock-then-verify chain as the buy branch, ending in TradeActivity with
                // false.
                if (!TradeUtil.isUnlockTrade(activity)) {
                    tradeUnlock(new OnTradePwdListener() {
                        @Override
                        public void onLockErrer(int errorCount) {
                            tradUnLockPresenter.checkoutTrdLock("152011");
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
                                    TradeActivity.start(activity, null, false, 0);
                                }
                            });
                        }
                    });
                } else {
                    TradeActivity.start(activity, null, false, 0);
                }
            } else if (id == R.id.itvDeposit) {
                // Opens the deposit H5 page directly; no unlock is needed.
                QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/funds/index.html#/funds/deposit"));
            } else if (id == R.id.itvMoreService) {
                WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/index.html"));
            } else if (id == R.id.asset_account) {
                // Account switcher. If there are no fund accounts, it returns before any popup is
                // built.
                List<FundAccountInfo> list = STKUserInfoManager.getFundAccountList();
                if (JFUtils.isListEmpty(list)) {
                    return;
                }

                // Labels are built in the same order as getFundAccountList, so option i in the
                // popup maps to account i in that list.
                List<String> tmp = new ArrayList<>();
                for (FundAccountInfo fundAccountInfo : list) {
                    tmp.add(TradeUtil.getAssetAccountTxt(getContext(), fundAccountInfo));
                }
                String[] names = tmp.toArray(new String[tmp.size()]);

                // The popup is anchored to asset_account and gets one option per account.
                PopupDialog.Builder builder = new PopupDialog.Builder(activity);
                builder.setView(asset_account);
                for (int i = 0; i < names.length; i++) {
                    addFundAccountOption(builder, i, names);
                }
                builder.setTrianglePosition(1).show2();
            }
        }
    };
    private TextView total_credit_quota;
    private TextView total_mortgage;


    @Override
    protected int getLayoutResource() {
        return R.layout.tra_fragment_a;
    }

    /**
     * Adds popup option a. Choosing it stores account a from getFundAccountList as the current
     * fund account, shows its label, and reloads. For example, with two accounts, tapping option 1
     * selects getFundAccountList().get(1) and shows b[1]. The index stays valid only while the
     * list is the same one used to build b.
     */
    private void addFundAccountOption(PopupDialog.Builder builder, final int a, String[] b) {
        builder.addOption(b[a], -1, UIUtils.dip2px(activity, 172), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STKUserInfoManager.setFundAccount(STKUserInfoManager.getFundAccountList().get(a));
                String accountName = b[a];
                asset_account.setText(accountName);
                // The progress dialog is dismissed by updateTotalAssetView or onLoadAssetFailed
                // when the asset request answers.
                activity.showProgressDialog();
                // The current tab reloads for the new account first, then fetData requests the
                // summary assets again.
                refreshCurrentFragment();
                fetData();
            }
        });
    }

    /**
     * Tab indexes passed to showFragment and compared in the switches. The actual fragments at
     * each index are set by the add order in initFragments: 0 hold, 1 entrust, 2 trade history, 3
     * capital flow, 4 stock flow.
     */
    public static final int TAB_HOLD = 0;
    public static final int TAB_ENTRUST = 1;
    public static final int TAB_CONDITION = 2;
    public static final int TAB_ENTRUST_HISTORY = 3;
    public static final int TAB_CAPITAL_FLOW = 4;
    public static final int TAB_STOCK_FLOW = 5;

    /**
     * Index of the selected tab, starting at 0. It is written by the tab listener and read
     * whenever the current child is shown or refreshed.
     */
    protected int currentTab;
    /**
     * Shows the chosen tab, then refreshes it. Indexes 0, 1, 2 and 4 refresh at once. Any other
     * index, which in practice is 3 (the capital flow fragment), refreshes directly only if
     * trading is already unlocked and otherwise goes through unlockAndRefresh.
     */
    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener = new PagerSlidingTabNOViewPager.ITabSelectedListener() {

        @Override
        public void onTabSelected(int position) {
            currentTab = position;
            showFragment(currentTab);
            switch (currentTab) {
                case TAB_HOLD:
                case TAB_ENTRUST:
                    refreshCurrentFragment();
                    break;
                case TAB_CONDITION:
                case TAB_CAPITAL_FLOW:
                    refreshCurrentFragment();
                    break;
                default:
                    if (TradeUtil.isUnlockTrade(activity)) {
                        refreshCurrentFragment();
                    } else {
                        unlockAndRefresh();
                    }
                    break;
            }
        }
    };
    protected HoldFragment holdFragment;
    protected TradeHistoryFragment tradeHistoryFragment;
    protected CapitalFlowFragment capitalFlowFragment;
    protected StockFlowFragment stockFlowFragment;

    /**
     * Runs the same unlock-then-verify chain as the buy and sell shortcuts, but ends by refreshing
     * the current tab instead of opening a trade screen.
     */
    protected void unlockAndRefresh() {
        tradUnLockPresenter.tradePwdLogin(activity, new OnTradePwdListener() {
            @Override
            public void onLockErrer(int errorCount) {
                tradUnLockPresenter.checkoutTrdLock("152011");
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
     * Reloads the child at currentTab with fundAccountType, casting it to the type stored at that
     * index.
     */
    protected void refreshCurrentFragment() {
        // Skips the reload before initFragments has run (empty list) or when the index is past the
        // end. For example, index 5 with five fragments gives 5 > 4, so nothing is refreshed.
        if (fragments == null || fragments.size() < 1 || currentTab > fragments.size() - 1) {
            return;
        }
        // Each case casts to the fragment class added at that position in initFragments. The cast
        // for a position must change if the add order changes.
        switch (currentTab) {
            case TAB_HOLD:
                ((HoldFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case TAB_ENTRUST:
                ((EntrustFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case TAB_CONDITION:
                ((TradeHistoryFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case TAB_ENTRUST_HISTORY:
                ((CapitalFlowFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case TAB_CAPITAL_FLOW:
                ((StockFlowFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case TAB_STOCK_FLOW:
                ((StockFlowFragment) fragments.get(currentTab)).refresh(fundAccountType);
                break;
        }
    }

    /**
     * Builds the five tabs. It can be called again: each fragment is created once, re-added to the
     * list only if missing, and attached to trade_page only if not already added.
     */
    protected void initFragments() {
        if (fragments == null)
            fragments = new ArrayList<>();
        // One Bundle instance is given to every new child, so all of them read the same
        // fund_account_type at creation.
        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", fundAccountType);
        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragments.add(holdFragment);
        } else if (!fragments.contains(holdFragment)) {
            fragments.add(holdFragment);
        }

        if (entrustFragment == null) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragments.add(entrustFragment);
        } else if (!fragments.contains(entrustFragment)) {
            fragments.add(entrustFragment);
        }

        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragments.add(tradeHistoryFragment);
        } else if (!fragments.contains(tradeHistoryFragment)) {
            fragments.add(tradeHistoryFragment);
        }

        if (capitalFlowFragment == null) {
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragments.add(capitalFlowFragment);
        } else if (!fragments.contains(capitalFlowFragment)) {
            fragments.add(capitalFlowFragment);
        }
        if (stockFlowFragment == null) {
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragments.add(stockFlowFragment);
        } else if (!fragments.contains(stockFlowFragment)) {
            fragments.add(stockFlowFragment);
        }
        // Titles must follow the fragment order. The first two start with a count of "0", which
        // updateTradeTitle replaces later.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tra_hold_info2, "0"));
        titles.add(getString(R.string.tra_entrust2, "0"));
        titles.add(getString(R.string.tra_entrust_his));
        titles.add(getString(R.string.tra_capital_flow));
        titles.add(getString(R.string.tra_stock_flow));
        tradeTabs.setTitles(titles);

        // The listener is attached after the titles are set, so tab clicks map to the list just
        // built.
        tradeTabs.setTabSelectedListener(tabSelectedListener);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Skipping fragments that are already added avoids attaching the same child twice when
        // this runs again.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) continue;
            ft.add(R.id.trade_page, fragment);
        }
        // State-loss-tolerant commit, so the transaction does not throw if it runs after the host
        // state is saved.
        ft.commitAllowingStateLoss();

    }

    /**
     * Hides every child except show, leaving at most one visible child in the container.
     */
    private void hideFragments(FragmentTransaction ft, Fragment show) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != show) {
                ft.hide(fragment);
            }
        }
    }

    /**
     * Makes the fragment at index the only visible child. Only an empty list is guarded, so index
     * must be below fragments.size().
     */
    protected void showFragment(int index) {
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        Fragment show = fragments.get(index);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft, show);
        ft.show(show);
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs before any data loads: it binds views, wires listeners, creates the presenters, and
     * sets up the refresh layout, eye icon and web view.
     */
    @Override
    protected void initView(View view) {
        // Enables EventBus registration in the base class so the @Subscribe handlers below receive
        // events.
        super.isNeedEventBus = true;
        initFragFinish = false;
        rootView = view;
        Bundle bundle = getArguments();
        // getArguments() must not be null here; 2 is used when the key is absent.
        fundAccountType = bundle.getInt("fund_account_type", 2);

        tradeHkPresenter = new TradeHkPresenter(this);
        tradUnLockPresenter = new TradUnLockPresenter(activity);
        total_asset_title = (TextView) view.findViewById(R.id.total_asset_title);
        trade_asset_title = (TextView) view.findViewById(R.id.trade_asset_title);
        trade_asset = (TextView) view.findViewById(R.id.trade_asset);
        total_asset = (TextView) view.findViewById(R.id.total_asset);
        total_market_value = (TextView) view.findViewById(R.id.total_market_value);
        total_enable_balance = (TextView) view.findViewById(R.id.total_enable_balance);
        total_current_balance = (TextView) view.findViewById(R.id.total_current_balance);
        total_frozen_balance = (TextView) view.findViewById(R.id.total_frozen_balance);
        fund_detail_area = view.findViewById(R.id.fund_detail_area);
        fund_detail_area2 = view.findViewById(R.id.fund_detail_area2);
        asset_eye = (ImageView) view.findViewById(R.id.asset_eye);
        tra_refresh = (JFRefreshLayout) view.findViewById(R.id.tra_refresh);
        tra_total_market_title = (TextView) view.findViewById(R.id.tra_total_market_title);
        tradeTabs = view.findViewById(R.id.trade_tabs);
        tradeTabs.setTypeface(null, Typeface.NORMAL);
        trade_ipo_area = view.findViewById(R.id.trade_ipo_area);
        trade_ipo_money = view.findViewById(R.id.trade_ipo_money);
        trade_ipo_num = view.findViewById(R.id.trade_ipo_num);
        trade_ipo_title = view.findViewById(R.id.trade_ipo_title);
        gift_stk_layout = view.findViewById(R.id.gift_stk_layout);
        total_mortgage = (TextView) view.findViewById(R.id.total_mortgage);
        total_credit_quota = (TextView) view.findViewById(R.id.total_credit_quota);

        fund_detail_area.setOnClickListener(clickListener);
        fund_detail_area2.setOnClickListener(clickListener);
        asset_eye.setOnClickListener(clickListener);
        total_asset.setOnClickListener(clickListener);
        trade_ipo_area.setOnClickListener(clickListener);
        gift_stk_layout.setOnClickListener(clickListener);
        tvBuy = view.findViewById(R.id.itvBuy);
        tvBuy.setOnClickListener(clickListener);
        tvIPO = view.findViewById(R.id.itvIPO);
        tvIPO.setOnClickListener(clickListener);
        tvSell = view.findViewById(R.id.itvSell);
        tvSell.setOnClickListener(clickListener);
        tvDeposit = view.findViewById(R.id.itvDeposit);
        tvDeposit.setOnClickListener(clickListener);
        tvMoreService = view.findViewById(R.id.itvMoreService);
        tvMoreService.setOnClickListener(clickListener);
        service_tending = view.findViewById(R.id.service_tending);
        asset_account = (AppCompatTextView) view.findViewById(R.id.asset_account);
        asset_account.setOnClickListener(clickListener);

        initRefresh();
        // The initial eye icon follows the stored visibility preference.
        setEyeView(tradeHkPresenter.isFundVisible(activity));
        initWebview(view);
    }

    /**
     * Only pull-to-refresh is used; load-more is disabled, so onLoadMore is never triggered by
     * this layout.
     */
    private void initRefresh() {
        tra_refresh.setOnRefreshLoadMoreListener(this);
        tra_refresh.setEnableLoadMore(false);
        tra_refresh.setEnableRefresh(true);
    }

    /**
     * Configures the account-opening web view. Certificates are loaded first, and link clicks are
     * routed through TradeHkFragment.loadOpenAccountPage.
     */
    private void initWebview(View view) {
        loadSSLCertificates();
        open_account_area = (JFWebView) view.findViewById(R.id.open_account_area);
        WebSettings settings = open_account_area.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21. Here HTTPS pages may not load HTTP
        // content.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Exposes two script objects to page JavaScript under the names "OpenAccount" and
        // "JFNewClient".
        open_account_area.addJavascriptInterface(new OpenAccount(activity), "OpenAccount");
        open_account_area.addJavascriptInterface(new JFNewClient(activity, open_account_area, null), "JFNewClient");
        open_account_area.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showWebViewSslErrorDialog(handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the web view does not load url itself; navigation is left
                // entirely to loadOpenAccountPage.
                TradeHkFragment.loadOpenAccountPage(activity, view, url);
                return true; // then it is not handled by default action

            }

        });
    }

    /**
     * Parses each raw resource in CERTIFICATES as X.509 and adds it to certificates. A failing
     * file is logged and skipped, so the list may hold fewer entries than CERTIFICATES.
     */
    private void loadSSLCertificates() {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");

            for (int cnt : CERTIFICATES) {
                InputStream is = getResources().openRawResource(cnt);
                BufferedInputStream bis = new BufferedInputStream(is);
                // Each resource gets its own streams, closed in finally whether or not parsing
                // succeeds.
                try {
                    Certificate cert = factory.generateCertificate(bis);
                    if (cert instanceof X509Certificate) {
                        X509Certificate x509cert = (X509Certificate) cert;
                        SslCertificate sslCert = new SslCertificate(x509cert);
                        certificates.add(sslCert);
                    } else
                        LogUtil.w(TAG, "Wrong Certificate format: " + cnt);
                } catch (CertificateException e) {
                    LogUtil.w(TAG, "Cannot read certificate: " + cnt);
                } finally {
                    try {
                        bis.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the per-user amount visibility flag, stored under the user code with a default of
     * true. It then redraws the amounts from the presenter's cached VOs, the eye icon, and the
     * holdings tab.
     */
    private void clickAssetEye() {
        String userCode = STKUserInfoManager.getUserInfo(activity).getUserCode();
        // The old value is read first so that the stored and displayed states are both its
        // inverse.
        boolean visible = SharePreferencesUtils.getBoolean(activity, userCode, "security_settings_fund_switch_visible", true);
        SharePreferencesUtils.putBoolean(getContext(), userCode, "security_settings_fund_switch_visible", !visible);
        setTotalAssetView(tradeHkPresenter.getEf01110004VO());
        setAssetView(tradeHkPresenter.getEf01110003VO());
        // The new state is passed as !visible rather than read again from storage.
        setEyeView(!visible);
        updateHoldFundVisible();
    }

    /**
     * Opens the account detail screen; with no current fund account it shows a toast instead.
     */
    private void openAccountDetailPage() {
        if (JFUtils.isEmpty(STKUserInfoManager.getFundAccount().getFundAccount())) {
            ToastUtil.showToast(getContext(), getString(R.string.tra_get_asset_list_error));
            return;
        }
        activity.startActivity(new Intent(activity, TradeAccountDetailActivity.class));
    }


    /**
     * Entry point of every page reload. A bound trading account gets the trading view; otherwise
     * the opening page is shown. It does nothing before initView has created the presenter.
     */
    private void refreshPage() {
        if (tradeHkPresenter == null) {
            return;
        }
        if (STKUserInfoManager.isBindTrade(activity)) {

            toTradePage();

        } else {
            toOpenAccountPage();

        }
    }

    /**
     * Loads the opening URL and swaps the visible area from the trading layout to the web view.
     */
    private void toOpenAccountPage() {
        if (open_account_area != null) {
            String url = APIConfig.getOpenAccountUrl(true);
            open_account_area.loadUrl(url);
            tra_refresh.setVisibility(View.GONE);
            open_account_area.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the trading layout and starts the account list request, whose answer arrives in
     * onLoadFundAccountS or onLoadFundAccountFailed.
     */
    private void toTradePage() {
        if (tra_refresh != null) {
            try {
                tra_refresh.setVisibility(View.VISIBLE);
                open_account_area.setVisibility(View.GONE);
                tradeHkPresenter.fetchFundAccountList(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The open or closed eye drawable is resolved from the current trade theme.
     */
    private void setEyeView(boolean visible) {
        if (visible) {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_open, TraTheme.getTheme()));
        } else {
            asset_eye.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_close, TraTheme.getTheme()));
        }

    }

    /**
     * Fills the detail amounts. When amounts are hidden, each shows the cipher string instead of
     * the formatted number.
     */
    private void setAssetView(EF01110003VO data) {
        if (data == null) {
            return;
        }
        // Visibility is read once and used for every field in this pass.
        boolean visible = tradeHkPresenter.isFundVisible(activity);
        String fetchBalance = visible ? NumberUtils.formatAsset(data.fetchBalance) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_current_balance, fetchBalance);
        fetchBalance = visible ? NumberUtils.formatAsset(data.frozenBalance) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_frozen_balance, fetchBalance);
        fetchBalance = visible ? NumberUtils.formatAsset(data.marketValue) : getString(R.string.tra_fund_cipher_text);
        setCurrencyText(total_market_value, fetchBalance);
        fetchBalance = visible ? NumberUtils.formatAsset(data.creditLine) : getString(R.string.tra_fund_cipher_text);
        trade_asset.setText(fetchBalance);

        // An empty margin or exposure value shows "--" whether or not amounts are hidden.
        if (JFUtils.isEmpty(data.marginValue)) {
            total_mortgage.setText("--");
        } else {
            fetchBalance = visible ? NumberUtils.formatAsset(data.marginValue) : getString(R.string.tra_fund_cipher_text);
            total_mortgage.setText(fetchBalance);
        }

        if (JFUtils.isEmpty(data.maxExposure)) {
            total_credit_quota.setText("--");
        } else {
            fetchBalance = visible ? NumberUtils.formatAsset(data.maxExposure) : getString(R.string.tra_fund_cipher_text);
            total_credit_quota.setText(fetchBalance);
        }


    }

    /**
     * Fills the total asset and available balance. The total uses formatAsset2, while the other
     * amounts use formatAsset.
     */
    private void setTotalAssetView(EF01110004VO data) {

        if (data == null) {
            return;
        }
        boolean visible = tradeHkPresenter.isFundVisible(activity);
        total_asset_title.setText(getString(R.string.tra_total_assets_a));
        trade_asset_title.setText(R.string.tra_trade_assets_cny);
        String fetchBalance = visible ? NumberUtils.formatAsset2(data.asset) : getString(R.string.tra_fund_cipher_text);
        total_asset.setText(fetchBalance);
        // Empty enableBalance shows "--" before the visibility check applies; otherwise the value
        // is either formatted or masked.
        fetchBalance = JFUtils.isEmpty(data.enableBalance) ? "--" : (visible ? NumberUtils.formatAsset(data.enableBalance) : getString(R.string.tra_fund_cipher_text));
        setCurrencyText(total_enable_balance, fetchBalance);

    }

    /**
     * Single point where currency amounts are written to their views.
     */
    private void setCurrencyText(TextView textView, String content) {
        textView.setText(content);
    }


    /**
     * Called by the base fragment to load content, which here is a full page refresh.
     */
    @Override
    protected void loadData() {
        onRefreshView();
    }

    /**
     * Requests the summary assets for fundAccountType as a string, for example 2 becomes "2". The
     * result is delivered to updateTotalAssetView.
     */
    private void fetchSumAsset(boolean showProgress) {
        tradeHkPresenter.fetchEF01110004(activity, showProgress, fundAccountType + "");
    }

    /**
     * Requests assets only when both a fund account and a trading account are present; otherwise
     * it does nothing and no asset callback follows.
     */
    private void fetData() {
        if (!JFUtils.isEmpty(STKUserInfoManager.getFundAccount().getFundAccount()) && !JFUtils.isEmpty(STKUserInfoManager.getUserInfo(activity).getTrdAccount())) {
            fetchSumAsset(false);
        }
    }

    /**
     * Shows or hides the gift-stock entry from the server's answer. It is skipped when
     * fundAccountType is 1, and errors leave the entry unchanged.
     */
    private void handSelStockShow() {
        if (fundAccountType == 1) {
            return;
        }
        if (tradeHkPresenter != null) {
            tradeHkPresenter.handSelStockShow(activity, new HttpResponseListener<HandselStockVo>() {
                @Override
                public void onSuccess(HandselStockVo obj) {
                    if (obj == null) {
                        return;
                    }
                    try {
                        handselStockUrl = obj.getHandselStockUrl();
                        if (obj.isShow()) {
                            gift_stk_layout.setVisibility(View.VISIBLE);
                        } else {
                            gift_stk_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException exception) {
                }
            });
        }

    }

    /**
     * Required by OnRefreshLoadMoreListener; left empty because load-more is disabled in
     * initRefresh.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Pull-to-refresh reloads the assets and the current tab. The spinner is stopped by
     * finishRefresh in the asset callbacks.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fetData();
        refreshCurrentFragment();
        // The network check happens after the requests are started; it only adds a toast.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtil.showToast(activity, com.valbetor.userlib.R.string.user_net_connect_error_2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefreshView() {
        refreshPage();
    }

    /**
     * Stops the pull-to-refresh spinner only while it is running, so calling this again is
     * harmless.
     */
    private void finishRefresh() {
        if (tra_refresh != null && tra_refresh.isRefreshing()) {
            tra_refresh.finishRefresh();
        }
    }

    /**
     * Summary asset result: it dismisses the progress dialog, stops the spinner, then draws the
     * values.
     */
    @Override
    public void updateTotalAssetView(EF01110004VO data) {
        activity.cancelProgressDialog();
        finishRefresh();
        setTotalAssetView(data);

    }

    /**
     * Switches to the account-opening page when the presenter reports this case.
     */
    @Override
    public void disStoreMoney() {
        toOpenAccountPage();
    }

    @Override
    public void hasStoreMoney() {

    }

    /**
     * Both this success callback and the failure one below end on the same deposit page.
     */
    @Override
    public void onFetchOpenTypeS() {
        activity.cancelProgressDialog();
        openDepositPage(true);
    }

    @Override
    public void onFetchOpenTypeF(int errorCode, String message) {
        activity.cancelProgressDialog();
        openDepositPage(false);
    }

    /**
     * Opens the deposit H5 page; fetchSuc does not change the URL.
     */
    private void openDepositPage(final boolean fetchSuc) {
        String url = "/webstatic/iaccount/funds/index.html#/funds/deposit";
        QuoUtils.openWebView(ComAPIConfig.getH5Url(url));
    }

    /**
     * Passes holdings data to the holdings tab if that tab has been created.
     */
    @Override
    public void updateHoldView(List<StockHoldingVO> data) {
        if (holdFragment != null) {
            holdFragment.setHoldData(data);
        }
    }

    @Override
    public void initProfit(TodayProfitBean todayProfitBean) {

    }

    @Override
    public void initIpo(HoldIpoInfo holdIpo) {

    }

    /**
     * Account list loaded: it hides the service message and shows the current account's label. The
     * first call builds and shows the tabs; later calls re-show and refresh the current tab.
     * Either way, the assets are then requested.
     */
    @Override
    public void onLoadFundAccountS(List<FundAccountInfo> allAccountList, FundAccountInfo fundAccount) {
        service_tending.setVisibility(View.GONE);
        asset_account.setText(TradeUtil.getAssetAccountTxt(getContext(), fundAccount));
        // initFragFinish is set after initFragments so a second load never rebuilds the tabs.
        if (!initFragFinish) {
            initFragments();
            initFragFinish = true;
            showFragment(currentTab);
        } else {
            showFragment(currentTab);
            refreshCurrentFragment();
        }
        fetData();

    }

    /**
     * Shows the failure text, or a default account-empty message when msg is empty.
     */
    @Override
    public void onLoadFundAccountFailed(String code, String msg) {
        service_tending.setVisibility(View.VISIBLE);
        if (JFUtils.isEmpty(msg)) {
            service_tending.setText(R.string.tra_account_empty);
        } else {
            service_tending.setText(msg);
        }
    }

    /**
     * Asset request failed: it clears the progress dialog and spinner, and shows a toast only when
     * the presenter asks for one.
     */
    @Override
    public void onLoadAssetFailed(String code, String msg, boolean showToast) {
        activity.cancelProgressDialog();
        finishRefresh();
        if (showToast) {
            ToastUtil.showToast(activity, msg);
        }
    }

    @Override
    public void showLoading() {
        activity.showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        activity.cancelProgressDialog();

    }

    /**
     * Starts the trade password prompt; the listener receives lock errors and success.
     */
    private void tradeUnlock(OnTradePwdListener onSuccessListener) {
        tradUnLockPresenter.tradePwdLogin(activity, onSuccessListener);
    }

    private void showFingerPrintDialog() {
        tradUnLockPresenter.showOpenFingerPrint();
    }

    /**
     * Result of dual verification posted over EventBus on the main thread. Code 0 refreshes the
     * current tab, with a fingerprint prompt only when fundAccountType is 2; any other code shows
     * a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDualVerifyEvent(DualVerify dualVerify) {
        if (dualVerify.getCode() == 0) {
            if (fundAccountType == 2) {
                showFingerPrintDialog();
            }
            refreshCurrentFragment();
        } else {
            ToastUtil.showToast(activity, R.string.tra_dual_verification_fail);
        }
    }

    @Override
    public void onUnLockTrade() {

    }

    /**
     * Callback for EntrustFragment; it schedules a redraw of the whole page 50 ms later.
     */
    @Override
    public void invalidate() {
        rootView.postInvalidateDelayed(50L);
    }


    /**
     * Sends the current visibility setting to the holdings tab. It casts the child at index 0,
     * which initFragments always fills with the HoldFragment.
     */
    private void updateHoldFundVisible() {
        if (fragments == null || fragments.size() < 1) {
            return;
        }

        boolean visible = tradeHkPresenter.isFundVisible(activity);

        HoldFragment fragment = (HoldFragment) fragments.get(TAB_HOLD);
        fragment.setFundVisible(visible);
    }

    /**
     * Detail asset result: it stops the spinner, then draws the values. A null data leaves the
     * views unchanged.
     */
    @Override
    public void updateAssetView(EF01110003VO data) {
        finishRefresh();
        setAssetView(data);
    }

    /**
     * Updates tab counts. An argument of -1 leaves that tab's title unchanged. The third count
     * rewrites the title at index 2 with the tra_condition string.
     */
    public void updateTradeTitle(int holdSize, int entrustSize, int conditionSize, int historySize) {
        if (holdSize != -1) {
            tradeTabs.updateTitle(getString(R.string.tra_hold_info2, String.valueOf(holdSize)), TAB_HOLD);
        }
        if (entrustSize != -1) {
            tradeTabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(entrustSize)), TAB_ENTRUST);
        }
        if (conditionSize != -1) {
            tradeTabs.updateTitle(getString(R.string.tra_condition, String.valueOf(conditionSize)), TAB_CONDITION);
        }
    }


    /**
     * Only event code 1001 is handled; it reloads the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent event) {
        switch (event.getCode()) {
            case 1001:
                refreshCurrentFragment();
                break;
        }
    }


    /**
     * Event method 294 moves the tab bar to index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        if (event.method == 294) {//持仓
            tradeTabs.selectTab(0);
        }
    }

    /**
     * Applies the theme colors from the base class to the backgrounds, texts, tab bar, shortcut
     * icons (25 by 25) and the asset card background.
     */
    @Override
    public void updateTheme() {
        tra_refresh.setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.trade_scroll).setBackgroundColor(foregroundColor);
        tra_refresh.findViewById(R.id.line_333).setBackgroundColor(bgColor);
        tra_refresh.findViewById(R.id.line_444).setBackgroundColor(bgColor);

        trade_ipo_title.setTextColor(titleColor);
        trade_ipo_money.setTextColor(titleColor);
        TextView gift_stk_title = rootView.findViewById(R.id.gift_stk_title);
        gift_stk_title.setTextColor(titleColor);

        tradeTabs.setTextColor(subColor);
        tradeTabs.setSelectTabTextColors(tabSelectColor);
        tradeTabs.setIndicatorColor(tabIndicatorcolor);

        TextView trade_ipo_num = rootView.findViewById(R.id.trade_ipo_num);
        trade_ipo_num.setTextColor(subColor);

        tvBuy.setTextColor(titleColor);
        tvIPO.setTextColor(titleColor);
        tvSell.setTextColor(titleColor);
        tvDeposit.setTextColor(titleColor);
        tvMoreService.setTextColor(titleColor);
        service_tending.setTextColor(titleColor);

        // Each shortcut icon is resolved from the current trade theme so that it matches the
        // colors set above.
        tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_buy, TraTheme.getTheme(themeManager)), 25, 25);
        tvIPO.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_ipo, TraTheme.getTheme(themeManager)), 25, 25);
        tvSell.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_sell, TraTheme.getTheme(themeManager)), 25, 25);
        tvDeposit.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_deposit, TraTheme.getTheme(themeManager)), 25, 25);
        tvMoreService.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_more_service, TraTheme.getTheme(themeManager)), 25, 25);
        tvBuy.setTopDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_tra_menu_buy, TraTheme.getTheme(themeManager)), 25, 25);

        // The asset card background is a theme-resolved drawable resource instead of a plain
        // color.
        int resId = themeManager.getThemeValueResId(activity, R.attr.tra_shape_asset_bg, TraTheme.getTheme(themeManager));
        View llAssetView = rootView.findViewById(R.id.llAssetView);
        llAssetView.setBackgroundResource(resId);
    }


}
