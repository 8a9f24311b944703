/*
 * Shows a confirmation dialog for modifying an existing order, or re-placing it when the session
 * type is "2", with editable amount and price and read-only order details. onCreateView reads the
 * ChangeOrderVo and list position from the arguments, binds and themes the views in initLayout,
 * and then fills them in initData. initData starts a quote request whose reply sets the security
 * type, lot size, price step type and current price, which the stepper buttons and the confirm
 * check read later. Confirm validates the input, may show a price-step warning, and then hands the
 * updated order and its position to the registered listener.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.StkFieldNo;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.widget.DecimalInputTextWatcher;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 改单确认框
 */
public class ChangeOrderDialog extends DialogFragment {

    /**
     * Stays 0 until the quote reply arrives, so the amount steppers use a step of 0 before then.
     */
    private int lotSize = 0;//最小交易单位
    private EditText amountEt;
    private EditText priceEt;
    private TextView cancel;
    private TextView confirm;
    /**
     * Read from the "data" argument before initLayout runs, so updateTheme can already colour the
     * buy/sell flag from it.
     */
    private ChangeOrderVo changeOrderVo = null;
    /**
     * Set in onAttach, which runs before onCreateView, so every later use of mContext sees the
     * host activity.
     */
    private Activity mContext;
    private ImageView numAdd;
    private ImageView priceAdd;
    private TextView enturst_no;
    private TextView asset_id;
    private TextView stock_name;
    private TextView bs_flag;
    private TextView price;
    private TextView amount;
    private TextView entrust_style;
    private TextView deal_amount;
    /**
     * Not read by this class; it is only passed back unchanged through onConfirm so the caller can
     * find the row.
     */
    private int position;
    private ImageView pricePlus;
    private ImageView numPlus;
    private String nowPrice;  // 当前股票价格
    /**
     * Stays 0 until the quote succeeds, and then defaults to 64 if the reply has no value at index
     * 0; it selects the price decimals and the price step rules in TradeUtil.
     */
    private int type;    //股票类型
    private String stepType;//价格步长类型
    private TextView change_title;
    private TextView amountEt_title;
    private TextView priceEt_title;
    private TextView enturst_no_title;
    private TextView asset_id_title;
    private TextView stock_name_title;
    private TextView bs_flag_title;
    private TextView price_title;
    private TextView amount_title;
    private TextView entrust_style_title;
    private TextView deal_amount_title;
    private LinearLayout rootView;
    private LinearLayout contentView;
    private LinearLayout priceLayout;
    private LinearLayout priceLayoutPrice;

    public ChangeOrderDialog() {

    }

    /**
     * 设置点击确定监听
     */
    public void setOnConfirmListener(onConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * Stays null until setOnConfirmListener is called; doConfirm then does nothing and the edited
     * values are not delivered.
     */
    private onConfirmListener onConfirmListener;

    public interface onConfirmListener {
        void onConfirm(ChangeOrderVo changeOrderVo, int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be read before initLayout, because updateTheme inside it checks
        // changeOrderVo; without arguments, initData shows nothing and no quote is fetched.
        Bundle bundle = getArguments();
        if (bundle != null) {
            changeOrderVo = (ChangeOrderVo) bundle.getSerializable("data");
            position = bundle.getInt("position");
        }
        // Must be called before the dialog's content is shown, which is why it sits in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tra_dialog_change_order, container);
        initLayout(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window attributes are applied each time the fragment resumes, once the dialog window
        // exists.
        setDialogWidth(mContext);
    }

    private void setDialogWidth(Context mContext) {
        // The width is the screen width minus 60dp, which dip2px converts to pixels; for example,
        // a 1080px screen at density 3 gives 1080 − 180 = 900px.
        int parentPadding = UIUtils.dip2px(mContext, 60.0F);
        final int width = JFUtils.getScreenWidth(mContext) - parentPadding;
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = width;
        getDialog().getWindow().setAttributes(p);
    }

    public void initData() {
        if (changeOrderVo != null) {
            amountEt.setText(changeOrderVo.getEntrustAmount());
            // Puts the cursor after the prefilled text, so that typing appends to it.
            amountEt.setSelection(changeOrderVo.getEntrustAmount().length());
            priceEt.setText(changeOrderVo.getEntrustPrice());
            priceEt.setSelection(changeOrderVo.getEntrustPrice().length());

            price.setText(NumberUtils.formatAsset2(changeOrderVo.getEntrustPrice()));
            amount.setText(NumberUtils.formatAsset3(changeOrderVo.getEntrustAmount()));
            enturst_no.setText(changeOrderVo.getEntrustNo());
            asset_id.setText(changeOrderVo.getAssetId());
            stock_name.setText(changeOrderVo.getStockName());
            TradeUtil.setEntrustBs(mContext, changeOrderVo.getBsFlag(), bs_flag);
            deal_amount.setText(changeOrderVo.getDealAmount());
            String entrustStyleDesc = null;
            // Codes L and O show the same description; a code with no case leaves the description
            // null, which clears the row text.
            switch (changeOrderVo.getEntrustStyle()) {
                case "A":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_d);
                    // Only style "A" hides both price rows, because no price is shown for that
                    // style.
                    priceLayout.setVisibility(View.GONE);
                    priceLayoutPrice.setVisibility(View.GONE);
                    break;
                case "E":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_e);
                    break;
                case "L":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_h);
                    break;
                case "O":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_h);
                    break;
                case "S":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_j);
                    break;
                case "U":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_u);
                    break;
                case "I":
                    entrustStyleDesc = mContext.getString(R.string.tra_entrust_prop_sc_g);
                    break;
            }
            entrust_style.setText(entrustStyleDesc);

            if ("2".equals(changeOrderVo.getSessionType())) {
                change_title.setText(getString(R.string.tra_re_order));
                confirm.setText(getString(R.string.tra_ok));
            } else {
                change_title.setText(getString(R.string.tra_modify_order));
                confirm.setText(getString(R.string.tra_modify));
            }
            // Runs only when order data is present, because the request needs the asset id.
            fetchQuotation();
        }

    }

    private void fetchQuotation() {
        // 依次对应返回数据中的股票类型、每手股数、价格步长类型、当前价格
        List<Integer> fields = new ArrayList<>();
        // The reply array is read by index in the same order these field numbers are added, so the
        // two lists must be changed together.
        fields.add(36);
        fields.add(105);
        fields.add(153);
        fields.add(2);
        JSONObject jsonObject = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(changeOrderVo.getAssetId());
        ReqParamUtils.putValue(jsonObject, "assetIds", assetIds);
        ReqParamUtils.putValue(jsonObject, "fields", StkFieldNo.getFiels(fields));
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        // The field list, asset id array and session id are wrapped by getReqParam into the
        // request body.
        JSONObject req = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/get_quot"), req,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // Code 0 is the only success case; any other code leaves type, lotSize,
                    // stepType and nowPrice at their earlier values.
                    if (code == 0) {
                        JSONObject result = object.optJSONObject("result");
                        // Only the first row is used, since the request asks for a single asset.
                        JSONArray data = result.optJSONArray("data").optJSONArray(0);
                        if (data != null) {
                            type = data.optInt(0, 64);
                            lotSize = data.optInt(1, 0);
                            stepType = data.optString(2);
                            nowPrice = data.optString(3);

                            // The decimal limit depends on the security type, so the watcher can
                            // only be attached after the type is known; before the reply, the
                            // price field accepts any input.
                            priceEt.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, TradeUtil.getPriceDecimal(type)));
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and network errors are ignored, so the
                    // dialog stays usable with the default values.
                    e.printStackTrace();
                }
            }
            @Override
            public void onErrorCode(ApiException exception) { }
        });
    }

    public void initLayout(View view) {
        amountEt = (EditText) view.findViewById(R.id.amount_et);
        priceEt = (EditText) view.findViewById(R.id.price_et);


        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);

        enturst_no = (TextView) view.findViewById(R.id.enturst_no);
        asset_id = (TextView) view.findViewById(R.id.asset_id);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        bs_flag = (TextView) view.findViewById(R.id.bs_flag);
        price = (TextView) view.findViewById(R.id.price);
        amount = (TextView) view.findViewById(R.id.amount);
        entrust_style = (TextView) view.findViewById(R.id.entrust_style);
        deal_amount = (TextView) view.findViewById(R.id.deal_amount);
        pricePlus = (ImageView) view.findViewById(R.id.price_plus);
        priceAdd = (ImageView) view.findViewById(R.id.price_add);
        numPlus = (ImageView) view.findViewById(R.id.num_plus);
        numAdd = (ImageView) view.findViewById(R.id.num_add);

        change_title = (TextView) view.findViewById(R.id.change_title);
        amountEt_title = (TextView) view.findViewById(R.id.amount_et_title);
        priceEt_title = (TextView) view.findViewById(R.id.price_et_title);
        enturst_no_title = (TextView) view.findViewById(R.id.enturst_no_title);
        asset_id_title = (TextView) view.findViewById(R.id.asset_id_title);
        stock_name_title = (TextView) view.findViewById(R.id.stock_name_title);
        bs_flag_title = (TextView) view.findViewById(R.id.bs_flag_title);
        price_title = (TextView) view.findViewById(R.id.price_title);
        amount_title = (TextView) view.findViewById(R.id.amount_title);
        entrust_style_title = (TextView) view.findViewById(R.id.entrust_style_title);
        deal_amount_title = (TextView) view.findViewById(R.id.deal_amount_title);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        contentView = (LinearLayout) view.findViewById(R.id.ll_content);
        priceLayout = (LinearLayout) view.findViewById(R.id.ll_price_layout);
        priceLayoutPrice = (LinearLayout) view.findViewById(R.id.ll_price_layout_price);
        // Themes the views right after they are bound, before click listeners are set and before
        // initData fills them.
        updateTheme();

        cancel.setOnClickListener(view1 -> onCancelClick(view1));
        confirm.setOnClickListener(view1 -> onConfirmClick(view1));
        numAdd.setOnClickListener(view1 -> onNumAddClick(view1));
        numPlus.setOnClickListener(view1 -> onNumPlusClick(view1));
        priceAdd.setOnClickListener(view1 -> onPriceAddClick(view1));
        pricePlus.setOnClickListener(view1 -> onPricePlusClick(view1));
    }

    private void onNumPlusClick(View v) {
        // In that mode the amount moves by 1 share; otherwise it moves by the lot size from the
        // quote, for example 100 shares per tap when lotSize is 100.
        if (isBrokenStockTrade()) {
            TradeUtil.numPlusClick(amountEt, 1);
        } else {
            TradeUtil.numPlusClick(amountEt, lotSize);
        }
    }

    private void onNumAddClick(View v) {
        if (isBrokenStockTrade()) {
            TradeUtil.numAddClick(amountEt, 1);
        } else {
            TradeUtil.numAddClick(amountEt, lotSize);
        }
    }

    /**
     * Returns true only when the entrust style equals the lowercase string "u"; the comparison is
     * case-sensitive, and it returns false when there is no order data.
     */
    private boolean isBrokenStockTrade() {
        if (changeOrderVo != null) {
            return "u".equals(changeOrderVo.getEntrustStyle());
        }
        return false;
    }

    private void onPricePlusClick(View v) {
        // The step size comes from TradeUtil using the security type and step type from the quote,
        // which are 0 and null until the reply arrives.
        TradeUtil.pricePlusClick(priceEt, type, stepType);
    }

    private void onPriceAddClick(View v) {
        TradeUtil.priceAddClick(priceEt, type, stepType);
    }

    private void onConfirmClick(View v) {
        final String amountStr = amountEt.getText().toString();
        final String priceStr = priceEt.getText().toString();
        // The checks run in order (empty amount, empty price, amount below the business quantity,
        // price step), and each failed check stops confirmation.
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_empty_amount));
            return;
        }
        if (TextUtils.isEmpty(priceStr)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_empty_price));
            return;
        }
        //判断改单数量不能小于已成交数量
        double amount = JFUtils.parseDouble(amountStr);
        double busQty = JFUtils.parseDouble(changeOrderVo.getBusinessQty());
        // Example: with a business quantity of "200", entering 100 shows the toast and keeps the
        // dialog open, while entering 200 passes.
        if (amount < busQty) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.tra_input_amont_less_deal));
            return;
        }
        double price = JFUtils.parseDouble(priceStr);
        // Compares the entered price with the quoted current price under the step rules; on a
        // failed check the user can still go ahead through the warning popup.
        if (!TradeUtil.checkPriceStep(type, JFUtils.parseDouble(nowPrice), price, stepType)) {
            CenterPopDialog centerPopDialog = new CenterPopDialog(mContext, getString(R.string.tra_remind), TradeUtil.getCheckPriceStepHint(mContext,
                    type, changeOrderVo.getStockName(), changeOrderVo.getAssetId(), stepType, price), 2, getString(R.string.btn_cancel), getString(R.string.btn_continue), false) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                    // Continue disables confirm and closes both dialogs before delivering the
                    // order, using the amount and price captured when confirm was tapped.
                    ChangeOrderDialog.this.confirm.setEnabled(false);
                    dismiss();
                    ChangeOrderDialog.this.dismiss();
                    ChangeOrderDialog.this.doConfirm(amountStr, priceStr, ChangeOrderDialog.this.position);
                }
            };
            centerPopDialog.show();
            return;
        }
        // Disabling the button first prevents a second tap from sending the order twice before the
        // dialog closes.
        confirm.setEnabled(false);
        doConfirm(amountStr, priceStr, position);
        dismiss();
    }

    private void doConfirm(String amountStr, String priceStr, int position) {
        if (onConfirmListener != null) {
            // The entered amount is stored in the deal amount field and the price in the entrust
            // price field of the same ChangeOrderVo, which is then handed to the listener.
            changeOrderVo.setDealAmount(amountStr);
            changeOrderVo.setEntrustPrice(priceStr);
            onConfirmListener.onConfirm(changeOrderVo, position);
        }
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void updateTheme(){
        ThemeManager skinManager = ThemeManager.getInstance();
        // Main text, title text and content background colours are looked up from the current
        // theme through ThemeManager.
        int deffixColor = skinManager.getThemeColor(mContext,com.valbetor.common.R.attr.text_color_main,UIUtils.getTheme(skinManager));
        int titileColor = skinManager.getThemeColor(mContext,com.valbetor.common.R.attr.text_color_title,UIUtils.getTheme(skinManager));
        int backColor = skinManager.getThemeColor(mContext,com.valbetor.common.R.attr.com_protocol_content_bg,UIUtils.getTheme(skinManager));
        amountEt.setTextColor(deffixColor);
        priceEt.setTextColor(deffixColor);
        enturst_no.setTextColor(deffixColor);
        asset_id.setTextColor(deffixColor);
        stock_name.setTextColor(deffixColor);
        price.setTextColor(deffixColor);
        amount.setTextColor(deffixColor);
        entrust_style.setTextColor(deffixColor);
        deal_amount.setTextColor(deffixColor);
        // Only a buy/sell flag of "1" gets the buy colour; any other value, or no order data, gets
        // the sell colour.
        if(changeOrderVo != null && "1".equals(changeOrderVo.getBsFlag())){
            bs_flag.setTextColor(ContextCompat.getColor(mContext,R.color.tra_buy_bg));
        }else{
            bs_flag.setTextColor(ContextCompat.getColor(mContext,R.color.tra_sell_bg));
        }
        change_title.setTextColor(deffixColor);

        amountEt_title.setTextColor(titileColor);
        priceEt_title.setTextColor(titileColor);
        enturst_no_title.setTextColor(titileColor);
        asset_id_title.setTextColor(titileColor);
        stock_name_title.setTextColor(titileColor);
        bs_flag_title.setTextColor(titileColor);
        price_title.setTextColor(titileColor);
        amount_title.setTextColor(titileColor);
        entrust_style_title.setTextColor(titileColor);
        deal_amount_title.setTextColor(titileColor);
        // The price and amount decrease buttons (pricePlus, numPlus) use the order_less icon, and
        // the increase buttons use order_add.
        pricePlus.setImageDrawable(skinManager.getThemeDrawable(mContext,R.attr.order_less,UIUtils.getTheme(skinManager)));
        priceAdd.setImageDrawable(skinManager.getThemeDrawable(mContext,R.attr.order_add,UIUtils.getTheme(skinManager)));
        numPlus.setImageDrawable(skinManager.getThemeDrawable(mContext,R.attr.order_less,UIUtils.getTheme(skinManager)));
        numAdd.setImageDrawable(skinManager.getThemeDrawable(mContext,R.attr.order_add,UIUtils.getTheme(skinManager)));
        rootView.setBackgroundDrawable(skinManager.getThemeDrawable(mContext,com.valbetor.common.R.attr.dialog_bg,UIUtils.getTheme(skinManager)));
        contentView.setBackgroundColor(backColor);
    }
}
