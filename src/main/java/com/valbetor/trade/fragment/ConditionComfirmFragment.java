/*
 * Shows a read-only summary of a conditional order passed in as a serialized ConditionVo and, on
 * confirmation, submits it to the strategy create-order endpoint. initData finishes the host
 * activity when the "CONDITION" argument is absent, and otherwise fills the labels in setDatas.
 * Tapping confirm shows a progress dialog and posts the order. Success posts an EmptyEvent through
 * EventBusUtil and finishes the activity, while server or transport errors dismiss the dialog and
 * show a toast.
 */
package com.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.trade.vo.ConditionVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

public class ConditionComfirmFragment extends BaseFragment {

    /**
     * Set once in initData; setDatas and toUploadData run only after it has been checked to be
     * non-null.
     */
    private ConditionVo conditionVo;

    @BindView(R2.id.tv_code_name_title)
    TextView tvCodeNameTitle;
    @BindView(R2.id.tv_code_name)
    TextView tvCodeName;
    @BindView(R2.id.line1)
    View line1;
    @BindView(R2.id.tv_condition_amout_title)
    TextView tvConditionAmoutTitle;
    @BindView(R2.id.tv_condition_amout)
    TextView tvConditionAmout;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.tv_condition_date_title)
    TextView tvConditionDateTitle;
    @BindView(R2.id.tv_condition_date)
    TextView tvConditionDate;
    @BindView(R2.id.line3)
    View line3;
    @BindView(R2.id.tv_condition_type_title)
    TextView tvConditionTypeTitle;
    @BindView(R2.id.tv_condition_type)
    TextView tvConditionType;
    @BindView(R2.id.line4)
    View line4;
    @BindView(R2.id.tv_condition_direction_title)
    TextView tvConditionDirectionTitle;
    @BindView(R2.id.tv_condition_direction)
    TextView tvConditionDirection;
    @BindView(R2.id.line5)
    View line5;
    @BindView(R2.id.tv_condition_number_title)
    TextView tvConditionNumberTitle;
    @BindView(R2.id.tv_condition_number)
    TextView tvConditionNumber;
    @BindView(R2.id.line6)
    View line6;
    @BindView(R2.id.tv_condition_price_title)
    TextView tvConditionPriceTitle;
    @BindView(R2.id.tv_condition_price)
    TextView tvConditionPrice;
    @BindView(R2.id.line7)
    View line7;
    @BindView(R2.id.tv_condition_start_title)
    TextView tvConditionStartTitle;
    @BindView(R2.id.tv_condition_start)
    TextView tvConditionStart;
    @BindView(R2.id.comfirm)
    TextView comfirm;
    @BindView(R2.id.rl_root_view)
    RelativeLayout rlRootView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_condition_confirm;
    }

    @Override
    protected void initView(View root) {
        // Every @BindView field stays null until this bind runs, and setDatas and updateTheme read
        // them.
        ButterKnife.bind(this, root);
    }

    @Override
    protected void initData() {
        // A missing bundle and a missing "CONDITION" entry both end the activity without touching
        // the views.
        if (getArguments() == null) {
            activity.finish();
            return;
        }
        conditionVo = (ConditionVo) getArguments().getSerializable("CONDITION");
        if (conditionVo == null) {
            activity.finish();
            return;
        }
        setDatas();
    }

    private void setDatas() {
        // The label is the name followed by the stock code in parentheses, taken from the asset id
        // through JFUtils.getStockCode.
        tvCodeName.setText(conditionVo.getName() + "(" + JFUtils.getStockCode(conditionVo.getAssetId()) + ")");

        tvConditionAmout.setText(conditionVo.getOrderPrice());
        // The day count and getDayString fill the two format arguments of the date string.
        tvConditionDate.setText(getString(R.string.trad_condition_date_oooooo, String.valueOf(conditionVo.getDay()), conditionVo.getDayString()));

        tvConditionType.setText(R.string.trad_condition_type_name);
        // Only orderAction 1 shows the buy label; any other value shows sell.
        tvConditionDirection.setText(conditionVo.getOrderAction() == 1 ? R.string.quo_buy_label : R.string.quo_sell_label);
        tvConditionNumber.setText(getString(R.string.trad_condition_numbers_format, conditionVo.getOrderQty()));
        tvConditionPrice.setText(conditionVo.getInputPrice());

        // strategyAction 1 uses the price-up text and any other value the price-down text, both
        // filled with strategyAmount.
        tvConditionStart.setText(conditionVo.getStrategyAction() == 1 ?
                getString(R.string.trad_condition_price_up, conditionVo.getStrategyAmount())
                :
                getString(R.string.trad_condition_price_down, conditionVo.getStrategyAmount()));
    }

    @OnClick({R2.id.comfirm})
    public void onViewClicked(View view) {
        // The progress dialog is shown before the request, and both listener callbacks dismiss it.
        if (view.getId() == R.id.comfirm) {
            showProgressDialog();
            toUploadData();

        }
    }

    /**
     * 上传数据
     */
    private void toUploadData() {

        JSONObject data = new JSONObject();
        // For entrustType 1 the shown order price string is sent without its last three
        // characters, so it must be non-null and at least three long; a nine-character value sends
        // its first six. Any other entrust type sends "0".
        ReqParamUtils.putValue(data, "orderPrice", conditionVo.getEntrustType() == 1 ? conditionVo.getOrderPrice().substring(0, conditionVo.getOrderPrice().length() - 3) : "0");
        ReqParamUtils.putValue(data, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(data, "assetId", conditionVo.getAssetId());
        ReqParamUtils.putValue(data, "orderQty", conditionVo.getOrderQty());//数量
        ReqParamUtils.putValue(data, "strategyAmount", conditionVo.getStrategyAmount());
        ReqParamUtils.putValue(data, "entrustType", conditionVo.getEntrustType());
        ReqParamUtils.putValue(data, "orderAction", conditionVo.getOrderAction());//买卖方向
        // orderType carries the same direction value as orderAction.
        ReqParamUtils.putValue(data, "orderType", conditionVo.getOrderAction());//买卖方向
        ReqParamUtils.putValue(data, "day", conditionVo.getDay());//策略有效期
        ReqParamUtils.putValue(data, "strategyAction", conditionVo.getStrategyAction());


        // getReqParam wraps the order fields; serverType is then added to the wrapper, not to
        // data.
        JSONObject req = ReqParamUtils.getReqParam(data);
        ReqParamUtils.putValue(req, "serverType", "");


        HttpServer.getInstance().post(APIConfig.getWebApiUrl("/strategy/create_order"), req, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                dismisProgressDialog();
                try {
                    JSONObject convertResponseObj = new JSONObject(response);
                    // optInt gives 0 when "code" is missing or not numeric, so such a response
                    // takes the success branch.
                    int code = convertResponseObj.optInt("code");
                    if (code == 0) {
                        EmptyEvent event = new EmptyEvent();
                        // Subscribers listening through EventBusUtil get this event before the
                        // activity finishes.
                        event.code = 297;
                        event.method = 297;
                        EventBusUtil.post(event);

                        activity.finish();

                    } else {
                        // Shows the server message, or the generic load-error string when that
                        // message is empty.
                        String error = convertResponseObj.optString("message");
                        if (TextUtils.isEmpty(error)) {
                            error = getString(R.string.ipo_load_error);
                        }
                        ToastUtil.showToast(activity, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                dismisProgressDialog();
                LogUtil.e(e.getDisplayMessage());
                String error = e.getDisplayMessage();
                if (TextUtils.isEmpty(error)) {
                    error = getString(R.string.ipo_load_error);
                }
                ToastUtil.showToast(activity, error);
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Dividers take lineColor, titles subColor, values textColor and the root layout
        // foregroundColor; all views must already be bound.
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);
        line5.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);

        tvCodeNameTitle.setTextColor(subColor);
        tvConditionAmoutTitle.setTextColor(subColor);
        tvConditionDateTitle.setTextColor(subColor);
        tvConditionTypeTitle.setTextColor(subColor);
        tvConditionDirectionTitle.setTextColor(subColor);
        tvConditionNumberTitle.setTextColor(subColor);
        tvConditionPriceTitle.setTextColor(subColor);
        tvConditionStartTitle.setTextColor(subColor);

        tvCodeName.setTextColor(textColor);
        tvConditionAmout.setTextColor(textColor);
        tvConditionDate.setTextColor(textColor);
        tvConditionType.setTextColor(textColor);
        tvConditionDirection.setTextColor(textColor);
        tvConditionNumber.setTextColor(textColor);
        tvConditionPrice.setTextColor(textColor);
        tvConditionStart.setTextColor(textColor);


        rlRootView.setBackgroundColor(foregroundColor);

    }
}
