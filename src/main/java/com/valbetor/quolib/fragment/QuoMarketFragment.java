/*
 * Shows three market quote pages in a pager linked both ways to a tab strip, and keeps only the
 * page at currentTab shown. A page change hides the old page, updates currentTab and then shows
 * the new page. The parent's viewShow and viewHidden calls and a socket login success are all
 * forwarded to that same page. The pages are built in loadData, so showing and hiding do nothing
 * before then. A notice child is added once, by tag, and settings events with code 1000 ask every
 * page to recolour.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.MarketTabAdapter;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.usercenter.event.SettingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuoMarketFragment extends QuoBaseFragment implements NoticeInterface {

    private CommonTabLayout tabs;
    private View rootView;
    private ViewPager market_view_pager;
    private NoticeFragment noticeFragment;
    private MarketTabAdapter adapter;
    private List<Fragment> fragments;
    private View header_line2;
    /**
     * Index into fragments of the page currently shown; it starts at 0, the first page added in
     * loadData.
     */
    private int currentTab = TAB_QUOTATION_HK;
    /**
     * 港股
     */
    public static final int TAB_QUOTATION_HK = 0;
    /**
     * 美指|美股
     */
    public static final int TAB_QUOTATION_US = 1;
    /**
     * A股
     */
    public static final int TAB_QUOTATION_A = 2;
    /**
     * 深港通
     */
    public static final int TAB_QUOTATION_SGT = 2;
    /**
     * 沪港通
     */
    public static final int TAB_QUOTATION_HGT = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_market;
    }

    @Override
    protected void initView(View v) {
        // Marks this fragment as needing the event bus, which onSettingEvent depends on.
        isNeedEventBus = true;
        tabs = v.findViewById(R.id.tabs);
        rootView = v.findViewById(R.id.rootView);
        market_view_pager = v.findViewById(R.id.market_view_pager);
        header_line2 = v.findViewById(R.id.header_line2);
        // The adapter is created here but filled in loadData; it uses the child fragment manager
        // so the pages belong to this fragment.
        adapter = new MarketTabAdapter(getChildFragmentManager());
    }

    @Override
    protected void loadData() {
        fragments = new ArrayList<>();
        // This order fixes the indices that setHidden and setShow switch on: 0 is HK, 1 is SHHK
        // and 2 is SZHK.
        fragments.add(new HKQuotationFragment());//港股
        fragments.add(new SHHKQuotationFragment());//沪港通
        fragments.add(new SZHKQuotationFragment());//深港通

        // The titles array must have as many entries as fragments: the titles drive both the
        // adapter's page titles and the tab entries below.
        String[] titles = getResources().getStringArray(R.array.quo_market_tabs);
        List<String> stringList = Arrays.asList(titles);//固定数组[]
        adapter.setData(fragments,stringList);
        market_view_pager.setAdapter(adapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The selected and unselected icons are the same drawable.
            tabEntities.add(new TabEntity(titles[i],R.drawable.quo_shape_black_bg,R.drawable.quo_shape_black_bg));
        }
        tabs.setTabData(tabEntities);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps only move the pager; showing and hiding happen in the page listener, so
                // taps and swipes follow one path.
                market_view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        market_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
                // The order matters: the old page is hidden while currentTab still holds its
                // index, then the new index is stored and that page is shown. Example: moving from
                // 0 to 2 hides HKQuotationFragment, sets currentTab to 2 and then shows
                // SZHKQuotationFragment.
                setHidden();
                currentTab = position;
                setShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initNoticeView();

        // Registering this listener lets a later socket login re-show the current page.
        SocketUtil.getInstance(activity).setListener(socketLoginListener);

    }

    /**
     * Re-shows the current page after a socket login; if loadData has not run yet, setShow simply
     * returns.
     */
    SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener(){
        @Override
        public void onLoginSuccess() {
            setShow();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Only code 1000 is handled, and every other settings event is ignored.
        if (event.code != 1000){
            return;
        }

        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            // All pages are recoloured, not only the one shown, and each must be a QuoBaseFragment
            // for this cast to succeed.
            QuoBaseFragment fragment = (QuoBaseFragment) fragments.get(i);
            fragment.updateColor();
        }
    }

    private void initNoticeView(){
        if (!isAdded()){
            return;
        }
        // The tag lookup stops a repeated call from adding a second notice fragment; if one exists
        // and this instance created it, it is refreshed instead.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("pnoticeFragment");
        if (fragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            noticeFragment = new NoticeFragment();
            Bundle bundle = new Bundle();
            // The notice child receives posCode 1001 and this fragment as its NoticeInterface.
            bundle.putInt("posCode", 1001);
            noticeFragment.setArguments(bundle);
            noticeFragment.setNoticeInterface(this);
            transaction.add(R.id.notice_fragment, noticeFragment, "pnoticeFragment").commitAllowingStateLoss();
        } else if (noticeFragment != null){
            noticeFragment.refreshNotice();
        }
    }

    @Override
    public void updateTheme() {
        int textColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        tabs.setTextUnselectColor(textColor);
        // tabSelectColor, tabIndicatorcolor, foregroundColor, lineColor and bgColor come from
        // QuoBaseFragment; only the unselected text colour is read from the theme here.
        tabs.setTextSelectColor(tabSelectColor);
        tabs.setIndicatorCornerRadius(2f);
        tabs.setIndicatorColor(tabIndicatorcolor);
        tabs.setBackgroundColor(foregroundColor);
        header_line2.setBackgroundColor(lineColor);
        rootView.setBackgroundColor(bgColor);

    }

    @Override
    public void viewHidden() {
        setHidden();
    }

    @Override
    public void viewShow() {
        // The listener is set again on every show, so this fragment becomes the socket login
        // listener each time it becomes visible.
        SocketUtil.getInstance(activity).setListener(socketLoginListener);
        setShow();
    }

    private void setHidden() {
        // fragments is built in loadData, so a hide request before that does nothing.
        if (fragments == null){
            return;
        }
        // Each case casts to the concrete class added at that index, so the constants 0, 1 and 2
        // must stay matched to the add order.
        switch (currentTab) {
            case TAB_QUOTATION_HK:
                HKQuotationFragment hkQuotationFragment = (HKQuotationFragment) fragments.get(currentTab);
                hkQuotationFragment.viewHidden();
                break;
            case TAB_QUOTATION_HGT:
                SHHKQuotationFragment shhkQuotationFragment = (SHHKQuotationFragment) fragments.get(currentTab);
                shhkQuotationFragment.viewHidden();
                break;
            case TAB_QUOTATION_SGT:
                SZHKQuotationFragment szhkQuotationFragment = (SZHKQuotationFragment) fragments.get(currentTab);
                szhkQuotationFragment.viewHidden();
                break;
        }
    }

    private void setShow(){
        if (fragments == null){
            return;
        }
        // Same dispatch as setHidden, but calls viewShow on the page at currentTab.
        switch (currentTab) {
            case TAB_QUOTATION_HK:
                HKQuotationFragment hkQuotationFragment = (HKQuotationFragment) fragments.get(currentTab);
                hkQuotationFragment.viewShow();
                break;
            case TAB_QUOTATION_HGT:
                SHHKQuotationFragment shhkQuotationFragment = (SHHKQuotationFragment) fragments.get(currentTab);
                shhkQuotationFragment.viewShow();
                break;
            case TAB_QUOTATION_SGT:
                SZHKQuotationFragment szhkQuotationFragment = (SZHKQuotationFragment) fragments.get(currentTab);
                szhkQuotationFragment.viewShow();
                break;
        }
    }

    @Override
    public void showNoticeFragment(boolean isShow) {

    }
}
