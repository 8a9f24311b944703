/*
 * Keeps a local broker table in step with the server at most once per calendar day.
 * updateBrokerInfo compares the stored day with today and, if they differ, loadBrokerInfo posts
 * the session id and parses the reply on a background executor. On a zero code with a non-empty
 * list, both broker-code and broker tables are wiped, rows get sequential ids and are inserted in
 * batches, and only then is today recorded. Request and parse failures are swallowed without
 * writing the day, so the next updateBrokerInfo call retries.
 */
package com.valbetor.quolib.application;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerInfoManager {

    /**
     * Process-wide singleton; the Context from the first getInstance call is kept for every later
     * DB and preference access.
     */
    private static BrokerInfoManager instance;
    private Context context;

    private BrokerInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build just one instance; the Context passed on later
     * calls is ignored.
     */
    public static synchronized BrokerInfoManager getInstance(Context context) {
        if(instance == null) {
            instance = new BrokerInfoManager(context);
        }
        return instance;
    }

    private void loadBrokerInfo() {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_all_brokerInfo"),
                false, reqParam, new HttpResponseListener<String>() {

                    // Also catches OutOfMemoryError, so a failure while parsing or writing a very
                    // large reply only logs on the background thread instead of ending it.
                    private void parseAndUpdateInBackground(String result) {
                        try {
                            parseAndUpdateDB(result);
                        } catch (Exception | OutOfMemoryError e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        // Parsing and the DB writes run on a background executor rather than in
                        // the response callback.
                        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> parseAndUpdateInBackground(data));
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    private void parseAndUpdateDB(String json) throws JSONException{
        JSONObject rootObj = new JSONObject(json);
        int code = rootObj.optInt("code");
        // A non-zero code returns before anything is deleted, so the existing tables stay as they
        // were.
        if (code != 0) {
            return;
        }
        BaseList<BrokerEntity> baseList = GsonManager.getInstance().fromJson(rootObj.optJSONObject("result").toString(), new TypeToken<BaseList<BrokerEntity>>() {}.getType());
        List<BrokerEntity> brokerList = baseList.getData();
        // An empty or missing list also returns before the deletes, so such a reply never clears
        // the stored brokers.
        if (brokerList == null || brokerList.size() < 1) {
            return;
        }
        setId(brokerList);
        DBManager.getInstance(context).getBrokerCodeEntityDao().deleteAll();
        DBManager.getInstance(context).getBrokerEntityDao().deleteAll();

        // Writes in batches of at most 999 rows: for 2500 brokers loopCount is 2 + 1 = 3, covering
        // [0,999), [999,1998) and [1998,2500).
        final int N = 999;
        final int size = brokerList.size();
        final int loopCount = size / N + (size % N == 0 ? 0 : 1);
        for (int i = 0; i < loopCount; i++) {
            final int start = i * N;
            final int last = (i + 1) * N;
            final int end = last < size ? last : size;
            final List<BrokerEntity> list = brokerList.subList(start, end);
            DBManager.getInstance(context).getBrokerEntityDao().deleteInTx(list);
            DBManager.getInstance(context).getBrokerEntityDao().insertInTx(list);
        }
        // Written only after every batch has been inserted, so an exception midway leaves the day
        // unset and forces another load.
        String curDate = DateTimeUtils.dateToString(new Date(), "yyyy-MM-dd");
        SharePreferencesUtils.putString(context, "sp_config", "key_update_broke_info", curDate);
    }

    /**
     * Ids are list position plus one, so the first broker gets 1 and the last gets the list size.
     */
    private void setId(List<BrokerEntity> brokerList) {
        int size = brokerList.size();
        for (int i = 0; i < size; i++) {
            BrokerEntity brokerEntity = brokerList.get(i);
            brokerEntity.setId((long)(i + 1));
        }
    }

    public void updateBrokerInfo() {
        String localDate = SharePreferencesUtils.getString(context, "sp_config", "key_update_broke_info", "");
        String curDate = DateTimeUtils.dateToString(new Date(), "yyyy-MM-dd");
        // An empty stored value (first run) or any other day triggers a reload; a reload earlier
        // the same day does not.
        if(TextUtils.isEmpty(localDate) || (!localDate.equals(curDate))) {
            loadBrokerInfo();
        }
    }

}
