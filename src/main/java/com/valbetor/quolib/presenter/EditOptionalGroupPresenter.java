/*
 * Presenter for editing the user's watchlist groups: create, delete, rename, show or hide, remove
 * stocks, add stocks and move a stock to the top. Each public operation posts a session-tagged
 * request to a ptf_api endpoint. The in-memory groups held by the OptionalGroupManager singleton
 * change only after the reply has code 0, and then the view is told of success. Failures reach
 * view.onFailed with a fixed negative code per operation: -1 create, -2 delete, -3 add stocks, -4
 * rename, -5 display, -6 remove stocks, -7 top. exportStkList is a separate selection, toggled by
 * updateExportStkList and exposed to callers.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IEditOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOptionalGroupPresenter {
    private IEditOptionalGroupView view;
    private OptionalGroupManager groupManager;
    /**
     * Stocks the user has selected, toggled one at a time by updateExportStkList; exportStk does
     * not read it and takes its own list.
     */
    private List<OptionalStockVO> exportStkList = new ArrayList<>();
    public EditOptionalGroupPresenter(IEditOptionalGroupView view) {
        this.view = view;
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * Copies ids into a JSONArray in list order; an empty list yields an empty array.
     */
    private JSONArray getOptionalAssetIds(List<String> ids)
    {
        JSONArray assets = new JSONArray();
        for (String id : ids)
        {
            assets.put(id);
        }
        return assets;
    }

    /**
     * Returns null for any non-zero code, including a missing one, which optInt reads as 0 and so
     * counts as success. On success the "result" object is mapped by Gson into an
     * OptionalGroupItem.
     */
    private OptionalGroupItem parseCreateData(String data) throws JSONException
    {
        JSONObject object = new JSONObject(data);
        int code = object.optInt("code");
        if (code != 0)
        {
            return null;
        }
        else
        {
            JSONObject jGroup = object.optJSONObject("result");
            return GsonManager.getInstance().fromJson(jGroup.toString(), OptionalGroupItem.class);
        }
    }

    /**
     * When the group type is "ALL", the ids are removed from every group the manager holds, not
     * only from groupItem. Example: deleting "A" via ALL removes "A" from groups [A,B] and [A,C],
     * leaving [B] and [C]. Ids that are absent are ignored.
     */
    private void updateDataFromDel(OptionalGroupItem groupItem, List<String> assetIds)
    {
        if (TextUtils.equals(groupItem.groupType, "ALL"))
        {
            List<OptionalGroupItem> groups = OptionalGroupManager.getInstance().getGroupItems();
            for (OptionalGroupItem group : groups)
            {
                for (String id : assetIds)
                {
                    group.assetIds.remove(id);
                }
            }
        }
        else
        {
            for (String id : assetIds)
            {
                groupItem.assetIds.remove(id);
            }
        }
    }

    /**
     * Drops the group from the manager. If the caller chose to delete its stocks too, each of the
     * group's asset ids is then removed from every remaining group.
     */
    private void updateGroupByDel(OptionalGroupItem groupItem, boolean delStockFromAll)
    {
        // The group must leave the list before the loop below. Otherwise the loop would remove ids
        // from groupItem.assetIds while iterating that same list, which throws
        // ConcurrentModificationException.
        groupManager.getGroupItems().remove(groupItem);
        if (!delStockFromAll || groupItem.assetIds.size() == 0)
        {
            return;
        }
        else
        {
            List<OptionalGroupItem> groups = groupManager.getGroupItems();
            for (OptionalGroupItem item : groups)
            {
                for (String id : groupItem.assetIds)
                {
                    item.assetIds.remove(id);
                }
            }
        }
    }

    /**
     * Replaces the asset order on the manager's own copy, found by groupId. If that group is no
     * longer held, nothing happens.
     */
    private void updateTopGroup(OptionalGroupItem groupItem, List<String> assetIds)
    {
        OptionalGroupItem item = OptionalGroupManager.getInstance().getGroupById(groupItem.groupId);
        if (item == null)
        {
            return;
        }
        item.assetIds = assetIds;
    }

    /**
     * Creates a group by name. The server's group object is completed locally and appended to the
     * manager's list before onCreateSuccess; a non-zero code or any exception reports -1 with an
     * empty message.
     */
    public void createGroup(Context context, String name)
    {
        JSONObject reqJson = new JSONObject();
        ReqParamUtils.putValue(reqJson, "groupName", name);
        ReqParamUtils.putValue(reqJson, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqJson);

        String palteUrl = "/ptf_api/optionstock_group_create";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-1, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try
                {
                   OptionalGroupItem item = parseCreateData(data);
                   if (item == null)
                   {
                       view.onFailed(-1, "");
                       return;
                   }
                   // These flags describe a new custom group; count starts at 0 because the group
                   // has no stocks yet.
                   item.display = true;
                   item.canUpdate = true;
                   item.groupType = "C";
                   item.count = 0;
                   groupManager.getGroupItems().add(item);
                   view.onCreateSuccess(item);
                }
                catch (Exception e)
                {
                    view.onFailed(-1, "");
                }
            }
        });
    }

    /**
     * isDelStk is sent as deleteAssets, and the same flag decides locally whether the group's
     * stocks also leave every other group.
     */
    public void delGroup(Context context, final OptionalGroupItem groupItem, final boolean isDelStk)
    {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", groupItem.groupId);
        ReqParamUtils.putValue(reqObj, "deleteAssets", isDelStk);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_delete";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-2, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                // A parse exception here is only printed, so the view gets neither a success nor a
                // failure callback. The same holds in the other stock and group update handlers
                // below.
                try {
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        updateGroupByDel(groupItem, isDelStk);
                        view.onDelSuccess(groupItem);
                    } else {
                        view.onFailed(-2, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the given ids from the group on the server, then mirrors the removal through
     * updateDataFromDel. A non-zero code passes the server's message to the view with code -6.
     */
    public void delStkFromGroup(Context context, final OptionalGroupItem groupItem, final List<String> assetIds)
    {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", groupItem.groupId);
        ReqParamUtils.putValue(reqObj, "assetIds", getOptionalAssetIds(assetIds));
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_stock_delete";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-6, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        updateDataFromDel(groupItem, assetIds);
                        view.onDelStkFromGroupSuccess(groupItem);
                    } else {
                        view.onFailed(-6, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects the asset ids of stockVOS in their given order and asks the server to add them to
     * the group. The manager is updated with those same ids only after code 0.
     */
    public void exportStk(Context context, final OptionalGroupItem groupItem, List<OptionalStockVO> stockVOS)
    {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", groupItem.groupId);
        final List<String> assetIds = new ArrayList<>();
        for (OptionalStockVO vo : stockVOS)
        {
            assetIds.add(vo.getAssetId());
        }
        ReqParamUtils.putValue(reqObj, "assetIds", new JSONArray(assetIds));
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_stock_add";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-3, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {                    
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        groupManager.exportStk(groupItem, assetIds);
                        view.onExportSuccess(groupItem);                        
                    } 
                    else {
                        view.onFailed(-3, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the live selection list, not a copy, so changes by the caller affect this presenter.
     */
    public List<OptionalStockVO> getExportStkList()
    {
        return this.exportStkList;
    }

    /**
     * The caller must already have set the new name on group, since that field is what gets sent
     * and what groupManager.reName receives.
     */
    public void reName(Context context, final OptionalGroupItem group)
    {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", group.groupId);
        ReqParamUtils.putValue(reqObj, "groupName", group.groupName);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_update";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-4, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        groupManager.reName(group);
                        view.oReNameSuccess(group);
                    } else {
                        view.onFailed(-4, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves assetId to the front of the group. When isSameMarket is set, "front" means the first
     * position held by an asset whose market matches per MarketUtils. If no asset matches, or the
     * flag is false, the position is 0.
     */
    public void topGroup(Context context, final OptionalGroupItem group, String assetId, boolean isSameMarket)
    {
        int index = 0;
        if (isSameMarket)
        {
            int size = group.assetIds.size();
            String market = MarketUtils.getMarket(assetId);
            for (int i = 0; i < size; i++)
            {
                if (MarketUtils.isSameMarket(market, MarketUtils.getMarket(group.assetIds.get(i))))
                {
                    index = i;
                    break;
                }
            }
        }
        // The reordering is built on a copy, so group.assetIds stays unchanged until the server
        // accepts it. Example: [H1, U1, U2] with U2 in the same market as U1 gives index 1;
        // removing U2 leaves [H1, U1], and inserting at 1 gives [H1, U2, U1]. An id not in the
        // group is inserted anyway, growing the list by one.
        final List<String> newAssets = new ArrayList<>();
        newAssets.addAll(group.assetIds);
        newAssets.remove(assetId);
        newAssets.add(index, assetId);

        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", group.groupId);
        ReqParamUtils.putValue(reqObj, "assetIds", getOptionalAssetIds(newAssets));
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_stock_batchupdate";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-7, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {// 解析数据
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        updateTopGroup(group, newAssets);
                       view.onTopSuccess(group);
                    } else {
                        view.onFailed(-7, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same update endpoint as reName but sends the display flag already set on group. On
     * success only the view is notified; the manager's data is not touched here.
     */
    public void updateDisPlay(Context context, final OptionalGroupItem group)
    {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groupId", group.groupId);
        ReqParamUtils.putValue(reqObj, "display", group.display);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/ptf_api/optionstock_group_update";

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.onFailed(-5, ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);// 解析数据
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        view.onUpdateDisPlaySuccess(group);
                    } else {
                        view.onFailed(-5, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toggles membership, so calling twice with an equal object leaves the list as it was.
     * Matching relies on OptionalStockVO.equals.
     */
    public void updateExportStkList(OptionalStockVO vo)
    {
        if (exportStkList.contains(vo))
        {
            exportStkList.remove(vo);
        }
        else
        {
            exportStkList.add(vo);
        }
    }
}
