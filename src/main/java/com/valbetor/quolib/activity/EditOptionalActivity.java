package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.OptionalGroupTabAdapter;
import com.valbetor.quolib.fragment.EditOptionalGroupFragment;
import com.valbetor.quolib.fragment.OutEditOptionalStkFragment;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Watchlist editing: a stocks page (per-group stock lists) and a groups page; opening a group
 * on the groups page shows that group's stocks.
 */
public class EditOptionalActivity extends BaseTitleActivity {

    private static final int PAGE_STOCK = 0;

    private ViewPager viewPager;
    private SlidingTabLayout tabs;
    private OutEditOptionalStkFragment stkFragment;

    public static void start(Activity a) {
        a.startActivity(new Intent(a, EditOptionalActivity.class));
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_edit_optional;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.quo_edit_optional_title);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        stkFragment = new OutEditOptionalStkFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(stkFragment);
        fragments.add(new EditOptionalGroupFragment());
        OptionalGroupTabAdapter adapter = new OptionalGroupTabAdapter(getSupportFragmentManager());
        adapter.setData(fragments, Arrays.asList(getString(R.string.quo_edit_optional_tab_stock),
                getString(R.string.quo_edit_optional_tab_group)));
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }

    /**
     * Shows the stocks page on the given group.
     */
    public void openGroup(OptionalGroupItem groupItem) {
        viewPager.setCurrentItem(PAGE_STOCK);
        stkFragment.openGroup(groupItem);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tabs.setTextSelectColor(tabSelectColor);
        tabs.setTextUnselectColor(tabUnselectColor);
        tabs.setIndicatorColor(tabIndicatorcolor);
    }
}
