/*
 * Fills each row of a list of IPO application records. The constructor resolves theme colors, an
 * arrow drawable and a button background once and caches them. The base adapter calls convert for
 * every bound row; convert writes the record's text, resets all colors and the option button, and
 * then hands off to setStatus. setStatus parses the record's date strings and, from the apply
 * status, drives the three-node timeline, its progress view, the allotment text and the option
 * button. It also scans the adapter's whole data list for other records of the same asset.
 * getTypeName maps a status code to a label, and getTime formats a millisecond time.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import java.util.Calendar;
import java.util.Date;

/**
 * Rows are ResultBean items from the base adapter's data list, bound into the nested ViewHolder.
 * The layout passed to super is inflated for each new row.
 */
public class IpoApplyNoteAdapter extends BaseQuickAdapter<IpoApplyNoteVo.ResultBean, IpoApplyNoteAdapter.ViewHolder> {


    /**
     * Used for formatted strings in convert and setStatus. The theme values are read through it
     * only once, in the constructor.
     */
    private Context context;

    /**
     * titleC colors labels and not-yet-reached timeline text, and textC colors values. mainC
     * colors the status, the button text and reached timeline nodes. lineC and lineCC color the
     * two divider views.
     */
    private int titleC, textC, mainC, lineC, lineCC;
    /**
     * A resource id rather than a color, so convert applies it with setBackgroundResource.
     */
    private int btnBorder;
    private Drawable arrow;

    /**
     * All theme values are cached here, and convert only reads the cached fields. A theme change
     * after construction therefore does not reach rows of an existing adapter.
     */
    public IpoApplyNoteAdapter(Context context) {
        super(R.layout.ipo_apply_note_item);
        this.context = context;
        ThemeManager aDefault = ThemeManager.getInstance();
        titleC = aDefault.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(aDefault));
        textC = aDefault.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(aDefault));
        mainC = aDefault.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(aDefault));
        lineC = aDefault.getThemeColor(context, R.attr.ipo_tabs_colors, IpoUtils.getTheme(aDefault));
        lineCC = aDefault.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(aDefault));
        arrow = aDefault.getThemeDrawable(context, R.attr.ipo_arr_right, IpoUtils.getTheme(aDefault));
        btnBorder = aDefault.getThemeValueResId(context, com.valbetor.common.R.attr.shape_btn_border, UIUtils.getTheme(aDefault));

    }

    /**
     * Called for each row the base adapter binds. The holder may still show another record's
     * state, so every text, color and visibility below is written on each call before setStatus
     * adjusts it.
     */
    @Override
    protected void convert(ViewHolder holder, IpoApplyNoteVo.ResultBean item) {
        holder.tvStkName.setText(item.getStockName());
        holder.tvStkCode.setText(context.getString(R.string.ipo_pur_code_format, item.getAssetId()));
        // A type of exactly "1" shows the financing label. Any other value, including null, shows
        // the cash label.
        holder.tvApplyType.setText(TextUtils.equals("1", item.getType()) ? R.string.ipo_puchase_type_fincing : R.string.ipo_puchase_type_cash);
        //申购数量， 申购金额
        holder.tvApplyNumber.setText(context.getString(R.string.ipo_puchase_number_check_text, item.getApplyQty(), NumberUtils.addCommas(item.getApplyAmount())));
        holder.tvApplyUpdateTime.setText(DateTimeUtils.formatDateFull(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        // The status string is parsed to an int and mapped by getTypeName. setStatus parses the
        // same string again to build the timeline.
        holder.tvApplyStatus.setText(getTypeName(JFUtils.parseInt(item.getApplyStatus())));

        // These writes restore the neutral look, because setStatus later switches reached timeline
        // nodes to mainC. Without this reset, a reused row would keep the highlights of its
        // previous record.
        holder.tvStkName.setTextColor(textC);
        holder.tvStkCode.setTextColor(titleC);
        holder.tvApplyType.setTextColor(textC);
        holder.tvApplyNumber.setTextColor(textC);

        holder.tvApplyWin.setTextColor(textC);
        holder.tvApplyUpdateTime.setTextColor(textC);
        holder.tvApplyStatus.setTextColor(mainC);
        holder.btnOption.setTextColor(mainC);

        holder.tvApplyStatusTitle.setTextColor(titleC);
        holder.tvApplyTypeTitle.setTextColor(titleC);
        holder.tvApplyNumberTitle.setTextColor(titleC);
        holder.tvApplyWinTitle.setTextColor(titleC);
        holder.tvApplyUpdateTimeTitle.setTextColor(titleC);

        holder.tvFirstDateTitle.setTextColor(titleC);
        holder.tvFirstDate.setTextColor(titleC);
        holder.tvMiddleDateTitle.setTextColor(titleC);
        holder.tvMiddleDate.setTextColor(titleC);
        holder.tvEndDateTitle.setTextColor(titleC);
        holder.tvEndDate.setTextColor(titleC);

        holder.tvApplyStatus.setTextColor(mainC);
        holder.ivArrow.setImageDrawable(arrow);
        holder.btnOption.setBackgroundResource(btnBorder);
        holder.line1.setBackgroundColor(lineC);
        holder.line11.setBackgroundColor(lineCC);
        // The cancel action is set up here first. setStatus runs afterwards and may relabel the
        // button for re-applying or hide it, so this order has to be kept.
        if (item.isEnableApplyCancel()) {
            holder.btnOption.setVisibility(View.VISIBLE);
            holder.btnOption.setText(R.string.ipo_apply_note_back);
        } else {
            holder.btnOption.setVisibility(View.GONE);
        }

        setStatus(holder, item);
        // Both buttons report through the base adapter's child-click handling, so the listener
        // tells them apart by view id.
        holder.addOnClickListener(R.id.btn_option);
        holder.addOnClickListener(R.id.btn_share);
    }

    /**
     * Both branches format with formatSimpleFullDate2, so the result is the formatted time
     * whatever the year comparison gives. It is used for all three timeline dates.
     */
    public static String getTime(long listingDate) {
        long msc = System.currentTimeMillis();
        Calendar currcalendar = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        currcalendar.setTimeInMillis(msc);
        Calendar listingcCalendar = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        listingcCalendar.set(Calendar.HOUR_OF_DAY, 0);
        listingcCalendar.set(Calendar.MINUTE, 0);
        listingcCalendar.set(Calendar.SECOND, 0);
        Calendar listingcCalendar2 = Calendar.getInstance(DateTimeUtils.DEFAULT_LOCALE);
        listingcCalendar2.setTimeInMillis(listingDate);

        if (listingcCalendar2.get(Calendar.YEAR) == listingcCalendar.get(Calendar.YEAR)) {
            return DateTimeUtils.formatSimpleFullDate2.format(listingDate);
        } else {
            return DateTimeUtils.formatSimpleFullDate2.format(listingDate);
        }
    }


    /**
     * The checks run in order over eight statuses. Any code matching none of them gets
     * ipo_apply_status_7, the same label the last branch of setStatus uses for its end title.
     */
    private int getTypeName(int status) {
        if (status == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()) {
            return R.string.ipo_apply_status_11;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            return R.string.ipo_apply_status_0;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            return R.string.ipo_apply_status_1;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
            return R.string.ipo_apply_status_2;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            return R.string.ipo_apply_status_3;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            return R.string.ipo_apply_status_4;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
            return R.string.ipo_apply_status_5;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()) {
            return R.string.ipo_apply_status_666;
        }
        return R.string.ipo_apply_status_7;
    }

    /**
     * 设置节点
     */
    private void setStatus(ViewHolder holder, IpoApplyNoteVo.ResultBean item) {
        // The share button is hidden on every bind, and no later branch shows it.
        holder.btn_share.setVisibility(View.GONE);

        Date applyDate = null;
        Date endDate = null;
        Date listingDate = null;
        Date resultDate = null;

        // Device time is only a starting value; it is replaced by the record's currDate string
        // once that parses.
        Date currDate = new Date();
        int applyStatus = JFUtils.parseInt(item.getApplyStatus());
        // resultDate is assigned last, so a parse failure at any step leaves it null and sends the
        // row to the cleared state below.
        try {
            applyDate = DateTimeUtils.formatFullWithSecond.parse(item.getApplyTime());
            endDate = DateTimeUtils.formatFullWithSecond.parse(item.getEndDate());
            // Listing and result dates use the date-only format, while the others include seconds.
            // A string in the other format throws and clears the timeline.
            listingDate = DateTimeUtils.formatSimpleFullDate.parse(item.getListingDate());
            currDate = DateTimeUtils.formatFullWithSecond.parse(item.getCurrDate());

            // Pending statuses use currDate as the result date, so the middle node always counts
            // as reached. For example, with currDate at 10:00:05 the result date is also 10:00:05,
            // which makes progress at least 2.
            if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
                //已受理\已提交\接单， 使用当前时间
                resultDate = DateTimeUtils.formatFullWithSecond.parse(DateTimeUtils.formatFullWithSecond.format(currDate));
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
                //等待配售  -- 配售结果日期  resultDate
                resultDate = DateTimeUtils.formatSimpleFullDate.parse(item.getResultDate());
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.FAILURE.getStatus()) {
                //已撤单, 失败
                //使用申请更新时间
                resultDate = DateTimeUtils.formatFullWithSecond.parse(item.getUpdateTime());
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
                //已拒绝  申请不受理   --》申请结束日期
                resultDate = DateTimeUtils.formatFullWithSecond.parse(item.getEndDate());
            } else {
                //中签\未中签
                resultDate = DateTimeUtils.formatSimpleFullDate.parse(item.getResultDate());
            }
        } catch (Exception e) {
            // The exception is only printed. Recovery comes from the null check that follows.
            e.printStackTrace();
        }
        // If any needed date is missing or the status is empty, the timeline keeps only the reset
        // colors from convert, with dates and allotment text cleared.
        if (resultDate == null || endDate == null || listingDate == null || currDate == null || TextUtils.isEmpty(item.getApplyStatus())) {
            holder.tvFirstDate.setText("");
            holder.tvMiddleDate.setText("");
            holder.tvEndDate.setText("");
            holder.tvApplyWin.setText("");
            holder.llMiddleDate.setVisibility(View.VISIBLE);
            holder.viewSwitcher.setDisplayedChild(0);
            return;
        }

        // From here all four dates are non-null. The first node is always highlighted, and the end
        // node starts out as the listing date.
        holder.tvFirstDateTitle.setText(R.string.ipo_puchase_title);
        holder.tvFirstDate.setText(getTime(applyDate.getTime()));
        holder.tvFirstDateTitle.setTextColor(mainC);
        holder.tvFirstDate.setTextColor(mainC);

        holder.tvEndDateTitle.setText(R.string.ipo_apply_note_listing_trad);
        holder.tvEndDate.setText(getTime(listingDate.getTime()));

        // By default the middle node is shown with child 1 of the switcher. The cancel and failure
        // branches hide that node and switch back to child 0.
        holder.llMiddleDate.setVisibility(View.VISIBLE);
        holder.proIpo.setProgress(1);
        holder.viewSwitcher.setDisplayedChild(1);
        // Starts true and becomes false when another record for the same asset is in handle,
        // submit, accept, wait, win or unwin status. Only the last two branches read it, to decide
        // on the re-apply button. For example, a cancelled row next to a waiting row for the same
        // asset gets no re-apply button.
        boolean hasOtherApplyRecord = true;
        // mData is the base adapter's whole list, so every bind scans all records.
        for (IpoApplyNoteVo.ResultBean resultBean : mData) {
            // Skips records that equals reports as matching this item, so the row does not count
            // itself.
            if (resultBean.equals(item)) {
                continue;
            }
            if (TextUtils.equals(item.getAssetId(), resultBean.getAssetId())) {//同一个IPO
                //有其他申请单
                int resultBeanStatus = JFUtils.parseInt(resultBean.getApplyStatus());
                // Cancelled, refused and failed records of the same asset do not block
                // re-applying, so the loop moves past them.
                if (resultBeanStatus == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus() ||
                        resultBeanStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus() ||
                        resultBeanStatus == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus() ||
                        resultBeanStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus() ||
                        resultBeanStatus == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus() ||
                        resultBeanStatus ==  IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
                    //有其他申请单
                    hasOtherApplyRecord = false;
                    break;

                } else {//没有其他申请单
                    continue;
                }
            }
        }

        // Progress rises in independent steps: it becomes 2 once resultDate is not after currDate,
        // and 3 once the listing date is before currDate. For example, a result date tomorrow with
        // a listing date yesterday leaves the middle node uncolored but still sets progress 3.
        holder.tvMiddleDate.setText(getTime(resultDate.getTime()));
        if (resultDate.getTime() <= currDate.getTime()) {
            //设置结果公布日期颜色
            holder.tvMiddleDateTitle.setTextColor(mainC);
            holder.tvMiddleDate.setTextColor(mainC);
            holder.proIpo.setProgress(2);
        }
        //默认未申请
        holder.tvApplyWin.setText(R.string.ipo_apply_note_listing_un_request);
        // The listing date parses to midnight of its day, and the comparison is strict. So at
        // exactly midnight the end node is not yet reached, and from the next millisecond on it
        // is.
        if (listingDate.getTime() < currDate.getTime()) {
            //设置上市日期颜色
            holder.tvEndDateTitle.setTextColor(mainC);
            holder.tvEndDate.setTextColor(mainC);
            holder.proIpo.setProgress(3);
        }


        // In each branch up to refuse, the three points are kept and only the middle node's title
        // changes.
        if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()) {
            //已受理

            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_11);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            //已提交
            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_0);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            //接单
            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_1);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            //等待配售
            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_3);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            //中签

            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_4);
            // Win and unwin show allotQty through the same format string.
            holder.tvApplyWin.setText(context.getString(R.string.tra_gift_stock_2222, item.getAllotQty()));
            holder.btn_share.setVisibility(View.GONE);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
            //未中签

            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_5);
            holder.tvApplyWin.setText(context.getString(R.string.tra_gift_stock_2222, item.getAllotQty()));
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
            //不受理

            holder.proIpo.setShowPoint(3);
            holder.tvMiddleDateTitle.setText(R.string.ipo_apply_status_2);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()) {
            //撤单
            holder.llMiddleDate.setVisibility(View.GONE);
            holder.proIpo.setShowPoint(2);
            holder.tvEndDateTitle.setText(R.string.ipo_apply_status_66);
            holder.tvEndDate.setText(getTime(resultDate.getTime()));
            holder.tvEndDateTitle.setTextColor(mainC);
            holder.tvEndDate.setTextColor(mainC);
            // Re-apply is offered only while the apply window is open and no other active record
            // exists for the asset. Otherwise the button is hidden, even if convert had shown it
            // for cancelling.
            if (!item.isOverApplyTime() && hasOtherApplyRecord) {//重新申请
                holder.btnOption.setVisibility(View.VISIBLE);
                holder.btnOption.setText(R.string.ipo_apply_note_reback_apply);
            } else
                holder.btnOption.setVisibility(View.GONE);
            holder.viewSwitcher.setDisplayedChild(0);
        } else {
            //失败
            holder.llMiddleDate.setVisibility(View.GONE);
            // This branch handles FAILURE and any status not matched above. For FAILURE the end
            // time comes from updateTime; for other unmatched codes it comes from the resultDate
            // string.
            holder.proIpo.setShowPoint(2);
            holder.tvEndDateTitle.setText(R.string.ipo_apply_status_7);
            holder.tvEndDate.setText(getTime(resultDate.getTime()));
            holder.tvEndDateTitle.setTextColor(mainC);
            holder.tvEndDate.setTextColor(mainC);
            if (!item.isOverApplyTime() && hasOtherApplyRecord) {//重新申请
                holder.btnOption.setVisibility(View.VISIBLE);
                holder.btnOption.setText(R.string.ipo_apply_note_reback_apply);
            } else
                holder.btnOption.setVisibility(View.GONE);
            holder.viewSwitcher.setDisplayedChild(0);
        }


    }


    /**
     * The annotations use R2 ids because annotation values must be constants. The fields are
     * package-private so the generated binding class can assign them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.line_1)
        View line1;
        @BindView(R2.id.tv_stk_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        TextView tvStkCode;
        @BindView(R2.id.btn_option)
        Button btnOption;
        @BindView(R2.id.line_1_1)
        View line11;
        @BindView(R2.id.tv_apply_type_title)
        TextView tvApplyTypeTitle;
        @BindView(R2.id.tv_apply_type)
        TextView tvApplyType;
        @BindView(R2.id.tv_apply_number_title)
        TextView tvApplyNumberTitle;
        @BindView(R2.id.tv_apply_number)
        TextView tvApplyNumber;
        @BindView(R2.id.tv_apply_status_title)
        TextView tvApplyStatusTitle;
        @BindView(R2.id.tv_apply_status)
        TextView tvApplyStatus;
        @BindView(R2.id.tv_apply_update_time_title)
        TextView tvApplyUpdateTimeTitle;
        @BindView(R2.id.tv_apply_update_time)
        TextView tvApplyUpdateTime;
        @BindView(R2.id.tv_apply_win_title)
        TextView tvApplyWinTitle;
        @BindView(R2.id.tv_apply_win)
        TextView tvApplyWin;
        @BindView(R2.id.view_switcher)
        ViewSwitcher viewSwitcher;
        @BindView(R2.id.pro_ipo)
        IpoProLayout proIpo;
        @BindView(R2.id.tv_first_date_title)
        AppCompatTextView tvFirstDateTitle;
        @BindView(R2.id.tv_first_date)
        AppCompatTextView tvFirstDate;
        @BindView(R2.id.ll_first_date)
        LinearLayout llFirstDate;
        @BindView(R2.id.tv_middle_date_title)
        AppCompatTextView tvMiddleDateTitle;
        @BindView(R2.id.tv_middle_date)
        AppCompatTextView tvMiddleDate;
        @BindView(R2.id.ll_middle_date)
        LinearLayout llMiddleDate;
        @BindView(R2.id.tv_end_date_title)
        AppCompatTextView tvEndDateTitle;
        @BindView(R2.id.tv_end_date)
        AppCompatTextView tvEndDate;
        @BindView(R2.id.ll_end_date)
        LinearLayout llEndDate;
        @BindView(R2.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R2.id.btn_share)
        Button btn_share;

        public ViewHolder(View view) {
            super(view);
            // Assigns every annotated field through the generated binding class. A missing id
            // therefore fails as soon as the holder is created.
            ButterKnife.bind(this, view);
        }
    }

}
