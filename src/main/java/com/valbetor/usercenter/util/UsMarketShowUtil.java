package com.valbetor.usercenter.util;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.usmarketstate.UsMarketStatementFirstActivity;
import com.valbetor.usercenter.dialog.UsStatementInvestorDialog;
import com.valbetor.usercenter.presenter.UsMarketStatementPresenter;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * Entry to the US-market investor statement: asks the server whether it is due and opens it, and
 * tells the user of their US quote state. fromId names the screen it starts from
 * (UsMarketStatementFirstActivity.PAGE_*).
 */
public class UsMarketShowUtil {

    private static final UsMarketShowUtil INSTANCE = new UsMarketShowUtil();

    public static UsMarketShowUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the statement when the server says it is due ("isShow"); with onlyIfDue false (the
     * user asked for it) it opens in any case, on the refresh view when the server can't be asked.
     */
    public void isUsMarketStateShow(final Activity activity, final int fromId, final boolean onlyIfDue) {
        new UsMarketStatementPresenter(activity).isShowUsMarketState(new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                if (activity.isFinishing()) {
                    return;
                }
                JSONObject result = null;
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code", -1) == 0) {
                        result = object.optJSONObject("result");
                    } else if (!onlyIfDue) {
                        ToastUtil.showToast(activity, object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && (result.optBoolean("isShow") || !onlyIfDue)) {
                    UsMarketStatementFirstActivity.start(activity, 1, fromId, result.optString("questions"));
                } else if (result == null && !onlyIfDue) {
                    UsMarketStatementFirstActivity.start(activity, 0, fromId, null);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (!onlyIfDue && !activity.isFinishing()) {
                    UsMarketStatementFirstActivity.start(activity, 0, fromId, null);
                }
            }
        });
    }

    /**
     * Tells the user which US quotes they get: real-time once the statement made them an
     * investor, else delayed, with the statement offered on the right button.
     */
    public void showUsQuoState(final Activity activity, final int fromId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean investor = STKUserInfoManager.getUserInfo(activity).isInvestor();
        new UsStatementInvestorDialog(activity, activity.getString(investor
                ? R.string.uc_us_quo_state_investor : R.string.uc_us_quo_state_not_investor)) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                dismiss();
                isUsMarketStateShow(activity, fromId, false);
            }
        }.show();
    }
}
