/*
 * Shows one stock's detail screen and loads it in timed stages. The asset id, type and name come
 * from the launching intent, and a missing type is looked up in the local stock database. Loading
 * then runs in order: loadData builds the menu and the handicap, buy/sell and trade-list
 * fragments; 200 ms later the broker and wiki fragments are added, and 250 ms after that the
 * tabbed pager. Quote pushes arrive through onHandicapChange and update the shared stockVo and
 * stockTradeVo that the trade, share and title code read. The broker feed starts 100 ms after each
 * onResume and is cancelled in onPause or on a QuoLiveEvent with code 99.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.anim.ActivitySwitcher;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.InfoFactory;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.event.SocketEvent;
import com.valbetor.quolib.fragment.BrokerTeleTextFragment;
import com.valbetor.quolib.fragment.BsTeletextFragment;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.fragment.StockHKTeletextFragment;
import com.valbetor.quolib.fragment.TeleTextTradeListFragment;
import com.valbetor.quolib.fragment.WikiFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockDetailPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.view.SubscribeInterface;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.usercenter.dialog.BlurringDialog;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.GlobalInfoVo;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 个股详情,包括港美股
 *
 */

public class StockTeleTextActivity extends BaseTitleActivity implements IHandicapChangeListener, IStockDetailView, IShareView, SubscribeInterface {
    /**
     * Request code used when shareFriends opens the contact picker; onActivityResult only builds a
     * chat share when the result carries this code and RESULT_OK.
     */
    public static final int REQUEST_SELECT_CONTACT = 2001;

    /**
     * Intent extra holding the caller kind. When it equals FROM_ADVISER, initView skips posting
     * the stop-socket event; any other value, including the default -1, posts it.
     */
    public static final String EXTRA_FROM = "from";
    public static final int FROM_ADVISER = 1;


    /**
     * The injection annotations name these extras, but initData reads every one of them from the
     * intent again, so that explicit read decides their values.
     */
    @Autowired(name = EXTRA_STOCK_NAME)
    public String stockName;

    @Autowired(name = EXTRA_STOCK_TYPE)
    public int stockType;

    @Autowired(name = EXTRA_ASSET_ID)
    public String assetId;

    /**
     * Read from the postion_index extra and stays -1 when the extra is absent.
     */
    @Autowired(name = EXTRA_Q_TYPE)
    public int postionIndex = -1;
    @Autowired(name = EXTRA_FROM)
    public int from = -1;

    /**
     * Trade-side copy of the stock, created in loadData and null until then. onHandicapChange
     * writes price, change, currency and lot size into it, and gotoTrade refuses to proceed when
     * its asset id is empty.
     */
    private StockTradeVo stockTradeVo;

    private SharePresenter sharePresenter;

    /**
     * Stock descriptor built in initData, handed to the presenter and put into each fragment's
     * argument bundle. onHandicapChange updates its status, timestamp, price and change fields in
     * place, and the trade, share and menu code read them from it.
     */
    private JFStockVo stockVo;

    private RelativeLayout rlRootView;
    private View line;
    private TextView title1;
    private TextView title2;
    private TextView tvStkName;
    private MenuButton moreMenu;
    private MenuButton warrantMenu;
    private MenuButton analysisStkMenu;

    private ViewFlipper viewFlipper;

    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private JFRefreshLayout refreshLayout;
    private FrameLayout flTabBg;
    private View bsContainer;
    private View bmContainer;

    private IpoPagerAdapter pagerAdapter;

    /**
     * True only until the first onResume, so the entry animation plays once per activity instance.
     */
    private boolean isFisrt = true;
    /**
     * Extra keys shared by start(), initData and the fragment argument bundles; EXTRA_ASSET_ID is
     * also the key under which WikiFragment receives the asset id.
     */
    public static final String EXTRA_ASSET_ID = "asset_id";
    public static final String EXTRA_STOCK_TYPE = "stk_type";
    public static final String EXTRA_STOCK_NAME = "stk_name";
    public static final String EXTRA_Q_TYPE = "postion_index";

    /**
     * Bundle key under which every pushed fragment receives stockVo.
     */
    public static final String EXTRA_STOCK_INFO = "extra_stock_info";

    /**
     * Created first in initData because setStockVo, addPushFragments and the broker calls all go
     * through it.
     */
    private StockDetailPresenter presenter;

    private OptionalGroupManager groupManager;

    /**
     * Anchor view handed to OptionalGroupView when adding the stock to a watch group or creating a
     * new group.
     */
    private View root_view;//用于添加自选分组

    /**
     * 跳转个股详情页面
     *
     * @param activity
     * @param assetId
     * @param stkName
     * @param stkType
     */
    public static void start(Activity activity, String assetId, String stkName, int stkType) {
        // Only asset id, name and type are set here, so postionIndex and from keep their -1
        // defaults when the screen is opened through this method.
        Intent intent = new Intent(activity, StockTeleTextActivity.class);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stkName);
        intent.putExtra(EXTRA_STOCK_TYPE, stkType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_teletext;
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        // The right title button carries the search icon set in initView and opens stock search.
        StockSearchActivity.start(this, true);
    }

    @Override
    protected void initData() {
        presenter = new StockDetailPresenter(getBaseContext(), this);
        groupManager = OptionalGroupManager.getInstance();
        Intent intent = getIntent();
        // Each field is overwritten from the intent directly; a missing int extra falls back to
        // -1.
        assetId = intent.getStringExtra(EXTRA_ASSET_ID);
        stockType = intent.getIntExtra(EXTRA_STOCK_TYPE, -1);
        stockName = intent.getStringExtra(EXTRA_STOCK_NAME);
        postionIndex = intent.getIntExtra(EXTRA_Q_TYPE, -1);
        from = intent.getIntExtra(EXTRA_FROM, -1);

        //未传stockType时从本地数据库读取
        if (stockType == -1) {
            // With no type in the intent, the type comes from the local database row for the asset
            // id; if there is no row the type stays -1 and the screen closes below.
            StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(this, assetId);
            stockType = stocksInfo != null ? stocksInfo.getT() : -1;
        }

        // An empty asset id or a negative type ends the activity before stockVo exists. For
        // example, an asset id with no type extra and no database row gives stockType -1, so
        // finish() is called.
        if (TextUtils.isEmpty(assetId) || stockType < 0) {
            finish();
        } else {
            stockVo = new JFStockVo();
            stockVo.setStkName(stockName);
            // Code and market are both derived from the asset id by MarketUtils rather than passed
            // in separately.
            stockVo.setStkCode(MarketUtils.getCode(assetId));
            stockVo.setStkMarket(MarketUtils.getMarket(assetId));
            stockVo.setAssetId(assetId);
            stockVo.setStkType(stockType);
            presenter.setStockVo(stockVo);
            // loadData touches title views, menu views and fragment containers, so it is not
            // called inline; it is posted to the decor view and then posted once more through
            // postLoadData.
            getWindow().getDecorView().post(() -> {
                postLoadData();
            });
        }
    }

    @Override
    protected void initView() {
        // Registration is needed for onQuoLiveEvent to receive events.
        registerEventBus();

        if (from != FROM_ADVISER) {
            EventBusUtil.post(new SocketEvent(SocketEvent.FLAG_STOP_SOCKET));
        }

        root_view = findViewById(R.id.root_view);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more stays off until initPages asks InfoFactory whether the current page supports
        // it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);

        line = findViewById(R.id.line);

        bsContainer = findViewById(R.id.bsContainer);
        bmContainer = findViewById(R.id.bmContainer);
        // The custom title is inflated with no parent and installed on the title bar, so the title
        // texts and the flipper have to be looked up on this view and not on the activity.
        View titleCustomView = LayoutInflater.from(this).inflate(R.layout.quo_stk_detail_title, null);
        titleBarView.setCustomView(titleCustomView);

        //标题栏
        title1 = (TextView) titleCustomView.findViewById(R.id.tvTitle1);
        title2 = (TextView) titleCustomView.findViewById(R.id.tvTitle2);
        tvStkName = (TextView) titleCustomView.findViewById(R.id.tvStkName);
        viewFlipper = (ViewFlipper) titleCustomView.findViewById(R.id.viewFlipper);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (CommonTabLayout) findViewById(R.id.tabs);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Collapsing the app bar drives switchTitle, which flips the title between its two faces.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                onAppBarOffset(appBarLayout, verticalOffset));
        flTabBg = (FrameLayout) findViewById(R.id.fl_tab_bg);

        // The search icon is resolved from a theme attribute so it follows the current theme.
        int rightResId = themeManager.getThemeValueResId(this, com.valbetor.common.R.attr.com_ic_search, UIUtils.getTheme(themeManager));
        titleBarView.setRightBtnIcon(rightResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is chosen by theme right after creation, so the page color shows
        // before the content draws.
        if (themeManager.getTheme() == ThemeManager.THEME_BLACK) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(StockTeleTextActivity.this, R.color.com_page_b_bg)));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(StockTeleTextActivity.this, R.color.com_page_w_bg)));
        }
    }

    /**
     * Kept in a field so that postLoadData always posts the same runnable instance.
     */
    private Runnable mLoadingRunnable = () -> this.loadData();

    private void postLoadData() {
        UIUtils.post(mLoadingRunnable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before animating, so later resumes skip the entry animation.
        if (isFisrt) {
            isFisrt = false;
            ActivitySwitcher.animationIn(getRootView(), getWindowManager());
        }
        // The broker feed restarts 100 ms after every resume, which pairs with the cancelBroker
        // call in onPause.
        new Handler().postDelayed(() -> startBroker(), 100);
    }

    private void loadData() {
        // initMenu and addFragment run first; addFragment also schedules the later fragment
        // stages, so the pager appears about 450 ms after this call.
        initMenu();

        addFragment();

        stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(stockVo.getAssetId());
        stockTradeVo.setStockName(stockVo.getStkName());
        stockTradeVo.setType(stockVo.getStkType());
        // The trade code and exchange type come from trade-specific MarketUtils helpers, so they
        // can differ from stockVo's code.
        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));

        sharePresenter = new SharePresenter(getBaseContext(), this);

        showUsStatementDialog();

        // The name-and-code label is set only for a non-zero type; for example, a name "ABC" with
        // code "00700" shows "ABC(00700)".
        if (stockVo != null && stockVo.getStkType() != 0) {
            tvStkName.setText(stockVo.getStkName() + "(" + stockVo.getStkCode() + ")");
        }
    }

    private void initMenu() {
        View menuView = findViewById(R.id.stkMenu);
        // The bottom menu is hidden until this point and takes the theme's foreground color.
        menuView.setBackgroundColor(foregroundColor);
        menuView.setVisibility(View.VISIBLE);

        findViewById(R.id.buy).setOnClickListener(v -> onBuyClick(v));
        findViewById(R.id.sell).setOnClickListener(v -> onSellClick(v));

        moreMenu = (MenuButton) findViewById(R.id.moreMenu);
        moreMenu.setOnClickListener(v -> onMoreMenuClick(v));
        // Each menu icon is a theme attribute resolved for the current theme, and its label gets
        // the secondary text color.
        int resId7 = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_more, QuoUtils.getTheme(themeManager));
        moreMenu.setImage(resId7);
        moreMenu.updateTvMenuTheme(subColor);

        warrantMenu = (MenuButton) findViewById(R.id.warrantMenu);
        warrantMenu.setVisibility(View.VISIBLE);
        warrantMenu.setOnClickListener(v -> onWarrantClick(v));
        int resId6 = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_turbo, QuoUtils.getTheme(themeManager));
        warrantMenu.setImage(resId6);
        warrantMenu.updateTvMenuTheme(subColor);

        analysisStkMenu = (MenuButton) findViewById(R.id.analysisStkMenu);
        // The analysis button is themed but hidden, and its click listener does nothing.
        analysisStkMenu.setVisibility(View.GONE);
        analysisStkMenu.setOnClickListener(v -> {
        });
        int resId8 = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_analysis, QuoUtils.getTheme(themeManager));
        analysisStkMenu.setImage(resId8);
        analysisStkMenu.updateTvMenuTheme(subColor);
    }

    private void addFragment() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Each fragment is added only when none with its tag exists yet, so a fragment manager
        // that already holds one is not given a duplicate. Only fragments created here are
        // registered with the presenter through addPushFragments.
        if (getSupportFragmentManager().findFragmentByTag("handicapFragment") == null) {
            StockHKTeletextFragment handicapFragment = new StockHKTeletextFragment();
            presenter.addPushFragments(handicapFragment);
            Bundle bundle = new Bundle();
            // Re-applies the same activity fields as initData before stockVo is packed into the
            // first bundle.
            stockVo.setStkName(stockName);
            stockVo.setStkCode(MarketUtils.getCode(assetId));
            stockVo.setStkMarket(MarketUtils.getMarket(assetId));
            stockVo.setAssetId(assetId);
            stockVo.setStkType(stockType);
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            handicapFragment.setArguments(bundle);
            fm.add(R.id.handicapContainer, handicapFragment, "handicapFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("bsFragment") == null) {
            BsTeletextFragment bsFragment = new BsTeletextFragment();
            presenter.addPushFragments(bsFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bsFragment.setArguments(bundle);
            fm.add(R.id.bsContainer, bsFragment, "bsFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("tradeListFragment") == null) {
            TeleTextTradeListFragment tradeListFragment = new TeleTextTradeListFragment();
            presenter.addPushFragments(tradeListFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            tradeListFragment.setArguments(bundle);
            fm.add(R.id.tradeListContainer, tradeListFragment, "tradeListFragment");
        }

        // commitAllowingStateLoss avoids an exception if the state has already been saved, and
        // executePendingTransactions applies the adds at once so that the tag lookups in refresh
        // and createShareBitmap can find them.
        fm.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        // The broker and wiki fragments are added 200 ms later, in a second transaction.
        UIUtils.postDelayed(() -> initManagerPages(), 200);
    }

    private void initManagerPages() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // The broker fragment is registered with the presenter like the first three, so
        // startBroker and cancelBroker include it.
        if (getSupportFragmentManager().findFragmentByTag("bmFragment") == null) {
            BrokerTeleTextFragment bmFragment = new BrokerTeleTextFragment();
            presenter.addPushFragments(bmFragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
            bmFragment.setArguments(bundle);
            fm.add(R.id.bmContainer, bmFragment, "bmFragment");
        }

        // Wiki
        if (getSupportFragmentManager().findFragmentByTag("wikiFragment") == null) {
            // The wiki fragment gets only the asset id and is not registered with the presenter,
            // so broker calls do not reach it.
            Fragment wikiFragment = new WikiFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ASSET_ID, stockVo.getAssetId());
            wikiFragment.setArguments(bundle);
            fm.add(R.id.wikiContainer, wikiFragment, "wikiFragment");
        }

        fm.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        // The pager is built another 250 ms later, after these fragments are in place.
        UIUtils.postDelayed(() -> initPages(), 250);
    }


    private void initPages() {

        pagerAdapter = new IpoPagerAdapter(getSupportFragmentManager());
        // Titles come from InfoFactory by stock type. Index types switch to the quo_index_tabs_2
        // array, except the two index asset ids named below, which keep the factory titles.
        String[] tabTitles = InfoFactory.getInstance().gettitles(stockType, mActivity);
        if (MarketUtils.isIndex(stockType)) {
            if ("HSI.IDX.HK".equals(stockVo.getAssetId()) || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
                tabTitles = InfoFactory.getInstance().gettitles(stockType, mActivity);
            } else {
                tabTitles = getResources().getStringArray(R.array.quo_index_tabs_2);
            }

        }

        //没有tab就不显示
        if (tabTitles.length < 1) {
            flTabBg.setVisibility(View.GONE);
        } else {
            initTabs(Arrays.asList(tabTitles));
        }
        if (MarketUtils.isIndex(stockType)) {
            // For the two named indexes, one more fragment from makeProduct is appended with the
            // stock and an extra_check_index of 3; if makeProduct returns null, the list from
            // getFragments is used as it is.
            List fragments = InfoFactory.getInstance().getFragments(stockType, stockVo);
            if ("HSI.IDX.HK".equals(stockVo.getAssetId()) || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
                Fragment fragment = InfoFactory.getInstance().makeProduct(stockType);
                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_STOCK_INFO, stockVo);
                    bundle.putSerializable("extra_check_index", 3);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
            pagerAdapter.setData(fragments, Arrays.asList(tabTitles));
        } else {
            pagerAdapter.setData(InfoFactory.getInstance().getFragments(stockType, stockVo), Arrays.asList(tabTitles));
        }
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1, the pages on either side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(1);
        // Load-more is enabled only if InfoFactory allows it for this stock type and the page that
        // is showing, which is the first page right after the adapter is set.
        refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem()));
        // Listeners are attached only after the adapter is in place, because they index pages
        // through it.
        setListener();
    }

    private void initTabs(List<String> titles) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            // Each tab uses the same drawable for its selected and unselected state, so only the
            // title text tells the tabs apart.
            tabEntities.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabEntities);
    }

    /**
     * Last absolute app-bar offset handled by switchTitle, used to skip repeated work for an
     * unchanged offset.
     */
    private int oldScrollY;

    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar reports zero or negative offsets as it collapses, so the absolute value is
        // the distance scrolled in pixels.
        int alphaValue = Math.abs(verticalOffset);
        switchTitle(alphaValue);
    }

    private static final int SCROLL_SPACE = 40;

    private void switchTitle(int alphaValue) {
        // The threshold is 40 dp converted to pixels; at a density of 3 that is 120 px. An offset
        // of -150 shows child 1, and -50 shows child 0.
        if (alphaValue >= UIUtils.dip2px(this, SCROLL_SPACE)) {
            // Checking the displayed child first keeps showNext and showPrevious from stepping
            // past the two faces on repeated callbacks.
            if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.showNext();
            }
        } else {
            if (viewFlipper.getDisplayedChild() != 0) {
                viewFlipper.showPrevious();
            }
        }

        // The K-line popup is hidden only when the offset actually changed, which avoids repeated
        // lookups for identical callbacks.
        if (oldScrollY == alphaValue) {
            return;
        }
        oldScrollY = alphaValue;
        // Acts only if a fragment tagged chartFragment exists; then its floating window is
        // dismissed while the page scrolls.
        KLineFragment klineFragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag("chartFragment");
        if (klineFragment != null) {
            klineFragment.goneWindow();
        }
    }

    private void setListener() {
        //Tab Page 监听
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
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                refreshLayout.setEnableLoadMore(InfoFactory.getInstance().isLoadMore(stockType, position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Registered here, after the adapter exists, because onLoadMore calls into pagerAdapter.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The permission is checked again at load time. When it holds, the current page loads more
        // and the indicator is closed after a fixed 2 s, whatever the page returns.
        if (InfoFactory.getInstance().isLoadMore(stockType, viewPager.getCurrentItem())) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).loadMore();
            UIUtils.postDelayed(() -> refreshLayout.finishLoadMore(), 2000);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh only triggers the fragment refreshes; the indicator is closed later by
        // onHandicapChange or loadFailed.
        refresh();
    }

    private void onMoreMenuClick(View v) {
        showPopMenu(v);
    }

    private void onWarrantClick(View v) {
        // Opens the turbo/bull-bear list with the fixed argument 1 and this stock's asset id.
        TurboBullBearActivity.start(this, 1, stockVo.getAssetId());
    }

    /**
     * @param isAgree 是否同意投资者风险声明
     * @param isBuy   true：买 ，false：卖
     */
    @Override
    public void anpanAgree(boolean isAgree, boolean isBuy) {
        if (isAgree) {
            gotoTrade(isBuy);
        } else {
            String agreeContent = "";
            GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(this);
            if (globalInfoVo != null && !JFUtils.isEmpty(globalInfoVo.getAnpanAgree())) {
                agreeContent = globalInfoVo.getAnpanAgree();
            }
            new CenterPopDialog(this, getString(R.string.quo_anpan_agree_title), agreeContent, 2, getString(R.string.quo_anpan_agree_left), getString(R.string.quo_anpan_agree_right), false, false) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                    gotoTrade(isBuy);
                    presenter.updateAgreeStatue(StockTeleTextActivity.this);
                    dismiss();
                }
            }.show();
        }

    }

    private void gotoTrade(boolean isBuy) {
        // Without an asset id on the trade copy, nothing happens. A user with a bound trading
        // account gets the trade page, and any other user is sent to the account-opening web page.
        if (TextUtils.isEmpty(stockTradeVo.getAssetId())) return;
        if (STKUserInfoManager.isBindTrade(this)) {
            openTradePage(isBuy);
        } else {
            QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
        }
    }

    private void onSellClick(View v) {
        // A stock whose status is 11 does not respond to the sell button; the same check guards
        // buy.
        if (stockVo.getStatus() != 11) {
            gotoTrade(false);
        }
    }

    private void openTradePage(boolean isBuy) {
        // A fresh trade object is built from stockVo, so its code is stockVo's code and not the
        // trade code stored in stockTradeVo.
        StockTradeVo tradeVo = new StockTradeVo();
        tradeVo.setAssetId(stockVo.getAssetId());
        tradeVo.setType(stockVo.getStkType());
        tradeVo.setStockName(stockVo.getStkName());
        tradeVo.setCode(stockVo.getStkCode());
        TradeActivity.start(this, tradeVo, isBuy, 1);
    }

    private void onBuyClick(View v) {
        if (stockVo.getStatus() != 11) {
            gotoTrade(true);
        }
    }

    private void onRemindClick(EasyPopup popup, View v) {
        // Each popup handler dismisses the popup before acting, so the popup does not remain over
        // the next screen.
        popup.dismiss();
        StockRemindActivity.start(this, stockVo);
    }

    private void onCommentClick(EasyPopup popup, View v) {
        popup.dismiss();
        openComment();
    }

    private void onLineModelClick(EasyPopup popup, View v) {
        popup.dismiss();
        QuoInfoActivity.startLine(mActivity);
    }

    private void onAddDelClick(EasyPopup popup, View v) {
        popup.dismiss();
        addOrDelStk();
    }

    private void openComment() {
        // Opens the feed screen for this stock with view type "S" and ptf_id -1, keyed by the
        // current user id.
        ARouter.getInstance().build("/find/FeedActivity")
                .withLong("user_id", STKUserInfoManager.getUserId(this))
                .withLong("ptf_id", -1)
                .withString("view_type", "S")
                .withString("title", getString(R.string.quo_stk_comment_title))
                .withString("key_name", stockVo.getStkName())
                .withInt("key_stk_type", stockVo.getStkType())
                .withString("key_asset_id", stockVo.getAssetId())
                .withString("stock", "stock")
                .navigation();
    }


    @Override
    public void loadFailed() {
        // Only the refresh indicator is closed; the existing content stays as it is.
        refreshLayout.finishRefresh();
    }

    private void showPopMenu(View v) {
        // Membership is read when the menu opens, which decides whether the last entry shows add
        // or delete.
        boolean isAddOpe = groupManager.isAddOptional(stockVo.getAssetId());
        int content;
        EasyPopup easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.quo_stk_menu)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        easyPopup.findViewById(R.id.llMenuArea).setBackgroundColor(foregroundColor);
        TriangleView triangleView = (TriangleView) easyPopup.findViewById(R.id.triangle_view);
        triangleView.updateTheme();

        View llCommon = easyPopup.findViewById(R.id.llCommon);
        // The comment and share entries, with their divider lines, are shown only for Hong Kong
        // stock types and are hidden otherwise.
        if (MarketUtils.isStockHk(stockVo.getStkType())) {
            ImageView ivCommon = (ImageView) easyPopup.findViewById(R.id.icCommon);
            int resId = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_comment, QuoUtils.getTheme(themeManager));
            ivCommon.setImageResource(resId);
            ((TextView) easyPopup.findViewById(R.id.tvCommon)).setTextColor(subColor);
            easyPopup.findViewById(R.id.line1).setBackgroundColor(lineColor);
            llCommon.setOnClickListener(v1 -> onCommentClick(easyPopup, v1));
        } else {
            llCommon.setVisibility(View.GONE);
            easyPopup.findViewById(R.id.line1).setVisibility(View.GONE);
        }

        ImageView ivRemind = (ImageView) easyPopup.findViewById(R.id.icRemind);
        int resId = themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_remind, QuoUtils.getTheme(themeManager));
        ivRemind.setImageResource(resId);
        ((TextView) easyPopup.findViewById(R.id.tvRemind)).setTextColor(subColor);
        easyPopup.findViewById(R.id.llRemind).setOnClickListener(v1 -> onRemindClick(easyPopup, v1));
        easyPopup.findViewById(R.id.line2).setBackgroundColor(lineColor);
        View shareLayout = easyPopup.findViewById(R.id.llShare);
        if (MarketUtils.isStockHk(stockVo.getStkType())) {
            int resIdShare = themeManager.getThemeValueResId(this, R.attr.quo_ic_menu_share_2, QuoUtils.getTheme(themeManager));
            ImageView ivShare = (ImageView) easyPopup.findViewById(R.id.icShare);
            ivShare.setImageResource(resIdShare);
            ((TextView) easyPopup.findViewById(R.id.tvShare)).setTextColor(subColor);
            easyPopup.findViewById(R.id.line3).setBackgroundColor(lineColor);
        } else {
            shareLayout.setVisibility(View.GONE);
            easyPopup.findViewById(R.id.line3).setVisibility(View.GONE);
        }

        int icResId;
        if (isAddOpe) {
            icResId = themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_del, QuoUtils.getTheme(themeManager));
            content = R.string.quo_del_optional_stock_label;
        } else {
            icResId = themeManager.getThemeValueResId(this, R.attr.quo_ic_stk_add, QuoUtils.getTheme(themeManager));
            content = R.string.quo_add_optional_stock_label;
        }
        ((ImageView) easyPopup.findViewById(R.id.icAddDel)).setImageResource(icResId);
        TextView tvAddDel = (TextView) easyPopup.findViewById(R.id.tvAddDel);
        tvAddDel.setTextColor(subColor);
        tvAddDel.setText(content);

        ImageView ivLineModel = (ImageView) easyPopup.findViewById(R.id.icLineModel);
        int recId = themeManager.getThemeValueResId(this, R.attr.quo_ic_linemoel_3, QuoUtils.getTheme(themeManager));
        ivLineModel.setImageResource(recId);
        ((TextView) easyPopup.findViewById(R.id.tvLineModel)).setTextColor(subColor);
        easyPopup.findViewById(R.id.llLineModel).setOnClickListener(v1 -> onLineModelClick(easyPopup, v1));

        // Tapping add or delete routes through addOrDelStk, which checks membership again instead
        // of relying on the label shown here.
        easyPopup.findViewById(R.id.llAddDel).setOnClickListener(v1 -> onAddDelClick(easyPopup, v1));
        easyPopup.findViewById(R.id.line4).setBackgroundColor(lineColor);
        // The popup is placed against the tapped button and shifted by -50 dp and -8 dp.
        easyPopup.showAtAnchorView(v, 1, 0, -UIUtils.dip2px(StockTeleTextActivity.this, 50), -UIUtils.dip2px(StockTeleTextActivity.this, 8));
    }

    /**
     * 添加删除自选
     */
    private void addOrDelStk() {

        // A stock that is already in a group is deleted from the group of type "ALL". Otherwise
        // the add-to-group view opens on root_view, with a create-group callback.
        final boolean isAddOptional = groupManager.isAddOptional(stockVo.getAssetId());
        OptionalGroupView groupView = new OptionalGroupView(this);
        List<String> assetList = new ArrayList<>();
        assetList.add(stockVo.getAssetId());
        if (isAddOptional) {
            groupView.delStkFromGroup(groupManager.getGroupByType("ALL"), assetList, 3, null);
        } else {
            groupView.addStkToGroup(root_view, assetList, stockVo.getStkName(), stockVo.getAssetId(), v -> onCreateGroupClick(groupView, v));
        }

    }

    private void onCreateGroupClick(OptionalGroupView groupView, View v) {
        createGroup(groupView);
    }

    private void addStkToGroup(OptionalGroupView groupView, OptionalGroupItem view) {

        List<String> assetList = new ArrayList<>();
        assetList.add(stockVo.getAssetId());
        List<OptionalGroupItem> groupList = groupView.getCheckedGroups();
        // The newly created group is appended to the groups already checked, so the stock is added
        // to all of them in one call.
        groupList.add(view);
        groupView.addStkToGroup(assetList, groupList);
    }

    /**
     * 创建自选股分组
     */
    private void createGroup(OptionalGroupView groupView) {
        // After the group is created, the stock is added to it together with the checked groups; a
        // failure shows the server message as a toast.
        groupView.createGroup(root_view, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(groupView, item);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void shareCircle() {
        // Opens the post composer pre-filled with this stock's asset id, name and type.
        ARouter.getInstance().build("/find/NewFeedActivity")
                .withString("share_stock", stockVo.getAssetId())
                .withString("extra_stk_name", stockVo.getStkName())
                .withString("extra_assetid", stockVo.getAssetId())
                .withInt("extra_stk_type", stockVo.getStkType())
                .navigation(this);

    }

    @Override
    public void shareFriends() {
        // Opens the friend picker for a result; onActivityResult turns the selection into a chat
        // share.
        ARouter.getInstance()
                .build("/find/SelectFriendActivity")
                .withAction("action.share.general")
                .navigation(this, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void shareFailed(String msg) {
        // The progress dialog is closed before the failure message is shown.
        cancelProgressDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact picker with a non-empty result string
        // continues.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CONTACT) {
            if (data == null) return;
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) return;

            Postcard build = ARouter.getInstance().build("/find/ChatGroupActivity");
            build.withInt("extra_from", 6);
            // The result JSON is parsed as a group or as a friend depending on result_is_group,
            // giving chat type 2 or 1. If parsing yields null, or the friend has no IM id, the
            // chat screen still opens, but with no target user set.
            if (isGroup) {
                ImGroup data1 = GsonManager.getInstance().fromJson(result, ImGroup.class);
                if (data1 != null) {
                    build.withString("extra_user", data1.getGroupId());
                    build.withString("title", data1.getGroupName());
                    build.withInt("extra_chat_type", 2);
                }
            } else {
                UserFriends data2 = GsonManager.getInstance().fromJson(result, UserFriends.class);
                if (data2 != null && !TextUtils.isEmpty(data2.getImId())) {
                    build.withString("extra_user", data2.getImId());
                    build.withString("title", data2.getNickname());
                    build.withInt("extra_chat_type", 1);
                }
            }

            long ts = stockVo.getTs();
            String price = stockVo.getPrice();
            double lastPct = stockVo.getStkChgPct();
            // The change fraction is multiplied by 100, formatted to two places and given a plus
            // sign only when positive, so 0.0123 gives +1.23%.
            String changeNumber = (lastPct > 0 ? "+" : "") + NumberUtils.format(lastPct * 100.0, 2, false) + "%";
            // The timestamp is read as epoch milliseconds and formatted as year.month.day
            // hour:minute.
            String times = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(ts);

            ShareStockInfo shareStockInfo = new ShareStockInfo();
            shareStockInfo.setAssetId(stockVo.getAssetId());
            shareStockInfo.setType(stockVo.getStkType());
            shareStockInfo.setCode(stockVo.getStkCode());
            shareStockInfo.setMarket(stockVo.getStkMarket());
            shareStockInfo.setName(stockVo.getStkName());
            shareStockInfo.setChangePercent(changeNumber);
            // The price string is formatted according to the stock type before it is shared.
            shareStockInfo.setPrice(MarketUtils.format(price, stockVo.getStkType()));
            shareStockInfo.setTime(times);

            build.withSerializable("extra_share_stock", shareStockInfo);
            build.navigation(this);
        }
    }


    private Bitmap createShareBitmap() {
        try {
            // Draws a 48 dp title strip above the handicap fragment's view into one bitmap as wide
            // as the root layout. Any exception, including a missing handicap fragment, is printed
            // and gives null.
            StockHKTeletextFragment fragment = (StockHKTeletextFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
            View childView = fragment.getRootView();
            int titleHeight = UIUtils.dip2px(this, 48);
            CharSequence titleString = JFUtils.spanString(stockVo.getStkName() + "\n", stockVo.getStkMarket() + " " + stockVo.getStkCode(),
                    Color.WHITE, Color.WHITE, Color.WHITE, UIUtils.sp2px(this, 13));
            TextView titleView = new TextView(this);
            titleView.setWidth(rlRootView.getWidth());
            titleView.setHeight(titleHeight);
            titleView.setTextColor(this.titleColor);
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleString);
            titleView.setBackgroundColor(bgColor);
            // The title view is never attached to a window, so it must be measured and laid out by
            // hand; otherwise it has zero size and draws nothing.
            titleView.measure(View.MeasureSpec.makeMeasureSpec(rlRootView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());

            float top = 0;
            float finalTop = top;
            finalTop += titleHeight;

            // The height is the title strip plus the handicap view. RGB_565 stores no alpha, and
            // the title's background color fills its strip.
            final Bitmap bitmap = Bitmap.createBitmap(rlRootView.getWidth(), (int) finalTop + childView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            canvas.save();
            canvas.translate(0, 0);
            titleView.draw(canvas);
            canvas.restore();

            top = 0;
            top += titleHeight;

            canvas.save();
            // The handicap view is drawn below the title by translating the canvas down by the
            // title height.
            canvas.translate(0, top);
            childView.draw(canvas);
            canvas.restore();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showSubscribeFragment(boolean statue) {
        // Roll notices are requested only when the state passed in is false.
        if (!statue) {
            presenter.loadRollNotices(this, stockVo.getAssetId(), stockVo.getStkType());
        }
    }

    private void startBroker() {
        // The broker request covers every fragment registered through addPushFragments.
        presenter.broker(this, stockVo.getAssetId(), presenter.getFragments());
    }

    private void refresh() {
        // Each tagged fragment is refreshed only if it has been added by now, so a pull before the
        // later stages finish refreshes only what exists.
        BaseFragment handicapFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("handicapFragment");
        if (handicapFragment != null) {
            handicapFragment.refresh(true);
        }
        BaseFragment bsFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bsFragment");
        if (bsFragment != null) {
            bsFragment.refresh(true);
        }

        BaseFragment bmFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("bmFragment");
        if (bmFragment != null) {
            bmFragment.refresh(true);
        }

        BaseFragment tradeListFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tradeListFragment");
        if (tradeListFragment != null) {
            tradeListFragment.refresh(true);
        }

        // The current pager fragment is refreshed only once initPages has created the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).refresh(true);
        }
        BaseFragment wikiFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("wikiFragment");
        if (wikiFragment != null) {
            wikiFragment.refresh(true);
        }
    }

    @Override
    public void onHandicapChange(String price, String change, String changePercent, int lotSize, String currency, final int status, long time, String name) {
        // A quote push also closes the pull-to-refresh indicator.
        refreshLayout.finishRefresh();

        // Both stock objects are updated in place, so the share, trade and buy/sell checks read
        // the latest status, price and change.
        stockVo.setStatus(status);
        stockVo.setTs(time);
        stockVo.setPrice(price);
        stockVo.setStkChange(JFUtils.parseDouble(change));
        stockVo.setStkChgPct(JFUtils.parseDouble(changePercent));

        stockTradeVo.setChangePrc(changePercent);
        stockTradeVo.setChangePrice(change);
        stockTradeVo.setPrice(price);
        stockTradeVo.setMoneyType(currency);
        stockTradeVo.setLotSize(lotSize);

        // The color of the second title line follows the sign of the parsed change.
        int titleColor2 = MarketUtils.getColor2(this, JFUtils.parseDouble(change));
        title2.setTextColor(titleColor2);
        // The second title line reads "price change percent", separated by spaces.
        title2.setText(price + " " + change + " " + changePercent);
        title1.setText(name);

        // Runs on every quote because the status just stored decides whether the buy/sell and
        // broker panels show.
        anPanQuo();
    }

    private void anPanQuo() {
        // Only Hong Kong stock types change panel visibility; for other markets the panels stay as
        // they are.
        if (!MarketUtils.isMarketHK(stockVo.getStkType())) {
            return;
        }
        // Users with Hong Kong live rights always see both panels; others see them only when the
        // status is 11 or 12.
        if (STKUserInfoManager.isHkLive(this)) {
            //显示买卖框
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.VISIBLE);
        } else if (11 == stockVo.getStatus() || 12 == stockVo.getStatus()) {
            //status=11或12时显示买卖框
            bsContainer.setVisibility(View.VISIBLE);
            bmContainer.setVisibility(View.VISIBLE);
        } else {
            //不显示买卖框
            bsContainer.setVisibility(View.GONE);
            bmContainer.setVisibility(View.GONE);
        }

    }



    @Override
    public void showNotices(StockRollNoticesVO vo) {
    }

    @Override
    public void closeNotices(int type, String noticeId) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoLiveEvent(QuoLiveEvent event) {
        if (event.getCode() == 99) {
            presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The feed is cancelled on every pause and restarted by onResume.
        presenter.cancelBroker(this, stockVo.getAssetId(), presenter.getFragments());
    }

    /**
     * 美股声明弹框
     */
    private void showUsStatementDialog() {
        // This applies only to US stock types. If the investor statement is set, UsMarketShowUtil
        // handles the flow; otherwise, if the user is an investor, a dialog that cannot be
        // cancelled offers to close the screen, to retest, or to open the investor web page when
        // one is configured.
        if (MarketUtils.isMarketUs(stockType) && STKUserInfoManager.getUserInfo(this).isInvestorStmt()) {
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this, -1, true);
        } else if (MarketUtils.isMarketUs(stockType) && STKUserInfoManager.getUserInfo(this).isInvestor()) {
            Dialog statRimDialog = new BlurringDialog(this, getString(R.string.uc_us_market_statement_test_result_fail, GlobalUtil.getServiceNumberCN(this)), getString(R.string.quo_state_iknow), getString(R.string.quo_state_retest)) {
                @Override
                public void left() {
                    dismiss();
                    // The left button closes the stock screen as well as the dialog.
                    StockTeleTextActivity.this.finish();
                }

                @Override
                public void right() {
                    dismiss();
                    UsMarketShowUtil.getInstance().isUsMarketStateShow(StockTeleTextActivity.this, -1, true);
                }

                @Override
                public void tips() {
                    GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(StockTeleTextActivity.this);
                    if (globalInfoVo != null && !TextUtils.isEmpty(globalInfoVo.getUsInvestorUrl())) {
                        WebUtil.openWebView(globalInfoVo.getUsInvestorUrl());
                    }
                }
            };
            statRimDialog.setCancelable(false);
            statRimDialog.show();
        }
    }

    @Override
    public void updateTheme() {
        // Title texts, divider and backgrounds are recolored from theme attributes. title2 loses
        // its up/down color here until the next quote sets it again.
        super.updateTheme();
        int titleColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvStkName.setTextColor(titleColor);
        title1.setTextColor(titleColor);
        title2.setTextColor(titleColor);
        int lineBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        line.setBackgroundColor(lineBg);
        int pageBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        root_view.setBackgroundColor(pageBg);
        rlRootView.setBackgroundColor(foregroundColor);
        flTabBg.setBackgroundColor(foregroundColor);
    }

    public void setRefreshEnabled(boolean enable) {
        // Calls made before initView has assigned refreshLayout are ignored.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnabled(enable);
    }
}
