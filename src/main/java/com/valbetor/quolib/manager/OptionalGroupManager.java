package com.valbetor.quolib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * In-memory watchlist groups shared by the quote screens, with the server calls that fetch and
 * save them. getGroupItems returns the live list; callers change it in place.
 */
public class OptionalGroupManager {

    public static final String GROUP_ALL = "ALL";

    public interface CallBack {
        void onSuccess(String json);

        void onFailed(int code, String msg);
    }

    private static OptionalGroupManager instance;

    private final List<OptionalGroupItem> groupItems = new ArrayList<>();

    private boolean sortChanged;

    private OptionalGroupManager() {
    }

    public static synchronized OptionalGroupManager getInstance() {
        if (instance == null) {
            instance = new OptionalGroupManager();
        }
        return instance;
    }

    /**
     * Fetches every group with its stocks; the raw reply goes to the callback.
     */
    public void fetchGroupAll(Context context, final CallBack callBack) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        post(HTTPAPIConfig.getPtfApiUrl(HTTPAPIConfig.API_OPTIONAL_GROUP_ALL), ReqParamUtils.getReqParam(reqObj), callBack);
    }

    /**
     * Saves the whole group list; on a reply with code 0 the list becomes the cached one and is
     * written to the database.
     */
    public void saveAll(final Context context, final List<OptionalGroupItem> groups, final CallBack callBack) {
        JSONArray array = new JSONArray();
        for (OptionalGroupItem group : groups) {
            JSONObject item = new JSONObject();
            ReqParamUtils.putValue(item, "id", group.id);
            ReqParamUtils.putValue(item, "groupId", group.groupId);
            ReqParamUtils.putValue(item, "groupName", group.groupName);
            ReqParamUtils.putValue(item, "groupType", group.groupType);
            ReqParamUtils.putValue(item, "display", group.display);
            ReqParamUtils.putValue(item, "canUpdate", group.canUpdate);
            ReqParamUtils.putValue(item, "assetIds", new JSONArray(distinct(group.assetIds)));
            array.put(item);
        }
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "groups", array);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        post(HTTPAPIConfig.getPtfApiUrl(HTTPAPIConfig.API_OPTIONAL_GROUP_SAVE_ALL), ReqParamUtils.getReqParam(reqObj), new CallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (new JSONObject(json).optInt("code") == 0) {
                        for (OptionalGroupItem group : groups) {
                            group.assetIds = distinct(group.assetIds);
                            group.count = group.assetIds.size();
                        }
                        updateGroup(groups);
                        OptionalGroupDBHelper.saveOptionalGroup(context, getGroupItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(json);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    private void post(String url, JSONObject param, final CallBack callBack) {
        HttpServer.getInstance().post(url, param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getCode(), e.getDisplayMessage());
                }
            }
        });
    }

    private static List<String> distinct(List<String> ids) {
        return new ArrayList<>(new LinkedHashSet<>(ids));
    }

    /**
     * Replaces the cached groups with the given ones, keeping the same list object.
     */
    public synchronized void updateGroup(List<OptionalGroupItem> groups) {
        if (groups == groupItems) {
            return;
        }
        List<OptionalGroupItem> copy = new ArrayList<>(groups);
        groupItems.clear();
        groupItems.addAll(copy);
    }

    public List<OptionalGroupItem> getGroupItems() {
        return groupItems;
    }

    /**
     * Groups offered when adding stocks: the "ALL" group and the groups the user may change.
     */
    public List<OptionalGroupItem> getFliterGroupItems() {
        List<OptionalGroupItem> list = new ArrayList<>();
        for (OptionalGroupItem item : groupItems) {
            if (TextUtils.equals(GROUP_ALL, item.groupType) || item.canUpdate) {
                list.add(item);
            }
        }
        return list;
    }

    public OptionalGroupItem getGroupById(long groupId) {
        for (OptionalGroupItem item : groupItems) {
            if (item.groupId == groupId) {
                return item;
            }
        }
        return null;
    }

    public OptionalGroupItem getGroupByType(String groupType) {
        for (OptionalGroupItem item : groupItems) {
            if (TextUtils.equals(groupType, item.groupType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Every watched asset id once, in group order.
     */
    public List<String> getAssetIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (OptionalGroupItem item : groupItems) {
            ids.addAll(item.assetIds);
        }
        return new ArrayList<>(ids);
    }

    public boolean isAddOptional(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return false;
        }
        for (OptionalGroupItem item : groupItems) {
            if (item.assetIds.contains(assetId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * isDelays runs parallel to assetIds; 1 marks a delayed quote.
     */
    public boolean isQuoDelay(long groupId, String assetId) {
        OptionalGroupItem item = getGroupById(groupId);
        if (item == null || item.isDelays == null) {
            return false;
        }
        int index = item.assetIds.indexOf(assetId);
        return index >= 0 && index < item.isDelays.size() && item.isDelays.get(index) != null
                && item.isDelays.get(index) == 1;
    }

    public List<String> getGroupName() {
        List<String> names = new ArrayList<>();
        for (OptionalGroupItem item : groupItems) {
            names.add(item.groupName);
        }
        return names;
    }

    /**
     * The stocks of the group at position, named from the local stock table.
     */
    public List<OptionalStockVO> getByAssetId(Context context, int position) {
        List<OptionalStockVO> list = new ArrayList<>();
        if (position < 0 || position >= groupItems.size()) {
            return list;
        }
        for (String assetId : groupItems.get(position).assetIds) {
            OptionalStockVO vo = new OptionalStockVO();
            vo.setAssetId(assetId);
            vo.setStockMarket(MarketUtils.getStockMarket(assetId));
            StocksInfo info = StockInfoDBHelper.getStocksInfo(context, assetId);
            if (info != null) {
                vo.setStockName(info.getZh());
                if (info.getT() != null) {
                    vo.setStockType(info.getT());
                }
            }
            list.add(vo);
        }
        return list;
    }

    /**
     * Moves the group at fromPosition to toPosition.
     */
    public synchronized void adjustGroupSort(int fromPosition, int toPosition) {
        if (fromPosition < 0 || fromPosition >= groupItems.size() || toPosition < 0 || toPosition >= groupItems.size()) {
            return;
        }
        OptionalGroupItem item = groupItems.remove(fromPosition);
        groupItems.add(toPosition, item);
    }

    /**
     * Gives the cached group the new stock order.
     */
    public void adjustStkSort(OptionalGroupItem groupItem, List<String> assetIds) {
        OptionalGroupItem item = getGroupById(groupItem.groupId);
        List<String> ids = new ArrayList<>(assetIds);
        if (item != null) {
            item.assetIds = ids;
        }
        if (item != groupItem) {
            groupItem.assetIds = new ArrayList<>(ids);
        }
    }

    /**
     * Adds the exported stocks in front of the group's own, skipping those it already holds.
     */
    public void exportStk(OptionalGroupItem groupItem, List<String> assetIds) {
        OptionalGroupItem item = getGroupById(groupItem.groupId);
        if (item == null) {
            item = groupItem;
        }
        List<String> added = new ArrayList<>();
        for (String id : assetIds) {
            if (!item.assetIds.contains(id) && !added.contains(id)) {
                added.add(id);
            }
        }
        item.assetIds.addAll(0, added);
        item.count = item.assetIds.size();
    }

    public void reName(OptionalGroupItem groupItem) {
        OptionalGroupItem item = getGroupById(groupItem.groupId);
        if (item != null) {
            item.groupName = groupItem.groupName;
        }
    }

    public void setSortChanged(boolean sortChanged) {
        this.sortChanged = sortChanged;
    }

    public boolean isSortChanged() {
        return sortChanged;
    }

    /**
     * Forgets the cached groups, and with clearDb the user's stored ones too.
     */
    public synchronized void clear(Context context, boolean clearDb) {
        groupItems.clear();
        sortChanged = false;
        if (clearDb) {
            OptionalGroupDBHelper.delStockByUserId(context, STKUserInfoManager.getUserId(context));
        }
    }
}
