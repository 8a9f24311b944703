package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.OptionalGroupTabAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.fragment.EditOptionalGroupFragment;
import com.valbetor.quolib.fragment.OutEditOptionalStkFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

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

    /**
     * A reorder made on either page is saved with the whole group list as the screen closes; the
     * group event then lets the watchlist load the new order.
     */
    @Override
    public void finish() {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        if (groupManager.isSortChanged()) {
            groupManager.setSortChanged(false);
            Context context = getApplicationContext();
            groupManager.saveAll(context, new ArrayList<>(groupManager.getGroupItems()), new OptionalGroupManager.CallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject reply = new JSONObject(json);
                        if (reply.optInt("code") == 0) {
                            OptionalGroupEvent event = new OptionalGroupEvent();
                            event.setCode(OptionalGroupEvent.FLAG_SORT_STK);
                            EventBusUtil.post(event);
                        } else {
                            ToastUtil.showToast(context, reply.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtil.showToast(context, msg);
                }
            });
        }
        super.finish();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tabs.setTextSelectColor(tabSelectColor);
        tabs.setTextUnselectColor(tabUnselectColor);
        tabs.setIndicatorColor(tabIndicatorcolor);
    }
}
