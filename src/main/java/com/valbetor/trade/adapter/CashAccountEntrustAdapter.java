/*
 * Shows a list of stock orders with a status, side, quantities, prices and time on each row, and
 * lets the user cancel an order, modify or re-place it, or open its stock's quote page. Tapping a
 * row expands an action strip for that one row, tracked in lastPos and re-applied whenever rows
 * are rebound. Cancel and change first require trading to be unlocked and pass a shared one-second
 * tap guard. A change goes through two dialog fragments: ChangeOrderDialog calls back onConfirm,
 * which opens ChangeOrderConfirmDialog, which calls back onChangeConfirm, which sends the request.
 * Each successful request broadcasts a trade-data change, shows a result dialog and asks the
 * optional IRefreshable to reload.
 */
package com.valbetor.trade.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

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
import com.valbetor.trade.dialog.CancelOrderDialog;
import com.valbetor.trade.dialog.ChangeOrderConfirmDialog;
import com.valbetor.trade.dialog.ChangeOrderDialog;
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
 * Registers itself as the listener of both change dialogs, so the row position put into their
 * Bundle arguments comes back through onConfirm and onChangeConfirm and indexes mList again.
 */
public class CashAccountEntrustAdapter extends BaseAdapter implements ChangeOrderDialog.onConfirmListener, ChangeOrderConfirmDialog.onChangeConfirmListener {
    private Context context;
    private List<EF01100806VO> mList;
    private LayoutInflater mInflater;
    private EntrustPresenter presenter;

    /**
     * Position of the row whose action strip is open, or -1 when none is; getView opens the strip
     * only on the row whose position equals this, so at most one row is expanded.
     */
    private int lastPos;
    private ThemeManager themeManager;
    /**
     * Optional; when null, the success callbacks skip the reload and only show their dialog.
     */
    private IRefreshable refreshable;

    /**
     * Shared by the cancel, change and report buttons, so an accepted tap on one also blocks taps
     * on the others for the next second.
     */
    private long lastClickTime;
    /**
     * Milliseconds, compared against the gap between taps in isFastDoubleClick.
     */
    private final static long CLICK_INTERVAL = 1000;


    /**
     * Keeps the caller's list by reference, so setmList may later clear that same list object; no
     * row starts expanded.
     */
    public CashAccountEntrustAdapter(Context context, List<EF01100806VO> mList) {
        this.mList = mList;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        lastPos = -1;
        presenter = new EntrustPresenter();
        themeManager = ThemeManager.getInstance();
    }

    /**
     * A null list counts as empty, so the list view shows no rows.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than orders when the data
        // changes.
        return position;
    }

    /**
     * Binds one order row, reusing a recycled view and its holder from the view tag so
     * findViewById runs only when a row is first inflated.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // The row is inflated without a parent, which is what the InflateParams lint
            // suppression on this method covers.
            view = mInflater.inflate(R.layout.tra_cash_account_entrust_item, null);
            viewHolder = new ViewHolder();
            viewHolder.status = (TextView) view.findViewById(R.id.status);
            viewHolder.bs = (TextView) view.findViewById(R.id.bs);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.amount = (TextView) view.findViewById(R.id.amount);
            viewHolder.deal_amount = (TextView) view.findViewById(R.id.deal_amount);
            viewHolder.order_no = (TextView) view.findViewById(R.id.order_no);
            viewHolder.asset_id = (TextView) view.findViewById(R.id.asset_id);
            viewHolder.entrust_price = (TextView) view.findViewById(R.id.entrust_price);
            viewHolder.av_price = (TextView) view.findViewById(R.id.av_price);
            viewHolder.display_layout = (LinearLayout) view.findViewById(R.id.display_layout);
            viewHolder.action_layout = (LinearLayout) view.findViewById(R.id.action_layout);
            viewHolder.root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
            viewHolder.change = (TextView) view.findViewById(R.id.change);
            viewHolder.cancel = (TextView) view.findViewById(R.id.cancel);
            viewHolder.report = (TextView) view.findViewById(R.id.report);
            viewHolder.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Any exception while binding is only printed; the row is still returned and gets its
        // background below, keeping whatever a recycled view last showed.
        try {
            final EF01100806VO vo = mList.get(pos);
            TradeUtil.setEntrustBs(context, vo.getBsFlag(), viewHolder.bs);
            TradeUtil.setEntrustStatus(context, vo.getOrderStatus(), viewHolder.status);
            // Relies on setEntrustStatus having already set the text: a status of up to three
            // characters is shown at 13sp, a longer one such as five characters drops to 8sp.
            if (viewHolder.status.getText().length() > 3) {
                viewHolder.status.setTextSize(8);
            } else {
                viewHolder.status.setTextSize(13);
            }
            viewHolder.name.setText(vo.getStockName());
            viewHolder.asset_id.setText(vo.getAssetId());
            viewHolder.amount.setText(NumberUtils.formatAsset3(vo.getQty()));
            viewHolder.deal_amount.setText(NumberUtils.formatAsset3(vo.getBusinessQty()));
            // Parses the order time with the full date-time pattern and shows only its hour,
            // minute and second part.
            viewHolder.order_no.setText(DateTimeUtils.dateToDate(vo.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            viewHolder.entrust_price.setText(NumberUtils.formatAsset4(vo.getPrice()));
            viewHolder.av_price.setText(NumberUtils.formatAsset4(vo.getBusinessPrice()));
            // Copies the holder into a final local because the lambda below cannot capture
            // viewHolder, which is reassigned above.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.display_layout.setOnClickListener(v -> toggleActionLayout(finalViewHolder, pos, v));
            // Must run on every bind, since a recycled view may still carry another row's open
            // strip.
            if (lastPos == pos) {
                viewHolder.action_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.action_layout.setVisibility(View.GONE);
            }

            //action layout
            if ("1".equals(vo.getCancelable())) {
                viewHolder.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order, UIUtils.getTheme(themeManager));
                viewHolder.cancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.cancel.setOnClickListener(v -> onCancelClick(vo, v));
            } else {
                viewHolder.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick, UIUtils.getTheme(themeManager)));
                viewHolder.cancel.setClickable(false);
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order_u, UIUtils.getTheme(themeManager));
                viewHolder.cancel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            //action layout
            if ("2".equals(vo.getSessionType())) {
                viewHolder.change.setText(context.getString(R.string.tra_re_order));
            } else {
                viewHolder.change.setText(context.getString(R.string.tra_mo_order));
            }
            viewHolder.action_layout.setBackgroundColor(themeManager.getThemeColor(context, R.attr.color_order_operating, UIUtils.getTheme(themeManager)));
            // Same rule as cancel: only "1" enables the change button and attaches its listener.
            if ("1".equals(vo.getModifiable())) {
                viewHolder.change.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_change_order, UIUtils.getTheme(themeManager));
                viewHolder.change.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.change.setOnClickListener(v -> onChangeClick(vo, pos, v));
            } else {
                viewHolder.change.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick, UIUtils.getTheme(themeManager)));
                viewHolder.change.setClickable(false);
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_change_order_u, UIUtils.getTheme(themeManager));
                viewHolder.change.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            //report
            Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_to_quotion, UIUtils.getTheme(themeManager));
            viewHolder.report.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            viewHolder.report.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
            viewHolder.report.setOnClickListener(v -> onReportClick(vo, v));

            //line
            int lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
            viewHolder.line.setBackgroundColor(lineColor);

            int blackWhite = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
            viewHolder.name.setTextColor(blackWhite);
            viewHolder.amount.setTextColor(blackWhite);
            viewHolder.deal_amount.setTextColor(blackWhite);

            int textColorTitle = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
            viewHolder.entrust_price.setTextColor(textColorTitle);
            viewHolder.av_price.setTextColor(textColorTitle);
            viewHolder.asset_id.setTextColor(textColorTitle);
            viewHolder.order_no.setTextColor(textColorTitle);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try so the row background is themed even when binding fails.
        view.setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        return view;
    }

    /**
     * Sets visibility at once for feedback, then rebinds all rows so a previously open row closes:
     * with row 2 open (lastPos 2), tapping row 5 sets lastPos to 5 and the rebind hides row 2's
     * strip; tapping row 5 again sets lastPos to -1.
     */
    private void toggleActionLayout(ViewHolder viewHolder, int pos, View v) {
        if (viewHolder.action_layout.getVisibility() == View.VISIBLE) {
            viewHolder.action_layout.setVisibility(View.GONE);
            lastPos = -1;
        } else {
            viewHolder.action_layout.setVisibility(View.VISIBLE);
            lastPos = pos;
        }
        CashAccountEntrustAdapter.this.notifyDataSetChanged();
    }

    /**
     * When trading is locked, this starts the unlock flow and drops the tap, so the user must tap
     * again after unlocking; the unlock check comes before the tap guard, so locked taps never
     * update lastClickTime.
     */
    private void onCancelClick(final EF01100806VO vo, View v) {

        if (!TradeUtil.isUnlockTrade(context)) {
            tradeUnlock();
            return;
        }

        if (isFastDoubleClick()) {
            return;
        }

        // The dialog is subclassed inline so its confirm closes it first and then sends the cancel
        // request for this row's order.
        new CancelOrderDialog(context, vo) {
            @Override
            public void confirm() {
                dismiss();
                cancelList(vo);
            }
        }.show();
    }

    /**
     * Builds the data for the change dialog from the row; the tap guard and unlock rule match
     * onCancelClick.
     */
    private void onChangeClick(final EF01100806VO vo, int pos, View v) {
        if (!TradeUtil.isUnlockTrade(context)) {
            tradeUnlock();
            return;
        }
        if (isFastDoubleClick()) {
            return;
        }

        /*get the need data*/
        ChangeOrderVo orderVo = new ChangeOrderVo();
        orderVo.setAssetId(vo.getAssetId());
        orderVo.setStockName(vo.getStockName());// 名字
        orderVo.setBsFlag(vo.getBsFlag());//买卖方向
        // Both dealAmount and businessQty start as the filled quantity; onChangeConfirm later
        // reads dealAmount back as the new amount entered in the dialogs.
        orderVo.setDealAmount(vo.getBusinessQty());//成交数量
        orderVo.setEntrustNo(vo.getOrderNo());//委托编号
        orderVo.setEntrustAmount(vo.getQty());//委托数量
        orderVo.setEntrustPrice(vo.getPrice());//委托价格
        orderVo.setMoneyType(vo.getCurrency());//币种
        orderVo.setEntrustStyle(vo.getOrderType());//委托方式
        orderVo.setSessionType(vo.getSessionType());//交易时段
        orderVo.setBusinessQty(vo.getBusinessQty());
        ChangeOrderDialog changeOrderDialog = new ChangeOrderDialog();
        changeOrderDialog.setOnConfirmListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", orderVo);
        // The position is autoboxed to an Integer for the Bundle and returned to onConfirm, which
        // passes it on unchanged.
        bundle.putSerializable("position", pos);
        changeOrderDialog.setArguments(bundle);

        // The dialog needs a FragmentManager, so when the context is not a BaseActivity the tap
        // does nothing.
        FragmentManager fs = null;
        if (context instanceof BaseActivity) {
            fs = ((BaseActivity) context).getSupportFragmentManager();
        }
        if (fs != null) {
            changeOrderDialog.show(fs, "EditNameDialog");
        }
    }


    /**
     * Returns true for a tap less than one second after the last accepted one, without moving
     * lastClickTime: after an accepted tap at t=10000, a tap at 10400 (gap 400) is ignored, while
     * one at 11000 (gap 1000) is accepted and becomes the new reference. A gap of zero or less, as
     * after a clock change, is accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Must run on the UI thread because it starts an activity; info must be non-null.
     */
    private void openStockDetail(EF01100806VO vo, StocksInfo info) {
        StockDetailActivity.start(context, vo.getAssetId(),
                vo.getStockName(), info.getT().intValue());

    }

    /**
     * Runs on the background thread started by onReportClick so the database lookup stays off the
     * UI thread, then hops back to it; when the stock is not found or the context is not an
     * Activity, nothing opens.
     */
    private void loadStockDetail(EF01100806VO vo) {
        StocksInfo info = StockInfoDBHelper.getStocksInfo(context, vo.getAssetId());
        if (info != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> openStockDetail(vo, info));
            }
        }
    }

    /**
     * Each accepted tap starts a new thread; the shared tap guard limits how often that can
     * happen.
     */
    private void onReportClick(final EF01100806VO vo, View v) {
        if (isFastDoubleClick()) {
            return;
        }
        new Thread(() -> loadStockDetail(vo)).start();


    }

    /*取消*/
    private void cancelList(EF01100806VO vo) {
        // The progress dialog is shown before the request and hidden in both callbacks; the error
        // path does nothing else here.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog(false);
        }
        int bsQty = JFUtils.parseInt(vo.getQty());
        int deal = JFUtils.parseInt(vo.getBusinessQty());
        // Sends the row's original price and quantity with the flag "2"; onChangeConfirm calls the
        // same method with "B" and the new price and amount.
        presenter.fetchWithdraw(context, STKUserInfoManager.getFundAccount().getFundAccount(), vo.getStockCode(), vo.getPrice(),
                vo.getOrderNo(), "2", vo.getQty(), vo.getExchangeType(), new CallBack() {
                    @Override
                    public void onErrorId(String code, String msg) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccessCode(Object result) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                        // Broadcasts the change first, then shows the result and reloads through
                        // refreshable when one is set.
                        TradeUtil.sendTradeDataChanged();
                        new ErrorDialog.Builder(context)
                                .setTitle(R.string.tra_cancel_list)
                                .setMessage(context.getString(R.string.tra_del_order_success))
                                .show();
                        if (refreshable != null) {
                            refreshable.onRefresh();
                        }
                    }
                });
    }

    /**
     * 确认修改委托
     */
    @Override
    public void onChangeConfirm(ChangeOrderVo confirmOrder, int pos) {
        // pos is the position captured when the change dialog opened, and it indexes mList as it
        // stands now.
        EF01100806VO vo = mList.get(pos);
        // Sends nothing when the new amount equals the order's quantity and the new price equals
        // its price, e.g. "100" and "10.5" left as they were; TextUtils.equals also treats two
        // nulls as equal.
        if (TextUtils.equals(confirmOrder.getDealAmount(), vo.getQty()) && TextUtils.equals(confirmOrder.getEntrustPrice(), vo.getPrice())) {
            new ErrorDialog.Builder(context).setMessage(context.getString(R.string.tra_change_order_no_change)).show();
        } else {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog(false);
            }
            //调不同的接口
            if ("2".equals(vo.getSessionType())) {
                // The re-order call gets both the original price and quantity and the new price
                // and amount, plus the order type, session and side; it is static, unlike
                // fetchWithdraw on the presenter.
                EntrustPresenter.fetchReOrder(context, STKUserInfoManager.getFundAccount().getFundAccount(), vo.getStockCode(), vo.getPrice(),
                        vo.getOrderNo(), "2", vo.getQty(), vo.getExchangeType(), confirmOrder.getEntrustPrice(),
                        confirmOrder.getDealAmount(), vo.getOrderType(), vo.getSessionType(), vo.getBsFlag(), new CallBack() {
                            @Override
                            public void onErrorId(String code, String msg) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }

                            @Override
                            public void onSuccessCode(Object result) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                new ErrorDialog.Builder(context)
                                        .setTitle(R.string.tra_reorder_success)
                                        .setMessage(context.getString(R.string.tra_reorder_success))
                                        .show();
                                if (refreshable != null) {
                                    refreshable.onRefresh();
                                }
                            }
                        });
            } else {
                // The modify path reuses fetchWithdraw with the flag "B", passing only the new
                // price and amount together with the order number.
                presenter.fetchWithdraw(context, STKUserInfoManager.getFundAccount().getFundAccount(), vo.getStockCode(), confirmOrder.getEntrustPrice(),
                        vo.getOrderNo(), "B", confirmOrder.getDealAmount(), vo.getExchangeType(), new CallBack() {
                            @Override
                            public void onErrorId(String code, String msg) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }

                            @Override
                            public void onSuccessCode(Object result) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                new ErrorDialog.Builder(context)
                                        .setTitle(R.string.tra_modify_list)
                                        .setMessage(context.getString(R.string.tra_change_order_success))
                                        .show();
                                if (refreshable != null) {
                                    refreshable.onRefresh();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 解锁交易
     */
    private void tradeUnlock() {
        // Runs only for a BaseActivity context: a trade-password login is followed by a second
        // verification; a lock error calls checkoutTrdLock with a fixed code, and a failed
        // verification resets the stored unlock time, password and token. The tap that started the
        // unlock is not replayed.
        if (context instanceof BaseActivity) {
            TradUnLockPresenter unlockPresenter = new TradUnLockPresenter((BaseActivity) context);
            unlockPresenter.tradePwdLogin(context, new OnTradePwdListener() {

                @Override
                public void onLockErrer(int code) {
                    unlockPresenter.checkoutTrdLock("152011");
                }

                @Override
                public void onSuccess() {
                    unlockPresenter.EtokenOrDualVerification((BaseActivity) context, new IdualVerificationSuccess() {
                        @Override
                        public void onFail() {
                            STKUserInfoManager.setTradeUnlockTime(-1);
                            STKUserInfoManager.setTradePwd("");
                            STKUserInfoManager.setTradeToken("");
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtil.showToast(context, R.string.tra_unlock_s);
                        }
                    });
                }

            });
        }

    }

    /**
     * 弹出修改委托确认框
     */
    @Override
    public void onConfirm(ChangeOrderVo confirmOrder, int pos) {

        // Copies ten fields of the first dialog's result into a new ChangeOrderVo for the
        // confirmation dialog, leaving businessQty unset.
        ChangeOrderVo orderVo = new ChangeOrderVo();
        orderVo.setAssetId(confirmOrder.getAssetId());
        orderVo.setMoneyType(confirmOrder.getMoneyType());
        orderVo.setStockName(confirmOrder.getStockName());
        orderVo.setBsFlag(confirmOrder.getBsFlag());
        orderVo.setDealAmount(confirmOrder.getDealAmount());
        orderVo.setEntrustNo(confirmOrder.getEntrustNo());
        orderVo.setEntrustAmount(confirmOrder.getEntrustAmount());
        orderVo.setEntrustPrice(confirmOrder.getEntrustPrice());
        orderVo.setEntrustStyle(confirmOrder.getEntrustStyle());
        orderVo.setSessionType(confirmOrder.getSessionType());

        ChangeOrderConfirmDialog changeOrderConfirmDialog = new ChangeOrderConfirmDialog();
        changeOrderConfirmDialog.setOnChangeConfirmListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", orderVo);
        bundle.putSerializable("position", pos);
        changeOrderConfirmDialog.setArguments(bundle);
        // Uses the same fragment tag as the first dialog, and like it, shows nothing without a
        // BaseActivity context.
        FragmentManager fs = null;
        if (context instanceof BaseActivity) {
            fs = ((BaseActivity) context).getSupportFragmentManager();
        }
        if (fs != null) {
            changeOrderConfirmDialog.show(fs, "EditNameDialog");
        }

    }

    /**
     * May be null or replaced at any time; the success callbacks read it when they run.
     */
    public void setRefreshable(IRefreshable refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * The current list is cleared before the new one replaces it, unless the caller passes the
     * same list instance.
     */
    public void setmList(List<EF01100806VO> eorderList) {
        // With old list A of three orders and new list B, A is emptied to zero items before B is
        // kept, so any other holder of A sees it empty. lastPos is left as it is, so the row at
        // that position in the new list opens expanded.
        if (mList != null && mList != eorderList) {
            mList.clear();
        }
        this.mList = eorderList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds each row's views, looked up once on inflation and kept in the row's tag.
     */
    public static final class ViewHolder {
        public TextView status;
        public TextView bs;
        public TextView name;
        public TextView amount;
        public TextView deal_amount;
        public TextView order_no;
        public TextView av_price;
        public TextView entrust_price;
        public TextView asset_id;

        public LinearLayout display_layout;

        public LinearLayout action_layout;
        public TextView query;
        public TextView change;
        public TextView cancel;
        public TextView report;

        public View line;

        public LinearLayout root_layout;

    }


    /**
     * Colors and drawables are read from ThemeManager on every bind, so rebinding all rows is
     * enough to apply a new theme.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }

}
