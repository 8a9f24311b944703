/*
 * Drives the main screen's background server calls and the popups they can trigger: the new-stock
 * subscription prompt, a trade-tab ad, the app-update dialog, plus logo, device-id and quote-state
 * updates. Every request builds a JSONObject of fields, wraps it with ReqParamUtils.getReqParam
 * and posts it through the HttpServer singleton, with results handled in anonymous listeners. The
 * new-stock prompt is a chain: fetchCanPopNewStk checks a per-user daily marker in shared
 * preferences, then the server switch for flag 64, then fetchNewStks, and finally showNewStockBuy.
 * Dismissing the trade-tab ad dialog always triggers fetchCloseAdTradeTab with that ad's id.
 */
package com.valbetor.android.valbetor.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.dialog.AdGiftDialog;
import com.valbetor.android.valbetor.dialog.NewStockBuyDialog;
import com.valbetor.android.valbetor.iview.IMainView;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.android.valbetor.utils.APPUtils;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.android.valbetor.vo.NewStkVo;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ChannelUtil;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.usercenter.vo.IsExistUsStockVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.update.UpdateAppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to an IMainView through BasePresenter; it also lazily owns one CommonPresenter
 * for unread-count lookups.
 */
public class MainActPresenter extends BasePresenter<IMainView> {

    public MainActPresenter(IMainView view) {
        super(view);
    }

    /**
     * Reached only from fetchCanPopNewStk after the switch reads "Y"; it opens the dialog only
     * when the response code is 0 and the result list has at least one entry.
     */
    private void fetchNewStks(Activity activity) {
        JSONObject jsonParams = new JSONObject();
        // Unlike the other requests here, this one also sends an empty nested "params" object and
        // a "requestSrc" of "android".
        ReqParamUtils.putValue(jsonParams, "params", new JSONObject());
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(jsonParams, "requestSrc", "android");

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        // The listener receives raw JSON and parses it itself with Gson; a malformed body or null
        // result throws inside the try block and no dialog appears.
        HttpServer.getInstance().post(IpoAPIConfig.getTradeApiUrl("/new_ipo_api/today_can_apply"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    NewStkVo vo = GsonManager.getInstance().fromJson(json, new TypeToken<NewStkVo>() {}.getType());
                    if (vo.getCode() == 0){
                        List<NewStkVo.NewStk> result = vo.getResult();
                        if (result != null && result.size() > 0){
                            showNewStockBuy(activity, result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Stores today's yyyyMMdd number under a key suffixed with the current user code, so
     * canPopNewStock returns false for this user until the calendar day changes.
     */
    private void saveNewStockPopTime(Context context) {
        SharePreferencesUtils.putLong(context, "sp_config", "new_stk_pop_time_" + STKUserInfoManager.getUserInfo(context).getUserCode(), getCurrentTime());
    }

    /**
     * Runs only when the dialog's checkbox was ticked; it posts "N" for the same flag 64 that
     * fetchCanPopNewStk reads before showing the prompt.
     */
    private void setNewStkPop(Context activity, boolean canPop) {
        if (!canPop) {
            return;
        }
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        // Must match the flag sent by fetchCanPopNewStk, or ticking the box would change a
        // different switch from the one that gates the prompt.
        ReqParamUtils.putValue(jsonParams, "flag", 64);
        ReqParamUtils.putValue(jsonParams, "value", "N");

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/set_user_switch"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Both buttons record today's pop time and forward the checkbox state before dismissing; only
     * the right button also navigates to the IPO info screen route.
     */
    private void showNewStockBuy(Activity activity, List<NewStkVo.NewStk> result) {
        // The network callback can arrive after the activity has begun finishing, and showing a
        // dialog on a finished activity's window fails, so it returns instead.
        if (activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        NewStockBuyDialog adDialog = new NewStockBuyDialog(activity, result) {
            @Override
            public void leftClick(boolean isCheck) {
                // Saving the time first means the prompt is not offered again today regardless of
                // whether the switch request succeeds.
                saveNewStockPopTime(activity);
                setNewStkPop(activity, isCheck);
                dismiss();
            }

            @Override
            public void rightClick(boolean isCheck) {
                saveNewStockPopTime(activity);
                setNewStkPop(activity, isCheck);
                ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
                dismiss();
            }
        };
        // Outside taps do not close this dialog.
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.show();
    }

    /**
     * Shows a gift ad whose dismissal, by any route, reports the ad as closed to the server.
     */
    private void showTradeTabAd(Activity activity, String desc, final long adId, String url) {
        if (activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        Dialog adDialog = new AdGiftDialog(activity, desc, url);
        // Cancelable, so a back press also dismisses it and still reaches the dismiss listener
        // below.
        adDialog.setCancelable(true);
        // The listener fires on every dismissal, so the close request is sent once per shown
        // dialog.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               fetchCloseAdTradeTab(activity, adId);
            }
        });
        adDialog.show();
    }

    /**
     * Compares the stored day number with today's; a missing key yields 0, which never equals a
     * yyyyMMdd value, so a user who was never prompted is allowed.
     */
    public boolean canPopNewStock(Context context){
        long popTime = SharePreferencesUtils.getLong(context, "sp_config",
                "new_stk_pop_time_" + STKUserInfoManager.getUserInfo(context).getUserCode(), 0);
        // Equal values mean the prompt was already handled today, so it returns false.
        return getCurrentTime() != popTime;
    }

    /**
     * Requests ad links for position code 1002 only; the response is received as a typed
     * AdTradeTabVo.
     */
    public void fetchAdPopAd(Activity activity) {
        JSONObject jsonParams = new JSONObject();
        JSONArray posCodes = new JSONArray();
        posCodes.put(1002);
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(jsonParams, "posCodes", posCodes);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/find_ad_link"), jsonObject, new HttpResponseListener<AdTradeTabVo>() {
            @Override
            public void onSuccess(AdTradeTabVo vo) {

            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Asks for ads at position code 1018 and, if the first returned entry is marked as a bottom
     * tab, shows it via showTradeTabAd.
     */
    public void fetchAdTradeTab(Activity activity) {
        JSONObject jsonParams = new JSONObject();
        JSONArray posCodes = new JSONArray();
        posCodes.put(1018);
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(jsonParams, "posCodes", posCodes);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        // The returned handle is passed to addDisposable, as are the update check, the close-ad
        // call and the device-id upload; the other requests are not.
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/find_ad_link"), jsonObject, new HttpResponseListener<AdTradeTabVo>() {
            @Override
            public void onSuccess(AdTradeTabVo vo) {
                if (vo == null) {
                    return;
                }
                try {
                    // A null posCodes list throws here and is caught; with several entries, only
                    // index 0 is considered.
                    if (vo.getPosCodes().size() > 0){
                        AdTradeTabVo.TradTabVo tradTabVo = vo.getPosCodes().get(0);
                        if(tradTabVo != null && tradTabVo.isBottomTab()){
                            showTradeTabAd(activity, tradTabVo.getAdDesc(), tradTabVo.getAdId(), tradTabVo.getUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        }));
    }

    public void fetchActiveCare(Activity activity) {

    }
    /**
     * 版本更新检测
     */
    public void fetchAppUpdate(Activity activity) {
        // Sends the installed version name, channel and device UUID to the update-check endpoint,
        // and shows the update dialog for check codes 1, 2 or 3.
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        // The version is read from the installed package.
        ReqParamUtils.putValue(jsonParams, "osType", 0);
        ReqParamUtils.putValue(jsonParams, "appVersion", CommonUtils.getVersionName(activity, "1.0.7"));
        ReqParamUtils.putValue(jsonParams, "deviceType", 1);
        ReqParamUtils.putValue(jsonParams, "channel", ChannelUtil.getChannel(activity));
        ReqParamUtils.putValue(jsonParams, "deviceCode", CommonUtils.getUUID(activity));

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        addDisposable(HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/app_update_check"), jsonObject, new HttpResponseListener<UpdateInfoVo>() {
            @Override
            public void onSuccess(UpdateInfoVo vo) {
                if (vo == null || vo.getUpdateInfo() == null) {
                    return;
                }
                try {
                    UpdateInfo updateInfo = vo.getUpdateInfo();
                    // Every listed code opens the same dialog with the full UpdateInfo, and any
                    // other code leaves the screen unchanged.
                    switch (updateInfo.getCheckCode()) {
                        case 1:
                            UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                            break;
                        case 2:
                            UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                            break;
                        case 3:
                            UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                // Failures are only logged under the "updateInfo" tag, with no UI shown.
                LogUtil.d("updateInfo", error.getMessage());
            }
        }));
    }

    /**
     * Entry point of the new-stock prompt chain; the local daily check runs first so no request is
     * made once the prompt has been handled today.
     */
    public void fetchCanPopNewStk(Activity activity) {
        if (!canPopNewStock(activity)){
            return;
        }
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));
        // Reading flag 64 here pairs with setNewStkPop writing "N" to it.
        ReqParamUtils.putValue(jsonParams, "flag", 64);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/get_user_switch"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject response = new JSONObject(json);
                    if (response.optInt("code") != 0){
                        return;
                    }
                    JSONObject result = response.optJSONObject("result");
                    // A missing "value" defaults to "Y", so the prompt proceeds; a null result
                    // object or empty string raises inside the try block and stops the chain.
                    String str = result.optString("value", "Y");
                    char value = str.charAt(0);
                    // Only the first character is compared, so any value starting with "Y"
                    // continues to fetchNewStks.
                    if (TextUtils.equals("Y", String.valueOf(value))) {
                        fetchNewStks(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Called from the ad dialog's dismiss listener with that ad's id; the response is ignored.
     */
    public void fetchCloseAdTradeTab(Context context ,long adId) {
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonParams, "adId", adId);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/close_ad"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String json) { }

            @Override
            public void onErrorCode(ApiException error) {  }
        }));
    }

    /**
     * Formats the current moment as yyyyMMdd in the default time zone and parses it to a long,
     * giving one eight-digit number per calendar day that grows as days pass.
     */
    public long getCurrentTime(){
        return Long.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
    }

    /**
     * Created on first use by getPresenter and kept for this presenter's lifetime.
     */
    private CommonPresenter presenter;

    /**
     * Lazily creates the CommonPresenter with the first context supplied; later calls return that
     * instance and ignore their context argument.
     */
    public CommonPresenter getPresenter(Context context) {
        if (presenter == null) {
            presenter = new CommonPresenter(context);
        }
        return presenter;
    }

    /**
     * Requests the unread count for the new-viewpoint message key through the shared
     * CommonPresenter.
     */
    public void getRedPoint(Context context) {
        getPresenter(context).getRedPointNum(context, CommonPresenter.UnreadMsgKey.KEY_UNREAD_MSG_NEW_VIEWPOINT.getValue());
    }

    /**
     * 根据页面配置更新Logo显示
     */
    public void loadPageConfig(Context context) {
        // Requests the page configuration for function type 88 and uses the first item's isDisplay
        // flag to update the logo.
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonParams, "functionType", 88);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/fetch_config_page_function"), jsonObject, new HttpResponseListener<PageConfigVO>() {

            @Override
            public void onSuccess(PageConfigVO data) {
                try {
                    // Null data or an empty list throws here and is silently ignored, leaving the
                    // logo as it was.
                    PageConfigVO.PageConfigItem item = data.getData().get(0);
                    APPUtils.updateLogo(context, item.isDisplay);
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * The request body carries only the device UUID, wrapped like the other requests.
     */
    public void loadUserProtocol(Context context, long userId, String sessionId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("deviceCode", CommonUtils.getUUID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/saveDevicePolicy"), jsonObject,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                    }
                });
    }

    /**
     * Uploads a third-party push device id with its type, and caches it locally only after the
     * server answers with code 0.
     */
    public void uploadGeTuiDeviceId(Context context, int type, String deviceId){
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonParams, "type", type);
        ReqParamUtils.putValue(jsonParams, "deviceId", deviceId);

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        addDisposable(HttpServer.getInstance().post(APPAPIConfig.getUserApiUrl("/user_api/upload_third_part_device_id"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    ResultVO vo = GsonManager.getInstance().fromJson(json, ResultVO.class);
                    // Saving only on success keeps the cached "getui_client_id" limited to ids the
                    // server has accepted.
                    if (vo.getCode() == 0){
                        SharePreferencesUtils.putString(context, "sp_device_data", "getui_client_id", deviceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        }));
    }

    /***
     * 判断用户是否有美股入市_
     * 也开启美股的行情数据
     */
    public void fetchIsExistUsStock(BaseActivity activity) {
        // Users with neither investor flag set skip the request entirely.
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(activity);
        if (!userInfo.isInvestorStmt() && !userInfo.isInvestor()){
            return;
        }
        JSONObject jsonParams = new JSONObject();
        ReqParamUtils.putValue(jsonParams, "sessionId", STKUserInfoManager.getSessionId(activity));

        JSONObject jsonObject = ReqParamUtils.getReqParam(jsonParams);
        HttpServer.getInstance().post(APIConfig.getPtfApiUrl("/ptf_api/find_isExist_usStock"), jsonObject, new HttpResponseListener<IsExistUsStockVO>() {
            @Override
            public void onSuccess(IsExistUsStockVO vo) {
                if (vo == null) {
                    return;
                }
                try {
                    // Only a true answer calls showUsQuoState with 0; a false or null answer
                    // leaves the quote state unchanged.
                    if (vo.isExistUsStock()) {
                        UsMarketShowUtil.getInstance().showUsQuoState(activity, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) { }
        });
    }
}
