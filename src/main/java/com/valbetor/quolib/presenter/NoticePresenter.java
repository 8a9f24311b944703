/*
 * Fetches and closes notice boards through the common API and passes the NoticeVO result to an
 * INoticeView. The view is held only through a WeakReference, so every callback first checks that
 * it is still there and does nothing after it has been collected or detach has run. In both calls
 * a success shows the returned NoticeVO and an error dismisses the notice; exceptions thrown by
 * the view inside callbacks are caught.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.view.INoticeView;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticePresenter {
    private static final String TAG = "NoticePresenter";
    /**
     * Weak so that pending network callbacks do not keep the view alive. It is emptied by detach.
     */
    public WeakReference<INoticeView> mView;

    public NoticePresenter(INoticeView view) {
        this.mView = new WeakReference<>(view);
    }

    /**
     * Posts the session id and boardId to close_board. The reply is itself shown through
     * showNotice, while a server error dismisses the notice. An exception from showNotice is
     * printed and dropped.
     */
    public void closeNotice(Context context, int boardId) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "boardId", boardId);
        JSONObject reqParams = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/close_board"), reqParams, new HttpResponseListener<NoticeVO>() {


            @Override
            public void onErrorCode(ApiException e) {
                if(mView.get() != null){
                    mView.get().dismissNotice();
                }
            }

            @Override
            public void onSuccess(NoticeVO noticeVO) {
                try {
                    if(mView.get() != null){
                        mView.get().showNotice(noticeVO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param posCode 广告位编号
     */
    public void requestNotice(Context context, int posCode) {
        // posCode is sent as a one-element array under "posCodes"; for example, 5 is sent as [5].
        JSONObject object = new JSONObject();
        JSONArray codeArray = new JSONArray();
        codeArray.put(posCode);
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "posCodes", codeArray);

        JSONObject reqParams = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/find_board_info"), reqParams, new HttpResponseListener<NoticeVO>() {

            @Override
            public void onErrorCode(ApiException e) {
                // Exceptions thrown by the view here are dropped without logging, as in onSuccess
                // below.
                try {
                    if(mView.get() != null){
                        mView.get().dismissNotice();
                    }
                } catch (Exception ie) {
                }
            }

            @Override
            public void onSuccess(NoticeVO noticeVO) {
                try {
                    if(mView.get() != null){
                        mView.get().showNotice(noticeVO);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Call this when the view goes away, so that later replies find no view and skip it.
     */
    public void detach(){
        mView.clear();
    }
}
