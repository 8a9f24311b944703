/*
 * Tabbed screen for a trade account, shown either as entrust and entrust-history pages or as
 * capital-flow and stock-flow pages. Callers open it through start, which stores the mode flag,
 * the fund account and the account type in the intent. initView finds the pager, tabs and title
 * area, and then initFragment reads those extras to build the pages and pick the starting tab.
 * updateTheme colors the unselected tabs, the title area and the divider.
 */
package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.TradeMenuAdapter;
import com.valbetor.trade.fragment.CapitalFlowFragment;
import com.valbetor.trade.fragment.EntrustFragment;
import com.valbetor.trade.fragment.StockFlowFragment;
import com.valbetor.trade.fragment.TradeHistoryFragment;
import com.valbetor.userlib.bean.FundAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class TradeMenuActivity extends BaseTitleActivity {

    /**
     * Private, so start is the only place shown that sets the mode; when it is absent, the mode
     * defaults to FLAG_CANCEL.
     */
    private static final String KEY_FLAG = "key_flag";
    public static final String FUND_ACCOUNT_INFO = "fund_account_info";
    public static final String FUND_ACCOUNT_TYPE = "fund_account_type";
    public static final int FLAG_CANCEL = 1;
    public static final int FLAG_RECORD = 2;
    public static final int FLAG_FLOW = 3;

    private SlidingTabLayout tabs;
    private ViewPager view_pager;
    private TradeMenuAdapter adapter;
    private View llTitleArea;
    private View line1;

    private void initFragment() {
        // One bundle is shared by both fragments of the chosen mode. It carries the same account
        // info and account type to each, and the type defaults to 2 when the extra is missing.
        Bundle bundle = new Bundle();
        bundle.putSerializable(FUND_ACCOUNT_INFO, getIntent().getSerializableExtra(FUND_ACCOUNT_INFO));
        bundle.putInt(FUND_ACCOUNT_TYPE, getIntent().getIntExtra(FUND_ACCOUNT_TYPE, 2));
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        int position;
        int flag = getIntent().getIntExtra(KEY_FLAG, FLAG_CANCEL);
        // Titles and fragments are appended in the same order, so tab i shows fragment i.
        switch (flag) {
            case FLAG_CANCEL:
            // Both modes build the same two pages and differ only in the title and starting tab.
            // FLAG_CANCEL opens on entrusts (tab 0) and FLAG_RECORD opens on history (tab 1).
            case FLAG_RECORD:
                titles.add(getString(R.string.tra_entrust));
                titles.add(getString(R.string.tra_entrust_his));
                Fragment entrustFragment = new EntrustFragment();
                entrustFragment.setArguments(bundle);
                fragments.add(entrustFragment);
                Fragment tradeHistoryFragment = new TradeHistoryFragment();
                tradeHistoryFragment.setArguments(bundle);
                fragments.add(tradeHistoryFragment);
                if (flag == FLAG_CANCEL) {
                    position = 0;
                    titleBarView.setTitleTxt(R.string.tra_cancel_list);
                } else {
                    position = 1;
                    titleBarView.setTitleTxt(R.string.tra_trade_record);
                }
                break;
            case FLAG_FLOW:
                titleBarView.setTitleTxt(R.string.tra_his_flow_label);
                position = 0;
                titles.add(getString(R.string.tra_capital_flow));
                titles.add(getString(R.string.tra_stock_flow));
                Fragment capitalFlowFragment = new CapitalFlowFragment();
                capitalFlowFragment.setArguments(bundle);
                fragments.add(capitalFlowFragment);
                Fragment stockFlowFragment = new StockFlowFragment();
                stockFlowFragment.setArguments(bundle);
                fragments.add(stockFlowFragment);
                break;
            default:
                // An unknown flag leaves both lists empty and the title unchanged, so the pager
                // has no pages.
                position = 0;
                break;
        }
        adapter = new TradeMenuAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        view_pager.setAdapter(adapter);
        tabs.setViewPager(view_pager);
        // The tab is selected only after the pager is attached to the tabs, so the chosen position
        // applies to the loaded pages.
        tabs.setCurrentTab(position);
    }

    /**
     * Passes everything through the intent, and initFragment reads it back when the views are
     * built.
     */
    public static void start(Activity activity, int flag, FundAccountInfo fundAccountInfo, int accountType) {
        Intent intent = new Intent(activity, TradeMenuActivity.class);
        intent.putExtra(KEY_FLAG, flag);
        intent.putExtra(FUND_ACCOUNT_INFO, fundAccountInfo);
        intent.putExtra(FUND_ACCOUNT_TYPE, accountType);
        activity.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.tra_activity_trade_menu;
    }

    @Override
    protected void initView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        llTitleArea = findViewById(R.id.llTitleArea);
        line1 = findViewById(R.id.line1);

        // Runs after all four views are found, because it attaches the adapter to the pager and
        // tabs.
        initFragment();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        ThemeManager themeManager = this.themeManager;
        // Unselected tab text uses a color taken from the theme attribute; the other colors come
        // from the base class.
        final int color = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_tab_unselect_color, UIUtils.getTheme(themeManager));
        tabs.setTextUnselectColor(color);
        llTitleArea.setBackgroundColor(foregroundColor);
        line1.setBackgroundColor(lineColor);
    }
}
