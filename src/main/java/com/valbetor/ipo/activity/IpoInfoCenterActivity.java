/*
 * Hosts four IPO list pages in a ViewPager kept in step with a CommonTabLayout, all under one
 * refresh layout whose pull-to-refresh and load-more are sent to whichever page is shown. initView
 * must run in order: bind views, build tabs and pages, then attach listeners and pick the starting
 * page from the intent extras. The activity also adds or removes calendar reminders for a stock's
 * grey-market session, always going through the permissions dispatcher, which calls back into
 * calendar or calendarDelete. Touch events are passed to one registered listener, which the
 * already-listed page turns on and off as it is selected.
 */
package com.valbetor.ipo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.CalendarReminderUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.fragment.IpoAlreadyListedFragment;
import com.valbetor.ipo.fragment.IpoCanPurchaseFragment;
import com.valbetor.ipo.fragment.IpoSubmittedFragment;
import com.valbetor.ipo.fragment.IpoWaitListingFragment;
import com.valbetor.ipo.utils.HandleUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IBannerView;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 打新模块主界面
 */
@Route(path = "/ipo/IpoInfoCenterActivity")
@RuntimePermissions
public class IpoInfoCenterActivity extends BaseTitleActivity implements IBannerView {

    /**
     * Bound by ButterKnife in initView and recolored in updateTheme, so updateTheme needs initView
     * to have run first.
     */
    @BindView(R2.id.fl_tab_bg)
    FrameLayout flTabBg;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;

    /**
     * Looked up with findViewById in findViewByIds rather than bound by ButterKnife.
     */
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The list order fixes the page indexes that onPageSelected and initView rely on: 0 submitted,
     * 1 can purchase, 2 wait listing, 3 already listed.
     */
    private List<BaseFragment> fragments;

    private IpoSubmittedFragment submittedFragment;
    private IpoCanPurchaseFragment canPurchaseFragment;
    private IpoWaitListingFragment waitListingFragment;
    private IpoAlreadyListedFragment alreadyListedFragment;

    private IpoPagerAdapter pagerAdapter;
    /**
     * Defaults to 1, the can-purchase page, when the intent carries no "checkIndex" extra.
     */
    int checkIndex = 1;
    /**
     * Read from the "is_ipo_dark" extra; when true, initView opens page 2 and ignores checkIndex.
     */
    private boolean isIpoDark = false;


    private void findViewByIds() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * Appends the logged-in user's id as a query parameter, so a user id of 123 gives a URL ending
     * in "?invUserId=123".
     */
    private String getShareUrl() {
        String url = ComAPIConfig.getH5Url("/valbetor/others/ipo/index.html#/ipo/cal/can_apply");
        StringBuffer shareUrlBuffer = new StringBuffer().append(url);
        shareUrlBuffer.append("?invUserId=")
                .append(STKUserInfoManager.getUserInfo(mActivity).getUserId());
        return shareUrlBuffer.toString();
    }


    /**
     * The fragments are kept in fields as well as in the list, so the page listener can call the
     * submitted and already-listed pages directly.
     */
    private void initPages() {
        submittedFragment = new IpoSubmittedFragment();
        canPurchaseFragment = new IpoCanPurchaseFragment();
        waitListingFragment = new IpoWaitListingFragment();
        alreadyListedFragment = new IpoAlreadyListedFragment();
        fragments = new ArrayList<>();
        fragments.add(submittedFragment);
        fragments.add(canPurchaseFragment);
        fragments.add(waitListingFragment);
        fragments.add(alreadyListedFragment);

        pagerAdapter = new IpoPagerAdapter(getSupportFragmentManager());
        // Titles come from the same string array that initView passes to initTabs, so tab i and
        // page i match.
        String[] mTitles = getResources().getStringArray(R.array.ipo_info_tabs);
        pagerAdapter.setData(fragments, Arrays.asList(mTitles));
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs(List<String> titles) {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        for (String title : titles) {
            // The same drawable is used for the selected and unselected states, so a tab's icon
            // never changes when it is picked.
            int drawable = R.drawable.quo_shape_black_bg;
            mTabEntities.add(new TabEntity(title, drawable, drawable));
        }


        tabLayout.setTabData(mTabEntities);
    }

    private void share2() {
    }

    /**
     * refresh
     */
    private void refreshCurrentPage(RefreshLayout refreshLayout) {
        // Asks the visible page to refresh, then ends the pull animation 10 ms later without
        // waiting for that page's data.
        pagerAdapter.getItem(viewPager.getCurrentItem()).refresh(true);
        HandleUtils.postDelayed(refreshLayout::finishRefresh, 10);
    }

    /**
     * loadmore
     */
    private void loadMoreCurrentPage(RefreshLayout refreshLayout) {
        // Same pattern as refreshCurrentPage: the load-more animation stops 10 ms after the page
        // is asked to load more.
        pagerAdapter.getItem(viewPager.getCurrentItem()).loadMore();
        HandleUtils.postDelayed(refreshLayout::finishLoadMore, 10);
    }

    /**
     * 身份识别引导窗口的回调，结束当前界面
     *
     * @param view view
     */
    private void onCloseClick(View view) {
        // Passed to the investor-identifier dialog in initView, so closing that dialog leaves this
        // screen.
        finish();
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                tabLayout.setCurrentTab(position);
                // 已上市界面注册/注销触摸监听
                if (position == 3) {
                    // Only page 3 should receive the touches forwarded by dispatchTouchEvent, so
                    // every other page unregisters it.
                    alreadyListedFragment.registerTouch();
                } else {
                    alreadyListedFragment.unRegisterTouch();
                }

                // 控制下拉loadmore操作是否可用
                if (position == 0) {
                    if (submittedFragment == null) {
                        return;
                    }
                    // The fragment's setIsLoadMore result decides whether load-more is offered on
                    // pages 0 and 3.
                    loadEnable(submittedFragment.setIsLoadMore());
                } else if (position == 3) {
                    if (submittedFragment == null) {
                        return;
                    }
                    loadEnable(alreadyListedFragment.setIsLoadMore());
                } else {
                    // Pages 1 and 2 never offer load-more.
                    loadEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which sets the same tab again and updates
                // load-more and touch registration.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Without an extra, initView falls back to page 1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IpoInfoCenterActivity.class);
        context.startActivity(intent);
    }
    /**
     * checkIndex is a page index from 0 to 3, following the order of the fragments list.
     */
    public static void start(Context context, int checkIndex) {
        Intent intent = new Intent(context, IpoInfoCenterActivity.class);
        intent.putExtra("checkIndex", checkIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.ipo_activity_info_center;
    }

    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void calendar(IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        // The dark (grey market) session of cfDate, 16:15 to 18:30, under the title calendarDelete looks for.
        String title = getString(R.string.ipo_dark_trad_notice, resultBean.getStockName());
        // With the parsed cfDate value as day, the event spans day + 58,500,000 ms (975 minutes)
        // to day + 66,600,000 ms (1110 minutes).
        long day = DateTimeUtils.dateFormatToLong2(resultBean.getCfDate(), "yyyyMMdd");
        CalendarReminderUtils.addCalendarEvent(mActivity, title, day + (16 * 60 + 15) * 60000L, day + (18 * 60 + 30) * 60000L, success -> {
            resultBean.setNotice(success);
            callBack.onResult(success);
        });
    }

    /**
     * The dispatcher calls this for both the add request and the delete request when they are
     * denied.
     */
    @OnPermissionDenied({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void checkCameraPermissionDenied() {
        ToastUtil.showToast(this, R.string.ipo_dark_trad_notice_permisstion);
    }

    /**
     * Entry point for pages: it goes through the dispatcher so the permission check happens before
     * calendar runs.
     */
    public void toCanlendar(IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        IpoInfoCenterActivityPermissionsDispatcher.calendarWithPermissionCheck(IpoInfoCenterActivity.this, resultBean, callBack);
    }

    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void calendarDelete(IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        // The delete finds the event by title, so this must build exactly the same string as
        // calendar does.
        String title = getString(R.string.ipo_dark_trad_notice, resultBean.getStockName());
        CalendarReminderUtils.deleteCalendarEvent(mActivity, title, callBack);
    }

    public void toCanlendarDelete(IpoWaitListingVo.ResultBean resultBean, CalendarReminderUtils.CallBack callBack) {
        IpoInfoCenterActivityPermissionsDispatcher.calendarDeleteWithPermissionCheck(IpoInfoCenterActivity.this, resultBean, callBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher run or drop the pending calendar request that matches requestCode.
        IpoInfoCenterActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        // The apply-note page opens only after the trade unlock succeeds; other outcomes do
        // nothing here.
        IpoUtils.tradeUnlock(this, new OnUserTradePwdListener() {
            @Override
            public void onSuccess() {
                IpoInfoActivity.startApplyNote(mActivity);
            }
        });
    }

    /**
     * One slot only: each registerMyTouchListener call replaces the previous listener.
     */
    protected BaseActivity.MyTouchListener myTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 将触摸事件转发给已注册的监听器
        if (myTouchListener != null) {
            // The listener sees every event before normal dispatch but cannot consume it, since
            // only super's result is returned.
            myTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateBanner(List<BannerVO> bannerVOS) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void registerMyTouchListener(BaseActivity.MyTouchListener listener) {
        myTouchListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        if (mActivity.isFinishing()) {
            return;
        }
    }

    /**
     * Skipped once the activity is finishing, so late calls from pages do not touch the refresh
     * layout.
     */
    public void loadEnable(boolean enable) {
        if (mActivity.isFinishing()) {
            return;
        }
        refreshLayout.setEnableLoadMore(enable);
    }

    public void finishRefresh() {
        if (mActivity.isFinishing()) {
            return;
        }
        // Stops both the refresh and the load-more animation, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initView() {
        // Binding must come before anything that uses refreshLayout or flTabBg, such as loadEnable
        // below.
        ButterKnife.bind(this);
        findViewByIds();
        titleBarView.setTitleTxt(R.string.quo_new_stock_title);
        List<String> tabList = Arrays.asList(this.getResources().getStringArray(R.array.ipo_info_tabs));
        initTabs(tabList);

        // Pages must exist before setListener and setCurrentItem, since the listener calls the
        // fragment fields.
        initPages();
        // Load-more starts off; onPageSelected turns it on again only for pages 0 and 3.
        loadEnable(false);
        setListener();

        if (getIntent() != null) {
            isIpoDark = getIntent().getBooleanExtra("is_ipo_dark", false);
        }

        if (isIpoDark) {
            tabLayout.setCurrentTab(2);
            viewPager.setCurrentItem(2);
        } else {
            // Any index from the extra is passed straight to both the tab layout and the pager.
            checkIndex = getIntent().getIntExtra("checkIndex", 1);
            tabLayout.setCurrentTab(checkIndex);
            viewPager.setCurrentItem(checkIndex);
        }

        // Both gestures are routed to the page that is current when the gesture ends.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> refreshCurrentPage(refreshLayout1));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> loadMoreCurrentPage(refreshLayout1));

        // 显示身份识别引导窗口
        CommDialogManager.showInvestorIdentifier(mActivity, view -> onCloseClick(view));
    }

    @Override
    public void updateTheme() {
        // The base theme update runs first, then the tab background and right-button icon are
        // resolved from theme attributes.
        super.updateTheme();
        //背景
        refreshLayout.setBackgroundColor(bgColor);
        int color = themeManager.getThemeColor(this, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager));
        flTabBg.setBackgroundColor(color);
        tabLayout.setTextSelectColor(tabSelectColor);
        tabLayout.setIndicatorColor(tabIndicatorcolor);
        tabLayout.setTextUnselectColor(tabUnselectColor);
        // The title bar's right button, which opens the apply-note page, gets its icon from the
        // ipo_record attribute.
        int right_id = themeManager.getThemeValueResId(getBaseContext(), R.attr.ipo_record, IpoUtils.getTheme(themeManager));
        titleBarView.setRightBtnIcon(right_id);
    }

    /**
     * Share text comes from string resources.
     */
    public String getShareTitle() {
        return getString(R.string.ipo_share_title);
    }

    public String getShareContent() {
        return getString(R.string.ipo_share_content);
    }
}
