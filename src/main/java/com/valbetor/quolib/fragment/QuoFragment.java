/*
 * Hosts a two-page pager holding optionalFragment and quoMarketFragment, and mirrors its selection
 * with two radio buttons inflated into a separate title tab view. Page swipes check the matching
 * radio button, and radio checks move the pager, with isClickSwitch stopping the loop between the
 * two. Whichever child is checked gets viewShow and the other gets viewHidden. The same calls are
 * forwarded on pause and resume, so only the visible child stays active. A no-network child
 * fragment is added during view setup and again whenever a network-loss event arrives.
 */
package com.valbetor.quolib.fragment;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.NetWorkChangeEvent;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.NoNetWorkFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.QuoMainPagerAdapter;
import com.valbetor.quolib.application.BrokerInfoManager;
import com.valbetor.quolib.application.StockTableManager;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuoFragment extends BaseFragment {

    /**
     * Pager indices that match the order the children are added in initView, so index 0 must stay
     * optionalFragment and index 1 quoMarketFragment.
     */
    private static final int TAG_OPTIONAL = 0;  //自选以及外盘
    private static final int TAG_MARKET = 1; //行情

    /**
     * Cleared by onPageSelected while it checks a radio button, so the check listener that fires
     * does not call setCurrentItem back on the pager; true means the check came from a tap.
     */
    private boolean isClickSwitch = true; // 判断是否是点击切换
    private QuoOutOptionalFragment optionalFragment; //自选以及外盘
    private QuoMarketFragment quoMarketFragment;//行情
    private NoNetWorkFragment noNetWorkFragment;
    private QuoMainPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Set on pause and cleared on resume, so onResume re-shows the child only after a real pause,
     * not on the first resume after creation.
     */
    private boolean isNeedBroker;
    /**
     * Keeps viewHidden from running twice in a row; viewShow always sets it back to true.
     */
    private boolean isShow = true;
    private RadioButton rbOptional, rbMarket;
    /**
     * Inflated without a parent, so it is not part of this fragment's layout; the host reaches it
     * through getTilteTab, which returns null until initView has run.
     */
    private View titleTab;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_base_fragment;
    }

    public View getTilteTab() {
        return titleTab;
    }

    @Override
    protected void initData() {
        StockTableManager.getInstance(activity).checkUpdate();
        BrokerInfoManager.getInstance(activity).updateBrokerInfo();
    }

    @Override
    protected void initView(View v) {
        viewPager =  v.findViewById(R.id.viewPager);
        adapter = new QuoMainPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        optionalFragment = new QuoOutOptionalFragment();
        quoMarketFragment = new QuoMarketFragment();
        fragments.add(optionalFragment);
        fragments.add(quoMarketFragment);
        adapter.setData(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 clears the flag and checks rbMarket, whose listener
                // shows quoMarketFragment but skips setCurrentItem; then the flag is restored.
                isClickSwitch = false;
                if (position == 0){
                    rbOptional.setChecked(true);
                } else {
                    rbMarket.setChecked(true);
                }
                isClickSwitch = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleTab = LayoutInflater.from(activity).inflate(R.layout.quo_main_tab, null);
        rbOptional = titleTab.findViewById(R.id.rbOptional);
        rbMarket = titleTab.findViewById(R.id.rbMarket);
        // Each listener handles both states: a checked radio shows its child and an unchecked one
        // hides it, and both calls repaint the two backgrounds.
        rbOptional.setOnCheckedChangeListener(this::onOptionalCheckedChanged);
        rbMarket.setOnCheckedChangeListener(this::onMarketCheckedChanged);
        initNoNetWorkView();
    }

    private void onOptionalCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (isClickSwitch) {
                viewPager.setCurrentItem(TAG_OPTIONAL);
            }
            optionalFragment.viewShow();
            // The title bar's extra button gets the edit icon on the optional page and is hidden
            // on the market page.
            setTitleExtBtnVisibility(View.VISIBLE);
        } else {
            optionalFragment.viewHidden();
        }
        setRadioBg();
    }

    private void onMarketCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            if (isClickSwitch) {
                viewPager.setCurrentItem(TAG_MARKET);
            }
            quoMarketFragment.viewShow();
            setTitleExtBtnVisibility(View.GONE);
        } else {
            quoMarketFragment.viewHidden();
        }
        setRadioBg();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedBroker){
            viewShow();
        }
        isNeedBroker = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause stops the active child, and isNeedBroker records that a matching
        // viewShow is owed on the next resume.
        viewHidden();
        isNeedBroker = true;
    }

    @Override
    public void updateTheme() {
        RadioButton[] radioButtons = {rbOptional, rbMarket};
        // The text colour comes from the current theme as a state list, so the checked and
        // unchecked colours are both handled by the theme.
        ColorStateList textColor = themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager));
        for(RadioButton radioButton : radioButtons){
            radioButton.setTextColor(textColor);
        }
        setRadioBg();
    }

    private void setRadioBg() {
        // The checked radio gets the theme's selected background and the other one gets the fixed
        // default drawable; this runs after every check change and theme change.
        int source = themeManager.getThemeValueResId(activity, R.attr.select_radio_bg, UIUtils.getTheme(themeManager));
        rbOptional.setBackgroundResource(rbOptional.isChecked()?source: R.drawable.select_radio_bg_defualt);
        rbMarket.setBackgroundResource( rbMarket.isChecked()?source:R.drawable.select_radio_bg_defualt);
    }

    private void initNoNetWorkView() {
        // Returns early when the no-network fragment is already attached, so repeated network-loss
        // events do not stack copies in its container.
        if ((noNetWorkFragment != null) && noNetWorkFragment.isAdded()){
            return;
        }
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            noNetWorkFragment = new NoNetWorkFragment();
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // for example when the event arrives while the fragment is paused.
            transaction.add(R.id.no_net_work_fragment, noNetWorkFragment).commitAllowingStateLoss();
        }catch (Exception e){

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetWorkChangeEvent netWorkChangeEvent){
        // Only a loss of network acts here; regaining the network does nothing in this method.
        if (!netWorkChangeEvent.available){
            initNoNetWorkView();
        }
    }

    /**
     *  是否为行情
     */
    public boolean isMarket() {
        // Before the fragment is attached the radios may not exist yet, so false is returned
        // instead of reading rbMarket.
        if (!isAdded()) {
            return false;
        } else {
            return rbMarket.isChecked();
        }
    }

    private void setTitleExtBtnVisibility(int visibility) {
        if (activity instanceof BaseTitleActivity){
            BaseTitleActivity baseTitleActivity = (BaseTitleActivity) activity;
            if (View.VISIBLE == visibility){
                // VISIBLE sets the edit icon from the theme; any other value is passed on to
                // setExtBtnIconVisibility.
                baseTitleActivity.getTitleBarView().setExtBtnIcon(themeManager.getThemeValueResId(activity, R.attr.quo_edit_icon, QuoUtils.getTheme(themeManager)));
            } else {
                baseTitleActivity.getTitleBarView().setExtBtnIconVisibility(visibility);
            }
        }

    }

    public void viewHidden() {
        // Null radios mean initView has not run yet, so there is no child to hide.
        if (!isShow || rbOptional == null || rbMarket == null) {
            return;
        }
        isShow = false;
        if (rbOptional.isChecked()) {
            optionalFragment.viewHidden();
        } else {
            quoMarketFragment.viewHidden();
        }
    }

    public void viewShow() {
        // Unlike viewHidden, this has no null check, so it needs initView to have run;
        // rbOptional's state decides which child is shown.
        isShow = true;
        if (rbOptional.isChecked()) {
            optionalFragment.viewShow();
        } else {
            quoMarketFragment.viewShow();
        }
    }

    private void startSocket() {
        // Reads the pager's current index rather than the radio state; any index other than 0 or 1
        // does nothing.
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case TAG_OPTIONAL: // 自选以及外盘
                optionalFragment.viewShow();
                break;
            case TAG_MARKET: // 行情
                quoMarketFragment.viewShow();
                break;
            default:
                break;
        }
    }

    private void stopSocket() {
        // Same dispatch as startSocket, hiding the child at the current pager index instead of
        // showing it.
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case TAG_OPTIONAL: // 自选以及外盘
                optionalFragment.viewHidden();
                break;
            case TAG_MARKET: // 行情
                quoMarketFragment.viewHidden();
                break;
            default:
                break;
        }

    }

}
