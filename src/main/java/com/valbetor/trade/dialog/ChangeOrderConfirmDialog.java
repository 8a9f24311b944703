/*
 * Shows a confirmation dialog for changing an existing order. onCreateView reads a ChangeOrderVo
 * and a list position from the fragment arguments, inflates the layout, binds and themes the views
 * in initLayout, then fills the fields in initData. The confirm button disables itself, passes the
 * stored order and position to the registered listener and dismisses the dialog, while cancel only
 * dismisses. onAttach must run before the view is built, because mContext supplies the colors and
 * strings, and onResume sets the window width each time the dialog comes back.
 */
package com.valbetor.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.userlib.STKUserInfoManager;

//改单确认
public class ChangeOrderConfirmDialog extends DialogFragment {
    /**
     * Host activity captured in onAttach; updateTheme, initData and setDialogWidth all read it, so
     * it has to be set before onCreateView runs.
     */
    private Activity mContext;

    private LinearLayout contentView;
    /**
     * Row holding the price, hidden by initData when the entrust style is "A".
     */
    private LinearLayout priceLayoutPrice;

    private TextView enturst_no;//交易帐号
    private TextView asset_id;//资金帐号
    private TextView stock_name;//证券简称
    private TextView bs_flag;//买卖方向
    private TextView price;//价格
    private TextView amount;//数量
    private TextView entrust_style;//委托方式
    private TextView order_money;//预估委托金额

    private TextView cancel;//取消
    private TextView confirm;//确定

    private TextView change_title;
    private TextView enturst_no_title;
    private TextView asset_id_title;
    private TextView stock_name_title;
    private TextView bs_flag_title;
    private TextView price_title;
    private TextView amount_title;
    private TextView entrust_style_title;
    private TextView order_money_title;

    private LinearLayout rootView;

    private int type;
    /**
     * Read from the "position" argument and handed back unchanged to the listener, so the caller
     * can match the confirmation to its row.
     */
    private int position;//操作列表位置
    private String nowPrice;
    private String stepType;
    private onChangeConfirmListener onChangeConfirmListener;
    private int lotSize = 0;//每手支持股数
    /**
     * Order shown by the dialog, read from the "data" argument; with no arguments it stays null,
     * initData then leaves every field blank and bs_flag gets the sell color.
     */
    private ChangeOrderVo changeOrderVo = null;

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void onConfirmClick(View v) {
        // Disabled before the listener is called, so a second tap cannot send another change while
        // the dialog is still closing.
        confirm.setEnabled(false);
        // doConfirm ignores its price and step arguments; only the stored changeOrderVo and the
        // position reach the listener.
        doConfirm(null, null, position);
        this.dismiss();
    }

    private void doConfirm(String nowPrice, String stepType, int position) {
        // With no listener registered, confirming just closes the dialog.
        if (this.onChangeConfirmListener != null) {
            this.onChangeConfirmListener.onChangeConfirm(changeOrderVo, position);
        }
    }

    private boolean isBrokenStockTrade() {
        if (changeOrderVo != null) {
            // Case-sensitive match on lowercase "u"; a null order gives false.
            return "u".equals(changeOrderVo.getEntrustStyle());
        }
        return false;
    }

    /**
     * Width is the screen width minus 60dp of margin; for example a 1080px screen at density 3
     * leaves 1080 - 180 = 900px.
     */
    private void setDialogWidth(Context context) {
        int width = JFUtils.getScreenWidth(context);
        width -= UIUtils.dip2px(context, 60.0F);
        WindowManager.LayoutParams lp;
        // Needs the dialog window to exist, which is why this is called from onResume and not
        // during view creation.
        lp = this.getDialog().getWindow().getAttributes();
        lp.width = width;
        this.getDialog().getWindow().setAttributes(lp);
    }

    private void updateTheme() {
        ThemeManager instance = ThemeManager.getInstance();
        // Each color is resolved from a theme attribute against the theme ThemeManager currently
        // reports, so the dialog follows light or dark switching.
        int normal_color = instance.getThemeColor(mContext, R.attr.text_color_main, UIUtils.getTheme(instance));
        int title_color = instance.getThemeColor(mContext, R.attr.text_color_title, UIUtils.getTheme(instance));
        int protocolBackground = instance.getThemeColor(mContext, R.attr.com_protocol_content_bg, UIUtils.getTheme(instance));

        enturst_no.setTextColor(normal_color);
        asset_id.setTextColor(normal_color);
        stock_name.setTextColor(normal_color);
        price.setTextColor(normal_color);
        amount.setTextColor(normal_color);
        entrust_style.setTextColor(normal_color);
        order_money.setTextColor(normal_color);
        // Only a BsFlag of "1" gets the buy color; every other value, and a missing order, gets
        // the sell color.
        if (changeOrderVo != null && "1".equals(changeOrderVo.getBsFlag())) {
            bs_flag.setTextColor(ContextCompat.getColor(mContext, com.valbetor.quolib.R.color.tra_buy_bg));
        } else {
            bs_flag.setTextColor(ContextCompat.getColor(mContext, com.valbetor.quolib.R.color.tra_sell_bg));
        }

        change_title.setTextColor(normal_color);
        order_money_title.setTextColor(title_color);
        enturst_no_title.setTextColor(title_color);
        asset_id_title.setTextColor(title_color);
        stock_name_title.setTextColor(title_color);
        bs_flag_title.setTextColor(title_color);
        price_title.setTextColor(title_color);
        amount_title.setTextColor(title_color);
        entrust_style_title.setTextColor(title_color);
        rootView.setBackgroundDrawable(instance.getThemeDrawable(mContext, R.attr.dialog_bg, UIUtils.getTheme(instance)));
        contentView.setBackgroundColor(protocolBackground);
    }

    /**
     * Must run after initLayout, since every TextView it writes is bound there.
     */
    public void initData() {
        if (changeOrderVo != null) {
            price.setText(changeOrderVo.getEntrustPrice());
            amount.setText(changeOrderVo.getDealAmount());

            // The trading account comes from the logged-in user's fund account, not from the order
            // itself.
            String accountString = STKUserInfoManager.getFundAccount().getFundAccount();

            enturst_no.setText(accountString);
            asset_id.setText(changeOrderVo.getAssetId());
            stock_name.setText(changeOrderVo.getStockName());
            // Estimated money is deal amount times entrust price; for example "200" and "10.5"
            // give 2100.0, which NumberUtils formats to two decimals before the money type is
            // appended after a space.
            double doubleAmount = JFUtils.parseDouble(changeOrderVo.getDealAmount()) * JFUtils.parseDouble(changeOrderVo.getEntrustPrice());
            String tmp = String.valueOf(doubleAmount);

            String moneyName = changeOrderVo.getMoneyType();
            order_money.setText(NumberUtils.format(tmp, 2, false) + " " + moneyName);

            TradeUtil.setEntrustBs(mContext, changeOrderVo.getBsFlag(), bs_flag);
            String str = null;

            //委托方式
            switch (changeOrderVo.getEntrustStyle()) {
                case "0":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_h);
                    break;
                case "A":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_d);
                    // Hidden only for style "A"; no other case hides or restores the price row.
                    priceLayoutPrice.setVisibility(View.GONE);
                    break;
                case "E":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_e);
                    break;
                case "I":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_g);
                    break;
                case "L":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_h);
                    break;
                case "S":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_j);
                    break;
                case "U":
                    str = mContext.getString(com.valbetor.quolib.R.string.tra_entrust_prop_sc_u);
                    break;
            }
            entrust_style.setText(str);
        }
    }

    /**
     * Finds every view before calling updateTheme, because updateTheme colors all of them and the
     * two root layouts.
     */
    public void initLayout(View view) {
        cancel = view.findViewById(com.valbetor.quolib.R.id.cancel);
        confirm = view.findViewById(com.valbetor.quolib.R.id.confirm);
        enturst_no = view.findViewById(com.valbetor.quolib.R.id.enturst_no);
        asset_id = view.findViewById(com.valbetor.quolib.R.id.asset_id);
        stock_name = view.findViewById(com.valbetor.quolib.R.id.stock_name);
        bs_flag = view.findViewById(com.valbetor.quolib.R.id.bs_flag);
        price = view.findViewById(com.valbetor.quolib.R.id.price);
        amount = view.findViewById(com.valbetor.quolib.R.id.amount);
        entrust_style = view.findViewById(com.valbetor.quolib.R.id.entrust_style);
        order_money = view.findViewById(com.valbetor.quolib.R.id.order_money);

        change_title = view.findViewById(com.valbetor.quolib.R.id.change_title);
        enturst_no_title = view.findViewById(com.valbetor.quolib.R.id.enturst_no_title);
        asset_id_title = view.findViewById(com.valbetor.quolib.R.id.asset_id_title);
        stock_name_title = view.findViewById(com.valbetor.quolib.R.id.stock_name_title);
        bs_flag_title = view.findViewById(com.valbetor.quolib.R.id.bs_flag_title);
        price_title = view.findViewById(com.valbetor.quolib.R.id.price_title);
        amount_title = view.findViewById(com.valbetor.quolib.R.id.amount_title);
        entrust_style_title = view.findViewById(com.valbetor.quolib.R.id.entrust_style_title);
        order_money_title = view.findViewById(com.valbetor.quolib.R.id.order_money_title);

        rootView = view.findViewById(com.valbetor.quolib.R.id.root_view);
        contentView = view.findViewById(com.valbetor.quolib.R.id.ll_content);
        priceLayoutPrice = view.findViewById(com.valbetor.quolib.R.id.ll_price_layout_price);


        updateTheme();

        // Click handlers are attached last, after the views are themed, and route to the private
        // handlers above.
        cancel.setOnClickListener(v -> onCancelClick(v));
        confirm.setOnClickListener(v -> onConfirmClick(v));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Activity so the later lifecycle methods can use it as their Context.
        mContext = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflation so that initData, called below, sees the order and
        // position.
        Bundle bundle = getArguments();
        if (bundle != null) {
            changeOrderVo = (ChangeOrderVo) bundle.getSerializable("data");
            position = bundle.getInt("position");
        }
        // The title feature has to be removed before the content view is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parentView = inflater.inflate(com.valbetor.quolib.R.layout.tra_dialog_change_order_confirm, container);
        initLayout(parentView);
        initData();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so the width stays at the screen width minus the margin
        // after returning to the dialog.
        setDialogWidth(mContext);
    }

    public void setOnChangeConfirmListener(ChangeOrderConfirmDialog.onChangeConfirmListener onChangeConfirmListener) {
        this.onChangeConfirmListener = onChangeConfirmListener;
    }

    /**
     * Implemented by the caller to carry out the change; it receives the same order object that
     * was passed in the arguments, along with its list position.
     */
    public interface onChangeConfirmListener {
        void onChangeConfirm(ChangeOrderVo changeOrderVo, int position);
    }
}
