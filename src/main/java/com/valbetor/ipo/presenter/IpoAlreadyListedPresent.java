/*
 * Loads one page of already-listed IPOs and passes the Gson-parsed IpoAlreadyVo to the view. Any
 * transport error or parse exception is reported through loadFeild instead. Each call is
 * independent, and only the context and view are kept between calls.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoAlreadyView;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * 已上市
 */

public class IpoAlreadyListedPresent {
    private String LOG_TAG = "IpoAlreadyListedPresent";
    private IIpoAlreadyView view;
    private Context mContext;

    public IpoAlreadyListedPresent(Context context, IIpoAlreadyView view) {
        mContext = context;
        this.view = view;
    }

    /**
     * pageIndex is sent unchanged with a fixed page size of 20, and sortType is sent under the key
     * sortDirection.
     */
    public void getAlreadyListed(int pageIndex, String sortType, String sortField) {
        JSONObject jsonObject = new JSONObject();

        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "pageIndex", pageIndex);
        ReqParamUtils.putValue(jsonObject, "pageSize", 20);
        ReqParamUtils.putValue(jsonObject, "sortField", sortField);
        ReqParamUtils.putValue(jsonObject, "sortDirection", sortType);
        // The query fields go into jsonObject first. requestSrc is then put onto the object
        // returned by getReqParam, not onto jsonObject.
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "Android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/already_listing"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                LogUtil.d(LOG_TAG, e.getDisplayMessage());
                // The view gets a fixed localized message, and the server's display message is
                // only logged.
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The reply's code field is not checked here, so an error reply that still
                    // parses reaches putData.
                    IpoAlreadyVo vo = GsonManager.getInstance().fromJson(data, IpoAlreadyVo.class);
                    view.putData(vo);

                } catch (Exception e) {
                    Exception e1 = ApiException.handleException(e);
                    view.loadFeild(e1.getMessage());
                }
            }
        });

    }
}
