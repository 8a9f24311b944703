/*
 * Drives changes to the account's contact email and phone number, plus logout and the account-data
 * lookup. A captcha request returns a CaptChaVo to the view. The email and phone modify calls then
 * post the new value with the event id, captcha and phone number. They send every failure through
 * modifyFail, which chooses between a toast and the view's failure callback. fetchLogout counts
 * two result codes as success, and fetchEmailInfo passes non-null account data on to the view.
 * Each view call is guarded by a weak-reference check, and the class carries its own loading
 * helpers because it does not extend BasePresenter.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.view.IEmailModifyView;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.usercenter.vo.EmailPhoneVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 邮箱修改接口
 */
public class EmailModifyPresenter {
    public WeakReference<IEmailModifyView> mView;

    public EmailModifyPresenter(IEmailModifyView mView) {
        this.mView = new WeakReference<>(mView);
    }

    /**
     * Here the session id goes inside the payload, whereas the modify and info calls pass it as a
     * second argument to getReqParam.
     */
    public void fetchCaptChaData(Context context, int nameType, String name){
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId",STKUserInfoManager.getSessionId(context));
            object.put("nameType",nameType);
            object.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), requestParam, new HttpResponseListener<CaptChaVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                if (mView.get() != null)
                    mView.get().fetchCaptChaError(e.getMessage());
            }

            @Override
            public void onSuccess(CaptChaVo result) {
                if (mView.get() != null)
                    mView.get().fetchCaptChaSuccess(result);
            }
        });
    }
    public void fetchEmailModify(final Context context, String email, String eventId, String captcha, String phoneNum){
        JSONObject obj = new JSONObject();
        ReqParamUtils.putValue(obj,"email",email);
        ReqParamUtils.putValue(obj,"eventId",eventId);
        ReqParamUtils.putValue(obj,"captcha",captcha);
        ReqParamUtils.putValue(obj,"phoneNum",phoneNum);
        JSONObject requestParam = ReqParamUtils.getReqParam(obj,STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/update_open_email"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Errors at the transport or API level pass the exception's code and display
                // message on, so an exception code of -1 or 888 ends in a toast.
                modifyFail(context, e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is parsed by hand, and optInt reads a missing code as 0, so only
                    // an explicit non-zero code counts as failure. For example,
                    // {"code":5,"message":"x"} becomes modifyFail(context, 5, "x") and reaches
                    // emailModifyFail.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        modifyFail(context, code, jsonObject.optString("message"));
                        return;
                    }
                    if (mView.get() != null)
                        mView.get().emailModifySuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparseable reply is reported with code -1, which modifyFail turns into a
                    // toast of the uc_trade_password_failed string.
                    modifyFail(context, -1, context.getString(R.string.uc_trade_password_failed));
                }

            }
        });
    }

    /**
     * 手机号码修改
     * @param context
     * @param confirmPhone
     * @param eventId
     * @param captcha
     * @param phoneNum
     */
    public void fetchPhoneModify(final Context context, String confirmPhone, String eventId, String captcha, String phoneNum){
        // Follows the same steps as fetchEmailModify but sends confirmPhone instead of email to
        // its own endpoint; success and failure reach the same view callbacks as the email change.
        JSONObject obj = new JSONObject();
        ReqParamUtils.putValue(obj,"confirmPhone",confirmPhone);
        ReqParamUtils.putValue(obj,"eventId",eventId);
        ReqParamUtils.putValue(obj,"captcha",captcha);
        ReqParamUtils.putValue(obj,"phoneNum",phoneNum);
        JSONObject requestParam = ReqParamUtils.getReqParam(obj,STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/update_open_phoneNumber"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                modifyFail(context, e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        modifyFail(context, code, jsonObject.optString("message"));
                        return;
                    }
                    if (mView.get() != null)
                        mView.get().emailModifySuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    modifyFail(context, -1, context.getString(R.string.uc_trade_password_failed));
                }

            }
        });
    }
    /**
     * Codes -1 and 888 show the message as a toast and leave the view untouched. Any other code,
     * for example 5, calls emailModifyFail, and the message is not passed on.
     */
    private void modifyFail(Context context, int code, String message) {
        if (code == -1 || code == 888){
            ToastUtil.showToast(context,message);
        }else{
            if (mView.get() != null)
                mView.get().emailModifyFail();
        }
    }

    public void fetchLogout(final Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", STKUserInfoManager.getSessionId(context));
        }catch (JSONException e){
            e.printStackTrace();
        }
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_logout"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context,e.getMessage());
            }

            @Override
            public void onSuccess(String result){
                try{
                    hideLoading();

                    ResultDesc desc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                    // Code 1006 is treated like 0, so the view is told logout succeeded; any other
                    // code shows the server message. Parse failures are swallowed after the
                    // loading indicator has been hidden.
                    if (desc.getCode() == 0 || desc.getCode() == 1006){
                        if (mView != null && mView.get() != null)
                            mView.get().logoutSuccess();
                    }else {
                        ToastUtil.showToast(context,desc.getMessage());
                    }
                }catch (Exception e){

                }

            }
        });
    }
    public void fetchEmailInfo(Context context){
        // The payload is empty, so the request carries only the session id that getReqParam
        // receives.
        JSONObject reqParam = ReqParamUtils.getReqParam(new JSONObject(), STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_account_data"), reqParam, new HttpResponseListener<EmailPhoneVo>() {
            // Failures are ignored, so the view hears nothing when the lookup fails.
            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(EmailPhoneVo result) {
                if (result == null)
                    return;
                if (mView.get() != null)
                    mView.get().fetchEmailInfoSuccess(result);
            }
        });
    }

    /**
     * Same guarded loading helpers as BasePresenter, since this class keeps its own view reference
     * in mView.
     */
    protected void showLoading() {
        if (mView != null && mView.get() != null){
            mView.get().showLoading();
        }
    }
    protected void hideLoading() {
        if (mView != null && mView.get() != null){
            mView.get().dismissLoading();
        }
    }
}
