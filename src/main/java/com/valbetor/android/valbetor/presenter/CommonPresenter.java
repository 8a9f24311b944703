package com.valbetor.android.valbetor.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.util.RedPointUtil;

import org.json.JSONObject;

/**
 * Unread-message counts (red points) shared by the main screen and the message centre.
 */
public class CommonPresenter {

    /** Which unread counts are asked for. */
    public enum UnreadMsgKey {
        KEY_UNREAD_MSG_NEW_VIEWPOINT("new_viewpoint");

        private final String value;

        UnreadMsgKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public CommonPresenter(Context context) {
    }

    /**
     * Fetches the unread counts, keeps them where RedPointUtil reads them and posts them
     * (JFRedPointNumVo) so the screens update their red points.
     */
    public void getRedPointNum(Context context, String key) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "key", key);
        HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/get_unread_message"),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.optInt("code") != 0 || json.optJSONObject("result") == null) {
                                return;
                            }
                            JFRedPointNumVo vo = GsonManager.getInstance().fromJson(
                                    json.getJSONObject("result").toString(), JFRedPointNumVo.class);
                            CacheUtils.getInstance().put(RedPointUtil.RED_POINT_OBJ, vo);
                            EventBusUtil.post(vo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }
}
