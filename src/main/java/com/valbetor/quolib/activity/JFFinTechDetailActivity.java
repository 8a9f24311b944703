/*
 * Shows two pages of JFFinTechDtlFragment for the same industry id, one per market code, in a
 * NoScrollViewPager switched by two radio buttons. The tab constants double as page indexes:
 * US_TAB 0 and HK_TAB 1 match the order the fragments are added. currentTab keeps the shown index
 * so dispatchTouchEvent can find the active page. The intent's tab chooses the starting page, HK
 * when absent. A SharePresenter is built with a fixed channel list and reports back through the
 * IShareView callbacks.
 */
package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.NoScrollViewPager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.FinTechPagerAdapter;
import com.valbetor.quolib.fragment.JFFinTechDtlFragment;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * JF金融科技
 */
@Route(path = "/quo/JFFinTechDetailActivity")
public class JFFinTechDetailActivity extends BaseTitleActivity implements IShareView {

    private NoScrollViewPager viewPager;
    private View rg_fintech_group;
    private RadioButton hkBtn, usBtn;

    /**
     * Index of the shown page. initFragment overwrites this default with the intent's tab, and the
     * radio listeners update it afterwards.
     */
    private int currentTab = HK_TAB;
    private View line;

    private FinTechPagerAdapter adapter;
    private List<Fragment> fragmentList;

    private static final String KEY_INDUSTRY_ID = "industry_id";
    private static final String KEY_TAB = "key_tab";

    public static final String FINTECH_HK = "FINHK.JF";
    public static final String FINTECH_US = "FINUS.JF";

    public static String MARKET = EMarketType.HK.toString();
    /**
     * Must stay 1, the HK fragment's position in fragmentList and in the pager.
     */
    public static final int HK_TAB = 1;

    /**
     * Must stay 0, the US fragment's position in fragmentList and in the pager.
     */
    public static final int US_TAB = 0;

    private SharePresenter sharePresenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_jf_fintech_detail;
    }

    @Override
    protected void initData() {
        // These channel keys are passed as-is, in this order, to SharePresenter.
        List<String> shareChannels = new ArrayList<>();
        shareChannels.add("wechat");
        shareChannels.add("timeline");
        shareChannels.add("qq");
        shareChannels.add("weibo");
        shareChannels.add("twitter");
        sharePresenter = new SharePresenter(getBaseContext(), this, shareChannels);
    }

    /**
     * tab should be US_TAB or HK_TAB. dispatchTouchEvent indexes fragmentList with it, so any
     * other value throws IndexOutOfBoundsException there.
     */
    public static void start(Context activity, String industryId, int tab){
        Intent intent = new Intent(activity, JFFinTechDetailActivity.class);
        intent.putExtra(KEY_INDUSTRY_ID, industryId);
        intent.putExtra(KEY_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.quo_jf_fin_tech);

        viewPager = findViewById(R.id.viewPager);
        rg_fintech_group = findViewById(R.id.rg_fintech_group);
        // Must run after viewPager is found, since it sets the adapter, and before the buttons are
        // checked, since it sets currentTab.
        initFragment();
        hkBtn = findViewById(R.id.fintech_hk);
        usBtn = findViewById(R.id.fintech_us);

        hkBtn.setTextSize(14);
        usBtn.setTextSize(14);
        // Uses the starting page initFragment chose, so the checked button and the shown page
        // agree. The listeners are attached after this, so this first check does not move the
        // pager.
        if (currentTab == HK_TAB){
            hkBtn.setChecked(true);
        }else{
            usBtn.setChecked(true);
        }

        hkBtn.setOnCheckedChangeListener((compoundButton, b) -> onHkChecked(compoundButton, b));
        usBtn.setOnCheckedChangeListener((compoundButton, b) -> onUsChecked(compoundButton, b));

        line = findViewById(R.id.line);

    }

    /**
     * A button also fires when it loses its check. Returning on false means only the newly checked
     * button moves the pager and updates currentTab.
     */
    private void onHkChecked(CompoundButton compoundButton, boolean b){
        if(!b){
            return;
        }
        currentTab = HK_TAB;
        viewPager.setCurrentItem(HK_TAB);
    }
    private void onUsChecked(CompoundButton compoundButton, boolean b){
        if(!b){
            return;
        }
        currentTab = US_TAB;
        viewPager.setCurrentItem(US_TAB);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        rg_fintech_group.setBackgroundColor(foregroundColor);
        // A ColorStateList lets each button's text colour follow its checked state without further
        // code.
        ColorStateList colorStateList = themeManager.getThemeColorStateList(this, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        hkBtn.setTextColor(colorStateList);
        usBtn.setTextColor(colorStateList);
        line.setBackgroundColor(lineColor);
    }


    /**
     * initialize fragment
     */
    private void initFragment() {
        String industryId  = getIntent().getStringExtra(KEY_INDUSTRY_ID);
        fragmentList = new ArrayList<>();
        // Adding US first and HK second fixes the positions that US_TAB and HK_TAB refer to.
        fragmentList.add(JFFinTechDtlFragment.newInstance(industryId, FINTECH_US));
        fragmentList.add(JFFinTechDtlFragment.newInstance(industryId, FINTECH_HK));

        adapter = new FinTechPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // Defaults to HK_TAB when the launcher passed no tab.
        int current = getIntent().getIntExtra(KEY_TAB, HK_TAB);
        currentTab = current;

        viewPager.setCurrentItem(current);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses currentTab as a list index, which works only because the tab constants equal the
        // page positions. currentTab is set to the starting page in initFragment and then changes
        // on a radio click.
        JFFinTechDtlFragment fragment = (JFFinTechDtlFragment)fragmentList.get(currentTab);
        if (fragment != null) {
            // With the cross line shown, touches go to the fragment until it reports that the
            // line-chart gesture has ended; after that, normal dispatch resumes.
            if (fragment.isCrossLineShown()) {
                if (fragment.isLineChartGestureEnd()) {
                    return super.dispatchTouchEvent(ev);
                }else {
                    return fragment.dispatchTouchEvent(ev);
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Share callbacks dismiss the progress dialog; a failure also shows the presenter's message as
     * a toast.
     */
    @Override
    public void shareCircle() {
        cancelProgressDialog();
    }

    @Override
    public void shareFriends() {

    }

    @Override
    public void shareFailed(String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
    }
}
