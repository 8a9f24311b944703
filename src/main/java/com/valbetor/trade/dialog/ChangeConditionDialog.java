/*
 * Lets the user edit a conditional order's trigger price, order price and quantity in a
 * DialogFragment, starting from an EF01180005VO and a list position passed in the arguments.
 * onCreateView reads the arguments, binds and themes the views in initLayout, then initData fills
 * them and starts a quotation request whose reply sets the type, lot size, step type and current
 * price used by the step buttons and the price check. The confirm button validates the three
 * inputs, may ask again when the price fails the step check, and hands the values and the position
 * to the registered OnConfirmListener.
 */
package com.valbetor.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.QuotManager;
import com.valbetor.quolib.utils.StkFieldNo;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01180005VO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChangeConditionDialog extends DialogFragment {
    /**
     * lotSize, type, stepType and nowPrice keep their defaults (0, 0, null, null) until
     * fetchQuotation's reply arrives; the step buttons and the price check read whatever they hold
     * at click time.
     */
    private int lotSize = 0;
    private EF01180005VO changeOrderVo = null;
    private EditText priceCondition;
    private EditText priceEt;
    private EditText amountEt;
    private TextView cancel;
    private TextView confirm;
    private ImageView conditionPlus;
    private ImageView conditionAdd;
    private ImageView pricePlus;
    private ImageView priceAdd;
    private ImageView numPlus;
    private ImageView numAdd;
    private OnConfirmListener onConfirmListener;
    /**
     * List position from the "position" argument, passed back unchanged in onConfirm.
     */
    private int position;
    private int type;
    private String stepType;
    private String nowPrice;
    private TextView enturst_no;
    private TextView stock_name;
    private TextView asset_id;
    private TextView price;
    private TextView bs_flag;
    private TextView amount;
    private TextView limit_time_flag;

    private TextView change_title;
    private TextView asset_id_title;
    private TextView stock_name_title;
    private TextView bs_flag_title;
    private TextView price_title;
    private TextView price_condition_title;
    private TextView price_et_title;
    private TextView amount_et_title;
    private TextView entrust_style;
    private TextView deal_amount;

    private TextView touch_plus;
    private TextView touch_add;
    private TextView entrust_plus;
    private TextView entrust_add;
    private TextView entrust_num_plus;
    private TextView entrust_num_add;

    private LinearLayout rootView;
    private LinearLayout contentView;
    private Context mContext;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Receives the raw text of the three inputs, in the order amount, price, condition price,
     * followed by the position.
     */
    public interface OnConfirmListener{
        void onConfirm(String amount, String price, String priceCondition, int position);
    }

    /**
     * Does nothing when no listener is set, so setOnConfirmListener has to be called before the
     * user confirms for the edit to reach anyone.
     */
    private void doConfirm(String quantty, String pirce, String priceCondition, int position){
        if(onConfirmListener != null){
            onConfirmListener.onConfirm(quantty, pirce, priceCondition, position);
        }
    }

    private void fetchQuotation(){
        List<Integer> ids = new ArrayList<>();
        // The four field ids are requested in this order, and onSuccess reads the reply by the
        // same positions: index 0 into type, 1 into lotSize, 2 into stepType and 3 into nowPrice.
        ids.add(36); ids.add(105);
        ids.add(153);ids.add(2);
        String fields = StkFieldNo.getFiels(ids);
        QuotManager.fetchQuotation(mContext, fields, changeOrderVo.getAssetId(), new QuotManager.QuoCallback() {
            @Override
            public void onSuccess(JSONArray data) {
                // Only the first row of the reply is used; a missing type falls back to 64 and a
                // missing lot size to 0.
                JSONArray array = data.optJSONArray(0);
                type = array.optInt(0, 64);
                lotSize = array.optInt(1, 0);
                stepType = array.optString(2);
                nowPrice = array.optString(3);
                try {
                    // Step sizes come from the order's own price, not from nowPrice; element 0
                    // labels the Plus side and element 1 the Add side of both price fields.
                    List<Float> list = TradeUtil.getPriceStep(type, JFUtils.parseDouble(changeOrderVo.getPrice()), stepType);
                    touch_plus.setText(String.valueOf(list.get(0)));
                    touch_add.setText(String.valueOf(list.get(1)));
                    entrust_plus.setText(String.valueOf(list.get(0)));
                    entrust_add.setText(String.valueOf(list.get(1)));
                    // Quantity steps are one lot size each way, so with lotSize 100 both labels
                    // read "100".
                    entrust_num_plus.setText(String.valueOf(lotSize));
                    entrust_num_add.setText(String.valueOf(lotSize));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(int errorCode, String message) {

            }
        });

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments changeOrderVo stays null and position 0, and initData then fills
        // nothing and fetches no quote.
        Bundle bundle = getArguments();
        if (bundle != null) {
            changeOrderVo = (EF01180005VO) bundle.getSerializable("data");
            position = bundle.getInt("position");
        }
        // The title feature has to be requested before the returned view is set into the dialog's
        // window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tra_codition_change_dialog, container);
        // Views are bound before initData because initData and the quotation callback write
        // straight into them.
        initLayout(view);
        initData();
        return view;
    }

    /**
     * Colours and drawables come from the theme given by UIUtils.getTheme; the Plus image views
     * get the order_less drawable and the Add views order_add.
     */
    private void updateTheme(){
        ThemeManager themeManager = ThemeManager.getInstance();

        int titleColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        int secondColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int contentBg = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));


        amountEt.setTextColor(titleColor);
        priceEt.setTextColor(titleColor);
        priceCondition.setTextColor(titleColor);
        enturst_no.setTextColor(titleColor);
        asset_id.setTextColor(titleColor);
        stock_name.setTextColor(titleColor);
        change_title.setTextColor(titleColor);

        price_condition_title.setTextColor(secondColor);
        price_et_title.setTextColor(secondColor);
        amount_et_title.setTextColor(secondColor);
        asset_id_title.setTextColor(secondColor);
        stock_name_title.setTextColor(secondColor);
        bs_flag_title.setTextColor(secondColor);
        price_title.setTextColor(secondColor);

        conditionPlus.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_less, UIUtils.getTheme(themeManager)));
        conditionAdd.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_add, UIUtils.getTheme(themeManager)));

        pricePlus.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_less, UIUtils.getTheme(themeManager)));
        priceAdd.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_add, UIUtils.getTheme(themeManager)));

        numPlus.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_less, UIUtils.getTheme(themeManager)));
        numAdd.setImageDrawable(themeManager.getThemeDrawable(mContext, R.attr.order_add, UIUtils.getTheme(themeManager)));

        rootView.setBackgroundDrawable(themeManager.getThemeDrawable(mContext, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(themeManager)));
        contentView.setBackgroundColor(contentBg);
    }

    public void initLayout(View view) {
        amountEt = (EditText) view.findViewById(R.id.amount_et);
        priceEt = (EditText) view.findViewById(R.id.price_et);
        priceCondition = (EditText) view.findViewById(R.id.price_condition);
        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);
        enturst_no = (TextView) view.findViewById(R.id.enturst_no);
        asset_id = (TextView) view.findViewById(R.id.asset_id);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        bs_flag = (TextView) view.findViewById(R.id.bs_flag);
        limit_time_flag = (TextView) view.findViewById(R.id.limit_time_flag);
        price = (TextView) view.findViewById(R.id.price);
        amount = (TextView) view.findViewById(R.id.amount);
        entrust_style = (TextView) view.findViewById(R.id.entrust_style);
        deal_amount = (TextView) view.findViewById(R.id.deal_amount);
        pricePlus = (ImageView) view.findViewById(R.id.price_plus);
        priceAdd = (ImageView) view.findViewById(R.id.price_add);
        numPlus = (ImageView) view.findViewById(R.id.num_plus);
        numAdd = (ImageView) view.findViewById(R.id.num_add);
        conditionAdd = (ImageView) view.findViewById(R.id.condition_add);
        conditionPlus = (ImageView) view.findViewById(R.id.condition_plus);

        change_title = (TextView) view.findViewById(R.id.change_title);
        asset_id_title = (TextView) view.findViewById(R.id.asset_id_title);
        stock_name_title = (TextView) view.findViewById(R.id.stock_name_title);
        bs_flag_title = (TextView) view.findViewById(R.id.bs_flag_title);
        price_title = (TextView) view.findViewById(R.id.price_title);
        price_condition_title = (TextView) view.findViewById(R.id.price_condition_title);
        price_et_title = (TextView) view.findViewById(R.id.price_et_title);
        amount_et_title = (TextView) view.findViewById(R.id.amount_et_title);

        touch_plus = (TextView) view.findViewById(R.id.touch_plus);
        touch_add = (TextView) view.findViewById(R.id.touch_add);
        entrust_plus = (TextView) view.findViewById(R.id.entrust_plus);
        entrust_add = (TextView) view.findViewById(R.id.entrust_add);
        entrust_num_plus = (TextView) view.findViewById(R.id.entrust_num_plus);
        entrust_num_add = (TextView) view.findViewById(R.id.entrust_num_add);


        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        contentView = (LinearLayout) view.findViewById(R.id.ll_content);

        // Called only after all the views above are bound, since it sets colours and drawables on
        // most of them.
        updateTheme();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String num = amountEt.getText().toString();
                final String priceValue = priceEt.getText().toString();
                final String pwd = priceCondition.getText().toString();
                // pwd holds the condition price text. Checks run in the order condition price,
                // price, amount; the first empty one shows its toast and stops, so later empty
                // fields are not reported.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tra_condition_empty_price));
                    return;
                }
                if (TextUtils.isEmpty(priceValue)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tra_empty_price));
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tra_empty_amount));
                    return;
                }
                // The entered price is checked using the quoted nowPrice, type and stepType that
                // fetchQuotation stored.
                boolean checkPriceStepSuc = TradeUtil.checkPriceStep(type, JFUtils.parseDouble(nowPrice), JFUtils.parseDouble(priceValue), stepType);
                if (!checkPriceStepSuc) {
                    // On a failed check the edit dialog stays open behind a two-button prompt
                    // instead of submitting.
                    CenterPopDialog priceStepDialog = new CenterPopDialog(mContext, ChangeConditionDialog.this.getString(R.string.tra_remind), TradeUtil.getCheckPriceStepHint(mContext, type, changeOrderVo.getStockName(), changeOrderVo.getAssetId(), stepType, JFUtils.parseDouble(priceValue)), 2, ChangeConditionDialog.this.getString(R.string.btn_cancel), ChangeConditionDialog.this.getString(R.string.btn_continue), false) {
                        @Override
                        public void left() {
                            this.dismiss();
                        }

                        @Override
                        public void right() {
                            this.dismiss();
                            ChangeConditionDialog.this.dismiss();
                            doConfirm(num, priceValue, pwd, position);
                        }
                    };
                    priceStepDialog.show();
                    return;
                }
                // On a passing check the listener is called before this dialog is dismissed.
                doConfirm(num, priceValue, pwd, position);
                dismiss();
            }
        });
        // All six step buttons share one listener that tells them apart by view id.
        numAdd.setOnClickListener(stepClickListener);
        numPlus.setOnClickListener(stepClickListener);
        priceAdd.setOnClickListener(stepClickListener);
        pricePlus.setOnClickListener(stepClickListener);
        conditionAdd.setOnClickListener(stepClickListener);
        conditionPlus.setOnClickListener(stepClickListener);
    }

    /**
     * Plus ids go to the numPlus/pricePlus helpers and Add ids to numAdd/priceAdd; quantity steps
     * by lotSize, and the order price and condition price both step by type and stepType through
     * the same helpers.
     */
    View.OnClickListener stepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.num_plus) {
                TradeUtil.numPlusClick(amountEt, lotSize);
            } else if (id == R.id.num_add) {
                TradeUtil.numAddClick(amountEt, lotSize);
            } else if (id == R.id.price_plus) {
                TradeUtil.pricePlusClick(priceEt, type, stepType);
            } else if (id == R.id.price_add) {
                TradeUtil.priceAddClick(priceEt, type, stepType);
            } else if (id == R.id.condition_plus) {
                TradeUtil.pricePlusClick(priceCondition, type, stepType);
            } else if (id == R.id.condition_add) {
                TradeUtil.priceAddClick(priceCondition, type, stepType);
            }
        }
    };

    /**
     * Does nothing without an order. The edit fields start from qty, price and touch price, each
     * with the cursor placed at the end of its text; the touch price is formatted first and the
     * cursor uses the formatted length.
     */
    public void initData() {
        if (changeOrderVo != null) {
            amountEt.setText(changeOrderVo.getQty());
            amountEt.setSelection(changeOrderVo.getQty().length());
            priceEt.setText(changeOrderVo.getPrice());
            priceEt.setSelection(changeOrderVo.getPrice().length());
            String formattedPrice = NumberUtils.format(changeOrderVo.getTouchPrice(), 3, true);
            priceCondition.setText(formattedPrice);
            priceCondition.setSelection(formattedPrice.length());
            price.setText(changeOrderVo.getPrice());
            amount.setText(changeOrderVo.getQty());
            enturst_no.setText(changeOrderVo.getOrderNo());
            asset_id.setText(changeOrderVo.getAssetId() + " " + changeOrderVo.getStockName());
            stock_name.setText(changeOrderVo.getStockName());
            TradeUtil.setEntrustBs(mContext, changeOrderVo.getBsFlag(), bs_flag);

            // The strategy end date is rewritten from yyyyMMdd form to yyyy/MM/dd form for
            // display.
            limit_time_flag.setText(DateTimeUtils.dateToFormat(
                    changeOrderVo.getStrategyEnddate(), "yyyyMMdd",
                    "yyyy/MM/dd"));
            deal_amount.setText(changeOrderVo.getBusinessQty());
            // The entrust style label is the same fixed string for every order shown here.
            entrust_style.setText(getString(R.string.entrust_prop_sc_l));
            // Started last so the reply lands in views that are already bound and filled.
            fetchQuotation();
        }
    }

    private void setDialogWidth(Context context) {
        // Width is the screen width minus a 30dp margin converted to pixels; on a 1080-pixel
        // screen where 30dp comes to 90 pixels, the dialog is 990 pixels wide.
        int scaleWidth = UIUtils.getScreenWidth(context)- UIUtils.dip2px(context, 30.0f) ;
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();

        p.width = scaleWidth;
        getDialog().getWindow().setAttributes(p);
    }
    /**
     * Applied on every resume, after the dialog's window has been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDialogWidth(mContext);
    }
}
