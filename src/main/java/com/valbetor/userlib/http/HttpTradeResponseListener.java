/*
 * Handles failures of trade requests on top of HttpResponseListener. onError swaps in a no-network
 * message when the device is offline. onErrorId(Context, ResultTrade) maps specific result codes
 * to dialogs, a session reset, an event or a renewed trade unlock, and hands every other code to
 * the abstract onErrorId(String, String) that each subclass supplies. The unlock path runs through
 * TradUnLockPresenter: trade password login first, then eToken or dual verification, with a lock
 * check when the password step reports a lock.
 */
package com.valbetor.userlib.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

public abstract class HttpTradeResponseListener<T> extends HttpResponseListener<T> {

    @Override
    public void onError(ApiException e) {
        //没有可用网络，弹提示：请检查网络
        if (!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
            e.setDisplayMessage(BaseApplication.getAppContext().getString(R.string.user_net_connect_error_2));
            e.setMessage(BaseApplication.getAppContext().getString(R.string.user_net_connect_error_2));
            ToastUtil.showToast(BaseApplication.getAppContext(), R.string.user_net_connect_error_2);
        }
        super.onError(e);
    }

    /**
     * Re-runs the trade unlock for the given activity. The verification step starts only from the
     * password login's success callback, so the two steps never overlap. A failed verification
     * resets the unlock time to -1, and a lock report passes the fixed code shown to
     * checkoutTrdLock.
     */
    private void unReLock(final BaseActivity activity) {
        final TradUnLockPresenter presenter = new TradUnLockPresenter(activity);

        presenter.tradePwdLogin(activity, new OnTradePwdListener() {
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

            @Override
            public void onLockErrer(int second) {
                presenter.checkoutTrdLock("152011");
            }
        });

    }

    public void onErrorId(final Context context, final ResultTrade result) {
        // Constant-first equals keeps this branch and the next one from throwing on a null code.
        // This dialog cannot be cancelled, so the user must dismiss it. Dismissing it clears the
        // trade password, token and unlock time, sets login type 0 and reopens the app.
        if ("EM0512000016".equals(result.getCode())) {
            new ErrorDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                    .setMessage(result.getMessage())
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            STKUserInfoManager.setTradePwd("");
                            STKUserInfoManager.setTradeUnlockTime(-1L);
                            STKUserInfoManager.setTradeToken("");
                            STKUserInfoManager.setCurrentLoginType(0);
                            STKUserInfoManager.reOpenApp(context);
                        }
                    }).show();
        } else if ("610355".equals(result.getCode()) || "610356".equals(result.getCode())) {
            Activity activity = ActivityManagerUtil.getInstance().currentActivity();
            // The cast is guarded because unReLock needs a BaseActivity; for any other activity
            // type the dialog still shows, but nothing follows its dismissal.
            final BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            new ErrorDialog.Builder(activity)
                    .setMessage(result.getMessage())
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (baseActivity != null) {
                                unReLock(baseActivity);
                            }
                        }
                    })
                    .show();

        } else if (result.getCode().equals("1006")) {
            // No dialog for this code; the message goes out through postEvent under the event id
            // shown.
            postEvent(289, result.getMessage());
        } else if (result.getCode().equals("1007")) {
            // Same dialog-then-unlock behaviour as codes 610355 and 610356.
            Activity activity = ActivityManagerUtil.getInstance().currentActivity();
            final BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            new ErrorDialog.Builder(activity)
                    .setMessage(result.getMessage())
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (baseActivity != null) {
                                unReLock(baseActivity);
                            }
                        }
                    })
                    .show();
        } else {
            // Any code not matched above goes to the subclass.
            onErrorId(result.getCode(), result.getMessage());
        }
        // Runs after every branch, including the delegated one.
        JFUtils.showNetWorkErrTrad(context);
    }

    /**
     * Subclasses implement this for the codes not handled above; it receives the raw code and the
     * server message.
     */
    public abstract void onErrorId(String code, String msg);
}
