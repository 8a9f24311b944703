/*
 * Requests one page of rows from /mktinfo_api/adr_top_list, sorted by a caller-chosen field and
 * direction. Each object in the reply's "result" array is converted to an AdrListVo with Gson, and
 * the list goes to IMktAdrView.putData. Every kind of failure reaches the view only as a message
 * string through loadFailed: a transport error, a non-zero code, an empty result or a parse
 * exception.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IMktAdrView;
import com.valbetor.quolib.vo.AdrListVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MktAdrPresent {

    private IMktAdrView view;
    private Context context;

    public MktAdrPresent(Context context, IMktAdrView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * offset is sent under the key "page", and the page size is fixed at 20. sortDir is sent as a
     * number.
     */
    public void request(String sortField, int sortDir, int offset) {
        JSONObject reqParams = new JSONObject();

        ReqParamUtils.putValue(reqParams, "sortField", sortField);
        ReqParamUtils.putValue(reqParams, "sortDir", sortDir);
        ReqParamUtils.putValue(reqParams, "page", offset);
        ReqParamUtils.putValue(reqParams, "sessionId", STKUserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(reqParams, "count", 20);


        JSONObject params = ReqParamUtils.getReqParam(reqParams);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/adr_top_list"), params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String stringResponse) {
                try {
                    JSONObject response = new JSONObject(stringResponse);
                    // A missing "code" reads as 0 and is treated as success. A non-zero code
                    // forwards the server's "message".
                    if (response.optInt("code") != 0) {
                        view.loadFailed(response.optString("message"));
                    } else {
                        JSONArray result = response.optJSONArray("result");
                        // A null or empty "result" array is reported as loadFailed with an empty
                        // message.
                        if(result == null || result.length() < 1){
                            view.loadFailed("");
                        }else {
                            List<AdrListVo> data = new ArrayList<>();
                            //解析json的结果,获取其中result
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject object = result.optJSONObject(i);
                                AdrListVo vo = GsonManager.getInstance().fromJson(object.toString(), AdrListVo.class);

                                data.add(vo);
                            }

                            if(data.size() < 1){
                                view.loadFailed("");
                            }else {
                                view.putData(data);
                            }
                        }

                    }

                } catch (Exception e) {
                    // Any exception in parsing is mapped by ApiException.handleException, and that
                    // exception's message is what the view receives. This includes a body that is
                    // not JSON, a Gson conversion error, or a non-object array entry causing a
                    // NullPointerException.
                    e.printStackTrace();
                    Exception exception = ApiException.handleException(e);
                    view.loadFailed(exception.getMessage());
                }
            }
        });
    }

}
