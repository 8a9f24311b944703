/*
 * Shows the user's condition orders for a chosen range of days and keeps the list, an empty-state
 * hint and the parent's title count in step with each fetch. Start and end days are chosen with
 * one shared date picker; each accepted choice, a refresh, an adapter refresh or a ConditionEvent
 * asks ConditionPresenter for the list. The presenter answers through onFetchOrderSuccess or
 * onConditionFailed. The range is kept twice: as Date values cut to midnight for comparing, and as
 * formatted strings sent to the presenter; both start at today. The presenter is created in
 * initView, so every fetch depends on initView having run.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.TimePickerView;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.ConditionAdapter;
import com.valbetor.trade.event.ConditionEvent;
import com.valbetor.trade.iview.IConditionView;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.presenter.ConditionPresenter;
import com.valbetor.trade.vo.EF01180005VO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionFragment extends BaseFragment implements View.OnClickListener, IConditionView {

    /**
     * Kept for updateTheme, which looks further views up in it on each call.
     */
    private         View     rootView;
    private         View     header_line;
    private           ConditionAdapter   conditionAdapter;
    private   ScrollListView             condition_list;
    private   LinearLayout               title_layout;
    private   EmptyTipsView              hint;

    /**
     * Built on first use in selectDate and reused for both date buttons.
     */
    private TimePickerView pvTime;
    private Date           currentStartDate_d;
    private String         currentStartDate;
    private Date           currentEndDate_d;
    private String         currentEndDate;
    /**
     * Tells the shared picker callback which bound a chosen date updates.
     */
    private boolean        isSelectedStartDate;

    /**
     * Set before each fetch and handed to the adapter with the next list; true for date changes
     * and refreshes, false for ConditionEvent.
     */
    private     boolean                resetPosition;
    private     List<EF01180005VO>     conditionList=new ArrayList<EF01180005VO>();
    private     ConditionPresenter     presenter;

    /**
     * Last list size sent to the parent title; starts at 0, so an empty first result does not
     * update the title.
     */
    private int count;

    @Override
    protected int getLayoutResource() {
        return R.layout.asset_condition_sheet;
    }

    @Override
    protected void initData() {
        SimpleDateFormat
                simpleDateFormat = DateTimeUtils.formatSimpleFullDateTrade;
        // Both string bounds start as today's date in the format the presenter receives.
        currentStartDate = simpleDateFormat.format(System.currentTimeMillis());
        currentEndDate = simpleDateFormat.format(System.currentTimeMillis());
    }

    @Override
    protected void initView(View rootView) {

        isNeedEventBus=true;

        this.rootView=rootView;
        // Every fetch path goes through this presenter, so none may run before this line.
        presenter = new ConditionPresenter(this);
        header_line = rootView.findViewById(R.id.header_line);
        condition_list = (ScrollListView) rootView.findViewById(R.id.lv);
        hint =  rootView.findViewById(R.id.hint);
        title_layout =  rootView.findViewById(R.id.title_layout);

        rootView.findViewById(R.id.start_data).setOnClickListener(this);
        rootView.findViewById(R.id.end_data).setOnClickListener(this);

        // These Date bounds start at the beginning of today, matching the string bounds that
        // hold only the formatted date.
        currentStartDate_d = startOfDay(new Date());
        currentEndDate_d = startOfDay(new Date());

    }

    @java.lang.Override
    public void onClick(View v) {

        int id = v.getId();
        // Both buttons open the same picker; only the flag decides which bound the result updates.
        if (id == R.id.start_data) {
            isSelectedStartDate = true;
            selectDate();
        } else if (id == R.id.end_data) {
            isSelectedStartDate = false;
            selectDate();
        }


    }


    private void selectDate() {

        // The callback reads isSelectedStartDate when a date is picked, not when the picker is
        // built, so one instance serves both buttons.
        if (pvTime == null) {

            pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @java.lang.Override
                public void onTimeSelect(Date date, View v) {
                    if (isSelectedStartDate) {
                        selectStartDate(date);
                    } else {
                        selectEndDate(date);
                    }
                }
            })
                    .setOutSideCancelable(false)
                    .isCyclic(true)
                    .setCancelColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setCancelText(getString(R.string.btn_cancel))
                    .setSubmitText(getString(R.string.btn_sure))
                    .setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();

        }
        // The picker opens on the current date each time, not on the bound being changed.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void selectEndDate(Date date) {

        // Cutting to midnight makes a pick on the start's own day pass: start today 00:00, pick
        // today 15:30 becomes 00:00, which is not before the start, so it is accepted.
        date = startOfDay(date);
        // A rejected end date leaves the old range unchanged and fetches nothing.
        if (date.before(currentStartDate_d)) {
            ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }

        currentEndDate_d = date;
        currentEndDate = DateTimeUtils.formatSimpleFullDateTrade.format(currentEndDate_d);
        resetPosition=true;
        // Only the changed bound is new; the other string bound is sent as it was.
        presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
    }

    private void selectStartDate(Date date) {

        date = startOfDay(date);
        // Mirrors the end-date rule: the start may equal the end but not pass it.
        if (currentEndDate_d.before(date)) {
            ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }

        currentStartDate_d = date;
        currentStartDate = DateTimeUtils.formatSimpleFullDateTrade.format(currentStartDate_d);
        resetPosition=true;
        presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
    }

    /**
     * Uses the default time zone; a time of 15:42:10.123 becomes 00:00:00.000 on the same calendar
     * day.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public void onCancelSuccess() {
    }

    @Override
    public void onModifySuccess() {
    }

    @Override
    public void onFetchOrderSuccess(List<EF01180005VO> conditionList) {

        // A response arriving after the fragment is detached is dropped so no views are touched.
        if (isFragmentDetach()) {
            return;
        }

        // A null list from the presenter is taken as an empty one.
        this.conditionList = conditionList == null ? new ArrayList<EF01180005VO>() : conditionList;

        // The title changes only on a size change: from 3 to 3 nothing happens, from 3 to 0 count
        // becomes 0 and the title gets 0.
        if(count != this.conditionList.size()){
            count = this.conditionList.size();
            updateTitle(count);
        }

        // An empty result shows the hint with a message built from resource strings and hides the
        // list.
        if(this.conditionList==null || this.conditionList.size()==0) {
            hint.setVisibility(View.VISIBLE);
            hint.setContent(getContext().getString(R.string.tra_no_data, getString(R.string.tra_condition_sheet)));
            condition_list.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            condition_list.setVisibility(View.VISIBLE);
        }


        // The first response creates the adapter on this list; later responses pass the new list
        // and resetPosition to setmList.
        if (conditionAdapter == null) {

            conditionAdapter = new ConditionAdapter(activity, this.conditionList);

           // A refresh requested by the adapter fetches the same range with resetPosition true,
           // just like refresh().
           conditionAdapter.setRefreshable(new IRefreshable() {
                @java.lang.Override
                public void onRefresh() {
                     resetPosition = true;
                     presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
                }
            });

            condition_list.setFocusable(false);
            condition_list.setAdapter(conditionAdapter);

        } else {
            conditionAdapter.setmList(this.conditionList, resetPosition);
        }

    }

    /**
     * Both dialog buttons only dismiss it; the dialog is informational.
     */
    private void showActionDialog(String title, String info) {
        CenterPopDialog centerPopDialog=new CenterPopDialog(activity, title, info, 1, getString(R.string.btn_ok), "", false) {

            @java.lang.Override
            public void left() {
                dismiss();
            }

            @java.lang.Override
            public void right() {
                dismiss();
            }
        };
        centerPopDialog.show();
    }

    @Override
    public void onConditionFailed(int errorCode, String msg) {
       // 1002.没有数据
       if(errorCode == 1002) {
           hint.setVisibility(View.VISIBLE);
           hint.setContent(msg);
           condition_list.setVisibility(View.GONE);
           if(count == 0) return;
           count = 0;
           updateTitle(count);
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConditionEvent event) {
        resetPosition = false;
        presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
        if(event.getAction()==1) {
            showActionDialog(getString(R.string.tra_cancel_list), getString(R.string.tra_del_order_success));
        } else if(event.getAction()==2) {
            showActionDialog(getString(R.string.tra_mo_order), getString(R.string.tra_change_order_success));
        }
    }

    /**
     * Public entry that refetches the current range with resetPosition true.
     */
    public void refresh() {
        resetPosition = true;
        presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(bgColor);
        title_layout.setBackgroundColor(titleBg);
        hint.setBackgroundColor(foregroundColor);
        hint.updateTheme(themeManager);
        header_line.setBackgroundColor(lineColor);
        View date_line = rootView.findViewById(R.id.date_line);
        date_line.setBackgroundColor(lineColor);
        TextView stock_title1 =  rootView.findViewById(R.id.stock_title1);
        stock_title1.setTextColor(subColor);
        TextView stock_title2 =  rootView.findViewById(R.id.stock_title2);
        stock_title2.setTextColor(subColor);
        TextView stock_title3 =  rootView.findViewById(R.id.stock_title3);
        stock_title3.setTextColor(subColor);
        TextView stock_title4 =  rootView.findViewById(R.id.stock_title4);
        stock_title4.setTextColor(subColor);
        if(conditionAdapter!=null) {
            conditionAdapter.updateTheme();
        }
    }

    /**
     * Only a TradeHkFragment parent is told; the count goes in the third argument with -1 in the
     * other three.
     */
    private  void updateTitle(int count) {
        Fragment parent = getParentFragment();
        if(parent instanceof TradeHkFragment) {
            TradeHkFragment tradeFragment = (TradeHkFragment)parent;
            tradeFragment.updateTradeTitle(-1, -1, count, -1);
        }
    }
}
