/*
 * Shows the detail screen for one quoted asset. The launching intent supplies an asset id and
 * type, and the type falls back to the local stock table when absent. initData builds the shared
 * JFStockVo and posts loadData, which fills the title and bottom menu and starts a chain of
 * fragment additions. Each stage commits and executes its transaction, then posts the next after a
 * short delay: handicap and chart, then the bs and IPO fragments, then the bm fragment and the
 * push subscription, then notices and the tabbed pager. The handicap fragment reports each quote
 * through onHandicapChange, which updates the title bar, stockVo and stockTradeVo; trading,
 * sharing and the HK panels read these later.
 */
package com.valbetor.quolib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.anim.ActivitySwitcher;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.widget.ImageTextView;
import com.valbetor.common.widget.RollTextView;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.BMFactory;
import com.valbetor.quolib.biz.BsFactory;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.biz.HandicapFactory;
import com.valbetor.quolib.biz.InfoFactory;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.db.StockNoticesDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.event.SocketEvent;
import com.valbetor.quolib.event.SwitchAnimEvent;
import com.valbetor.quolib.fragment.BaseIndexHandicapFragment;
import com.valbetor.quolib.fragment.BaseStockHandicapFragment;
import com.valbetor.quolib.fragment.IPOFragment;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.fragment.NoticeFragment;
import com.valbetor.quolib.fragment.SubscribeFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.manager.QuotManager;
import com.valbetor.quolib.presenter.QuoClickCountPresenter;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockDetailPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IQuoClickCountView;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.view.SubscribeInterface;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.usercenter.dialog.BlurringDialog;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.GlobalInfoVo;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Routed activity that also serves as the callback target for its presenters and child fragments.
 * It implements handicap-change, detail, share, notice, subscribe and click-count view interfaces,
 * so those objects call back into the methods below rather than owning any of its views.
 */
@Route(path = "/quo/StockDetailActivity")
public class StockDetailActivity extends BaseTitleActivity implements IHandicapChangeListener, IStockDetailView, IShareView, NoticeInterface, SubscribeInterface, IQuoClickCountView {
    /**
     * Intent extra keys read in initData. The start overloads put the id, name and type under
     * these keys, so the keys and initData must stay in step.
     */
    public final static String EXTRA_ASSET_ID = "asset_id";
    public final static String EXTRA_STOCK_NAME = "stk_name";
    public final static String EXTRA_STOCK_TYPE = "stk_type";
    /**
     * Bundle key under which the serialized stockVo is handed to every handicap, chart, bs and bm
     * fragment as its argument.
     */
    public final static String EXTRA_STOCK_INFO = "extra_stock_info";
    /**
     * Only the start overload taking an extra int type writes this key. initData reads it back
     * into postionIndex with -1 as the default.
     */
    public final static String EXTRA_Q_TYPE = "postion_index";
    public final static String EXTRA_FROM = "from";
    /**
     * Optional chart mode. Only the start overload that takes a klineType string sets it, and
     * addFragment forwards it to the chart fragment only when it is non-empty.
     */
    public final static String KLINE_TYPE = "klineType";

    /**
     * Request code for the contact picker opened by shareFriends. onActivityResult acts only on a
     * result carrying this code together with RESULT_OK.
     */
    public static final int REQUEST_SELECT_CONTACT = 0x7d1;

    /**
     * Compared against `from` in initLayout. A launch with this value skips the stop-socket event
     * posted there.
     */
    public static final int FROM_ADVISER = 1;

    /**
     * 滚动到标题区域的高度(dp)
     */
    private final static int SCROLL_SPACE = 40;

    private View notice_bottom_line;
    private View line;
    /**
     * Drives both pull-to-refresh and load-more. Load-more starts disabled and is switched per
     * pager page by initPages and the page and tab listeners.
     */
    private JFRefreshLayout refreshLayout;
    private TextView title1;
    private TextView title2;
    /**
     * Title bar flipper with two children. switchTitle shows child 0 near the top and child 1 once
     * the app bar has scrolled past the threshold.
     */
    private ViewFlipper viewFlipper;
    private CommonTabLayout tabLayout;
    private View root_view;
    private LinearLayout llRootView;
    private AppBarLayout appBarLayout;

    private ViewPager viewPager;
    private View noticeRootView;
    private RelativeLayout noticeLayout;
    private RollTextView noticeText;
    private ImageView noticeClose;
    private FrameLayout flTabBg;
    private TextView tvBMP;
    private TextView tvClickBMP;

    /**
     * Stays null until initPages runs at the end of the staged loading. refresh checks for null;
     * loadMoreAction relies on load-more staying disabled until then.
     */
    private IpoPagerAdapter pagerAdapter;
    private OptionalGroupManager groupManager;
    private StockDetailPresenter presenter;
    /**
     * Built once in initData and serialized into each fragment's arguments. onHandicapChange later
     * writes status, timestamp, price and change values into it, and gotoBuy, gotoSell, anPanQuo
     * and the share result read them back.
     */
    private JFStockVo stockVo;
    /**
     * Created in loadData after the first fragments are queued. onHandicapChange fills in price,
     * change, money type and lot size, while gotoTrade only checks its asset id.
     */
    private StockTradeVo stockTradeVo;
    private SharePresenter sharePresenter;
    private QuoClickCountPresenter clickCountPresenter;
    /**
     * Last app bar offset seen by switchTitle. The chart's full-screen window is closed only when
     * the offset differs from this value.
     */
    private int oldScrollY;
    private TextView tvStkName;
    /**
     * Bottom menu holder: child 0 carries the stock menu (buy, sell, remind, watchlist, warrant)
     * and child 1 the index menu. initMenu picks the child and makes the holder visible 200 ms
     * later.
     */
    private ViewSwitcher viewSwitcher;

    /**
     * These router-injected fields are overwritten in initData straight from the intent, with -1
     * defaults for the int values.
     */
    @Autowired(name = EXTRA_STOCK_NAME)
    public String stockName;
    @Autowired(name = EXTRA_STOCK_TYPE)
    public int stockType;
    @Autowired(name = EXTRA_ASSET_ID)
    public String assetId;
    @Autowired(name = EXTRA_Q_TYPE)
    public int postionIndex = -1;
    @Autowired(name = EXTRA_FROM)
    public int from = -1;


    /**
     * Starts false, so the first onResume does not subscribe. onPause sets it to true, and later
     * resumes re-subscribe. initChartAndNews clears it after the first subscription.
     */
    private boolean isNeedBroker;

    /**
     * Containers whose visibility anPanQuo toggles for HK types on every quote update; the bs and
     * bm fragments are added into them.
     */
    private View bsContainer;
    private View bmContainer;

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_stock_details;
    }

    /**
     * Reads the launch extras directly from the intent and validates them. It then builds stockVo,
     * hands it to the presenter and defers all view work through a post. When the id is empty or
     * no type can be found, it finishes and returns with stockVo still null.
     */
    @Override
    protected void initData() {

        groupManager = OptionalGroupManager.getInstance();
        presenter = new StockDetailPresenter(getBaseContext(), this);

        sharePresenter = new SharePresenter(getBaseContext(), this);
        clickCountPresenter = new QuoClickCountPresenter(this);

        Intent intent = getIntent();
        assetId = intent.getStringExtra(EXTRA_ASSET_ID);
        // Upper-cases before the empty check below. A missing EXTRA_ASSET_ID stays null and
        // reaches finish(). Every start() overload puts the id, so only routed or
        // external launches can hit this.
        if (assetId != null) {
            assetId = assetId.toUpperCase(Locale.ROOT);
        }
        stockType = intent.getIntExtra(EXTRA_STOCK_TYPE, -1);
        stockName = intent.getStringExtra(EXTRA_STOCK_NAME);
        postionIndex = intent.getIntExtra(EXTRA_Q_TYPE, -1);
        from = intent.getIntExtra(EXTRA_FROM, -1);
        // A type of -1 means the extra was absent. The local stock table is consulted, and an
        // unknown id keeps -1, which leads to finish() below.
        if (stockType == -1) {
            StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(StockDetailActivity.this, assetId);
            stockType = stocksInfo == null ? -1 : stocksInfo.getT();
        }
        if (TextUtils.isEmpty(assetId) || stockType < 0) {
            finish();
            return;
        }
        // Code and market are both derived from the upper-cased asset id by MarketUtils, so every
        // later consumer sees one normalised identity.
        stockVo = new JFStockVo();
        stockVo.setStkName(stockName);
        stockVo.setStkCode(MarketUtils.getCode(assetId));
        stockVo.setStkMarket(MarketUtils.getMarket(assetId));
        stockVo.setAssetId(assetId);
        stockVo.setStkType(stockType);
        presenter.setStockVo(stockVo);
        setClickQuoView();

        // Posting to the decor view runs the loading after the window's view hierarchy is
        // attached. postLoadData then queues loadData once more through UIUtils.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                StockDetailActivity.this.postLoadData();
            }
        });
    }

    @Override
    protected void initView() {
        if(!STKUserInfoManager.getInstance().hasQuotion(mActivity)) {
            finish();
            return;
        }
        registerEventBus();
        initLayout();
    }

    @Override
    protected void onTitleBarExtImageBtnClicked() {
        StockSearchActivity.start(this,true);
    }

    /**
     * Spins the refresh icon at once and starts the real forced refresh 710 ms later through the
     * title bar's handler.
     */
    @Override
    protected void onTitleBarRightImageBtnClicked() {
        refreshAnimation(titleBarView.getBtnRightIcon());
        titleBarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                StockDetailActivity.this.refresh(true);
            }
        },710);
    }


    /**
     * First stage of the visible loading. It sets the title text, builds the menu and starts the
     * fragment chain through addFragment, then derives the trade code and exchange type for
     * stockTradeVo. Last come the optional US statement dialog and the themed title bar icons.
     */
    @SuppressLint("SetTextI18n")
    private void loadData() {

        tvStkName.setText(getString(R.string.ipo_puchase_stk_name, stockVo.getStkName(), stockVo.getStkCode()));

        QuoUtils.setBpmTips(mActivity, "", tvBMP);
        initMenu();
        addFragment();

        stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(stockVo.getAssetId());
        stockTradeVo.setStockName(stockVo.getStkName());
        stockTradeVo.setType(stockVo.getStkType());
        // Trade code and exchange type are computed from the asset id, not copied from stockVo's
        // code.
        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));

        showUsStatementDialog();

        int icon = themeManager.getThemeValueResId(this, com.valbetor.common.R.attr.com_ic_search, UIUtils.getTheme(themeManager));
        titleBarView.setExtBtnIcon(icon);

        icon = themeManager.getThemeValueResId(this,
                R.attr.tra_refresh_icon, TraTheme.getTheme(themeManager));
        titleBarView.setRightBtnIcon(icon);
    }


    /**
     * A single shared runnable, so every post through postLoadData runs the same loadData.
     */
    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    private void postLoadData() {
        UIUtils.post(mLoadingRunnable);
    }

    private void refreshByPull(RefreshLayout refreshLayout) {
        refresh(true);
    }

    /**
     * The threshold is SCROLL_SPACE dp converted to pixels. The displayed-child checks matter
     * because ViewFlipper.showNext wraps around with two children: an unguarded call on every
     * scroll event would flip back to the first title. For example, an offset of 0 keeps child 0,
     * and any offset at or above the converted threshold keeps child 1.
     */
    private void switchTitle(int scrollY) {
        if (scrollY >= UIUtils.dip2px(this, SCROLL_SPACE)) {
            if (viewFlipper.getDisplayedChild() != 1) viewFlipper.showNext();
        } else {
            if (viewFlipper.getDisplayedChild() != 0) viewFlipper.showPrevious();
        }
        // The offset listener fires often. Only a changed offset closes the chart's full-screen
        // window, and the chart fragment is found by the tag addFragment gave it.
        if (oldScrollY != scrollY) {
            oldScrollY = scrollY;
            //退出k线全屏模式
            KLineFragment chartFragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
            if (chartFragment != null) {
                chartFragment.goneWindow();
            }
        }
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values as it collapses. Taking the
     * absolute value turns, for example, -150 into a scroll distance of 150.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switchTitle(Math.abs(verticalOffset));
    }

    /**
     * Acts only when the selected page supports load-more. The page's own loadMore is triggered,
     * and the footer is finished 2000 ms later on a timer, not when the page's data arrives.
     */
    private void loadMoreAction(final RefreshLayout refreshLayout) {
        if (InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem())) {
            //加载更多数据
            pagerAdapter.getItem(viewPager.getCurrentItem()).loadMore();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishLoadMore();
                }
            }, 2000);

        }
    }

    @Override
    public void loadFailed() {
        refreshLayout.finishRefresh();
    }

    /**
     * Calls super first, then lets the presenter release what it holds for this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy(this);
    }

    private void openRemind(View view) {
        StockRemindActivity.start(StockDetailActivity.this, stockVo);
    }

    /**
     * Toggles watchlist membership. A listed asset is removed from the "ALL" group; an unlisted
     * one gets the add-to-group view anchored on root_view. That view's create-group action leads
     * through createGroup and addStkToGroup.
     */
    private void addOrDelStk() {
        boolean isAdded = groupManager.isAddOptional(stockVo.getAssetId());
        final OptionalGroupView groupView = new OptionalGroupView(this);
        List<String> list = new ArrayList<>();
        list.add(stockVo.getAssetId());
        if (isAdded) {
            groupView.delStkFromGroup(groupManager.getGroupByType("ALL"), list, 3, null);
        } else {
            groupView.addStkToGroup(root_view, list, stockVo.getStkName(), stockVo.getAssetId(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createGroup(groupView);
                }
            });
        }
    }

    /**
     * Once the new group is created, the stock is added to it along with the groups already
     * checked in the same view. A failure only shows the server message.
     */
    private void createGroup(OptionalGroupView groupView) {
        groupView.createGroup(root_view, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(groupView, item);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }
        });
    }
    /**
     * Appends the newly created group to the checked groups returned by the view before adding, so
     * one call covers both.
     */
    private void addStkToGroup(OptionalGroupView groupView, OptionalGroupItem item) {
        List<String> list = new ArrayList<>();
        list.add(stockVo.getAssetId());
        List<OptionalGroupItem> checkedList = groupView.getCheckedGroups();
        checkedList.add(item);
        groupView.addStkToGroup(list, checkedList);
    }

    /**
     * Trading is skipped while the last status reported by onHandicapChange is 11. Before the
     * first quote arrives, the status is whatever JFStockVo starts with.
     */
    private void gotoBuy(View view) {
        if(stockVo.getStatus() != 11){
            gotoTrade(true);
        }
    }

    private void gotoSell(View view) {
        if(stockVo.getStatus() != 11) {
            gotoTrade(false);
        }
    }

    /**
     * Opens the turbo/bull-bear list with mode 1 for the current asset id, without a quote lookup.
     */
    private void openTurboBullBear(View view) {
        TurboBullBearActivity.start(StockDetailActivity.this,1,stockVo.getAssetId());
    }

    //先查询行情得到实际跳转的资产id，失败时使用当前资产id
    private void openTurboBullBearWithQuote(View view) {
        // The first field of the first row in the response becomes the asset id to open. An error,
        // or a null or empty array, falls back to the current asset id.
        QuotManager.fetchQuotation(this, "155", stockVo.getAssetId(), new QuotManager.QuoCallback() {
            @Override
            public void onErrorCode(int errCode, String errMsg) {
                TurboBullBearActivity.start(mActivity,1,stockVo.getAssetId());
            }

            @Override
            public void onSuccess(JSONArray quoteArray) {
                if(quoteArray != null  && quoteArray.length() > 0){
                    TurboBullBearActivity.start(mActivity,1,quoteArray.optJSONArray(0).optString(0));
                }else{
                    TurboBullBearActivity.start(mActivity,1,stockVo.getAssetId());
                }
            }
        });
    }

    /**
     * Posted by initMenu 200 ms after the menu child is chosen.
     */
    private void showViewSwitcher() {
        viewSwitcher.setVisibility(View.VISIBLE);
    }

    /**
     * Re-subscribes only after a pause has cancelled the subscription. The socket listener is
     * registered again first, and the broker call itself is delayed 100 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedBroker) {
            presenter.setSocketListener(getBaseContext());
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBroker();
                }
            }, 100);
        }
    }

    /**
     * Cancels pushes for every fragment the presenter holds. The flag tells the next onResume to
     * subscribe again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
        isNeedBroker = true;
    }

    /**
     * Types 6 and 7 are always shown and never recorded. Other notices are tracked per user and
     * stock in a local table: the stored id is the user id followed by the key (user 42 with key
     * "N1" gives "42N1"). A matching record with tag 0 is shown for 7 days from its stored time
     * (604,800,000 ms) and hidden after that. Tag 1, written when the user closes the notice,
     * hides it for good. A new key is recorded with tag 0 and shown.
     */
    @Override
    public void showNotices(StockRollNoticesVO entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getMsg())) {
                if (entity.getType() == 6 || entity.getType() == 7) {
                    showMsg(entity);
                } else {
                    long userId = STKUserInfoManager.getUserId(this);
                    String stockCode = stockVo.getStkCode();
                    String newsId = entity.getKey();
                    // A notice without a key cannot be matched against the table, so it is hidden
                    // instead of shown.
                    if (TextUtils.isEmpty(newsId) || TextUtils.isEmpty(entity.getMsg())) {
                        noticeLayout.setVisibility(View.GONE);
                        return;
                    }
                    // Only the first stored record for this user and stock is compared. A
                    // different key therefore counts as a new notice and starts a fresh 7-day
                    // window.
                    List<StockNoticesEntity> entities = StockNoticesDBHelper.searchNews(this, userId, stockCode);
                    if (entities != null && entities.size() > 0) {
                        StockNoticesEntity noticesEntity = entities.get(0);
                        if ((userId + newsId).equals(noticesEntity.getNewsId())) {
                            if (noticesEntity.getDelTag() == 0) {
                                if (System.currentTimeMillis() - JFUtils.parseLong(noticesEntity.getTime()) < 7 * 24 * 60 * 60 * 1000) {
                                    showMsg(entity);
                                } else {
                                    noticeLayout.setVisibility(View.GONE);
                                }
                            } else {
                                noticeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            StockNoticesDBHelper.addToDB(this, userId, stockCode, newsId, System.currentTimeMillis(), 0);
                            showMsg(entity);
                        }
                    } else {
                        StockNoticesDBHelper.addToDB(this, userId, stockCode, newsId, System.currentTimeMillis(), 0);
                        showMsg(entity);
                    }
                }
            }
        }
    }

    /**
     * Hides the bar without the session dialog (close type -1). It then records the presenter's
     * current notice key with tag 1, so showNotices keeps that key hidden later.
     */
    private void closeNoticeAndRecord(View view) {
        closeNotices(-1, "");
        StockNoticesDBHelper.addToDB(this, STKUserInfoManager.getUserId(this), stockVo.getStkCode(), presenter.getNoticesVO().getKey(), System.currentTimeMillis(), 1);
    }

    /**
     * 更新收藏状态
     */
    private void setIndexAddMenu() {
        boolean isAdded = groupManager.isAddOptional(stockVo.getAssetId());
        int titleInt = isAdded ? R.string.quo_del_optional_stock_label:R.string.quo_add_optional_stock_label;
        if(MarketUtils.isIndex(stockVo.getStkType())){
            ImageTextView delMenu = findViewById(R.id.indexAddMenu);
            Drawable drawable = isAdded ? themeManager.getThemeDrawable(this, R.attr.quo_ic_stk_del, QuoUtils.getTheme(themeManager)) :
                    themeManager.getThemeDrawable(this, R.attr.quo_ic_stk_add, QuoUtils.getTheme(themeManager));
            delMenu.setTopDrawable(drawable, 20, 20);
            delMenu.setText(titleInt);
            delMenu.setTextColor(subColor);
        }else{
            Drawable drawable = isAdded ? themeManager.getThemeDrawable(this, R.attr.quo_ic_stk_del, QuoUtils.getTheme(themeManager)) :
                    themeManager.getThemeDrawable(this, R.attr.quo_ic_stk_add, QuoUtils.getTheme(themeManager));
            ImageTextView delMenu = findViewById(R.id.delMenu);
            delMenu.setTextColor(subColor);
            delMenu.setText(titleInt);
            delMenu.setTopDrawable(drawable, 20, 20);
        }

    }

    /**
     * Opens the feed composer with the current asset's id, name and type as extras.
     */
    @Override
    public void shareCircle() {
        ARouter.getInstance().build("/find/NewFeedActivity")
            .withString("share_stock", stockVo.getAssetId())
            .withString("extra_stk_name", stockVo.getStkName())
                .withString("extra_assetid", stockVo.getAssetId())
                .withInt("extra_stk_type", stockVo.getStkType())
            .navigation(this);
    }

    /**
     * Opens the friend picker for a result under REQUEST_SELECT_CONTACT; onActivityResult builds
     * the chat and share payload from it.
     */
    @Override
    public void shareFriends() {
        ARouter.getInstance().build("/find/SelectFriendActivity").withAction("action.share.general").navigation(this, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void shareFailed(String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Called by the handicap fragment on each quote. It stops the refresh spinner and colours the
     * second title line by the sign of the parsed change. The line reads price, change and percent
     * separated by spaces, e.g. "12.34 0.56 4.76%" as the strings arrive. The quote is copied into
     * stockVo and stockTradeVo, the click count is updated, and the HK panel visibility is
     * re-evaluated.
     */
    @Override
    public void onHandicapChange(String lastPrice, String changePrice, String changePct,
                                 int lotSize, String moneyType, int status, long ts, String nameEn) {
        refreshLayout.finishRefresh();

        int titleColor = MarketUtils.getColor2(this, JFUtils.parseDouble(changePrice));
        title2.setTextColor(titleColor);
        title2.setText(lastPrice + " " + changePrice + " " + changePct);
        title1.setText(nameEn);

        if (stockVo != null) {
            stockVo.setStatus(status);
            stockVo.setTs(ts);
            stockVo.setPrice(lastPrice);
            stockVo.setStkChange(JFUtils.parseDouble(changePrice));
            stockVo.setStkChgPct(JFUtils.parseDouble(changePct));
        }

        if(stockTradeVo != null) {
            stockTradeVo.setChangePrc(changePct);
            stockTradeVo.setChangePrice(changePrice);
            stockTradeVo.setPrice(lastPrice);
            stockTradeVo.setMoneyType(moneyType);
            stockTradeVo.setLotSize(lotSize);
        }

        // Reads stockTradeVo without a null check. The presenter's answer comes back through
        // updateClickCountView.
        clickCountPresenter.updateCount(getBaseContext(),stockTradeVo.getAssetId());

        anPanQuo();
    }

    /**
     * Runs only for HK types. HK level two, or status 11 or 12, shows both the bs and bm
     * containers. HK level one shows only the bs container, and anything else hides both. Because
     * status 11 and 12 are caught by the first branch, the second branch is reached only through
     * the level-one check.
     */
    private void anPanQuo(){
        if(!MarketUtils.isMarketHK(stockVo.getStkType())){
            //港股才有暗盘
            return;
        }
        if(STKUserInfoManager.isHkTwo(this) || 11 == stockVo.getStatus() || 12 == stockVo.getStatus()){
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.VISIBLE);
        }else if(STKUserInfoManager.isHkOne(this) || 11 == stockVo.getStatus() || 12 == stockVo.getStatus()){
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.GONE);
        }else{
            bsContainer.setVisibility(View.GONE);
            bmContainer.setVisibility(View.GONE);
        }
    }

    /**
     * NoticeFragment callback. When not subscribed, it adds the SubscribeFragment once; the tag
     * lookup prevents duplicates on repeated calls. The finishing and destroyed check keeps the
     * transaction off an activity that is going away.
     */
    @Override
    public void showNoticeFragment(boolean isSubscribe) {
        if (!isFinishing() && !isDestroyed()) {
            if (!isSubscribe) {
                Fragment subscriber = getSupportFragmentManager().findFragmentByTag("subscribeFragment");
                if (subscriber == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    SubscribeFragment subscribeFragment = new SubscribeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("assetId", stockVo.getAssetId());
                    subscribeFragment.setArguments(bundle);
                    subscribeFragment.setSubscribeInterface(StockDetailActivity.this);
                    transaction.add(R.id.subscribe_fragment, subscribeFragment, "subscribeFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 未认购时加载滚动公告
     */
    @Override
    public void showSubscribeFragment(boolean isSubscribe) {
        if (!isSubscribe) {
            presenter.loadRollNotices(this, stockVo.getAssetId(), stockVo.getStkType());
        }
    }

    /**
     * An empty message leaves the bar as it is. Only type 1 notices get a click handler, which
     * opens the notice's URL as a PDF.
     */
    private void showMsg(StockRollNoticesVO entity) {
        if(TextUtils.isEmpty(entity.getMsg())){
            return;
        }
        noticeLayout.setVisibility(View.VISIBLE);
        noticeText.setText(entity.getMsg());
        if (entity.getType() != 1) {
            return;
        }
        noticeText.setOnClickListener(v -> openNoticePdf(entity, v));
    }

    /**
     * Always hides the notice bar. Close types 1006 and -9999 also trigger the application's
     * session-invalid dialog with the given message.
     */
    @Override
    public void closeNotices(int closeType, String msg) {
        noticeLayout.setVisibility(View.GONE);
        if (closeType == 1006 || closeType == -9999) {
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, closeType);
        }
    }




    /**
     * Last stage of the loading. Tab titles come from InfoFactory for the stock type; with none,
     * the tab background is hidden and no tabs are built. The pages are set on the adapter with
     * the same titles, and load-more is enabled according to the first page before the listeners
     * are attached.
     */
    private void initPages() {
        pagerAdapter = new IpoPagerAdapter(getSupportFragmentManager());
        String[] titles = InfoFactory.getInstance().gettitles(stockType, mActivity);
        if (titles == null || titles.length < 1) {
            flTabBg.setVisibility(View.GONE);
        } else {
            initTabs(Arrays.asList(titles));
        }
        pagerAdapter.setData(InfoFactory.getInstance().getFragments(stockType, stockVo), Arrays.asList(titles));
        viewPager.setAdapter(pagerAdapter);
        refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem()));
        setListener();
    }

    /**
     * Wires the pager and tabs to each other, and updates the load-more switch on every page or
     * tab change. It also routes app bar offsets to switchTitle and load-more requests to
     * loadMoreAction.
     */
    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                viewPager.setCurrentItem(position);
                //延迟设置页面可见
                UIUtils.postDelayed(() -> {
                    setPageVisible(position);
                }, 1200);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));

            }

            private void setPageVisible(int position) {
                pagerAdapter.getItem(position).setUserVisibleHint(true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                StockDetailActivity.this.onAppBarOffsetChanged(appBarLayout,verticalOffset);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> StockDetailActivity.this.loadMoreAction(layout));

    }

    /**
     * Every tab uses the same drawable for its selected and unselected icon, so only the title
     * text tells tabs apart.
     */
    private void initTabs(List<String> titles) {
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        for (String title : titles) {
            tabData.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabData);
    }

    /**
     * 交易
     */
    private void gotoTrade(boolean isBuy) {
        if (TextUtils.isEmpty(stockTradeVo.getAssetId()))
            return;
        if(STKUserInfoManager.getInstance().isAccountIsCancel(mActivity)){
            return;
        }
        if (STKUserInfoManager.isBindTrade(this)) {
            openTradePage(isBuy);
        } else {
            QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
        }
    }

    /**
     * Builds a fresh trade vo carrying only id, type, name and code. The quote fields tracked in
     * stockTradeVo are not passed to TradeActivity.
     */
    private void openTradePage(boolean isBuy) {
        StockTradeVo tradeVo = new StockTradeVo();
        tradeVo.setAssetId(stockVo.getAssetId());
        tradeVo.setType(stockVo.getStkType());
        tradeVo.setStockName(stockVo.getStkName());
        tradeVo.setCode(stockVo.getStkCode());
        TradeActivity.start(this, tradeVo, isBuy, 0);
    }

    /**
     * Event code 99 cancels the push subscription of every registered fragment, as onPause does,
     * but leaves isNeedBroker unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoLiveEvent(QuoLiveEvent event){
        if(event.getCode() == 99){
            presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
        }
    }

    /**
     * Replays the entry animation on the root view when a SwitchAnimEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchAnimEvent(SwitchAnimEvent event){
        ActivitySwitcher.animationIn(getRootView(), getWindowManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event){
        setIndexAddMenu();
    }

    /**
     * 刷新
     */
    private void refresh(boolean force) {
        if(!NetUtil.isNetworkAvailable(mActivity)){
            JFUtils.showNetWorkErro(mActivity);
            refreshLayout.finishRefresh();
            return;
        }
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
        if (fragment != null) {
            fragment.refresh(force);
        }
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
        if (fragment != null) {
            fragment.refresh(force);
        }
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bsFragment");
        if (fragment != null) {
            fragment.refresh(force);
        }
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (fragment != null) {
            fragment.refresh(force);
        }
        // Only the selected pager page is refreshed, once initPages has created the adapter. The
        // other pages keep their data until they are selected.
        if (pagerAdapter != null) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).refresh(force);
        }
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("wikiFragment");
        if (fragment != null) {
            fragment.refresh(force);
        }
    }

    /**
     * Loaded on the first refresh tap and reused afterwards.
     */
    private  Animation animation;

    /**
     * Clearing first restarts the rotation from the beginning when the button is tapped again
     * during a spin.
     */
    private void refreshAnimation(View view) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(StockDetailActivity.this, R.anim.rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
        }
        view.clearAnimation();
        view.startAnimation(animation);
    }


    /**
     * Subscribes pushes for every fragment registered through addPushFragments during the staged
     * loading.
     */
    private void startBroker() {
        presenter.broker(this, stockVo.getAssetId(), presenter.getFragments());
    }


    /**
     * 添加盘口和图表页面
     */
    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment handicapFragment = HandicapFactory.getInstance().makeProduct(stockVo.getStkType());
        if (handicapFragment != null) {
            presenter.addPushFragments(handicapFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            handicapFragment.setArguments(bundle);
            transaction.add(R.id.handicapContainer, handicapFragment, "handicapFragment");
        }

        BaseFragment chartFragment = ChartFactory.getInstance().makeProduct(stockVo.getStkType());
        if (chartFragment != null) {
            presenter.addPushFragments(chartFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            // The chart mode is taken from the launching intent, not from stockVo.
            String klineType = getIntent().getStringExtra(KLINE_TYPE);
            if (!JFUtils.isEmpty(klineType)) {
                bundle.putString(KLINE_TYPE, klineType);
            }
            chartFragment.setArguments(bundle);
            transaction.add(R.id.chartContainer, chartFragment, "chartFragment");
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
        //延迟200ms加载其他页面
        UIUtils.postDelayed(() -> initOtherPages(), 200);
    }

    /**
     * 添加bs页面和新股页面
     */
    private void initOtherPages() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment bsFragment = BsFactory.getInstance(this).makeProduct(stockVo.getStkType());
        if (bsFragment != null) {
            presenter.addPushFragments(bsFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bsFragment.setArguments(bundle);
            transaction.add(R.id.bsContainer, bsFragment, "bsFragment");
        }

        if(MarketUtils.isStockHk(stockVo.getStkType())){
            Fragment ipoFragment = fm.findFragmentByTag("ipoFragment");
            if(ipoFragment == null){
                ipoFragment = new IPOFragment();
                Bundle bundle = new Bundle();
                bundle.putString("assetId", stockVo.getAssetId());
                ipoFragment.setArguments(bundle);
                transaction.add(R.id.ipoContainer, ipoFragment, "ipoFragment");
            }
        }

        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();

        UIUtils.postDelayed(() -> initChartAndNews(), 100);
    }


    /**
     * 添加bm页面，再初始化公告和资讯页
     */
    private void initChartAndNews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment bmFragment = BMFactory.getInstance(this).makeProduct(stockVo.getStkType());
        if (bmFragment != null) {
            presenter.addPushFragments(bmFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bmFragment.setArguments(bundle);
            transaction.add(R.id.bmContainer, bmFragment, "bmFragment");
        }

        // When the activity is finishing, nothing is committed, and the broker, notices and pages
        // are never scheduled.
        if (mActivity.isFinishing()) {
            return;
        }
        transaction.commitAllowingStateLoss();

        fm.executePendingTransactions();

        UIUtils.postDelayed(() -> initNoticeView(), 200);
        // First subscription of the screen. Clearing the flag means an onResume before any pause
        // does not subscribe a second time.
        startBroker();
        isNeedBroker = false;
        presenter.setSocketListener(this);
        // Pages load last, 250 ms later. Until then pagerAdapter is null, so a load-more before
        // that would throw; refresh skips the pages.
        UIUtils.postDelayed(() -> initPages(), 250);
    }


    /**
     * Adds the NoticeFragment with position code 1003 once. It reports back through
     * showNoticeFragment because this activity is set as its NoticeInterface.
     */
    private void initNoticeView() {
        Fragment noticeFragment = getSupportFragmentManager().findFragmentByTag("pnoticeFragment");
        if (noticeFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            NoticeFragment noticeFragment1 = new NoticeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("posCode", 1003);
            noticeFragment1.setArguments(bundle);
            noticeFragment1.setNoticeInterface(this);
            transaction.add(R.id.notice_fragment, noticeFragment1, "pnoticeFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 生成分享用的图片：标题、公告、盘口和图表依次绘制
     */
    private Bitmap createShareBitmap() {
        try {
            boolean isIndex = MarketUtils.isIndex(stockVo.getStkType());
            Fragment chartFragment = getSupportFragmentManager().findFragmentByTag("chartFragment");
            Objects.requireNonNull(chartFragment);
            View chartView = ((KLineFragment) chartFragment).getRootView();
            View handicapView;
            // Index types use BaseIndexHandicapFragment and all others BaseStockHandicapFragment;
            // a mismatch throws and yields null.
            if (isIndex) {
                Fragment handicapFragment = getSupportFragmentManager().findFragmentByTag("handicapFragment");
                Objects.requireNonNull(handicapFragment);
                handicapView = ((BaseIndexHandicapFragment) handicapFragment).getRootView();
            } else {
                Fragment handicapFragment = getSupportFragmentManager().findFragmentByTag("handicapFragment");
                Objects.requireNonNull(handicapFragment);
                handicapView = ((BaseStockHandicapFragment) handicapFragment).getRootView();
            }
            int titleHeight = UIUtils.dip2px(this, 48.0f);
            SpannableString titleText = JFUtils.spanString(stockVo.getStkName() + "\n",
                    stockVo.getStkMarket() + " " + stockVo.getStkCode(), -1, -1, -1, UIUtils.sp2px(this, 13.0f));
            // The title view is never attached to a window. It is measured and laid out by hand at
            // the full row width and 48 dp height; without that, draw would render it at zero
            // size.
            TextView titleView = new TextView(this);
            titleView.setWidth(llRootView.getWidth());
            titleView.setHeight(titleHeight);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(16.0f);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleText);
            titleView.setBackgroundColor(bgColor);
            titleView.measure(View.MeasureSpec.makeMeasureSpec(llRootView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
            int totalHeight = noticeRootView.getHeight() + titleHeight + handicapView.getHeight() + chartView.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(llRootView.getWidth(), totalHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Each save, translate and restore pair shifts the canvas origin to the part's top, so
            // every view draws from its own 0,0.
            canvas.save();
            canvas.translate(0.0f, 0.0f);
            titleView.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(0.0f, titleHeight);
            noticeRootView.draw(canvas);
            canvas.restore();
            int top = titleHeight + 0 + noticeRootView.getHeight();
            canvas.save();
            canvas.translate(0.0f, top);
            handicapView.draw(canvas);
            canvas.restore();
            top = top + handicapView.getHeight();
            canvas.save();
            canvas.translate(0.0f, top);
            chartView.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reapplies themed colours and icons to the views bound in initLayout. The tab layout is
     * null-checked before its colours are set; the other views are used directly.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int textColor = themeManager.getThemeColor(this,com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvStkName.setTextColor(textColor);
        title1.setTextColor(textColor);
        title2.setTextColor(textColor);
        noticeText.setTextColor(textColor);

        int noticeBgColor = themeManager.getThemeColor(this,com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        noticeLayout.setBackgroundColor(noticeBgColor);

        int divider_color = themeManager.getThemeColor(this,com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        notice_bottom_line.setBackgroundColor(divider_color);
        line.setBackgroundColor(divider_color);

        root_view.setBackgroundColor(themeManager.getThemeColor(this,com.valbetor.common.R.attr.new_main_bg, UIUtils.getTheme(themeManager)));

        int icon = themeManager.getThemeValueResId(this,R.attr.quo_ic_close, QuoUtils.getTheme(themeManager));
        noticeClose.setImageResource(icon);

        flTabBg.setBackgroundColor(foregroundColor);

        if(tabLayout != null){
            tabLayout.setTextSelectColor(tabSelectColor);
            tabLayout.setTextUnselectColor(tabUnselectColor);
            tabLayout.setIndicatorColor(tabIndicatorcolor);
        }
        tvBMP.setTextColor(subColor);
        tvBMP.setBackgroundColor(bgColor);
        tvClickBMP.setTextColor(subColor);
        tvClickBMP.setBackgroundColor(bgColor);
    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        // A socket event FLAG_STOP_SOCKET is posted unless the screen was opened from the adviser flow.
        if(from != FROM_ADVISER){
            EventBusUtil.post(new SocketEvent(SocketEvent.FLAG_STOP_SOCKET));
        }

        View title = LayoutInflater.from(this).inflate(R.layout.quo_stk_detail_title, null);
        titleBarView.setCustomView(title);
        title1 = title.findViewById(R.id.tvTitle1);
        title2 = title.findViewById(R.id.tvTitle2);
        tvStkName = title.findViewById(R.id.tvStkName);
        viewFlipper = title.findViewById(R.id.viewFlipper);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> refreshByPull(layout));
        noticeRootView = findViewById(R.id.noticeRootView);
        noticeLayout = findViewById(R.id.detail_notice);
        noticeClose = findViewById(R.id.notice_close);
        noticeText = findViewById(R.id.detail_notice_text);
        notice_bottom_line = findViewById(R.id.notice_bottom_line);
        noticeClose.setOnClickListener(v -> closeNoticeAndRecord(v));
        root_view = findViewById(R.id.root_view);
        llRootView = findViewById(R.id.llRootView);
        line = findViewById(R.id.line);

        bsContainer = findViewById(R.id.bsContainer);
        bmContainer = findViewById(R.id.bmContainer);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        appBarLayout = findViewById(R.id.appbar);
        flTabBg = findViewById(R.id.fl_tab_bg);
        tvBMP = findViewById(R.id.tvBMP);
        tvClickBMP = findViewById(R.id.tvClickBMP);
    }

    /**
     * Index types get child 1 with remind, watchlist and warrant buttons; the warrant button shows
     * only for the two index ids named below. Other types get child 0 with buy, sell, remind,
     * watchlist and warrant buttons. Their warrant button shows only for HK stocks, funds and
     * CBBCs.
     */
    private void initMenu() {
        groupManager.isAddOptional(stockVo.getAssetId());
        View stkMenu = findViewById(R.id.stkMenu);
        View indexMenu = findViewById(R.id.indexMenu);
        stkMenu.setBackgroundColor(foregroundColor);
        indexMenu.setBackgroundColor(foregroundColor);

        viewSwitcher = findViewById(R.id.view_switcher);
        int bgColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        viewSwitcher.setBackgroundColor(bgColor);

        UIUtils.postDelayed(() -> showViewSwitcher(), 200);

        if(MarketUtils.isIndex(stockVo.getStkType())){
            viewSwitcher.setDisplayedChild(1);

            ImageTextView remindMenu = findViewById(R.id.noticemenu);
            Drawable drawable = themeManager.getThemeDrawable(this, R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager));
            remindMenu.setTopDrawable(drawable, 20, 20);
            remindMenu.setTextColor(subColor);
            remindMenu.setOnClickListener(v -> openRemind(v));


            setIndexAddMenu();
            findViewById(R.id.indexAddMenu).setOnClickListener(v -> onAddDelClick(v));


            ImageTextView warrantMenu = findViewById(R.id.indexWarrantMenu);
            warrantMenu.setTopDrawable(themeManager.getThemeDrawable(this,R.attr.quo_ic_menu_turbo,
                    QuoUtils.getTheme(themeManager)),20,20);
            warrantMenu.setTextColor(subColor);
            warrantMenu.setOnClickListener(v -> openTurbo(v));

            if("HSI.IDX.HK".equals(stockVo.getAssetId()) || "HSCEI.IDX.HK".equals(stockVo.getAssetId())){
                warrantMenu.setVisibility(View.VISIBLE);
            }else{
                warrantMenu.setVisibility(View.GONE);
            }


        }else{
            viewSwitcher.setDisplayedChild(0);

            findViewById(R.id.buy).setOnClickListener(v -> gotoBuy(v));
            findViewById(R.id.sell).setOnClickListener(v -> gotoSell(v));

            ImageTextView warrantMenu = findViewById(R.id.warrantMenu);
            ImageTextView remindMenu = findViewById(R.id.remindMenu);
            remindMenu.setTextColor(subColor);


            remindMenu.setTopDrawable(themeManager.getThemeDrawable(this,R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager)),20,20);
            remindMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StockRemindActivity.start(StockDetailActivity.this, stockVo);
                }
            });

            setIndexAddMenu();
            findViewById(R.id.delMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrDelStk();
                }
            });

            //港股个股、基金和牛熊证才显示窝轮菜单
            if(MarketUtils.isStockHk(stockVo.getStkType()) || MarketUtils.isFundHk(stockVo.getStkType()) ||
                    MarketUtils.isCBBCHk(stockVo.getStkType())){
                warrantMenu.setVisibility(View.VISIBLE);
                warrantMenu.setTopDrawable(themeManager.getThemeDrawable(this,R.attr.quo_ic_menu_turbo,
                        QuoUtils.getTheme(themeManager)),20,20);
                warrantMenu.setTextColor(subColor);

                // HK stocks and funds open the warrant list for their own id. CBBCs first resolve
                // the id to open through a quote lookup.
                if(!MarketUtils.isCBBCHk(stockVo.getStkType())){
                    warrantMenu.setOnClickListener(v -> openTurboBullBear(v));
                }else{
                    warrantMenu.setOnClickListener(v -> openTurboBullBearWithQuote(v));
                }

            }else{
                warrantMenu.setVisibility(View.GONE);
            }
        }
    }

    private void onAddDelClick(View view) {
        addOrDelStk();
    }

    private void openTurbo(View view) {
        TurboBullBearActivity.start(StockDetailActivity.this,1,stockVo.getAssetId());
    }

    /**
     * 港股非实时行情时显示剩余点击次数
     */
    private void setClickQuoView(){
        if(!MarketUtils.isMarketHK(stockVo.getStkType())){
            tvBMP.setVisibility(View.GONE);
            tvClickBMP.setVisibility(View.GONE);
            return;
        }

        if (STKUserInfoManager.isHkLive(getBaseContext())) {
            tvBMP.setVisibility(View.GONE);
            tvClickBMP.setVisibility(View.GONE);
        }else{
            DelayQuotationVo delayQuotationVo = STKUserInfoManager.getUserInfo(getBaseContext()).getEf07000001VO();
            if(delayQuotationVo == null){
                return;
            }
            if(delayQuotationVo.getHkRemainDjNum() > 0){
                tvBMP.setVisibility(View.GONE);
                tvClickBMP.setVisibility(View.VISIBLE);
                tvClickBMP.setText(getString(R.string.quo_click_label, String.valueOf(delayQuotationVo.getHkRemainDjNum())));
            }else{
                tvBMP.setVisibility(View.GONE);
                tvClickBMP.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When the remaining clicks reach 0, a dialog that cannot be cancelled and has only an OK
     * button appears. OK triggers a non-forced refresh. The labels are re-evaluated in every case,
     * so a count of 0 also hides the click label.
     */
    @Override
    public void updateClickCountView(DelayQuotationVo delayQuotationVo) {
        if(delayQuotationVo.getHkRemainDjNum() == 0){
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(R.string.quo_click_count_end);

            builder.setRightButton(R.string.btn_ok);
            builder.setShowCancel(false);
            builder.setCancelable(false);
            builder.setListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //点击确定刷新页面
                        StockDetailActivity.this.refresh(false);
                    }
                }
            });
            builder.show();
        }
        setClickQuoView();
    }

    /**
     * Builds the overflow popup each time it opens. The comment row appears only for HK stocks,
     * funds and CBBCs, and the share row only for HK stocks and funds. The watchlist row's icon
     * and label reflect membership at the moment of opening. The popup is anchored to the given
     * view, shifted 50 dp left and 8 dp up.
     */
    private void showPopMenu(View v) {
        final boolean isAdded = groupManager.isAddOptional(stockVo.getAssetId());

        final EasyPopup easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.quo_stk_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();

        View view = easyPopup.findViewById(R.id.llMenuArea);
        view.setBackgroundColor(foregroundColor);

        TriangleView  triangleView = easyPopup.findViewById(R.id.triangle_view);
        triangleView.updateTheme();

        View commonLayout = easyPopup.findViewById(R.id.llCommon);
        //不是港股个股、基金和牛熊证不显示评论
        int icon;
        if(!MarketUtils.isStockHk(stockVo.getStkType()) && !MarketUtils.isFundHk(stockVo.getStkType()) &&
                !MarketUtils.isCBBCHk(stockVo.getStkType())){
            commonLayout.setVisibility(View.GONE);
            easyPopup.findViewById(R.id.line1).setVisibility(View.GONE);
        }else {
            icon = themeManager.getThemeValueResId(this,
                    R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager));
            ((ImageView) easyPopup.findViewById(R.id.icCommon)).setImageResource(icon);
            ((TextView) easyPopup.findViewById(R.id.tvCommon)).setTextColor(subColor);

            easyPopup.findViewById(R.id.line1).setBackgroundColor(lineColor);
            commonLayout.setOnClickListener(v1 -> onCommentMenuClick(easyPopup, v1));
        }

        icon = themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_remind,QuoUtils.getTheme(themeManager));
        ((ImageView) easyPopup.findViewById(R.id.icRemind)).setImageResource(icon);
        ((TextView) easyPopup.findViewById(R.id.tvRemind)).setTextColor(subColor);
        easyPopup.findViewById(R.id.llRemind).setOnClickListener(v1 -> onRemindMenuClick(easyPopup, v1));

        easyPopup.findViewById(R.id.line2).setBackgroundColor(lineColor);

        View shareLayout = easyPopup.findViewById(R.id.llShare);
        //只有港股和基金显示分享
        if(!MarketUtils.isStockHk(stockVo.getStkType()) && !MarketUtils.isFundHk(stockVo.getStkType())){
            shareLayout.setVisibility(View.GONE);
            easyPopup.findViewById(R.id.line3).setVisibility(View.GONE);
        }else {

            icon = themeManager.getThemeValueResId(this,
                    R.attr.quo_ic_menu_share_2, QuoUtils.getTheme(themeManager));
            ((ImageView) easyPopup.findViewById(R.id.icShare)).setImageResource(icon);
            ((TextView) easyPopup.findViewById(R.id.tvShare)).setTextColor(subColor);

            easyPopup.findViewById(R.id.line3).setBackgroundColor(lineColor);
        }

        icon = isAdded ? themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_del, QuoUtils.getTheme(themeManager)) :
                themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_add, QuoUtils.getTheme(themeManager));
        int stringRes = isAdded ? R.string.quo_del_optional_stock_label : R.string.quo_add_optional_stock_label;
        ((ImageView) easyPopup.findViewById(R.id.icAddDel)).setImageResource(icon);

        TextView tvAddDel = easyPopup.findViewById(R.id.tvAddDel);
        tvAddDel.setTextColor(subColor);
        tvAddDel.setText(stringRes);
        easyPopup.findViewById(R.id.llAddDel).setOnClickListener(v1 -> onAddDelMenuClick(easyPopup, v1));


        icon = themeManager.getThemeValueResId(this,
                R.attr.quo_ic_linemoel_3,QuoUtils.getTheme(themeManager));
        ((ImageView) easyPopup.findViewById(R.id.icLineModel)).setImageResource(icon);
        ((TextView) easyPopup.findViewById(R.id.tvLineModel)).setTextColor(subColor);

        easyPopup.findViewById(R.id.llLineModel).setOnClickListener(v1 -> onLineModelMenuClick(easyPopup, v1));

        easyPopup.findViewById(R.id.line4).setBackgroundColor(lineColor);

        icon = themeManager.getThemeValueResId(this,
                R.attr.quo_ic_support_2, QuoUtils.getTheme(themeManager));
        ((ImageView) easyPopup.findViewById(R.id.icSupport)).setImageResource(icon);
        ((TextView) easyPopup.findViewById(R.id.tvSupport)).setTextColor(subColor);
        easyPopup.findViewById(R.id.llSupport).setOnClickListener(v1 -> onSupportMenuClick(easyPopup, v1));


        easyPopup.findViewById(R.id.line5).setBackgroundColor(lineColor);

        easyPopup.showAtAnchorView(v, 1, 0
                , -UIUtils.dip2px(this, 50), -UIUtils.dip2px(this, 8));
    }

    /**
     * Does nothing when the notice has no URL.
     */
    private void openNoticePdf(StockRollNoticesVO entity, View view) {
        if (!TextUtils.isEmpty(entity.getUrl())) {
            PDFUtil.openFilePDF(this, entity.getUrl(), getString(R.string.quo_notices_label));
        }
    }



    /**
     * Handles only an OK result of the friend picker that carries a non-empty "result" JSON. A
     * group result targets a group chat and a friend with an IM id targets a private chat. When
     * parsing yields nothing, navigation still happens with only extra_from and the share payload.
     * The payload is built from the values onHandicapChange last stored in stockVo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CONTACT && data != null) {
            //选择联系人
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            String dataStr = data.getStringExtra("result");
            if (TextUtils.isEmpty(dataStr))
                return;
            Postcard postcard = ARouter.getInstance().build("/find/ChatGroupActivity");
            postcard.withInt("extra_from", 6);
            if (isGroup) {
                //跳转群聊
                ImGroup group = GsonManager.getInstance().fromJson(dataStr, ImGroup.class);
                if (group != null) {
                    postcard.withString("extra_user", group.getGroupId()).withString("title", group.getGroupName())
                            .withInt("extra_chat_type", 2);
                }
            } else {
                //跳转私聊
                UserFriends user = GsonManager.getInstance().fromJson(dataStr, UserFriends.class);
                if (user != null && !TextUtils.isEmpty(user.getImId())) {
                    postcard.withString("extra_user", user.getImId()).withString("title", user.getNickname())
                            .withInt("extra_chat_type", 1);
                }
            }


            long ts = stockVo.getTs();
            String price = stockVo.getPrice();
            double stkChgPct = stockVo.getStkChgPct();
            // The percent is multiplied by 100 and formatted to two decimals, with a plus sign
            // added only when positive: 0.0476 gives "+4.76%". Zero and negative values get no
            // added sign.
            String changeRate = new StringBuilder().append(stkChgPct > 0 ? "+" : "").append(NumberUtils.format(stkChgPct * 100, 2, false)).append("%").toString();
            // ts is treated as epoch milliseconds and printed in the device's time zone.
            // Locale.CHINA affects only the formatting symbols.
            String dateStr = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(ts);


            ShareStockInfo shareStockInfo = new ShareStockInfo();
            shareStockInfo.setAssetId(stockVo.getAssetId());
            shareStockInfo.setType(stockVo.getStkType());
            shareStockInfo.setCode(stockVo.getStkCode());
            shareStockInfo.setMarket(stockVo.getStkMarket());
            shareStockInfo.setName(stockVo.getStkName());
            shareStockInfo.setChangePercent(changeRate);
            shareStockInfo.setPrice(MarketUtils.format(price, stockVo.getStkType()));
            shareStockInfo.setTime(dateStr);


            postcard.withSerializable("extra_share_stock", shareStockInfo).navigation(this);
        }
    }

    /**
     * Each popup row dismisses the popup before acting, so the next screen does not open under it.
     */
    private void onCommentMenuClick(EasyPopup easyPopup, View v1) {
        easyPopup.dismiss();
        openComment();
    }

    private void onRemindMenuClick(EasyPopup easyPopup, View v1) {
        easyPopup.dismiss();
        StockRemindActivity.start(StockDetailActivity.this, stockVo);
    }

    private void onAddDelMenuClick(EasyPopup easyPopup, View v1) {
        easyPopup.dismiss();
        addOrDelStk();
    }

    private void onSupportMenuClick(EasyPopup easyPopup, View v1) {
        easyPopup.dismiss();
        QuoInfoActivity.startSupport(mActivity);
    }

    private void onLineModelMenuClick(EasyPopup easyPopup, View v1) {
        easyPopup.dismiss();
        QuoInfoActivity.startLine(mActivity);
    }



    /**
     * 跳转评论
     */
    private void openComment() {
        ARouter.getInstance().build("/find/FeedActivity")
                .withLong("user_id", STKUserInfoManager.getUserId(mActivity))
                .withLong("ptf_id", -1)
                .withString("view_type", "S")
                .withString("title", getString(R.string.quo_stk_comment_title))
                .withString("key_name", stockVo.getStkName())
                .withInt("key_stk_type", stockVo.getStkType())
                .withString("key_asset_id", stockVo.getAssetId())
                .withString("stock", "stock")
                .navigation();
    }

    /**
     * SubscribeInterface callback. With the box already checked, trading starts at once. Otherwise
     * a dialog shows the agreement text from the global info, or an empty string when there is
     * none. Its right button starts trading and reports the agreement through the presenter; its
     * left button only closes the dialog.
     */
    @Override
    public void anpanAgree(boolean isChecked, final boolean isBuy) {
        if (isChecked) {
            gotoTrade(isBuy);
        } else {
            final GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(this);
            String content = "";
            if (globalInfoVo != null && !JFUtils.isEmpty(globalInfoVo.getAnpanAgree())) {
                content = globalInfoVo.getAnpanAgree();
            }

            CenterPopDialog dialog = new CenterPopDialog(this,
                    getString(R.string.quo_anpan_agree_title), content,
                    2,
                    getString(R.string.quo_anpan_agree_left)
                    , getString(R.string.quo_anpan_agree_right),
                    false, false) {

                @Override
                public void right() {
                    gotoTrade(isBuy);
                    presenter.updateAgreeStatue(StockDetailActivity.this);
                    dismiss();
                }

                @Override
                public void left() {
                    dismiss();
                }
            };
            dialog.show();
        }
    }

    /**
     * Resolves the name and type from the local stock table. It returns silently when the user
     * lacks quotation permission or the code is unknown there. FLAG_ACTIVITY_NEW_TASK is added in
     * every overload.
     */
    public static void start(Activity act, String stkCode) {
        if(!STKUserInfoManager.getInstance().hasQuotion(act)) {
            return;
        }
        StocksInfo stk = StockInfoDBHelper.getStocksInfo(act, stkCode);
        if (stk == null) return;
        Intent intent = new Intent(act, StockDetailActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_ASSET_ID, stkCode);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_NAME, stk.getZh());
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, stk.getT() );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * Caller supplies name and type, so no table lookup is done; only the permission check can
     * stop the launch.
     */
    public static void start(Activity act, String stkCode, String stockName, int stkType) {
        if(!STKUserInfoManager.getInstance().hasQuotion(act)) {
            return;
        }
        Intent intent = new Intent(act, StockDetailActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_ASSET_ID, stkCode);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_NAME, stockName);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, stkType );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * Same as the name-and-type overload, but also passes the chart mode under KLINE_TYPE for
     * addFragment.
     */
    public static void start(Activity act, String stkCode, String stockName, int stkType, String klineType) {
        if(!STKUserInfoManager.getInstance().hasQuotion(act)) {
            return;
        }
        Intent intent = new Intent(act, StockDetailActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_ASSET_ID, stkCode);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_NAME, stockName);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, stkType );
        intent.putExtra(KLINE_TYPE, klineType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * 上下文start
     */
    public static void start(Context context, String stkCode, String stockName, int stkType) {
        if(!STKUserInfoManager.getInstance().hasQuotion(context)) {
            return;
        }
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_ASSET_ID, stkCode);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_NAME, stockName);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, stkType );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Also passes the extra int under EXTRA_Q_TYPE, which initData reads into postionIndex.
     */
    public static void start(Activity act, String stkCode, String stockName, int stkType, int type) {
        if(!STKUserInfoManager.getInstance().hasQuotion(act)) {
            return;
        }
        Intent intent = new Intent(act, StockDetailActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_ASSET_ID, stkCode);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_NAME, stockName);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, stkType );
        intent.putExtra(StockDetailActivity.EXTRA_Q_TYPE, type );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }



    /**
     * Runs only for US types. A user flagged isInvestorStmt gets the statement flow from
     * UsMarketShowUtil. A user flagged isInvestor instead gets a dialog that cannot be cancelled:
     * its left button closes this screen, its right button restarts the statement flow, and its
     * tips action opens the investor URL when one is configured.
     */
    private void showUsStatementDialog(){
        if(MarketUtils.isMarketUs(stockType) && STKUserInfoManager.getUserInfo(this).isInvestorStmt()){
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this,-1,true);
        }else if(MarketUtils.isMarketUs(stockType) && STKUserInfoManager.getUserInfo(this).isInvestor()){
            Dialog blurringDialog = new BlurringDialog(this,
                    getString(R.string.uc_us_market_statement_test_result_fail,
                            GlobalUtil.getServiceNumberCN(this)),
                    getString(R.string.quo_state_iknow),
                    getString(R.string.quo_state_retest)
            ) {

                @Override
                public void left() {
                    dismiss();
                    StockDetailActivity.this.finish();
                }

                @Override
                public void right() {
                    dismiss();
                    UsMarketShowUtil.getInstance().isUsMarketStateShow(StockDetailActivity.this,-1,true);
                }

                @Override
                public void tips() {
                    GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(StockDetailActivity.this);
                    if(globalInfoVo != null && !TextUtils.isEmpty(globalInfoVo.getUsInvestorUrl())){
                        String usInvestorUrl = globalInfoVo.getUsInvestorUrl();
                        WebUtil.openWebView(usInvestorUrl);
                    }
                }
            };
            blurringDialog.setCancelable(false);
            blurringDialog.show();
        }
    }
}
