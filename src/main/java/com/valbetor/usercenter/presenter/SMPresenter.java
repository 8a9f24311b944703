/*
 * Keeps a local table of system messages in step with the server and serves pages of it to a
 * weakly held view. fetchSMData sends the last known message version and stores the version the
 * server returns. It writes active messages, deletes the ones the server marks with status 0, then
 * posts a SystemMsgEvent and notifies the view. fetchSystemMessageLocal and
 * markAllLocalSystemMessageRead work only on the greenDAO table, while msgReadRecord reports a
 * read to the common API without touching local data.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.db.JFSystemMessageManager;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.iview.ISMView;
import com.valbetor.usercenter.vo.JFSystemMessageListVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

public class SMPresenter {

    private WeakReference<ISMView> mReference;

    public SMPresenter(ISMView view) {
        this.mReference = new WeakReference<>(view);
    }

    /**
     * A systemMsgVersion of zero or below means use the version stored under
     * sp_data/system_msg_version, which is 0 when none was saved, so callers can pass 0 to
     * continue from the last sync.
     */
    public void fetchSMData(final Context context, long systemMsgVersion) {
        if (systemMsgVersion <= 0) {
            systemMsgVersion = SharePreferencesUtils.getLong(context, "sp_data", "system_msg_version", 0L);
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sessionId", STKUserInfoManager.getSessionId(context));
            paramsJson.put("version", systemMsgVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_system_message"), jsonObject, new HttpResponseListener<JFSystemMessageListVo>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                    }

                    @Override
                    public void onSuccess(JFSystemMessageListVo jfSystemMessageListVo) {
                        try {
                            // Only a positive version overwrites the stored one, so a response
                            // with version 0 keeps the previous sync point.
                            if (jfSystemMessageListVo.getVersion() > 0) {
                                SharePreferencesUtils.putLong(context, "sp_data", "system_msg_version", jfSystemMessageListVo.getVersion());
                            }
                            List<JFSystemMessage> list = jfSystemMessageListVo.getData();
                            if (null != list && list.size() > 0) {
                                List<JFSystemMessage> deleteList = new LinkedList<JFSystemMessage>();
                                for (JFSystemMessage jfSystemMessage : list) {
                                    // Messages with a null status are kept and inserted like
                                    // active ones.
                                    if (jfSystemMessage.getStatus() != null) {
                                        // 状态为0的消息需要从本地删除
                                        if (jfSystemMessage.getStatus().intValue() == 0) {
                                            deleteList.add(jfSystemMessage);
                                        }
                                    }
                                }
                                // Removing before the insert keeps status-0 messages out of it,
                                // and they are then deleted in one transaction; e.g. statuses [1,
                                // 0, null] insert the first and third and delete the second.
                                list.removeAll(deleteList);
                                JFSystemMessageManager.insert(context, list);
                                JFSystemMessageManager.deleteInTx(context, deleteList);

                            }
                            // The event and the view callback run even when the list is null or
                            // empty, so listeners refresh after every successful fetch.
                            EventBusUtil.post(new SystemMsgEvent(SystemMsgEvent.METHOD, SystemMsgEvent.CODE));
                            if (mReference.get() != null) {
                                mReference.get().fetchSMDataSuccess();
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    public void fetchSystemMessageLocal(Context context, int page, int pageSize, boolean isShowUnread) {
        QueryBuilder<JFSystemMessage> queryBuilder = DBManager.getInstance(context).getJfSystemMessageDao().queryBuilder();

        // greenDAO's offset counts rows, so page is used directly as the number of rows to skip,
        // and results come newest first by Ts.
        queryBuilder.offset(page).limit(pageSize).orderDesc(JFSystemMessageDao.Properties.Ts);

        // When isShowUnread is true, only rows with IsRead equal to 0 are returned.
        if (isShowUnread) {
            queryBuilder.where(JFSystemMessageDao.Properties.IsRead.eq(0));
        }
        // The query runs on the calling thread, and the list goes straight to the view.
        List<JFSystemMessage> list = queryBuilder.list();
        if (mReference.get() != null) {
            mReference.get().processGetSystemMessage(list);
        }
    }

    public void markAllLocalSystemMessageRead(Context context) {
        AbstractDao<JFSystemMessage, Long> systemMessageDao = DBManager.getInstance(context).getJfSystemMessageDao();
        List<JFSystemMessage> all = systemMessageDao.loadAll();
        if (all != null) {
            for (JFSystemMessage jfSystemMessage : all) {
                jfSystemMessage.setIsRead(1);
            }
            // All rows are written back in a single transaction after the in-memory flag has been
            // set on each one.
            systemMessageDao.updateInTx(all);
        }
    }

    /**
     * Reports one read message to the common API. No session id is added here, and the outcome is
     * ignored.
     */
    public void msgReadRecord( int msgCode, long readVersion) {
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putValue(paramsJson, "msgCode", msgCode);
        ReqParamUtils.putValue(paramsJson, "readVersion", readVersion);
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/msg_read_record"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }
}
