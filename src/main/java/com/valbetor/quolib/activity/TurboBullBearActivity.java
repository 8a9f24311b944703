/*
 * Hosts three pages in a ViewPager: two TurboFragment instances created with types 1 and 2, and an
 * InsideFragment created with type 3. A CommonTabLayout in the title bar switches between the
 * pages. start() packs type and assetId into the Intent, and initView reads them back and gives
 * that assetId to each fragment's arguments. initView then attaches the adapter, tries to slow the
 * pager's scrolling, and finally calls iniTitleView, which builds the tabs, links tab and page
 * selection both ways and opens the page matching type. assetId can later be replaced by
 * onActivityResult or setAssetId, and updateTheme recolors the tabs.
 */
package com.valbetor.quolib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.TurboBullBearPagerAdapter;
import com.valbetor.quolib.fragment.InsideFragment;
import com.valbetor.quolib.fragment.TurboFragment;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.FixedSpeedScroller;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Describe 牛熊证
 */
public class TurboBullBearActivity extends BaseTitleActivity {

    private RadioButton tabWarrant;
    private RadioButton tabBullBear;
    private RadioButton tabInside;

    private ViewPager viewPager;

    private TurboFragment bullBearFragment;
    private TurboFragment warrantFragment;
    private InsideFragment insideFragment;
    private String assetId;

    /**
     * 窝轮
     */
    public static final int TURBO = 1;
    /**
     * 牛熊证
     */
    public static final int BULL_BEAR = 2;
    /**
     * 内联证
     */
    public static final int INSIDE = 3;

    /**
     * Page selector read from the "type" extra: BULL_BEAR opens page 1, TURBO opens page 0, and
     * any other value, INSIDE included, opens page 2.
     */
    private int type;

    private TextView tvBMP;
    private CommonTabLayout tabLayout;

    /**
     * Must run after viewPager is set in initView, because both listeners and the initial
     * selection use it. The tab titles come from the warrants_title string array, and the inflated
     * layout becomes the title bar's custom view.
     */
    private void iniTitleView() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.quo_turbo_bull_rbtn_2,null);
        tabLayout = view.findViewById(R.id.tabs);
        final String[] titles = getResources().getStringArray(R.array.warrants_title);
        initTabs(Arrays.asList(titles));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions map one-to-one onto pager positions, so the tab index is passed
                // straight through with smooth scrolling.
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check skips setCurrentTab when the page change came from a tab tap, because
                // the tab already shows that position.
                if(tabLayout.getCurrentTab() != position) {
                    tabLayout.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both widgets are set explicitly so they agree from the start; for example, type 2
        // selects tab 1 and page 1, which is the second fragment, created with type 2.
        if (type == TurboBullBearActivity.BULL_BEAR){
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        }else if (type == TurboBullBearActivity.TURBO){
            tabLayout.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }else {
            tabLayout.setCurrentTab(2);
            viewPager.setCurrentItem(2);
        }

        titleBarView.setCustomView(view);
    }



    /**
     * Every tab uses the same black shape drawable for its selected and unselected icon, so only
     * the title text differs between tabs.
     */
    private void initTabs(List<String> strings) {
        final ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (String tab : strings) {
            customTabEntities.add(new TabEntity(tab, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(customTabEntities);
    }

    /**
     * The extras keyed "type" and "assetId" are the ones initView reads back; when type is missing
     * it later defaults to TURBO.
     */
    public static void start(Activity context, int type, String assetId){
        Intent intent = new Intent(context, TurboBullBearActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("assetId",assetId);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_turbo_bull_bear;
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        QuoUtils.setBpmTips(mActivity, "", tvBMP,true,false);
    }

    @Override
    protected void initView() {
        tvBMP = findViewById(R.id.tvBMP);

        // Without the extra, type falls back to TURBO (page 0); assetId may be null and is passed
        // to all three fragments as is.
        type = getIntent().getIntExtra("type",TurboBullBearActivity.TURBO);
        assetId = getIntent().getStringExtra("assetId");

        List<Fragment> fragmentList = new ArrayList<>();
        warrantFragment = new TurboFragment();
        Bundle warrantArgs = new Bundle();
        warrantArgs.putString("assetId", assetId);
        // The int stored under "type" equals the page's constant: 1 for this first page, 2 for the
        // second and 3 for the third, matching TURBO, BULL_BEAR and INSIDE.
        warrantArgs.putInt("type", 1);
        warrantFragment.setArguments(warrantArgs);
        fragmentList.add(warrantFragment);

        bullBearFragment = new TurboFragment();
        Bundle bullBearArgs = new Bundle();
        bullBearArgs.putString("assetId", assetId);
        bullBearArgs.putInt("type", 2);
        bullBearFragment.setArguments(bullBearArgs);
        fragmentList.add(bullBearFragment);

        insideFragment = new InsideFragment();
        Bundle insideArgs = new Bundle();
        insideArgs.putString("assetId", assetId);
        insideArgs.putInt("type", 3);
        insideFragment.setArguments(insideArgs);
        fragmentList.add(insideFragment);

        TurboBullBearPagerAdapter turboBullBearPagerAdapter
                = new TurboBullBearPagerAdapter(getSupportFragmentManager());
        // List order fixes page order (index 0 warrant, 1 bull/bear, 2 inside), and iniTitleView
        // relies on this order when it chooses the start page.
        turboBullBearPagerAdapter.setData(fragmentList);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(turboBullBearPagerAdapter);

        //修改ViewPager动画
        try {
            // Swaps the pager's private mScroller field for a FixedSpeedScroller with a 1000 ms
            // duration and a LinearOutSlowInInterpolator. If any reflective step throws, the stack
            // trace is printed and the pager keeps its own scroller.
            Class<?> viewpagerClass = Class.forName("android.support.v4.view.ViewPager");
            Field mScroller = viewpagerClass.getDeclaredField("mScroller");
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this,new LinearOutSlowInInterpolator());
            fixedSpeedScroller.setmDuration(1000);
            mScroller.setAccessible(true);
            mScroller.set(viewPager, fixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last because it needs viewPager and its adapter in place.
        iniTitleView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result carrying a "key_stk" JFStockVo updates assetId; a null data
        // Intent or a missing extra throws inside the try and is only printed. The fragments keep
        // the assetId already stored in their arguments.
        if (resultCode == Activity.RESULT_OK) {
            try {
                JFStockVo stkInfo = (JFStockVo) data.getSerializableExtra("key_stk");
                assetId = stkInfo.getAssetId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setAssetId(String assetId) {
        // Empty values are ignored, so the current assetId is kept.
        if (!JFUtils.isEmpty(assetId)) {
            this.assetId = assetId;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // tabLayout is assigned in iniTitleView, so this relies on initView having run; the three
        // colors come from the base class.
        tabLayout.setTextUnselectColor(tabUnselectColor);
        tabLayout.setTextSelectColor(tabSelectColor);
        tabLayout.setIndicatorColor(tabIndicatorcolor);
    }
}
