/*
 * Builds a tabbed pager for editing watch-list groups, with one EditOptionalStockFragment per
 * group of type "ALL" or "C" taken from OptionalGroupManager. initView must run first, because it
 * creates the adapter that setGroupTabs fills; initData then builds the tabs. Every
 * OptionalGroupEvent except code -1 rebuilds all the tabs. currentIndex is updated on page
 * selection and reselects the same position after a rebuild. openGroup selects a tab by group id.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.OptionalGroupTabAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutEditOptionalStkFragment extends BaseFragment {

    private SlidingTabLayout tabs;
    private ViewPager view_pager;
    private OptionalGroupTabAdapter adapter;

    private int currentIndex;

    private View line;
    /**
     * Kept in step with groupItems and the titles built in setGroupTabs: index i in each refers to
     * the same group, which openGroup relies on.
     */
    private List<Fragment> optionalFragments = new ArrayList<>();

    private List<OptionalGroupItem> groupItems = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_out_edit_optional_stk;
    }

    @Override
    protected void initData() {
        setGroupTabs(OptionalGroupManager.getInstance().getGroupItems());
    }

    /**
     * 设置分组页签
     *
     * @param list
     */
    private void setGroupTabs(List<OptionalGroupItem> list) {
        List<String> titles = new ArrayList<>();
        // Both lists are cleared first, so a rebuild replaces the tabs instead of appending
        // duplicates.
        optionalFragments.clear();
        groupItems.clear();
        for (OptionalGroupItem groupItem : list) {
            if (TextUtils.equals(groupItem.groupType, "ALL") ||
                    TextUtils.equals(groupItem.groupType, "C")) { //只展示通用池和自定义分组
                titles.add(groupItem.groupName);
                optionalFragments.add(EditOptionalStockFragment.newFragment(groupItem));
                groupItems.add(groupItem);
            }
        }
        // The adapter is set on the pager again after its data changes. The tab strip is then
        // re-bound to the pager, and the saved page is restored.
        adapter.setData(optionalFragments, titles);
        view_pager.setAdapter(adapter);
        tabs.setViewPager(view_pager);
        view_pager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        line = view.findViewById(R.id.line);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs); //页签
        tabs.setIndicatorCornerRadius(2.0F);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new OptionalGroupTabAdapter(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalGroupEvent(OptionalGroupEvent event) {
        if (event.getCode() == -1) {
            return;
        }
        setGroupTabs(OptionalGroupManager.getInstance().getGroupItems());
    }

    public void openGroup(OptionalGroupItem groupItem) {
        for (int i = 0; i < groupItems.size(); i++) {
            // Matches by groupId rather than by object; an id with no tab leaves the current page
            // unchanged.
            if (groupItem.groupId == groupItems.get(i).groupId) {
                view_pager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tabs.setTextUnselectColor(tabUnselectColor);
        tabs.setTextSelectColor(tabSelectColor);
        tabs.setIndicatorColor(tabIndicatorcolor);
        tabs.setBackgroundColor(foregroundColor);
        line.setBackgroundColor(lineColor);

    }
}
