/*
 * Shows the user's new-share application records for a date range, split into four pages: all,
 * waiting, not won and won. initView binds the views, builds the tabs and pages, and wires
 * pull-to-refresh. initData creates the presenter, sets the range from 90 days ago to today, and
 * calls getDatas, which asks the presenter for records and writes both date labels. The presenter
 * answers through the IIpoNotesView callbacks: putData spreads the records over the pages, and
 * loadFeild only stops the refresh. Tapping a date label opens a picker bounded by the other date,
 * and a changed date triggers a new request. A cancel passes through IpoUtils.tradeUnlock before
 * the presenter is asked, and a successful cancel reloads the same range.
 */
package com.valbetor.ipo.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新股申购记录
 */
public class IpoApplyNoteFragment extends BaseFragment implements IIpoNotesView {
    /**
     * Kept in step with viewPager in both directions by setListener.
     */
    @BindView(R2.id.tabs)
    CommonTabLayout tabLayout;
    @BindView(R2.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R2.id.view_date_line)
    View viewDateLine;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.root_view)
    LinearLayout rootView;
    @BindView(R2.id.view_pager)
    ViewPager viewPager; //页面
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;
    /**
     * The four page fragments, created in initViewPage in page order all, wait, unWin, win; that
     * order must match the ipo_apply_note_tabs titles, and setPagesData fills each one.
     */
    private IpoApplyNoteListFragment allFragment, winFragment, unWinFragment, waitFragment;
    /**
     * Created only in initData, so the refresh and cancel paths check it for null first.
     */
    private IpoApplyNotePresent present;
    /**
     * Both range ends are stored in the formatSimpleFullDateTrade format; that form is sent to the
     * presenter and is parsed back for the labels and the pickers.
     */
    String startDate;
    String endDate;

    /**
     * Only reached as the callback that cancelApply hands to IpoUtils.tradeUnlock.
     */
    private void requestApplyCancel(IpoApplyNoteVo.ResultBean resultBean) {
        present.applyCancel(resultBean);
    }

    /**
     * Pull-to-refresh handler; the layout argument is unused and the current range is requested
     * again, with the spinner stopped later by putData or loadFeild.
     */
    private void refreshNotes(RefreshLayout refreshLayout1) {
        if (present != null) {
            present.getNotes(startDate, endDate);
        }
    }

    /**
     * The picked date is formatted the same way as the stored value, so picking a date whose
     * formatted string is unchanged sends no request.
     */
    private void onStartDateSelected(Date date, View v) {
        String startStr = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        if (!TextUtils.equals(startDate, startStr)) {
            startDate = startStr;
            getDatas();
        }
    }

    /**
     * Undoes the selected state that onViewClicked set on the label when the picker opened.
     */
    private void onStartDatePickerDismiss(DialogInterface dialogInterface) {
        tvStartDate.setSelected(false);
    }

    /**
     * Builds a picker calendar from a stored date string; a string that does not parse falls back
     * to the current time, and the value "-1" is then moved back ten years to give the start
     * picker its earliest bound.
     */
    private Calendar getCalendar(String s) {
        SimpleDateFormat inputFormat = DateTimeUtils.formatSimpleFullDateTrade;
        Calendar calendar = Calendar.getInstance(); // 获取时间
        Date date = null;
        try {
            date = inputFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            date = new Date();
        }
        calendar.setTime(date);
        if (TextUtils.equals("-1", s)) {
            calendar.add(Calendar.YEAR, -10);
        }
        return calendar;
    }

    /**
     * Sends the request and refreshes both labels; it uses present without a check, so it must
     * only run after initData has created it.
     */
    private void getDatas() {
        present.getNotes(startDate, endDate);
        tvStartDate.setText(getDateString(startDate));
        tvEndDate.setText(getDateString(endDate));
    }

    /**
     * Converts a stored date string to the display format and returns an empty string when parsing
     * fails.
     */
    private String getDateString(String date) {
        SimpleDateFormat inputFormat = DateTimeUtils.formatSimpleFullDateTrade;
        SimpleDateFormat outputFormat = DateTimeUtils.formatSimpleFullDate2;
        String formatDate = "";
        try {
            Date mDateToFormat = inputFormat.parse(date);
            formatDate = outputFormat.format(mDateToFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * Same rule as onStartDateSelected: an unchanged formatted end date sends no request.
     */
    private void onEndDateSelected(Date date, View v) {
        String endStr = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        if (!TextUtils.equals(endDate, endStr)) {
            endDate = endStr;
            getDatas();
        }
    }

    /**
     * Each tab gets the same drawable for its selected and unselected icon, so only the text color
     * set in updateTheme marks the current tab.
     */
    private void initTabs(List<String> strings) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String strs : strings) {
            tabs.add(new TabEntity(strs, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        //绑定tab
        tabLayout.setTabData(tabs);

    }

    /**
     * Creates the page fragments and adds them to the adapter in the order of the shared tab-title
     * array.
     */
    private void initViewPage() {
        List<BaseFragment> fragments = new ArrayList<>();

        allFragment = new IpoApplyNoteListFragment();
        waitFragment = new IpoApplyNoteListFragment();
        unWinFragment = new IpoApplyNoteListFragment();
        winFragment = new IpoApplyNoteListFragment();

        fragments.add(allFragment);
        fragments.add(waitFragment);
        fragments.add(unWinFragment);
        fragments.add(winFragment);

        IpoPagerAdapter adapter = new IpoPagerAdapter(getChildFragmentManager());
        adapter.setData(fragments, Arrays.asList(getResources().getStringArray(R.array.ipo_apply_note_tabs)));
        viewPager.setAdapter(adapter);
        // With four pages the greatest distance between two pages is three, so a limit of four
        // keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        setListener();
    }

    private void onEndDatePickerDismiss(DialogInterface dialog) {
        tvEndDate.setSelected(false);
    }

    /**
     * The page listener moves the tab and the tab listener moves the page, so a swipe and a tap
     * each leave both showing the same index.
     */
    private void setListener() {
        //viewpager switch
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //tab tabLayout switch
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The all page gets the full result, and the other three pages get fresh lists filtered by
     * parsed apply status. For example, statuses WAIT, WIN and one matching no APPLYSTATUS value
     * give all three records, waiting one, won one and not won none; an unmatched record appears
     * only under all.
     */
    private void setPagesData(IpoApplyNoteVo notes) {
        if (allFragment != null) {
            allFragment.setNewData(notes.getResult());
        }
        List<IpoApplyNoteVo.ResultBean> waitList = new ArrayList<>();
        List<IpoApplyNoteVo.ResultBean> unWinList = new ArrayList<>();
        List<IpoApplyNoteVo.ResultBean> winList = new ArrayList<>();
        for (IpoApplyNoteVo.ResultBean rb : notes.getResult()) {
            if (JFUtils.parseInt(rb.getApplyStatus() )== IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
                waitList.add(rb);
            } else if (JFUtils.parseInt(rb.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
                unWinList.add(rb);
            } else if (JFUtils.parseInt(rb.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
                winList.add(rb);
            }
        }
        if (winFragment != null) {
            winFragment.setNewData(winList);
        }
        if (unWinFragment != null) {
            unWinFragment.setNewData(unWinList);
        }
        if (waitFragment != null) {
            waitFragment.setNewData(waitList);
        }
    }

    /**
     * Does nothing before the presenter exists; otherwise the actual cancel request runs as the
     * callback passed to IpoUtils.tradeUnlock.
     */
    public void cancelApply(final IpoApplyNoteVo.ResultBean resultBean) {
        if (present != null) {
            IpoUtils.tradeUnlock(activity,()-> requestApplyCancel(resultBean));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_applyed_notes;
    }

    /**
     * Default range: the calendar is moved back 90 days for the start, and the end is the current
     * date, both in the trade format.
     */
    @Override
    protected void initData() {
        if (present == null) {
            present = new IpoApplyNotePresent(activity, this);
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat outputFormat = DateTimeUtils.formatSimpleFullDateTrade;
        // Uses Calendar.DATE, so month lengths are taken into account.
        c.add(Calendar.DATE, -90);
        startDate = outputFormat.format(c.getTime());
        endDate = outputFormat.format(new Date());
        getDatas();
    }

    /**
     * Binding comes first because every following step uses the bound fields; load-more is turned
     * off, so the list only reloads through pull-to-refresh.
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        initTabs(Arrays.asList(getResources().getStringArray(R.array.ipo_apply_note_tabs)));
        initViewPage();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::refreshNotes);
    }

    /**
     * On a failed load only the refresh spinner stops, and the pages keep whatever data they last
     * received.
     */
    @Override
    public void loadFeild(String result) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void cancelFeild(String des) {
        ToastUtil.showToast(activity, des);
    }

    /**
     * Reloads the same range so the cancelled record shows its new status.
     */
    @Override
    public void cancelSuccess() {
        ToastUtil.showToast(activity, R.string.ipo_apply_note_back_done);
        if (present != null) {
            present.getNotes(startDate, endDate);
        }
    }

    /**
     * Each picker gets the other date as one of its bounds, keeping start no later than end. The
     * start picker's other bound is the ten-years-back calendar, and the label stays selected
     * until the picker's dismiss callback clears it.
     */
    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_date) {
            tvStartDate.setSelected(true);
            Calendar calendar = getCalendar(endDate);
            IpoUtils.selectDate(activity, getCalendar(startDate), getCalendar("-1"), calendar, this::onStartDateSelected, this::onStartDatePickerDismiss);
        } else if (id == R.id.tv_end_date) {
            tvEndDate.setSelected(true);
            Calendar calendar = getCalendar(startDate);
            IpoUtils.selectDate(activity, getCalendar(endDate), calendar, getCalendar(""), this::onEndDateSelected, this::onEndDatePickerDismiss);
        }
    }

    /**
     * Stops the spinner before filling the pages, so a refresh ends even while the pages are being
     * updated.
     */
    @Override
    public void putData(IpoApplyNoteVo notes) {
        refreshLayout.finishRefresh();
        setPagesData(notes);

    }

    /**
     * Reapplies theme colors after the base class does its part. The date labels take a color
     * state list, so the selected state set while a picker is open can change their color.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        int dropdownColor = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        tabLayout.setTextSelectColor(dropdownColor);
        tabLayout.setIndicatorColor(mainColor);
        viewDateLine.setBackgroundColor(color);
        rootView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme()));
        ColorStateList colorStateList = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        tvStartDate.setTextColor(colorStateList);
        tvEndDate.setTextColor(colorStateList);
        tvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        tvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
    }
}
