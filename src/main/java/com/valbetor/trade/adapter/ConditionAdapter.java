/*
 * Shows a list of condition orders, one row per item, and lets the user change, cancel or open the
 * quote of a row's stock. Tapping a row's display area toggles its action bar, and lastPos keeps
 * at most one row expanded across view recycling. The change button opens ChangeConditionDialog,
 * whose confirm comes back to onConfirm and becomes a modify request through ConditionPresenter.
 * The cancel button opens a confirmation dialog whose right button sends a cancel request. The
 * presenter's IConditionView callbacks on this adapter hide the progress dialog and then either
 * post a ConditionEvent (1 after cancel, 2 after modify) or toast the error message.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.trade.dialog.ChangeConditionDialog;
import com.valbetor.trade.dialog.ConditionOrderDialog;
import com.valbetor.trade.event.ConditionEvent;
import com.valbetor.trade.iview.IConditionView;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.presenter.ConditionPresenter;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01180005VO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

/**
 * The adapter is both the dialog's confirm listener and the presenter's view, so dialog results
 * and request results both come back into this one instance and its mList.
 */
public class ConditionAdapter extends BaseAdapter implements ChangeConditionDialog.OnConfirmListener, IConditionView {
    private List<EF01180005VO> mList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Optional; when set, it is called after every expand or collapse of a row's action bar.
     */
    private InvalidateListener invalidateListener;
    /**
     * Position of the row whose action bar is open, or -1 when none is. Row views are recycled, so
     * visibility is re-derived from this value on each bind rather than kept in the view.
     */
    private int lastPos = -1;
    private IRefreshable refreshable;
    private ConditionPresenter presenter;

    private ThemeManager themeManager;
    private int lineColor;
    private int titleColor;
    private int subColor;
    private int bgColor;

    /**
     * The four row colours are resolved here from the current theme and reused on every bind until updateTheme re-reads them.
     */
    public ConditionAdapter(Context context, List<EF01180005VO> strategyList) {
        mList = strategyList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        lastPos = -1;
        themeManager = ThemeManager.getInstance();
        loadColors();

        // The presenter is given this adapter as its view, so the success and failure callbacks
        // further down run on this instance.
        presenter = new ConditionPresenter(this);
    }

    /**
     * Each colour is resolved against the theme id from UIUtils.getTheme, so a later call picks up
     * whichever theme is current at that moment.
     */
    private void loadColors() {
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subColor = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        bgColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getItem or getView for a position
        // while mList is null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an order when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in a ViewHolder stored as the tag; a
        // recycled convertView reuses that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.condition_sheet_item, null);
            holder = new ViewHolder();
            holder.condition_action = (TextView) convertView
                    .findViewById(R.id.condition_action);
            holder.condition_state = (TextView) convertView
                    .findViewById(R.id.condition_state);
            holder.condition_date = (TextView) convertView
                    .findViewById(R.id.condition_date);
            holder.condition_name = (TextView) convertView
                    .findViewById(R.id.condition_name);
            holder.condition_code = (TextView) convertView
                    .findViewById(R.id.condition_code);
            holder.condition_num = (TextView) convertView
                    .findViewById(R.id.condition_num);
            holder.condition_price = (TextView) convertView
                    .findViewById(R.id.condition_price);
            holder.condition_notes = (TextView) convertView
                    .findViewById(R.id.condition_notes);
            holder.condition_active_price = (TextView) convertView
                    .findViewById(R.id.condition_active_price);
            holder.display_layout = (LinearLayout) convertView.findViewById(R.id.display_layout);
            holder.action_layout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.change_txt = (TextView) convertView.findViewById(R.id.change_txt);
            holder.cancel_txt = (TextView) convertView.findViewById(R.id.cancel_ic);
            holder.offer_txt = (TextView) convertView.findViewById(R.id.offer_txt);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cached theme colours are applied after setItemData, so they replace any text colour
        // it set on these same views.
        setItemData(holder, mList.get(position), position);

        holder.line.setBackgroundColor(lineColor);
        holder.condition_state.setTextColor(subColor);
        holder.condition_name.setTextColor(titleColor);
        holder.condition_num.setTextColor(titleColor);
        holder.condition_notes.setTextColor(titleColor);
        holder.condition_price.setTextColor(titleColor);
        holder.condition_active_price.setTextColor(titleColor);
        holder.condition_date.setTextColor(subColor);
        holder.condition_code.setTextColor(subColor);
        convertView.setBackgroundColor(bgColor);

        return convertView;
    }

    private void setItemData(final ViewHolder holder, final EF01180005VO strategy, final int position) {
        TradeUtil.setEntrustBs2(context, strategy.getBsFlag(), holder.condition_action);
        TradeUtil.setConditionStatus(context, strategy.getStrategyStatus(), strategy.getOrderStatus(), holder.condition_state);
        // Long status labels get a smaller font: a four-character status is shown at 10sp, one of
        // three characters or fewer at 13sp.
        if (holder.condition_state.getText().length() > 3) {
            holder.condition_state.setTextSize(10);
        } else {
            holder.condition_state.setTextSize(13);
        }

        holder.condition_date.setText(DateTimeUtils.dateFormatTimeStr(strategy.getStrategyEnddate()));
        holder.condition_name.setTextSize(14);
        holder.condition_name.setText(strategy.getStockName());
        holder.condition_code.setText(strategy.getAssetId());
        holder.condition_num.setText(strategy.getQty());
        holder.condition_price.setText(strategy.getPrice());
        holder.condition_notes.setText(context.getString(R.string.tra_market_price_arrive));
        // The trigger price is shown with three decimals here, while the cancel dialog shows it
        // with two.
        holder.condition_active_price.setText(NumberUtils.format(strategy.getTouchPrice(), 3, true));
        // The listener is set again on each bind so that a recycled view acts on the holder and
        // position it currently shows, not on the row it was first built for.
        holder.display_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionLayout(holder, position, v);
            }
        });
        // Restores the expanded state from lastPos, since a recycled view may still carry the
        // visibility of a different row.
        if (lastPos == position) {
            holder.action_layout.setVisibility(View.VISIBLE);
        } else {
            holder.action_layout.setVisibility(View.GONE);
        }

        //判断是否可以修改、撤销
        if ("1".equals(strategy.getModifiable())) {
            holder.change_txt.setEnabled(true);
            holder.change_txt.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
            Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_change_order, UIUtils.getTheme(themeManager));
            holder.change_txt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.change_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeConditionDialog dialog = new ChangeConditionDialog();
                    dialog.setOnConfirmListener(ConditionAdapter.this);
                    Bundle bundle = new Bundle();
                    // The whole row object and its position travel in the arguments; the position
                    // comes back in onConfirm and is used to index mList there.
                    bundle.putSerializable("data", strategy);
                    bundle.putInt("position", position);
                    dialog.setArguments(bundle);
                    // Without a BaseActivity there is no fragment manager to use, so the click
                    // then does nothing.
                    if (context instanceof BaseActivity) {
                        dialog.show(((BaseActivity) context).getSupportFragmentManager(), "ConditionDialog");
                    }
                }
            });
        } else {
            holder.change_txt.setEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.tra_records_down_change);
            holder.change_txt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.change_txt.setTextColor(ContextCompat.getColor(context, R.color.tiny_gray));
        }
        if ("1".equals(strategy.getCancelable())) {
            holder.cancel_txt.setEnabled(true);
            holder.cancel_txt.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
            Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order, UIUtils.getTheme(themeManager));
            holder.cancel_txt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.cancel_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog(strategy, v);
                }
            });
        } else {
            holder.cancel_txt.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick, UIUtils.getTheme(themeManager)));
            holder.cancel_txt.setClickable(false);
            Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order_u, UIUtils.getTheme(themeManager));
            holder.cancel_txt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        Drawable drawable1 = themeManager.getThemeDrawable(context, R.attr.ic_to_quotion, UIUtils.getTheme(themeManager));
        holder.offer_txt.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        holder.offer_txt.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager)));
        // The quote button is bound on every row whatever the modify or cancel flags say.
        holder.offer_txt.setOnClickListener(view -> openStockDetail(strategy, view));

    }

    public final class ViewHolder {
        public TextView condition_code, condition_state, condition_name, condition_price,
                condition_num, condition_date, condition_action, condition_notes, condition_active_price;
        public LinearLayout display_layout, action_layout;
        public TextView change_txt, cancel_txt, offer_txt;
        public View line;
    }

    /**
     * Expands the tapped row and records its position, or collapses it and clears lastPos. The
     * following notifyDataSetChanged rebinds all rows, which closes any other open row: with row 2
     * open, tapping row 5 sets lastPos to 5 and the rebind hides row 2's bar.
     */
    private void toggleActionLayout(ViewHolder holder, int position, View view) {
        if (holder.action_layout.getVisibility() == View.VISIBLE) {
            holder.action_layout.setVisibility(View.GONE);
            lastPos = -1;
        } else {
            holder.action_layout.setVisibility(View.VISIBLE);
            lastPos = position;
        }

        notifyDataSetChanged();
        if (invalidateListener != null) {
            invalidateListener.invalidate();
        }
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    public void setRefreshable(IRefreshable refreshable) {
        this.refreshable = refreshable;
    }

    private void showCancelDialog(EF01180005VO strategy, View view) {
        conditionOrderDialog(strategy);
    }

    private void conditionOrderDialog(EF01180005VO vo) {
        // The right button sends the cancel request before dismissing; the left button only
        // dismisses.
        ConditionOrderDialog conditionOrderDialog = new ConditionOrderDialog(context) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                ConditionAdapter.this.fetchCancelOrder(vo);
                dismiss();
            }
        };
        conditionOrderDialog.setAccount(TradeUtil.getAssetAccountTxt(context, STKUserInfoManager.getFundAccount()));
        conditionOrderDialog.setType(context.getResources().getString(R.string.entrust_prop_sc_l));
        // The trigger text is the market-price label followed by the touch price formatted with
        // two decimals.
        conditionOrderDialog.setTriggers(context.getString(R.string.tra_market_price_arrive) + NumberUtils.format(vo.getTouchPrice(), 2, true));
        // The end date arrives as yyyyMMdd and is shown as yyyy/MM/dd.
        conditionOrderDialog.setEffective(DateTimeUtils.dateToDate(vo.getStrategyEnddate(), "yyyyMMdd", "yyyy/MM/dd"));
        conditionOrderDialog.setIsBuy("B".equals(vo.getBsFlag()));
        conditionOrderDialog.setCode(vo.getAssetId());
        conditionOrderDialog.setName(vo.getStockName());
        String qty = vo.getQty();
        String price = vo.getPrice();
        conditionOrderDialog.setPrice(price);
        conditionOrderDialog.setNum(qty);
        // The amount is price times quantity with two decimals, followed by the currency; price
        // "10.5" and quantity "200" give 2100 formatted to two places, then the currency. A price
        // or quantity that is not numeric makes Double.valueOf throw before the dialog is shown.
        conditionOrderDialog.setAmount(NumberUtils.format(Double.valueOf(price) * Double.valueOf(qty), 2, true) + vo.getCurrency());
        conditionOrderDialog.setTitle(context.getString(R.string.tra_condition_title_cancel));
        conditionOrderDialog.setDesc(context.getString(R.string.tra_condition_cancel_done));
        conditionOrderDialog.show();
    }

    private void fetchCancelOrder(EF01180005VO strategy) {
        showLoading();
        // The loading dialog shown here is hidden only by onCancelSuccess or onConditionFailed, so
        // the presenter's outcome must reach one of them.
        presenter.fetchCancelConditionOrder(context, STKUserInfoManager.getFundAccount().getFundAccount(), strategy.getPrice(), strategy.getOrderNo(), "2", strategy.getQty(), strategy.getExchangeType());
    }

    private void openStockDetail(EF01180005VO strategy, View view) {
        // The security subtype string is parsed to an int by JFUtils before the detail screen is
        // started with the row's code and name.
        StockDetailActivity.start(context, strategy.getAssetId(), strategy.getStockName(), JFUtils.parseInt(strategy.getSecSType()));
    }


    /**
     * 设置数据列表，flag为true时重置lastPos，收起已展开的ActionView
     */
    public void setmList(List<EF01180005VO> mList, boolean flag) {
        // The previous list is emptied before the new one is stored, unless the new list is the
        // same instance.
        if (this.mList != null && this.mList != mList) {
            // The old list is emptied in place, so a caller that still holds it will see it become
            // empty.
            this.mList.clear();
        }
        this.mList = mList;
        notifyDataSetChanged();
        // With flag false, lastPos is kept as a plain index, so whatever row now sits at that
        // position in the new list is shown expanded.
        if (flag) {
            lastPos = -1;
        }
    }

    public interface InvalidateListener {
        void invalidate();
    }

    @Override
    public void onConfirm(String amount, String price, String time, int position) {
        showLoading();
        // The position is the one handed to the dialog when it opened; it indexes the current
        // mList, so the list must not have shrunk or reordered in between.
        EF01180005VO vo = mList.get(position);
        // The modify request combines the row's stock code, order number, condition type and
        // exchange type with the new amount, price and time from the dialog.
        presenter.fetchModifyConditionSheet(context, STKUserInfoManager.getFundAccount().getFundAccount(), vo.getStockCode(), price, vo.getOrderNo(), vo.getConditionType(), amount, vo.getExchangeType(), time);
    }

    /*===============================Presenter start========================================*/
    @Override
    public void onFetchOrderSuccess(List<EF01180005VO> conditionSheetBOS) {

    }

    @Override
    public void onModifySuccess() {
        dismissLoading();
        // The adapter does not change mList on success; it only posts the event with action 2 for
        // modify.
        sendActionEvent(2);
    }

    @Override
    public void onCancelSuccess() {
        dismissLoading();
        // Action 1 marks a completed cancel in the posted ConditionEvent.
        sendActionEvent(1);
    }

    @Override
    public void onConditionFailed(int errorCode, String msg) {
        dismissLoading();
        // Only the message is shown; the error code is not used.
        ToastUtil.showToast(context, msg);
    }

    /*===============================Presenter end========================================*/

    private void showLoading() {
        // Both loading helpers do nothing unless the context is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
    }

    private void dismissLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).cancelProgressDialog();
        }
    }

    /**
     * Builds a ConditionEvent carrying the action code and posts it through EventBusUtil, so any
     * subscriber to that event type can react to the change.
     */
    private void sendActionEvent(int action) {
        ConditionEvent event = new ConditionEvent();
        event.setAction(action);
        EventBusUtil.post(event);
    }

    /**
     * The row colours are read again from the current theme before this rebind, while the button
     * colours and drawables are looked up again from the theme on each bind.
     */
    public void updateTheme() {
        loadColors();
        // Rebinding every visible row is what applies the colours just reloaded, since getView
        // sets them on each bind.
        notifyDataSetChanged();
    }
}
