/*
 * Builds and shows the themed dialogs and anchored popups of the IPO subscription screens. These
 * cover confirming a new application, confirming or offering withdrawal of a saved one, picking a
 * quantity level or financing ratio, generic message dialogs with one or two buttons, and a
 * history list. Every method inflates its own layout, looks views up by id, and colors them
 * through the shared ThemeManager singleton. It then fills text from the passed value objects or
 * string arguments, wires clicks and shows the result at once. No state is kept between calls, and
 * all methods but the history one return the shown SimpleDialog or EasyPopup so the caller can
 * close it.
 */
package com.valbetor.ipo.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.ipo.adapter.IpoPurchaseLevelAdapter;
import com.valbetor.ipo.adapter.IpoPurchaseRatioAdapter;
import com.valbetor.ipo.adapter.IpoSubRecHisAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and no fields, so separate calls share nothing but the ThemeManager
 * singleton they each fetch.
 */
public class DialogManager {

    /**
     * Shows the confirmation for a new application. tag 0 means a cash subscription; any other
     * value means financing, which reveals the financing block with the cash used, the financed
     * amount, the rate and the interest. Cancel dismisses here, but confirm only runs the caller's
     * listener, so the caller closes the returned dialog when the request goes through.
     */
    public static SimpleDialog showIpoApply(Context context, IpoPurchaseVo ipoPurchaseVo, IpoLevelVo ipoLevelVo, IpoCanPurchaseVo.ResultBean resultBean, int tag, View.OnClickListener onClickListener) {
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_purchase_apply_pop, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_acc_title = contentView.findViewById(R.id.tv_acc_title);
        TextView tv_acc = contentView.findViewById(R.id.tv_acc);
        TextView tv_stk_name_title = contentView.findViewById(R.id.tv_stk_name_title);
        TextView tv_stk_name = contentView.findViewById(R.id.tv_stk_name);
        TextView tv_apply_type_title = contentView.findViewById(R.id.tv_apply_type_title);
        TextView tv_apply_type = contentView.findViewById(R.id.tv_apply_type);
        TextView tv_apply_number_title = contentView.findViewById(R.id.tv_apply_number_title);
        TextView tv_apply_number = contentView.findViewById(R.id.tv_apply_number);
        TextView tv_use_cash_title = contentView.findViewById(R.id.tv_use_cash_title);
        TextView tv_use_cash = contentView.findViewById(R.id.tv_use_cash);
        TextView tv_finance_title = contentView.findViewById(R.id.tv_finance_title);
        TextView tv_finance = contentView.findViewById(R.id.tv_finance);
        TextView tv_interest_title = contentView.findViewById(R.id.tv_interest_title);
        TextView tv_interest = contentView.findViewById(R.id.tv_interest);
        TextView tv_hand_title = contentView.findViewById(R.id.tv_hand_title);
        TextView tv_hand = contentView.findViewById(R.id.tv_hand);
        TextView tv_total_title = contentView.findViewById(R.id.tv_total_title);
        TextView tv_total = contentView.findViewById(R.id.tv_total);
        RelativeLayout rl_finacing_layout = contentView.findViewById(R.id.rl_finacing_layout);
        RelativeLayout rl_msg = contentView.findViewById(R.id.rl_msg);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        CardView rootView = contentView.findViewById(R.id.root_view);
        ThemeManager manager = ThemeManager.getInstance();
        // Card background, label color and value color are resolved from theme attributes against
        // the UIUtils or IpoUtils theme, so they follow the current theme at the moment the dialog
        // is built.
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        int titleColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());
        int titleColor2 = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        // A fixed color resource rather than a theme attribute, applied only to the handling
        // charge and total values below, so those two stand apart from the other values in every
        // theme.
        int tvColor2 = context.getResources().getColor(R.color.com_main_w_color);
        rl_msg.setBackgroundColor(manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tv_title.setTextColor(titleColor2);
        tv_acc.setTextColor(titleColor2);
        tv_stk_name.setTextColor(titleColor2);
        tv_apply_type.setTextColor(titleColor2);
        tv_apply_number.setTextColor(titleColor2);
        tv_use_cash.setTextColor(titleColor2);
        tv_finance.setTextColor(titleColor2);
        tv_interest.setTextColor(titleColor2);
        tv_hand.setTextColor(tvColor2);
        tv_total.setTextColor(tvColor2);

        tv_acc_title.setTextColor(titleColor);
        tv_stk_name_title.setTextColor(titleColor);
        tv_apply_type_title.setTextColor(titleColor);
        tv_apply_number_title.setTextColor(titleColor);
        tv_use_cash_title.setTextColor(titleColor);
        tv_finance_title.setTextColor(titleColor);
        tv_interest_title.setTextColor(titleColor);
        tv_hand_title.setTextColor(titleColor);
        tv_total_title.setTextColor(titleColor);

        // Falls back to "--" when no user info is stored or its trade account is empty, so the
        // format string always gets an argument.
        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
        if (userInfoVo != null && !JFUtils.isEmpty(userInfoVo.getTrdAccount())) {
            tv_acc.setText(context.getString(R.string.ipo_cash_account, STKUserInfoManager.getUserInfo(context).getTrdAccount()));
        } else {
            tv_acc.setText(context.getString(R.string.ipo_cash_account, "--"));
        }
        // Stock name and asset id both come from the purchase-capability result bean, not from
        // ipoPurchaseVo.
        tv_stk_name.setText(context.getString(R.string.ipo_puchase_stk_name, resultBean.getStkName(), resultBean.getAssetId()));
        // tag also chooses the type label: 0 gives the cash label, any other value the financing
        // label.
        tv_apply_type.setText(tag == 0 ? R.string.ipo_puchase_type_cash : R.string.ipo_puchase_type_fincing);
        // Quantity and amount both come from the level the user picked; the amount goes through
        // addCommas for digit grouping.
        tv_apply_number.setText(context.getString(R.string.ipo_puchase_number_check_text, String.valueOf(ipoLevelVo.getQty()), NumberUtils.addCommas(ipoLevelVo.getAmount())));
        if (tag != 0) {
            tv_use_cash.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(ipoLevelVo.getUseAmount())));
            tv_finance.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(ipoLevelVo.getFinancingAmount())));
            // The rate title is built with percentFormat of the interest rate, and the interest
            // line is computed by IpoUtils.getInterest from the financed amount, the
            // interest-bearing days and the rate, so a change to any of the three changes the
            // shown interest.
            tv_finance_title.setText(context.getString(R.string.ipo_puchase_comfirm_use_finacing_ratio_title, NumberUtils.percentFormat(ipoPurchaseVo.getInterestRate())));
            tv_interest.setText(context.getString(R.string.tra_ipo_money, IpoUtils.getInterest(ipoLevelVo.getFinancingAmount(), ipoPurchaseVo.getInterestBearingDays(), ipoPurchaseVo.getInterestRate())));
            // The interest title names the number of interest-bearing days, the same day count
            // passed to getInterest above.
            tv_interest_title.setText(context.getString(R.string.ipo_puchase_comfirm_use_finacing_interest_title, String.valueOf(ipoPurchaseVo.getInterestBearingDays())));
            rl_finacing_layout.setVisibility(View.VISIBLE);
        } else {
            // Cash subscriptions hide the whole financing block, so its text views are left as
            // inflated.
            rl_finacing_layout.setVisibility(View.GONE);
        }
        // Handling charge is shown with two decimals: the cash charge for tag 0, the financing
        // charge otherwise.
        tv_hand.setText(context.getString(R.string.tra_ipo_money, tag == 0 ? NumberUtils.format(ipoPurchaseVo.getHandlingCharge(), 2, true) : NumberUtils.format(ipoPurchaseVo.getFinHandlingCharge(), 2, true)));
        IpoUtils.getInterest(ipoLevelVo.getFinancingAmount(), JFUtils.parseInt(ipoPurchaseVo.getInterestDay()), ipoPurchaseVo.getInterestRate());
        // Total is the level amount plus the matching handling charge; the cash charge is a string
        // parsed with JFUtils.parseDouble, while the financing charge is added as returned. For
        // example, amount 10000 with a cash charge of 50 sums to 10050 before addCommas formats
        // it.
        tv_total.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(JFUtils.parseDouble("0") + ipoLevelVo.getAmount() + (tag == 0 ? JFUtils.parseDouble(ipoPurchaseVo.getHandlingCharge()) : ipoPurchaseVo.getFinHandlingCharge()))));
        // The cancel lambda needs an effectively final reference, hence the extra local.
        SimpleDialog finalDialog = dialog;
        btn_cancel.setOnClickListener(v -> finalDialog.dismiss());
        // The caller's listener is attached unchanged, so whatever it does on confirm, including
        // closing this dialog, is up to the caller.
        btn_confirm.setOnClickListener(onClickListener);

        // The content view is set before show so the dialog opens with the filled and colored
        // layout.
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 选择申购数量pop
     */
    public static EasyPopup showIpoNumberPop(Context context, View anchorView, List<IpoLevelVo> listLevelVo, int posLevel, boolean isPawn, BaseQuickAdapter.OnItemClickListener listener) {
        // Lists the purchase levels in a vertical RecyclerView; the selected position and isPawn
        // are handed to IpoPurchaseLevelAdapter, and item clicks go straight to the caller's
        // listener. Nothing here dismisses the popup on selection, so the caller uses the returned
        // popup to close it.
        View contentView = View.inflate(context, R.layout.ipo_check_purchasenumber_pop, null);
        CardView bg = (CardView) contentView.findViewById(R.id.card_bg);
        RecyclerView rec_level = (RecyclerView) contentView.findViewById(R.id.rec_level);
        ThemeManager manager = ThemeManager.getInstance();
        // The card takes the same title-area theme color as the dialogs in this class.
        bg.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        rec_level.setLayoutManager(new LinearLayoutManager(context));
        IpoPurchaseLevelAdapter itemAdapter = new IpoPurchaseLevelAdapter(context, listLevelVo, posLevel, isPawn);
        rec_level.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(listener);
        // Focus and outside touches are enabled, so touching outside the popup closes it without
        // any selection reaching the listener.
        EasyPopup popup = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Placement arguments match those of showIpoRatioPop, so both pickers open in the same
        // position relative to their anchors.
        popup.showAtAnchorView(anchorView, 2, 4, 0, 15);

        return popup;
    }

    /**
     * 选择融资倍率pop
     */
    public static EasyPopup showIpoRatioPop(Context context, View anchorView, List<String> listRatioVo, int posLevel, BaseQuickAdapter.OnItemClickListener listener) {
        // Same structure as the quantity picker, but the rows are plain ratio strings handed to
        // IpoPurchaseRatioAdapter together with the selected position.
        View contentView = View.inflate(context, R.layout.ipo_check_purchaseratio_pop, null);
        CardView bg = (CardView) contentView.findViewById(R.id.card_bg);
        RecyclerView rec_level = (RecyclerView) contentView.findViewById(R.id.rec_level);
        ThemeManager manager = ThemeManager.getInstance();
        bg.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        rec_level.setLayoutManager(new LinearLayoutManager(context));
        IpoPurchaseRatioAdapter itemAdapter = new IpoPurchaseRatioAdapter(context, listRatioVo, posLevel);
        rec_level.setAdapter(itemAdapter);
        // As with the quantity picker, a click only reaches the caller's listener; closing the
        // popup is left to the caller.
        itemAdapter.setOnItemClickListener(listener);
        EasyPopup popup = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();
        popup.showAtAnchorView(anchorView, 2, 4, 0, 15);

        return popup;
    }


    /**
     * 撤回申请二次确认
     */
    public static SimpleDialog showIpoReback(Context context, IpoApplyNoteVo.ResultBean resultBean, View.OnClickListener onClickListener) {
        // Reuses the new-application confirmation layout to confirm withdrawing a saved
        // application. Every figure comes from the saved record instead of being computed, so the
        // dialog repeats what was submitted. As in showIpoApply, cancel dismisses here and confirm
        // only runs the caller's listener.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_purchase_apply_pop, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_acc_title = contentView.findViewById(R.id.tv_acc_title);
        TextView tv_acc = contentView.findViewById(R.id.tv_acc);
        TextView tv_stk_name_title = contentView.findViewById(R.id.tv_stk_name_title);
        TextView tv_stk_name = contentView.findViewById(R.id.tv_stk_name);
        TextView tv_apply_type_title = contentView.findViewById(R.id.tv_apply_type_title);
        TextView tv_apply_type = contentView.findViewById(R.id.tv_apply_type);
        TextView tv_apply_number_title = contentView.findViewById(R.id.tv_apply_number_title);
        TextView tv_apply_number = contentView.findViewById(R.id.tv_apply_number);
        TextView tv_use_cash_title = contentView.findViewById(R.id.tv_use_cash_title);
        TextView tv_use_cash = contentView.findViewById(R.id.tv_use_cash);
        TextView tv_finance_title = contentView.findViewById(R.id.tv_finance_title);
        TextView tv_finance = contentView.findViewById(R.id.tv_finance);
        TextView tv_interest_title = contentView.findViewById(R.id.tv_interest_title);
        TextView tv_interest = contentView.findViewById(R.id.tv_interest);
        TextView tv_hand_title = contentView.findViewById(R.id.tv_hand_title);
        TextView tv_hand = contentView.findViewById(R.id.tv_hand);
        TextView tv_hand_delete = contentView.findViewById(R.id.tv_hand_delete);
        TextView tv_total_title = contentView.findViewById(R.id.tv_total_title);
        TextView tv_total = contentView.findViewById(R.id.tv_total);
        TextView tv_back_desc = contentView.findViewById(R.id.tv_back_desc);

        RelativeLayout rl_finacing_layout = contentView.findViewById(R.id.rl_finacing_layout);
        RelativeLayout rl_msg = contentView.findViewById(R.id.rl_msg);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        CardView rootView = contentView.findViewById(R.id.root_view);
        ThemeManager manager = ThemeManager.getInstance();
        // Colors are resolved exactly as in showIpoApply, with the title color also applied to the
        // description line and the struck-through charge view that only this dialog uses.
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        int titleColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());
        int titleColor2 = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int tvColor2 = context.getResources().getColor(R.color.com_main_w_color);
        rl_msg.setBackgroundColor(manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tv_title.setTextColor(titleColor2);
        tv_acc.setTextColor(titleColor2);
        tv_stk_name.setTextColor(titleColor2);
        tv_apply_type.setTextColor(titleColor2);
        tv_apply_number.setTextColor(titleColor2);
        tv_use_cash.setTextColor(titleColor2);
        tv_finance.setTextColor(titleColor2);
        tv_interest.setTextColor(titleColor2);
        tv_hand.setTextColor(tvColor2);
        tv_total.setTextColor(tvColor2);

        tv_acc_title.setTextColor(titleColor);
        tv_stk_name_title.setTextColor(titleColor);
        tv_apply_type_title.setTextColor(titleColor);
        tv_apply_number_title.setTextColor(titleColor);
        tv_use_cash_title.setTextColor(titleColor);
        tv_finance_title.setTextColor(titleColor);
        tv_interest_title.setTextColor(titleColor);
        tv_hand_title.setTextColor(titleColor);
        tv_total_title.setTextColor(titleColor);
        tv_hand_delete.setTextColor(titleColor);
        tv_back_desc.setTextColor(titleColor);
        // The withdraw description is hidden in the shared layout by default and shown only in
        // this dialog.
        tv_back_desc.setVisibility(View.VISIBLE);
        tv_hand_delete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
        if (userInfoVo != null && !JFUtils.isEmpty(userInfoVo.getTrdAccount())) {
            tv_acc.setText(context.getString(R.string.ipo_cash_account, userInfoVo.getTrdAccount()));
        } else {
            tv_acc.setText(context.getString(R.string.ipo_cash_account, "--"));
        }
        // The title is replaced with the withdraw confirmation text, since the layout's own title
        // belongs to the new-application case.
        tv_title.setText(R.string.ipo_apply_note_back_confirm);
        tv_stk_name.setText(context.getString(R.string.ipo_puchase_stk_name, resultBean.getStockName(), resultBean.getAssetId()));
        // The record's type is a string; a parsed value of 0 means cash and anything else
        // financing, mirroring the tag argument of showIpoApply.
        int type = JFUtils.parseInt(resultBean.getType());
        tv_apply_type.setText(type == 0 ? R.string.ipo_puchase_type_cash : R.string.ipo_puchase_type_fincing);
        // Quantity is used as the record's string as is, while the amount is grouped by addCommas.
        tv_apply_number.setText(context.getString(R.string.ipo_puchase_number_check_text, resultBean.getApplyQty(), NumberUtils.addCommas(resultBean.getApplyAmount())));
        if (type != 0) {
            tv_use_cash.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(resultBean.getUseAmount())));
            // The financed amount is rounded to two decimals by NumberUtils.format and then
            // grouped by addCommas; the interest is shown as the record's string without
            // reformatting.
            tv_finance.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(NumberUtils.format(resultBean.getFinanceAmount(), 2, false))));
            // Fixed titles are used without a rate or day count, because the record supplies
            // finished amounts rather than the inputs for them.
            tv_finance_title.setText(R.string.ipo_puchase_comfirm_use_finacing_ratio_title_2);
            tv_interest.setText(context.getString(R.string.tra_ipo_money, resultBean.getFinanceInterest()));
            tv_interest_title.setText(R.string.ipo_puchase_comfirm_use_finacing_interest_title_2);
            tv_hand_delete.setText(context.getString(R.string.tra_ipo_money, String.valueOf(100)));
            rl_finacing_layout.setVisibility(View.VISIBLE);
        } else {
            tv_hand_delete.setText(context.getString(R.string.tra_ipo_money, String.valueOf(50)));
            rl_finacing_layout.setVisibility(View.GONE);
        }
        tv_hand_delete.setVisibility(View.GONE);
        // The handling charge is the record's value formatted to two decimals, whatever the type.
        tv_hand.setText(context.getString(R.string.tra_ipo_money, NumberUtils.format(resultBean.getHandlingCharge(), 2, true)));
        // The total comes straight from the record's total amount rather than being summed from
        // the parts above.
        tv_total.setText(context.getString(R.string.tra_ipo_money, NumberUtils.addCommas(resultBean.getApplyAmountTotal())));
        SimpleDialog finalDialog = dialog;
        btn_cancel.setOnClickListener(v -> finalDialog.dismiss());
        btn_confirm.setOnClickListener(onClickListener);

        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 我要撤回该笔申请
     */
    public static SimpleDialog showIpoRebackApply(Context context, IpoApplyNoteVo.ResultBean resultBean, View.OnClickListener onClickListener) {
        // Shows a saved application with an option to withdraw it. The button roles are swapped
        // compared with the other dialogs here: btn_cancel runs the caller's listener, meaning the
        // withdraw request, and btn_confirm only dismisses.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_was_applyed_dialog, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_stk_name_title = contentView.findViewById(R.id.tv_stk_name_title);
        TextView tv_stk_name = contentView.findViewById(R.id.tv_stk_name);
        TextView tv_apply_type_title = contentView.findViewById(R.id.tv_apply_type_title);
        TextView tv_apply_type = contentView.findViewById(R.id.tv_apply_type);
        TextView tv_apply_number_title = contentView.findViewById(R.id.tv_apply_number_title);
        TextView tv_apply_number = contentView.findViewById(R.id.tv_apply_number);
        RelativeLayout rl_msg = contentView.findViewById(R.id.rl_msg);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        TextView tv_back_desc = contentView.findViewById(R.id.tv_back_desc);
        CardView rootView = contentView.findViewById(R.id.root_view);

        Date endDate = null;
        Date currDate = new Date();
        int applyStatus = JFUtils.parseInt(resultBean.getApplyStatus());
        // The end date is parsed with the simple full-date format and the current date with the
        // full format including seconds. If the end-date parse throws, endDate stays null and
        // currDate keeps the device clock. If only the current-date parse throws, currDate keeps
        // the device clock.
        try {
            endDate = DateTimeUtils.formatSimpleFullDate.parse(resultBean.getEndDate());
            currDate = DateTimeUtils.formatFullWithSecond.parse(resultBean.getCurrDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (endDate != null && endDate.after(currDate)) {
            // The cutoff is 15:00:00 on the day before the end date. An end date of the 10th gives
            // a cutoff of the 9th at 15:00, so a current time of the 9th at 14:30 shows the button
            // and 15:30 hides it.
            Calendar c = Calendar.getInstance();
            c.setTime(endDate);
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.set(Calendar.HOUR_OF_DAY, 15);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            if (c.getTime().after(currDate)) {
                btn_cancel.setVisibility(View.VISIBLE);
            } else {
                btn_cancel.setVisibility(View.GONE);
            }
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        //已撤回或失败的申请不显示撤回按钮
        if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()
                || applyStatus == IpoApplyNotePresent.APPLYSTATUS.FAILURE.getStatus()) {
            btn_cancel.setVisibility(View.GONE);
        }
        // The record's enable-cancel flag sets the visibility applied last, for both of its
        // values.
        if (resultBean.isEnableApplyCancel()) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        // Theming follows the same attributes as the other confirmation dialogs; this layout has
        // no account, cash, financing or total rows to color.
        ThemeManager manager = ThemeManager.getInstance();
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        int titleColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());
        int titleColor2 = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int tvColor2 = context.getResources().getColor(R.color.com_main_w_color);
        rl_msg.setBackgroundColor(manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager)));
        tv_title.setTextColor(titleColor2);
        tv_stk_name.setTextColor(titleColor2);
        tv_apply_type.setTextColor(titleColor2);
        tv_apply_number.setTextColor(titleColor2);


        tv_stk_name_title.setTextColor(titleColor);
        tv_apply_type_title.setTextColor(titleColor);
        tv_apply_number_title.setTextColor(titleColor);
        tv_back_desc.setTextColor(titleColor);

        tv_stk_name.setText(context.getString(R.string.ipo_puchase_stk_name, resultBean.getStockName(), resultBean.getAssetId()));
        // Uses the same type rule as showIpoReback: a parsed 0 gives the cash label, anything else
        // the financing label.
        tv_apply_type.setText(JFUtils.parseInt(resultBean.getType()) == 0 ? R.string.ipo_puchase_type_cash : R.string.ipo_puchase_type_fincing);
        tv_apply_number.setText(context.getString(R.string.ipo_puchase_number_check_text, resultBean.getApplyQty(), NumberUtils.addCommas(resultBean.getApplyAmount())));
        btn_cancel.setOnClickListener(onClickListener);
        SimpleDialog finalDialog = dialog;
        // Confirm here is just an acknowledgement and closes the dialog through the effectively
        // final copy.
        btn_confirm.setOnClickListener(v -> finalDialog.dismiss());

        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 大标题 + 小标题 + 说明
     */
    public static SimpleDialog showOneMsgDialog(Context context, boolean needSecond, String... msgs) {
        // msgs is read by position: first the title, then either the subtitle and the message when
        // needSecond is true, or only the message. Callers must pass at least three or two strings
        // respectively, or the array access throws. The single know button dismisses the dialog.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_stk_info_msg_dialog, null);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sub_title = contentView.findViewById(R.id.tv_sub_title);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        CardView rootView = contentView.findViewById(R.id.card_root);

        View btn_know = contentView.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(view -> dialog.dismiss());

        ThemeManager manager = ThemeManager.getInstance();
        // The message area background and all three text colors come from IPO theme attributes,
        // and the card from the common title-area color.
        int bgColor = manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int titleColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        tv_title.setTextColor(titleColor);
        tv_sub_title.setTextColor(titleColor);
        tv_msg.setTextColor(titleColor);
        scrollView.setBackgroundColor(bgColor);
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        // An empty or null title hides the title row instead of showing blank space.
        if (TextUtils.isEmpty(msgs[0])) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(msgs[0]);
            tv_title.setVisibility(View.VISIBLE);
        }
        // With needSecond false the subtitle row is hidden, and msgs[1] is taken as the message
        // rather than as a subtitle.
        if (needSecond) {
            tv_sub_title.setText(msgs[1]);
            tv_sub_title.setVisibility(View.VISIBLE);
            tv_msg.setText(msgs[2]);
        } else {
            tv_sub_title.setVisibility(View.GONE);
            tv_msg.setText(msgs[1]);
        }
        // Messages longer than 300 characters get a scroll area fixed at 250dp, converted to
        // pixels, and are left aligned. Shorter ones keep the layout's own height and gravity. The
        // cast assumes the scroll view sits in a LinearLayout.
        if (tv_msg.getText().length() > 300) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(context, 250.0F);
            scrollView.setLayoutParams(layoutParams);
            tv_msg.setGravity(Gravity.LEFT);
        }
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 大标题 + 说明 + 按钮
     *
     * @param msgs 大标题，说明，左侧按钮，右侧按钮，小标题
     */
    public static SimpleDialog showOneMsgDialogTwoBtn(Context context, boolean needSecond, View.OnClickListener leftListener, View.OnClickListener rightListener, String... msgs) {
        // Uses the same layout as showOneMsgDialog and also fills two text buttons, each given the
        // theme arrow drawable at its end. msgs needs four entries, or five when needSecond is
        // true, with index 4 as the subtitle. The left and right listeners are attached as given,
        // and only btn_know dismisses from here.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_stk_info_msg_dialog, null);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sub_title = contentView.findViewById(R.id.tv_sub_title);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        TextView tv_btn_left = contentView.findViewById(R.id.tv_btn_left);
        TextView tv_btn_right = contentView.findViewById(R.id.tv_btn_right);
        RelativeLayout rl_btn = contentView.findViewById(R.id.rl_btn_layout);
        NestedScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        CardView rootView = contentView.findViewById(R.id.card_root);
        CardView btn_know = contentView.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(view -> dialog.dismiss());

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor = manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int titleColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        // One drawable instance is placed on both buttons as the right compound drawable, sized to
        // its intrinsic bounds.
        Drawable toODrawable = manager.getThemeDrawable(context, R.attr.ipo_arr_right, IpoUtils.getTheme(manager));
        tv_btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null, toODrawable, null);
        tv_btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, toODrawable, null);
        btn_know.setCardBackgroundColor(manager.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme(manager)));

        tv_btn_left.setOnClickListener(leftListener);
        tv_btn_right.setOnClickListener(rightListener);

        tv_title.setTextColor(titleColor);
        tv_sub_title.setTextColor(titleColor);
        tv_msg.setTextColor(titleColor);
        scrollView.setBackgroundColor(bgColor);
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        // An empty title hides its row, as in showOneMsgDialog.
        if (TextUtils.isEmpty(msgs[0])) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(msgs[0]);
            tv_title.setVisibility(View.VISIBLE);
        }
        // The subtitle starts hidden and is shown only when needSecond supplies msgs[4]; unlike
        // showOneMsgDialog, the message index stays 1 either way.
        tv_sub_title.setVisibility(View.GONE);
        tv_msg.setText(msgs[1]);
        tv_btn_left.setText(msgs[2]);
        tv_btn_right.setText(msgs[3]);
        if (needSecond) {
            tv_sub_title.setText(msgs[4]);
            tv_sub_title.setVisibility(View.VISIBLE);
        }
        // Same 300-character rule as showOneMsgDialog, but the text alignment is left as in the
        // layout.
        if (tv_msg.getText().length() > 300) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(context, 250.0F);
            scrollView.setLayoutParams(layoutParams);
        }
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 大标题 + 说明 + 取消按钮 + 确定按钮，取消按钮默认关闭弹窗
     *
     * @param msgs 大标题，说明，取消按钮，确定按钮，其他信息
     */
    public static SimpleDialog showOneMsgTowBtnDialog(Context context, boolean needSecond, View.OnClickListener listener, String... msgs) {
        // Passes a null left listener, so the cancel button falls back to dismissing the dialog.
        return showOneMsgTowBtnDialog(context, needSecond, null, listener, msgs);
    }

    /**
     * 大标题 + 说明 + 取消按钮 + 确定按钮
     *
     * @param msgs 大标题，说明，取消按钮，确定按钮，其他信息
     */
    public static SimpleDialog showOneMsgTowBtnDialog(Context context, boolean needSecond, View.OnClickListener leftlistener, View.OnClickListener rightListerner, String... msgs) {
        // msgs needs four entries, or five when needSecond is true; the fifth fills the extra-info
        // line, which is otherwise left as inflated. The dialog stays cancelable.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_stk_info_msg_tow_btn_dialog, null);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_other_msg = contentView.findViewById(R.id.tv_other_msg);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        Button cancelButton = contentView.findViewById(R.id.btn_cancel);
        Button confirmButton = contentView.findViewById(R.id.btn_confirm);
        CardView rootView = contentView.findViewById(R.id.card_root);

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor = manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int titleColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int otherMsgColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());
        // Only this variant recolors the cancel text with the main theme color.
        cancelButton.setTextColor(manager.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme()));

        tv_title.setTextColor(titleColor);
        tv_other_msg.setTextColor(otherMsgColor);
        tv_msg.setTextColor(titleColor);
        scrollView.setBackgroundColor(bgColor);
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        if (TextUtils.isEmpty(msgs[0])) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(msgs[0]);
            tv_title.setVisibility(View.VISIBLE);
        }
        // The message is parsed as HTML, so markup renders as styling, and the 300-character check
        // below counts the rendered text, not the tags.
        tv_msg.setText(Html.fromHtml(msgs[1]));
        cancelButton.setText(msgs[2]);
        confirmButton.setText(msgs[3]);
        if (needSecond) {
            tv_other_msg.setText(msgs[4]);
        }
        // A null left listener makes cancel dismiss; a given listener replaces that, so it must
        // close the dialog itself if that is wanted.
        if (leftlistener == null) {
            cancelButton.setOnClickListener(view -> dialog.dismiss());
        } else {
            cancelButton.setOnClickListener(leftlistener);
        }
        if (tv_msg.getText().length() > 300) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(context, 250.0F);
            scrollView.setLayoutParams(layoutParams);
        }
        // The confirm listener is attached unchanged; closing after confirm is up to the caller
        // through the returned dialog.
        confirmButton.setOnClickListener(rightListerner);
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 大标题 + 说明 + 取消按钮 + 确定按钮，不可取消
     *
     * @param msgs 大标题，说明，取消按钮，确定按钮，其他信息
     */
    public static SimpleDialog showOneMsgTowBtnDialog2(Context context, boolean needSecond, View.OnClickListener leftlistener, View.OnClickListener rightListerner, String... msgs) {
        // Works like showOneMsgTowBtnDialog but with its own layout, a plain-text message without
        // HTML parsing, and no cancel-button recoloring. It is also set non-cancelable before
        // show, leaving its buttons as the way to close it.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_stk_info_msg_tow_btn_dialog2, null);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_other_msg = contentView.findViewById(R.id.tv_other_msg);
        TextView tv_msg = contentView.findViewById(R.id.tv_msg);
        NestedScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        Button cancelButton = contentView.findViewById(R.id.btn_cancel);
        Button confirmButton = contentView.findViewById(R.id.btn_confirm);
        CardView rootView = contentView.findViewById(R.id.card_root);

        ThemeManager manager = ThemeManager.getInstance();
        int bgColor = manager.getThemeColor(context, R.attr.ipo_dialog_msg_bg, IpoUtils.getTheme(manager));
        int titleColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        int otherMsgColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());

        tv_title.setTextColor(titleColor);
        tv_other_msg.setTextColor(otherMsgColor);
        tv_msg.setTextColor(titleColor);
        scrollView.setBackgroundColor(bgColor);
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));

        if (TextUtils.isEmpty(msgs[0])) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(msgs[0]);
            tv_title.setVisibility(View.VISIBLE);
        }
        // Plain text, so any markup in msgs[1] is shown literally, and the length check counts
        // every character.
        tv_msg.setText(msgs[1]);
        cancelButton.setText(msgs[2]);
        confirmButton.setText(msgs[3]);
        if (needSecond) {
            tv_other_msg.setText(msgs[4]);
        }
        // As in the cancelable variant, a null left listener makes cancel dismiss. A supplied one
        // replaces that, and the confirm listener never dismisses from here.
        if (leftlistener == null) {
            cancelButton.setOnClickListener(view -> dialog.dismiss());
        } else {
            cancelButton.setOnClickListener(leftlistener);
        }
        if (tv_msg.getText().length() > 300) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(context, 250.0F);
            scrollView.setLayoutParams(layoutParams);
        }
        confirmButton.setOnClickListener(rightListerner);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 历史记录
     */
    public static void showRecHisDialog(Context context, String name, IpoRecHisVo ipoRecHisVo) {
        // Shows the history records of one item under the given name, sorted, in a list with
        // themed column headers. Returns nothing, so the caller holds no reference to the dialog,
        // and the confirm card is what dismisses it.
        SimpleDialog dialog = new SimpleDialog(context, R.style.zeekCustomDialog);
        View contentView = View.inflate(context, R.layout.ipo_submitted_rec_his_dialog, null);

        TextView nameView = contentView.findViewById(R.id.name);
        LinearLayout ll_title = contentView.findViewById(R.id.ll_title);
        LinearLayout ll_his = contentView.findViewById(R.id.ll_his);
        CardView rootView = contentView.findViewById(R.id.card_root);
        CardView btn_confirm = contentView.findViewById(R.id.card_btn_confirm);
        RecyclerView mRecHisView = contentView.findViewById(R.id.rec_his_list);
        TextView tv_name_title = contentView.findViewById(R.id.tv_name_title);
        TextView tv_chg_title = contentView.findViewById(R.id.tv_chg_title);
        TextView tv_date_title = contentView.findViewById(R.id.tv_date_title);

        // With fewer than three records the list box shrinks to 75dp per record. Two records give
        // 150dp, converted to pixels by dip2px, and an empty list gives zero height. Three or more
        // records keep the layout's own height.
        if (ipoRecHisVo.getResult().size() < 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_his.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(context, ipoRecHisVo.getResult().size() * 75);
            ll_his.setLayoutParams(layoutParams);
        }

        ThemeManager manager = ThemeManager.getInstance();
        // The title strip background and the name color come from IPO theme attributes, and the
        // column headers from the common title color.
        ll_title.setBackgroundColor(manager.getThemeColor(context, R.attr.ipo_dialog_title_bg, IpoUtils.getTheme(manager)));
        nameView.setTextColor(manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager)));
        rootView.setCardBackgroundColor(manager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(manager)));
        int titleColor = manager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme());
        tv_name_title.setTextColor(titleColor);
        tv_chg_title.setTextColor(titleColor);
        tv_date_title.setTextColor(titleColor);

        // Records are copied into a new list before being passed to IpoManager.sortList, so the
        // list inside ipoRecHisVo is not the one handed over.
        List<IpoRecHisVo.ResultBean> result = new ArrayList<>();
        result.addAll(ipoRecHisVo.getResult());
        IpoManager.getInstance().sortList(result);
        nameView.setText(name);
        mRecHisView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the sorted copy, so rows appear in the order sortList leaves it.
        IpoSubRecHisAdapter recHisAdapter = new IpoSubRecHisAdapter(result, context);
        mRecHisView.setAdapter(recHisAdapter);

        btn_confirm.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(contentView);
        dialog.show();
    }
}
