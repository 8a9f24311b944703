/*
 * Loads the user's favourite news into one shared list and removes checked entries both on the
 * server and locally. request posts the session, date and count, appends the returned entities to
 * favorList, and pushes the whole list to the view while setting its empty and load-more state.
 * delete joins the newsIds of checked entries and calls requestDel. On result code 0, doDelete
 * strips the checked entries from favorList, so the check flags must stay unchanged while that
 * request is pending. The view is held weakly, and detach clears it.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IFavorNewsView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.FavorEntity;
import com.valbetor.usercenter.vo.FavorList;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class FavorNewsPresenter {

    private static final String TAG = FavorNewsPresenter.class.getSimpleName();

    /**
     * Held weakly so a pending request does not keep the view alive; callbacks read it through
     * get(), which returns null once the view is collected or detach has run.
     */
    public WeakReference<IFavorNewsView> mView;

    /**
     * Collects every page loaded by request and carries the per-entry check flags read by
     * canDelete, delete and doDelete; nothing here clears it, so starting a fresh list is up to
     * the caller.
     */
    public List<FavorEntity> favorList = new ArrayList<FavorEntity>();

    public FavorNewsPresenter(IFavorNewsView mView) {
        this.mView = new WeakReference<IFavorNewsView>(mView);
    }

    /**
     * @param sessionid
     * @param newsDate  新闻发布日期
     * @param count     请求条数
     */
    public void request(final Context mContext, String sessionid, String newsDate, final int count) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", sessionid);
        ReqParamUtils.putValue(json, "newsDate", newsDate);
        ReqParamUtils.putValue(json, "count", count);
        JSONObject param = ReqParamUtils.getReqParam(json);

        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/my_favorite_news"),
                param, new HttpResponseListener<FavorList>() {

                    @Override
                    public void onErrorCode(ApiException e) {

                        // On failure the loaded entries are kept, and the empty view is shown only
                        // when nothing has been loaded yet.
                        if (mView.get() != null) {
                            mView.get().stopLoadMore();
                            mView.get().onError(e.getMessage());
                            if (favorList.size() < 1) {
                                mView.get().setEmpty(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(FavorList result) {
                        try {
                            // If the view is gone, the response is dropped without touching
                            // favorList.
                            if (mView.get() == null) {
                                return;
                            }
                            mView.get().stopLoadMore();

                            // A null result leaves favorList unchanged and shows the empty view
                            // only if no earlier page was loaded.
                            if (result == null) {
                                //需要根据 favorList提供的资讯数量调整
                                if (favorList.size() < 1) {
                                    mView.get().setEmpty(true);
                                }
                                return;
                            }

                            List<FavorEntity> tempList = result.getData();
                            if (tempList != null) {
                                // 不足一页时关闭加载更多
                                if (tempList.size() < 10) {
                                    mView.get().setPullLoadEnable(false);
                                }
                                // Entries are appended rather than replacing the list, so setData
                                // below always receives everything loaded so far.
                                favorList.addAll(tempList);
                            }
                            if (favorList.size() < 1) {
                                mView.get().setEmpty(true);
                            } else {
                                mView.get().setEmpty(false);
                            }

                            mView.get().setData(favorList);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * @param sessionid
     * @param isfavor   取消收藏：0
     * @param newsid    以逗号分隔的新闻id
     */
    public void requestDel(final Context mContext, String sessionid, int isfavor, String newsid) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", sessionid);
        ReqParamUtils.putValue(json, "isfavor", isfavor);
        ReqParamUtils.putValue(json, "newsIds", newsid);
        JSONObject param = ReqParamUtils.getReqParam(json);

        // The wait indicator is shown before posting and dismissed in both callbacks.
        if (mView.get() != null) {
            mView.get().showWait();
        }

        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/favor_news"),
                param, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        if (mView.get() != null) {
                            mView.get().dismissWait();
                            mView.get().onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (mView.get() != null) {
                                mView.get().dismissWait();
                            }
                            // Code 0 means the server accepted the change; any other code is
                            // reported with the server message, and the local list is left as it
                            // is.
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            if (resultDesc.getCode() == 0) {
                                // Removal uses the check flags as they are at this moment, so
                                // changing them while the request is pending changes which entries
                                // are dropped locally.
                                doDelete();

                                //需要根据 favorList提供的资讯数量调整
                                if (favorList.size() < 1) {
                                    mView.get().setEmpty(true);
                                }
                            } else {
                                mView.get().onError(resultDesc.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 是否可以执行删除操作
     */
    public boolean canDelete() {
        // Scans the whole list and returns true if at least one entry is checked; an empty list
        // gives false.
        boolean can = false;
        FavorEntity entity;
        for (int i = 0; i < favorList.size(); i++) {
            entity = favorList.get(i);
            if (entity.isCheck()) {
                can = true;
            }
        }

        return can;
    }

    /**
     * 执行删除操作
     */
    public void delete(Context mContext){
        StringBuilder sb = new StringBuilder();
        int size = 0;
        FavorEntity entity;
        for (int i = 0; i < favorList.size(); i++) {
            entity = favorList.get(i);
            if (entity.isCheck()) {
                size++;
                // A comma goes before every id except the first: checked ids 5 and 9 give "5" and
                // then ",9", which makes "5,9".
                if (size > 1) {
                    sb.append(",");
                }
                sb.append(entity.getNewsId());
            }
        }
        // With nothing checked, no request is sent.
        if (size < 1) {
            return;
        }

        String newsid = sb.toString();
        // The session id is read from STKUserInfoManager here rather than passed in by the caller.
        requestDel(mContext, STKUserInfoManager.getSessionId(mContext), 0, newsid);
    }

    /**
     * 从本地列表移除已选中的条目
     */
    private void doDelete() {
        FavorEntity entity;
        for (int i = 0; i < favorList.size(); i++) {
            entity = favorList.get(i);
            if (entity.isCheck()) {
                favorList.remove(entity);
                // Stepping i back keeps the element that slid into slot i from being skipped: with
                // [A checked, B checked, C], A is removed at i=0, i returns to 0, B is removed
                // there, and C remains.
                i--;
            }
        }
        // The view leaves edit mode and redraws from the trimmed list.
        mView.get().cancelEdit();
        mView.get().setData(favorList);
    }

    public void detach() {
        // Once cleared, callbacks that check get() skip their view updates.
        mView.clear();
    }
}
