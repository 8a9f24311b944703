/*
 * Binds a list of EF01100806VO order records to rows of an order list and runs the actions in each
 * row's expandable action bar: cancel, modify or re-order, and opening the quote page. convert
 * fills each row from its record and theme colours, shows the bar only on the row picked through
 * setShowMenu, and enables buttons from the record's cancelable, modifiable and exchange-type
 * fields. A change passes through ChangeOrderDialog, onConfirm and ChangeOrderConfirmDialog before
 * onChangeConfirm sends it. Each successful request broadcasts a trade-data change and calls the
 * IRefreshable. The paths share the record list, the open position and the last click time.
 */
package com.valbetor.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.trade.dialog.CancelOrderDialog;
import com.valbetor.trade.dialog.ChangeOrderConfirmDialog;
import com.valbetor.trade.dialog.ChangeOrderDialog;
import com.valbetor.trade.fragment.EntrustFragment;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.presenter.EntrustPresenter;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.util.List;

/**
 * Acts as the listener for both change dialogs, so the two-step change flow comes back into this
 * adapter with the row position carried in the dialog arguments.
 */
public class CashAccountEntrustAdapter2 extends BaseQuickAdapter<EF01100806VO, CashAccountEntrustAdapter2.ViewHolder> implements ChangeOrderDialog.onConfirmListener, ChangeOrderConfirmDialog.onChangeConfirmListener {

    /**
     * Sends the withdraw and modify requests; re-orders use the static
     * EntrustPresenter.fetchReOrder instead.
     */
    private EntrustPresenter presenter;
    /**
     * Host for dialogs, toasts and theme lookups. Progress dialogs, fragment dialogs and unlock
     * run only when it is a BaseActivity, and the quote page opens only when it is an Activity.
     */
    private Context context;
    /**
     * Called after every successful cancel, modify or re-order; it may stay null, and then no
     * refresh happens.
     */
    private IRefreshable refreshable;
    /**
     * Index in mData of the row whose action bar is open, or -1 when none is; set by setShowMenu
     * and read in convert.
     */
    private int lastPos;
    private ThemeManager themeManager;
    /**
     * When null, convert skips the delayed scroll sync; syncScroll itself does not check it.
     */
    private EntrustFragment.OnSyncListViewListener onSyncListener;
    /**
     * Optional; told after setShowMenu has redrawn the list.
     */
    private InvalidateListener invalidateListener;

    /**
     * Callback run by setShowMenu after notifyDataSetChanged.
     */
    public interface InvalidateListener {
        void invalidate();
    }

    /**
     * Starts with no open action bar (lastPos -1); the theme manager is taken once here and
     * queried on every bind.
     */
    public CashAccountEntrustAdapter2(Context context, List<EF01100806VO> mData, EntrustPresenter presenter, EntrustFragment.OnSyncListViewListener onSyncListener) {
        super(R.layout.tra_cash_account_entrust_item2, mData);
        this.mData = mData;
        this.context = context;
        lastPos = -1;
        this.presenter = presenter;
        themeManager = ThemeManager.getInstance();
        this.onSyncListener = onSyncListener;
    }

    /**
     * Shows the progress dialog, then asks the presenter to withdraw the order with its own price,
     * quantity, order number and exchange type and the action argument "2"; the modify path sends
     * "B" in the same place with new values. Both callbacks close the progress dialog, but only
     * success broadcasts, shows the result dialog and refreshes.
     */
    private void cancelList(EF01100806VO vo) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog(false);
        }
        int qty = JFUtils.parseInt(vo.getQty());//  委托数量
        int business = JFUtils.parseInt(vo.getBusinessQty()); //成交数量
        presenter.fetchWithdraw(context, STKUserInfoManager.getFundAccount().getFundAccount(), vo.getStockCode(), vo.getPrice(), vo.getOrderNo(), "2", vo.getQty(), vo.getExchangeType(),
                new CallBack() {
                    @Override
                    public void onErrorId(String ss, String errorMsg) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccessCode(Object resutl) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                        TradeUtil.sendTradeDataChanged();
                        ErrorDialog.Builder builder = new ErrorDialog.Builder(context)
                                .setTitle(R.string.tra_cancel_list)
                                .setMessage(context.getString(R.string.tra_del_order_success))
                                .setOnDismissListener(dialog -> {
                                });
                        builder.show();
                        // The refresh runs right after show() returns, not when the dialog is
                        // dismissed, since the dismiss listener is empty.
                        if (refreshable != null) {
                            refreshable.onRefresh();
                        }

                    }
                });
    }

    /**
     * Hands this row's horizontal scroll view to the fragment's listener; convert schedules it 200
     * ms after each bind through UIUtils.postDelayed.
     */
    private void syncScroll(ViewHolder helper) {
        onSyncListener.onSyncScroll(helper.scrollView);
    }

    /**
     * Called for each row as it is bound. Row views are reused, so every branch sets visibility,
     * colours, drawables and listeners explicitly instead of relying on what the view last held.
     */
    @Override
    protected void convert(ViewHolder helper, EF01100806VO vo) {
        if (onSyncListener != null) {
            UIUtils.postDelayed(() -> syncScroll(helper), 200);
        }
        // Any exception while binding is printed and the row's action listeners are cleared; the
        // root background below is still set.
        try {
            //买卖方向
            TradeUtil.setEntrustBs(context, vo.getBsFlag(), helper.bs);

            //状态
            TradeUtil.setEntrustStatus(context, vo.getOrderStatus(), helper.status);
            // Long status labels get a smaller font: a six-character label is set to size 8, while
            // a three-character one keeps 12.
            if (helper.status.getText().length() > 3) {
                helper.status.setTextSize(8);
            } else {
                helper.status.setTextSize(12);
            }
            helper.commissionFee.setText(vo.getCommissionCharge());
            helper.otherFee.setText(vo.getOtherFees());
            helper.name.setText(vo.getStockName());
            helper.asset_id.setText(vo.getAssetId());
            helper.amount.setText(NumberUtils.formatAsset3(vo.getQty()));
            helper.deal_amount.setText(NumberUtils.formatAsset3(vo.getBusinessQty()));
            // Keeps only the hours, minutes and seconds of the order time.
            helper.order_no.setText(DateTimeUtils.dateToDate(vo.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            helper.entrust_price.setText(NumberUtils.formatAsset4(vo.getPrice()));
            helper.av_price.setText(NumberUtils.formatAsset4(vo.getBusinessPrice()));
            // getEntrusProp returns a string resource id, so setText(int) loads the localized
            // label.
            helper.dealType.setText(getEntrusProp(vo));
            // indexOf matches by equals, so the open bar follows the record's position in mData:
            // after setShowMenu(3), only the row bound to index 3 shows its bar and every other
            // row hides it.
            if (lastPos == mData.indexOf(vo)) {
                helper.action_layout.setVisibility(View.VISIBLE);
            } else {
                helper.action_layout.setVisibility(View.GONE);
            }
            helper.action_layout.setBackgroundColor(themeManager.getThemeColor(context, R.attr.color_order_operating,
                    UIUtils.getTheme(themeManager)));
            // A null cancelable or modifiable flag is treated as not "1".
            if ("1".equals(vo.getCancelable())) {
                helper.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color,
                        UIUtils.getTheme(themeManager)));
                Drawable drawableLeft = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order,
                        UIUtils.getTheme(themeManager));
                helper.cancel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                // The listener captures this row's record, so the click acts on the record the
                // view was last bound to.
                helper.cancel.setOnClickListener(v -> {
                    onCancelClick(vo, v);
                });
            } else {
                helper.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick,
                        UIUtils.getTheme(themeManager)));
                helper.cancel.setClickable(false);
                Drawable drawableLeft = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order_u,
                        UIUtils.getTheme(themeManager));
                helper.cancel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }
            // Session type "2" labels the button as re-order; onChangeConfirm makes the same test
            // to choose fetchReOrder over the modify request.
            if ("2".equals(vo.getSessionType())) {
                helper.change.setText(context.getString(R.string.tra_re_order));
            } else {
                helper.change.setText(context.getString(R.string.tra_mo_order));
            }
            if ("1".equals(vo.getModifiable())) {
                helper.change.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color,
                        UIUtils.getTheme(themeManager)));
                Drawable drawableLeft = themeManager.getThemeDrawable(context, R.attr.ic_change_order,
                        UIUtils.getTheme(themeManager));
                helper.change.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                // The record is passed twice: once for the fields copied into ChangeOrderVo and
                // once to find its position in mData.
                helper.change.setOnClickListener(v -> {
                    onChangeClick(vo, vo, v);
                });
            } else {
                helper.change.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick,
                        UIUtils.getTheme(themeManager)));
                helper.change.setClickable(false);
                Drawable drawableLeft = themeManager.getThemeDrawable(context, R.attr.ic_change_order_u,
                        UIUtils.getTheme(themeManager));
                helper.change.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }
            Drawable drawableLeft = themeManager.getThemeDrawable(context, R.attr.ic_to_quotion,
                    UIUtils.getTheme(themeManager));
            helper.report.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            helper.report.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color,
                    UIUtils.getTheme(themeManager)));

            // Only orders outside the SH and SZ markets get a quote-link listener; for those two,
            // any listener from an earlier binding of the view is removed.
            if (!EMarketType.SH.toString().equals(vo.getExchangeType())
                    && !EMarketType.SZ.toString().equals(vo.getExchangeType())) {
                helper.report.setOnClickListener(v -> {
                    onReportClick(vo, v);
                });
            } else {
                helper.report.setOnClickListener(null);
            }
            // Divider and text colours are read from the theme on every bind, so a theme change
            // shows on rows as they are bound again.
            int resColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2,
                    UIUtils.getTheme(themeManager));
            helper.line.setBackgroundColor(resColor);

            int txtColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color,
                    UIUtils.getTheme(themeManager));
            helper.name.setTextColor(txtColor);
            helper.amount.setTextColor(txtColor);
            helper.deal_amount.setTextColor(txtColor);
            helper.dealType.setTextColor(txtColor);
            helper.commissionFee.setTextColor(txtColor);
            helper.otherFee.setTextColor(txtColor);

            int titleColor = themeManager.getThemeColor(context, R.attr.text_color_title,
                    UIUtils.getTheme(themeManager));
            helper.entrust_price.setTextColor(titleColor);
            helper.av_price.setTextColor(titleColor);
            helper.asset_id.setTextColor(titleColor);
            helper.order_no.setTextColor(titleColor);
        } catch (Exception e) {
            e.printStackTrace();
            helper.cancel.setOnClickListener(null);
            helper.change.setOnClickListener(null);
            helper.report.setOnClickListener(null);
        }
        helper.root_layout.setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color,
                UIUtils.getTheme(themeManager)));
    }

    /**
     * A locked trade session starts the unlock flow and drops this click; the user has to tap
     * again after unlocking. The throttle is checked after the lock test, so a click that starts
     * unlock records no click time.
     */
    private void onCancelClick(EF01100806VO vo, View v) {
        if (!TradeUtil.isUnlockTrade(context)) {
            tradeUnlock();
            return;
        }
        if (isFastDoubleClick()) {
            return;
        }
        // Anonymous CancelOrderDialog subclass: confirm closes the dialog first, then sends the
        // withdraw.
        new CancelOrderDialog(context, vo) {

            @Override
            public void confirm() {
                dismiss();
                cancelList(vo);
            }
        }.show();
    }

    /**
     * Maps the order type code to a string resource id. Null, empty and unknown codes fall back to
     * tra_entrust_prop_sc_e. Code "0" depends on currency: currency "2" gives sc_d, any other
     * gives sc_0; code "A" also gives sc_d.
     */
    private int getEntrusProp(EF01100806VO vo) {
        int strId = R.string.tra_entrust_prop_sc_e;
        String type = vo.getOrderType();
        if (TextUtils.isEmpty(type)) {
            return strId;
        }
        switch (type) {
            case "0":
                if (TextUtils.equals(vo.getCurrency(), String.valueOf(2))) {
                    strId = R.string.tra_entrust_prop_sc_d;
                } else {
                    strId = R.string.tra_entrust_prop_sc_0;
                }
                break;
            case "A":
                strId = R.string.tra_entrust_prop_sc_d;
                break;
            case "E":
                strId = R.string.tra_entrust_prop_sc_e;
                break;
            case "S":
                strId = R.string.tra_entrust_prop_sc_j;
                break;
            case "I":
                strId = R.string.tra_entrust_prop_sc_g;
                break;
            case "L":
                strId = R.string.tra_entrust_prop_sc_h;
                break;
            case "U":
                strId = R.string.tra_entrust_prop_sc_u;
                break;
            default:
                strId = R.string.tra_entrust_prop_sc_e;
                break;

        }
        return strId;
    }

    /**
     * First step of the change flow: after the same unlock and throttle checks as cancel, copies
     * the order into a ChangeOrderVo and opens ChangeOrderDialog with it and the row position;
     * that dialog reports back through onConfirm.
     */
    private void onChangeClick(EF01100806VO vo, EF01100806VO entrust, View v) {
        if (!TradeUtil.isUnlockTrade(context)) {
            tradeUnlock();
            return;
        }
        if (isFastDoubleClick()) {
            return;
        }
        ChangeOrderVo changeOrderVo = new ChangeOrderVo();
        changeOrderVo.setAssetId(vo.getAssetId());
        changeOrderVo.setStockName(vo.getStockName());
        changeOrderVo.setBsFlag(vo.getBsFlag());
        // Deal amount starts as the filled quantity; onChangeConfirm later compares the returned
        // deal amount with the order quantity and sends it as the new quantity.
        changeOrderVo.setDealAmount(vo.getBusinessQty());
        changeOrderVo.setEntrustNo(vo.getOrderNo());
        changeOrderVo.setEntrustAmount(vo.getQty());
        changeOrderVo.setEntrustPrice(vo.getPrice());
        changeOrderVo.setEntrustStyle(vo.getOrderType());
        changeOrderVo.setMoneyType(vo.getCurrency());
        changeOrderVo.setSessionType(vo.getSessionType());
        changeOrderVo.setBusinessQty(vo.getBusinessQty());
        ChangeOrderDialog dialog = new ChangeOrderDialog();
        dialog.setOnConfirmListener(this);
        Bundle args = new Bundle();
        args.putSerializable("data", changeOrderVo);
        // Position is the record's index when the dialog opens; onChangeConfirm uses it to fetch
        // the record again from mData.
        args.putSerializable("position", mData.indexOf(entrust));
        dialog.setArguments(args);
        FragmentManager fm = null;
        if (context instanceof BaseActivity) {
            fm = ((BaseActivity) context).getSupportFragmentManager();
        }
        // With no BaseActivity host there is no fragment manager, and the dialog is not shown.
        if (fm != null) {
            dialog.show(fm, "EditNameDialog");
        }
    }

    /**
     * Minimum gap in milliseconds between accepted clicks; cancel, change and quote clicks share
     * it through lastClickTime.
     */
    private static final long CLICK_INTERVAL = 1000;
    private long lastClickTime;

    /**
     * Rejects a click less than CLICK_INTERVAL after the last accepted one, and a rejected click
     * leaves lastClickTime as it was. Example: accepted at 5000 ms, a click at 5400 (gap 400) is
     * rejected, and one at 6100 (gap 1100) is accepted and becomes the new mark. A gap of 0 or
     * less, as with two clicks in the same millisecond or a clock set back, counts as accepted.
     */
    private boolean isFastDoubleClick() {
        long curr = System.currentTimeMillis();
        long duration = curr - lastClickTime;
        if (0 < duration && duration < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = curr;
        return false;
    }

    /**
     * Opens the quote page with the order's asset id and name plus the getT value of the stored
     * stock record.
     */
    private void startStockDetail(EF01100806VO vo, StocksInfo stocksInfo) {
        StockDetailActivity.start(context, vo.getAssetId(), vo.getStockName(), stocksInfo.getT());
    }

    /**
     * Runs on the worker thread started by onReportClick, so the database lookup stays off the UI
     * thread, and the activity start is posted back to the UI thread. Nothing opens when the click
     * is throttled, the asset is not in the local database, or the context is not an Activity.
     */
    private void openStockDetail(EF01100806VO vo) {
        if (isFastDoubleClick()) {
            return;
        }
        StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(context, vo.getAssetId());
        if (stocksInfo != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    startStockDetail(vo, stocksInfo);
                });
            }
        }
    }

    /**
     * Starts a new thread on every click; the throttle is checked inside that thread, so rapid
     * clicks each start a thread.
     */
    private void onReportClick(EF01100806VO vo, View v) {
        new Thread(() -> {
            openStockDetail(vo);
        }).start();
    }

    /**
     * Runs the trade-password unlock and, on success, a second verification step. A lock error is
     * passed on with a fixed code; a failed second step sets the unlock time to -1 and empties the
     * stored password and token. The click that led here is not retried.
     */
    private void tradeUnlock() {
        if (context instanceof BaseActivity) {
            TradUnLockPresenter unlockPresenter = new TradUnLockPresenter((BaseActivity) context);
            unlockPresenter.tradePwdLogin(context, new OnTradePwdListener() {
                @Override
                public void onLockErrer(int errorCode) {
                    unlockPresenter.checkoutTrdLock("152011");
                }

                @Override
                public void onSuccess() {
                    unlockPresenter.EtokenOrDualVerification((BaseActivity) context, new IdualVerificationSuccess() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showToast(context, R.string.tra_unlock_s);
                        }

                        @Override
                        public void onFail() {
                            STKUserInfoManager.setTradeUnlockTime(-1);
                            STKUserInfoManager.setTradePwd("");
                            STKUserInfoManager.setTradeToken("");
                        }
                    });
                }
            });
        }
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    /**
     * Set by the owner to reload orders after a successful request.
     */
    public void setRefreshable(IRefreshable refreshable) {
        this.refreshable = refreshable;
    }


    /**
     * Looks up each row view once, when the row is created, so convert only assigns values;
     * dealType is package-private while the other views are public.
     */
    public static class ViewHolder extends BaseViewHolder {
        public HorizontalScrollView scrollView;
        public TextView status, amount, deal_amount, order_no,
                name, bs, asset_id, entrust_price, av_price, cancel, change, report;
        TextView dealType;
        public LinearLayout action_layout, root_layout;
        public RelativeLayout display_layout;
        public TextView query;
        public TextView commissionFee, otherFee;
        public View line;

        public ViewHolder(View view) {
            super(view);
            status = (TextView) view.findViewById(R.id.status);
            amount = (TextView) view.findViewById(R.id.amount);
            deal_amount = (TextView) view.findViewById(R.id.deal_amount);
            order_no = (TextView) view.findViewById(R.id.order_no);
            name = (TextView) view.findViewById(R.id.name);
            entrust_price = (TextView) view.findViewById(R.id.entrust_price);
            av_price = (TextView) view.findViewById(R.id.av_price);
            bs = (TextView) view.findViewById(R.id.bs);
            asset_id = (TextView) view.findViewById(R.id.asset_id);
            cancel = (TextView) view.findViewById(R.id.cancel);
            change = (TextView) view.findViewById(R.id.change);
            report = (TextView) view.findViewById(R.id.report);
            scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
            line = view.findViewById(R.id.line);
            dealType = (TextView) view.findViewById(R.id.deal_type);
            commissionFee = (TextView) view.findViewById(R.id.deal_commissionfee);
            otherFee = (TextView) view.findViewById(R.id.deal_otherfee);
            action_layout = view.findViewById(R.id.action_layout);
            root_layout = view.findViewById(R.id.root_layout);
            display_layout = view.findViewById(R.id.display_layout);
        }


    }

    /**
     * Toggles the action bar: tapping the open row closes it (lastPos back to -1), and tapping
     * another row moves it there. The whole list is redrawn so the previously open row hides its
     * bar, then the invalidate listener is told.
     */
    public void setShowMenu(int position) {
        if (this.lastPos == position) {
            this.lastPos = -1;
        } else {
            this.lastPos = position;
        }
        this.notifyDataSetChanged();
        if (this.invalidateListener != null) {
            this.invalidateListener.invalidate();
        }
    }

    /**
     * The old list is cleared before the reference is replaced, so any caller still holding that
     * list sees it emptied; the list already held is kept as is.
     */
    public void setmList(List<EF01100806VO> mList) {
        if (this.mData != null && this.mData != mList) {
            this.mData.clear();
        }
        this.mData = mList;
        this.notifyDataSetChanged();
    }

    /**
     * Last step of the change flow, called by ChangeOrderConfirmDialog with the edited values and
     * the row position. It refuses with a message when both amount and price equal the order's
     * current quantity and price: 1000 at 12.50 confirmed as 1000 at 12.50 sends nothing, while
     * 1000 at 12.40 goes through. The test compares strings, so "12.5" and "12.50" count as
     * different.
     */
    @Override
    public void onChangeConfirm(ChangeOrderVo vo, int position) {
        EF01100806VO entrust = this.mData.get(position);
        if (TextUtils.equals(vo.getDealAmount(), entrust.getQty())
                && TextUtils.equals(vo.getEntrustPrice(), entrust.getPrice())) {
            new ErrorDialog.Builder(context)
                    .setMessage(context.getString(R.string.tra_change_order_no_change)).show();
            return;
        }

        // The progress dialog opens only after the no-change check, so the early return leaves
        // nothing to close.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog(false);
        }
        // Session type "2" sends a re-order carrying the old price and quantity, the new ones, and
        // the order type, session and side; any other session sends a modify through fetchWithdraw
        // with action "B" and the new price and amount in place of the old.
        if ("2".equals(entrust.getSessionType())) {
            //重新下单
            EntrustPresenter.fetchReOrder(context, STKUserInfoManager.getFundAccount().getFundAccount(),
                    entrust.getStockCode(), entrust.getPrice(),
                    entrust.getOrderNo(),
                    "2",
                    entrust.getQty(),
                    entrust.getExchangeType(),
                    vo.getEntrustPrice(),
                    vo.getDealAmount(),
                    entrust.getOrderType(),
                    entrust.getSessionType(),
                    entrust.getBsFlag(),
                    new CallBack() {
                        @Override
                        public void onErrorId(String s, String s1) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).cancelProgressDialog();
                            }
                        }

                        @Override
                        public void onSuccessCode(Object o) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).cancelProgressDialog();
                            }
                            TradeUtil.sendTradeDataChanged();
                            new ErrorDialog.Builder(context)
                                    .setTitle(R.string.tra_reorder_success)
                                    .setMessage(context.getString(R.string.tra_reorder_success)).show();
                            if (refreshable != null) {
                                refreshable.onRefresh();
                            }
                        }
                    });
        } else {
            //修改
            presenter.fetchWithdraw(context, STKUserInfoManager.getFundAccount().getFundAccount(),
                    entrust.getStockCode(), vo.getEntrustPrice(), entrust.getOrderNo(), "B",
                    vo.getDealAmount(), entrust.getExchangeType(), new CallBack() {
                        @Override
                        public void onErrorId(String ss, String errorMsg) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).cancelProgressDialog();
                            }
                        }

                        @Override
                        public void onSuccessCode(Object resutl) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).cancelProgressDialog();
                            }
                            TradeUtil.sendTradeDataChanged();
                            new ErrorDialog.Builder(context)
                                    .setTitle(R.string.tra_modify_list)
                                    .setMessage(context.getString(R.string.tra_change_order_success)).show();
                            if (refreshable != null) {
                                refreshable.onRefresh();
                            }
                        }
                    });
        }
    }

    /**
     * Second step, called by ChangeOrderDialog: copies the edited fields into a fresh
     * ChangeOrderVo and opens ChangeOrderConfirmDialog with it and the same position; that dialog
     * calls back onChangeConfirm.
     */
    @Override
    public void onConfirm(ChangeOrderVo vo, int position) {
        ChangeOrderVo copy = new ChangeOrderVo();
        copy.setAssetId(vo.getAssetId());
        copy.setMoneyType(vo.getMoneyType());
        copy.setStockName(vo.getStockName());
        copy.setBsFlag(vo.getBsFlag());
        copy.setDealAmount(vo.getDealAmount());
        copy.setEntrustNo(vo.getEntrustNo());
        copy.setEntrustAmount(vo.getEntrustAmount());
        copy.setEntrustPrice(vo.getEntrustPrice());
        copy.setEntrustStyle(vo.getEntrustStyle());
        copy.setSessionType(vo.getSessionType());
        ChangeOrderConfirmDialog dialog = new ChangeOrderConfirmDialog();
        dialog.setOnChangeConfirmListener(this);
        Bundle args = new Bundle();
        args.putSerializable("data", copy);
        args.putSerializable("position", position);
        dialog.setArguments(args);
        FragmentManager fm = null;
        if (context instanceof BaseActivity) {
            fm = ((BaseActivity) context).getSupportFragmentManager();
        }
        // Uses the same fragment tag as ChangeOrderDialog, and like it, nothing is shown without a
        // BaseActivity host.
        if (fm != null) {
            dialog.show(fm, "EditNameDialog");
        }
    }
}
