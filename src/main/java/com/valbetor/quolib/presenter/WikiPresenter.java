package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * Loads the wiki news card of a stock.
 */
public class WikiPresenter {
    private IWikiView view;

    public WikiPresenter(IWikiView view) {
        this.view = view;
    }

    public void requestWikiNews(Context context, String assetId) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(HTTPAPIConfig.GET_WIKI_NEWS), ReqParamUtils.getReqParam(param),
                new HttpResponseListener<WikiNewsVO>() {
                    @Override
                    public void onSuccess(WikiNewsVO data) {
                        if (data == null) {
                            view.dismissWikiNews();
                        } else {
                            view.showWikiNews(data);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.dismissWikiNews();
                    }
                });
    }
}
