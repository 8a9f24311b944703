/*
 * Shows a confirmation dialog for cancelling one order, built from an EF01100806VO, and leaves the
 * cancel action itself to subclasses through confirm(). onCreate sets the layout first, then sizes
 * and dims the window in setDimm, then init looks up the views, themes them and fills them from
 * the bean, so init depends on the content view already being set. The cancel button only
 * dismisses, while the confirm button disables itself and calls confirm(), leaving dismissal to
 * the subclass.
 */
package com.valbetor.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100806VO;

/**
 * Subclasses must supply confirm(); this class only shows the order and routes the two button
 * taps.
 */
public abstract class CancelOrderDialog extends Dialog {

    public static final float DIMACOUNT = 0.3f;
    /**
     * Fraction of the display width the dialog takes; on a 1080-pixel-wide display, (int) (1080 *
     * 0.8) gives 864 pixels.
     */
    public static final float WIDTH_SCALE = 0.8f;

    private Context context;
    private EF01100806VO bean;

    /**
     * Called on the first tap of the confirm button; the button is already disabled when this
     * runs, and the dialog stays open unless the implementation dismisses it.
     */
    public abstract void confirm();

    public CancelOrderDialog(@NonNull Context context, EF01100806VO bean) {
        super(context, R.style.dialog);
        this.context = context;
        this.bean = bean;
    }

    /**
     * Runs only after setContentView in onCreate, since every findViewById here reads the inflated
     * layout. With a null bean nothing is looked up, so no text, colours or click listeners are
     * set on the dialog.
     */
    private void init() {

        if (bean != null) {

            final TextView stkCode = findViewById(R.id.stk_code);
            final TextView stkName = findViewById(R.id.stk_name);

            final TextView stkAmount = findViewById(R.id.stk_amount);

            // 方向
            final TextView stkOrientation = findViewById(R.id.stk_orientation);

            // 价格
            final TextView stkPrice = findViewById(R.id.stk_price);

            // 类型
            final TextView stkType = findViewById(R.id.stk_type);

            TextView stkCodeTitle = findViewById(R.id.stk_code_title);// 代码
            TextView stkNameTitle = findViewById(R.id.stk_name_title);// 名称

            TextView stkAmountTitle = findViewById(R.id.stk_amount_title);// 数量
            TextView stkOrientationTitle = findViewById(R.id.stk_orientation_title);// 买入·卖出

            TextView stkPriceTitle = findViewById(R.id.stk_price_title);// 价格
            TextView stkTypeTitle = findViewById(R.id.stk_type_title);// 委托类型

            TextView confirmText = findViewById(R.id.tv_confirm_text);// 是否确认撤单
            TextView titleText = findViewById(R.id.tv_title);// 撤单
            final LinearLayout rootView = findViewById(R.id.root_view);
            final LinearLayout contentView = findViewById(R.id.ll_content);
            final LinearLayout mLLPriceLayout = findViewById(R.id.ll_price_layout);
			
			//获取皮肤颜色
            ThemeManager themeManager = ThemeManager.getInstance();
            // All three colours are resolved against the theme returned by UIUtils.getTheme, so
            // the dialog follows the active skin rather than fixed resources.
            int titleColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
            int secondColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
            int contentBg = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));

            stkCode.setTextColor(titleColor);
            stkName.setTextColor(titleColor);
            confirmText.setTextColor(titleColor);
            titleText.setTextColor(titleColor);
            stkAmount.setTextColor(titleColor);
            stkPrice.setTextColor(titleColor);
            stkType.setTextColor(titleColor);

            // Only the flag "B" gets the buy colour; any other value, null included, falls to the
            // sell colour.
            if (bean != null && "B".equals(bean.getBsFlag())) {
                stkOrientation.setTextColor(ContextCompat.getColor(context, R.color.tra_buy_bg));
            } else {
                stkOrientation.setTextColor(ContextCompat.getColor(context, R.color.tra_sell_bg));
            }
            stkCodeTitle.setTextColor(secondColor);
            stkNameTitle.setTextColor(secondColor);
            stkAmountTitle.setTextColor(secondColor);
            stkOrientationTitle.setTextColor(secondColor);
            stkPriceTitle.setTextColor(secondColor);
            stkTypeTitle.setTextColor(secondColor);

            rootView.setBackgroundDrawable(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(themeManager)));
            contentView.setBackgroundColor(contentBg);
            stkCode.setText(bean.getAssetId());// 证券代码

            stkName.setText(bean.getStockName());// 证券名称

            TradeUtil.setEntrustBs(context, bean.getBsFlag(), stkOrientation);// 买入卖出

            // Shows what is left to cancel: the ordered quantity minus the already-filled
            // quantity, both parsed by JFUtils.parseInt; for example qty "1000" and businessQty
            // "300" give 700 before formatAsset3 formats it.
            stkAmount.setText(NumberUtils.formatAsset3(JFUtils.parseInt(bean.getQty()) - JFUtils.parseInt(bean.getBusinessQty())));// 剩余数量

            stkPrice.setText(NumberUtils.formatAsset2(bean.getPrice()));// 价格

            String type = "--";//委托类型
            // A null order type is switched on as an empty string; a null or unlisted type
            // keeps "--".
            switch (bean.getOrderType() == null ? "" : bean.getOrderType()) {
                case "A":
                    type = context.getString(R.string.tra_entrust_prop_sc_d);
                    // Type "A" also hides the whole price row, so no price is shown for that order
                    // type.
                    mLLPriceLayout.setVisibility(View.GONE);// 价格
                    break;
                case "U":
                    type = context.getString(R.string.tra_entrust_prop_sc_u);
                    break;
                // Both "0" and "L" map to the same tra_entrust_prop_sc_h label.
                case "0":
                    type = context.getString(R.string.tra_entrust_prop_sc_h);
                    break;
                case "S":
                    type = context.getString(R.string.tra_entrust_prop_sc_j);
                    break;
                case "I":
                    type = context.getString(R.string.tra_entrust_prop_sc_g);
                    break;
                case "E":
                    type = context.getString(R.string.tra_entrust_prop_sc_e);
                    break;
                case "L":
                    type = context.getString(R.string.tra_entrust_prop_sc_h);
                    break;
            }
            stkType.setText(type);

            // 取消
            findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(v));

            // 确定
            final TextView confirmView = findViewById(R.id.confirm);
            confirmView.setOnClickListener(v -> onConfirmClick(confirmView, v));
        }

    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(TextView confirmView, View v) {
        // Disabling first means a second tap cannot call confirm() again; nothing in this class
        // enables the button again.
        confirmView.setEnabled(false);
        confirm();
    }

    /**
     * Sets the window to 80% of the default display's width, with wrapped height and a 0.3 dim
     * behind it.
     */
    private void setDimm() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Point size = new Point();
        dialogWindow.getWindowManager().getDefaultDisplay().getSize(size);
        params.width = (int) (size.x * WIDTH_SCALE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        // Passes the edited attributes to the dialog's window-attribute callback so they take
        // effect on the window.
        onWindowAttributesChanged(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tra_dialog_order_cancel);

        // Window sizing needs only getWindow(), but init must follow setContentView because it
        // finds its views in that layout.
        setDimm();

        init();
    }


}
