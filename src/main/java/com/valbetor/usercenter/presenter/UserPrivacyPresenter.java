/*
 * Loads and saves four privacy switches. The server and the cache hold them as a four-letter Y/N
 * string, and requests name them by the bit values 1, 2, 4 and 8. getUserPrivacy fills the view
 * from SharedPreferences first and then from the server. notifyUI parses either source, keeps the
 * parsed values as the baseline in privacyArray and pushes them to the view. setUserPrivacy
 * compares the caller's array with that baseline and sends only the switches that differ. After a
 * successful save, the sent values become the new baseline.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IUserPrivacyView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.ValueVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 *
 * 用户隐私设置类
 */
public class UserPrivacyPresenter {
    private Context mContext;
    private IUserPrivacyView mUserPrivacyView;

    /**
     * Last values parsed by notifyUI, in string order; a save does not change them.
     */
    private boolean mOriginalAllowRecommented;
    private boolean mOriginalAllowSearch;
    private boolean mOriginalAllowPush;
    private boolean mOriginalNeedVerify;
    /**
     * Bit mask of the switches changed in this save. It is reset at the start of each call to
     * setUserPrivacy.
     */
    private int mFlag;

    /**
     * Y/N letters for changed switches in ascending bit order, so they line up with the set bits
     * in mFlag. It is cleared at the start of each save.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Baseline keyed by bit value 1, 2, 4 and 8. Until notifyUI has parsed a valid string it is
     * empty, and get returns false for every key.
     */
    private SparseBooleanArray privacyArray = new SparseBooleanArray();

    public UserPrivacyPresenter(Context context,IUserPrivacyView view){
        this.mContext = context;
        this.mUserPrivacyView = view;
    }

    /**
     * 将隐私设置数据set到UI和缓存
     * @param value
     * @param isSet
     */
    private void notifyUI(String value, boolean isSet) {

        // Only a string of exactly four letters is used; empty or other lengths leave the view and
        // the baseline untouched. Letter i maps to bit 1 << i: recommend, search by phone, market
        // push, verify on add. Any letter other than "Y" reads as false.
        if (!TextUtils.isEmpty(value) && value.length() == 4) {
            // isSet is true only for server replies, so reading the cache never writes it back.
            if(isSet) {
                SharePreferencesUtils.putString(mContext, "sp_data", "push_setting", value);
            }
            mOriginalAllowRecommented = TextUtils.equals(String.valueOf(value.charAt(0)), "Y");
            mOriginalAllowSearch = TextUtils.equals(String.valueOf(value.charAt(1)), "Y");
            mOriginalAllowPush = TextUtils.equals(String.valueOf(value.charAt(2)), "Y");
            mOriginalNeedVerify = TextUtils.equals(String.valueOf(value.charAt(3)), "Y");

            //将原有设置内容进行缓存
            privacyArray.put(1, mOriginalAllowRecommented);
            privacyArray.put(2, mOriginalAllowSearch);
            privacyArray.put(4, mOriginalAllowPush);
            privacyArray.put(8, mOriginalNeedVerify);

            mUserPrivacyView.setAllowRecommented(mOriginalAllowRecommented);
            mUserPrivacyView.setAllowSearchMeByPhone(mOriginalAllowSearch);
            mUserPrivacyView.setAllowPushMarketNews(mOriginalAllowPush);
            mUserPrivacyView.setNeedVerifyInAddContact(mOriginalNeedVerify);
        }
    }

    /**
     * 通过SparseArray设置对用户对值变化的设置
     * @param baseFlag
     * @param privacyArray
     */
    private void setFlagAndValue(int baseFlag, SparseBooleanArray privacyArray) {
        // A key the caller did not put in its array counts as unchanged. A key missing from the
        // baseline compares as false. Example: baseline 2 is false and caller 2 is true, so mFlag
        // gains 2 and "Y" is appended.
        if (privacyArray.indexOfKey(baseFlag) > -1 && privacyArray.get(baseFlag) != this.privacyArray.get(baseFlag)) {
            mFlag |= baseFlag;
            mStringBuilder.append(privacyArray.get(baseFlag) ? "Y" : "N");
        }
    }

    /**
     * 获取后台最新的用户隐私设置值
     */
    public void getUserPrivacy() {

        // 从本地缓存获取
        if(mUserPrivacyView != null) {
            mUserPrivacyView.showWaiting(false);
            // The cached value is shown at once so the screen is filled before the request
            // returns; the server value overwrites it when it arrives.
            getUserPrivacyFromCache();
        }

        // 从后台获取
        JSONObject userReqObj = new JSONObject();
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(mContext));
        // 15 is 1|2|4|8, which asks for all four switches in one call.
        ReqParamUtils.putValue(userReqObj,"flag", 15);
        JSONObject param = ReqParamUtils.getReqParam(userReqObj);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_user_switch"), param, new HttpResponseListener<ValueVo>() {
            @Override
            public void onSuccess(ValueVo response) {
                try {
                    if(mUserPrivacyView !=null) {
                        mUserPrivacyView.dismissWaiting();
                    }

                    if(response != null && mUserPrivacyView != null) {
                        // The value is passed with isSet true, so a valid four-letter reply
                        // refreshes both the cache and the baseline.
                        notifyUI(response.getValue(), true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if(mUserPrivacyView !=null) {
                    mUserPrivacyView.dismissWaiting();
                    mUserPrivacyView.getUserPrivacyError(e.getCode(), e.getMessage());
                }
            }
        });
    }


    /**
     * 从缓存中获取用户隐私设置值
     */
    public void getUserPrivacyFromCache() {
        String value = SharePreferencesUtils.getString(mContext, "sp_data", "push_setting");
        notifyUI(value, false);
    }

    /**
     * 设置用户隐私设置值
     *
     * @param privacyArray
     */
    public void setUserPrivacy(SparseBooleanArray privacyArray) {
        // A null or empty array does nothing, and the view gets no callback.
        if (privacyArray != null) {
            if (privacyArray.size() > 0) {

                mFlag = 0;
                mStringBuilder.setLength(0);
                // Checking the bits in ascending order keeps the letters aligned with the set
                // bits. Example: the caller turns 2 on and 8 off, giving mFlag 10 and value "YN".
                setFlagAndValue(1, privacyArray);
                setFlagAndValue(2, privacyArray);
                setFlagAndValue(4, privacyArray);
                setFlagAndValue(8, privacyArray);

                // If nothing differs from the baseline, success is reported without any request.
                if (!TextUtils.isEmpty(mStringBuilder.toString())) {

                    if(mUserPrivacyView !=null) {
                        mUserPrivacyView.showWaiting(true);
                    }

                    // The sent mask and letters are copied here because the next call resets mFlag
                    // and mStringBuilder, possibly before this reply comes back.
                    final int sentFlag = mFlag;
                    final String sentValue = mStringBuilder.toString();
                    JSONObject userReqObj = new JSONObject();
                    ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(mContext));
                    ReqParamUtils.putValue(userReqObj,"flag", sentFlag);
                    ReqParamUtils.putValue(userReqObj,"value", sentValue);
                    JSONObject paramer = ReqParamUtils.getReqParam(userReqObj);

                    HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), paramer, new HttpResponseListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if(mUserPrivacyView !=null){
                                    mUserPrivacyView.dismissWaiting();
                                }

                                ResultDesc resultDesc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                                // The baseline is updated with the saved values after a successful
                                // save, so later comparisons use them.
                                if (resultDesc.getCode() == 0) {
                                    // Walks the bits upward and takes one letter for each bit that
                                    // was sent. Example: sentFlag 10 with "YN" sets bit 2 to true
                                    // from letter 0 and bit 8 to false from letter 1.
                                    for (int bit = 1, i = 0; bit <= 8; bit <<= 1) {
                                        if ((sentFlag & bit) != 0) {
                                            UserPrivacyPresenter.this.privacyArray.put(bit, sentValue.charAt(i++) == 'Y');
                                        }
                                    }
                                    if(mUserPrivacyView != null){
                                        mUserPrivacyView.setUserPrivacySuccess();
                                    }
                                } else {
                                    // A rejected save leaves the baseline as it was, so the same
                                    // changes are found again on the next attempt.
                                    if(mUserPrivacyView != null){
                                        mUserPrivacyView.setUserPrivacyError(resultDesc.getCode(), resultDesc.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onErrorCode(ApiException e) {
                            // A transport or API error also leaves the baseline unchanged.
                            if(mUserPrivacyView !=null) {
                                mUserPrivacyView.dismissWaiting();
                                mUserPrivacyView.setUserPrivacyError(e.getCode(), e.getMessage());
                            }
                        }
                    });
                }else {
                    if(mUserPrivacyView != null){
                        mUserPrivacyView.setUserPrivacySuccess();
                    }
                }
            }
        }
    }


}
