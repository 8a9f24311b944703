/*
 * An abstract HTTP callback parses each response as a ResultTrade and routes it by result code.
 * Code "0" hands the result JSON to onSuccessCode. One error code shows a non-cancelable dialog
 * that, once dismissed, clears the stored trade state and reopens the app. Two other codes show a
 * dialog whose dismissal starts a trade-password unlock flow. Codes "1006" and "1007" are posted
 * as events, and every other code goes to onErrorId. Any exception while parsing or dispatching is
 * printed and swallowed, so neither abstract method runs.
 */
package com.valbetor.usercenter.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.usercenter.util.ResultTrade;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import org.json.JSONObject;

public abstract class HttpTradeResponseListener<T> extends HttpResponseListener<T> {

    /**
     * Runs the trade-password login through a TradUnLockPresenter. A lock error calls
     * checkoutTrdLock with a fixed code. On success it moves to the second verification step, and
     * a failure there resets the stored unlock time to -1.
     */
    private void unReLock(final BaseActivity activity) {
        final TradUnLockPresenter presenter = new TradUnLockPresenter(activity);
        presenter.tradePwdLogin(activity,new OnTradePwdListener() {
            @Override
            public void onLockErrer(int code) {
                presenter.checkoutTrdLock("152011");
            }

            @Override
            public void onSuccess() {
                presenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {
                        STKUserInfoManager.setTradeUnlockTime(-1L);
                    }
                });
            }
        });

    }

    @Override
    public void onSuccess(final Context context, T data) {
        try {
            // The payload is read from data.toString(), so T must render its JSON that way. A null
            // data throws here, and the catch below absorbs it.
            ResultTrade result = GsonManager.getInstance().fromJson(data.toString(), ResultTrade.class);
            if ("0".equals(result.getCode())) {
                onSuccessCode(result.getResult());
            } else if("EM0512000016".equals(result.getCode())){
                // The dialog is attached to the current foreground activity, not to the context
                // passed in.
                new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                        .setMessage(result.getMessage())
                        .setCancelable(false)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissal empties the trade password and token, sets the unlock
                                // time to -1 and the login type to 0, and only then reopens the
                                // app with the callback's context.
                                STKUserInfoManager.setTradePwd("");
                                STKUserInfoManager.setTradeUnlockTime(-1L);
                                STKUserInfoManager.setTradeToken("");
                                STKUserInfoManager.setCurrentLoginType(0);
                                STKUserInfoManager.reOpenApp(context);
                            }
                        })
                        .show();
            }else if("610355".equals(result.getCode()) || "610356".equals(result.getCode())) {
                Activity activity = ActivityManagerUtil.getInstance().currentActivity();
                // If the foreground screen is not a BaseActivity, the dialog still shows, but
                // dismissing it skips the unlock flow, because unReLock needs a BaseActivity.
                final BaseActivity baseActivity = activity instanceof BaseActivity? (BaseActivity) activity : null;
                new ErrorDialog.Builder(activity)
                        .setMessage(result.getMessage())
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(baseActivity != null){
                                    unReLock(baseActivity);
                                }
                            }
                        })
                        .show();
            } else if (result.getCode().equals("1006")) {
                // Codes 1006 and 1007 become events 289 and 295 carrying the server message, and
                // they never reach onErrorId.
                postEvent(289, result.getMessage());
            } else if (result.getCode().equals("1007")) {
                postEvent(295, result.getMessage());
            } else {
                onErrorId(result.getCode(), result.getMessage());
            }
        } catch (Exception e) {
            // The failure is only printed, and the subclass gets no callback.
            e.printStackTrace();

        }
    }

    /**
     * Receives every non-zero code not handled above, together with the server message.
     */
    public abstract void onErrorId(String code, String message);

    /**
     * Receives the result object of a response whose code is "0".
     */
    public abstract void onSuccessCode(JSONObject result);

}
