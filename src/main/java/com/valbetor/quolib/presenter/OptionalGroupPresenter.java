/*
 * Shows the user's optional groups in IOptionalGroupView and manages the quote subscriptions for
 * them and for a fixed set of indexes. Group data comes from three places: the in-memory cache
 * held by the shared OptionalGroupManager, per-user database rows through OptionalGroupDBHelper,
 * and a network fetch through fetchGroupAll. Network results replace the cache and are written
 * back to the database. Refresh paths push to the view only when isGroupChanged finds a difference
 * from the cache. Subscriptions go through QuotationBrokerUtils, and the socket login listener
 * re-issues them after each login.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalGroupVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class OptionalGroupPresenter {
    /**
     * Reported to the view in place of the server's code when a refresh fetch (refresh == true)
     * fails.
     */
    public static final int LOAD_FAILED_1000 = 1000;
    /**
     * Reported for every failure of fetchManualGroup, including a non-zero response code and an
     * empty group list.
     */
    public static final int LOAD_FAILED_1001 = 1001;
    private IOptionalGroupView view;
    private Context context;
    private OptionalGroupManager groupManager;
    /**
     * Read by socketLoginListener. While false, which it is until setSmallIndexShow is called, a
     * socket login resubscribes only the group assets.
     */
    private boolean isSmallIndexShow;

    public OptionalGroupPresenter(Context context, IOptionalGroupView view) {
        this.view = view;
        this.context = context;
        // The manager is a shared singleton, so other holders of OptionalGroupManager see the same
        // cached group list.
        groupManager = OptionalGroupManager.getInstance();
    }

    private void showOptionalGroup(List<OptionalGroupItem> groups) {
        view.updateOptionalGroup(groups);
    }

    /**
     * A new list is built on each call. brokerIndexQuo and cancelBrokerIndexQuo both use it, so a
     * subscribe and its cancel always name the same six ids.
     */
    private List<String> getIndexAssetIds() {
        List<String> indexAssetIds = new ArrayList<>();
        indexAssetIds.add("HSI.IDX.HK");
        indexAssetIds.add("HSCEI.IDX.HK");
        indexAssetIds.add("HSCCI.IDX.HK");
        indexAssetIds.add("000001.IDX.SH");
        indexAssetIds.add("399001.IDX.SZ");
        indexAssetIds.add("399006.IDX.SZ");
        return indexAssetIds;
    }

    /**
     * Paired with getIndexAssetIds for subscribing and cancelling. unBroker also merges these ids
     * with function id 10.
     */
    private List<Integer> getIndexFunctionID() {
        List<Integer> functionIDs = new ArrayList<>();
        functionIDs.add(6);
        functionIDs.add(4);
        return functionIDs;
    }

    /**
     * This runs inside a main-thread executor task posted by fetchGroupFromLocal. Null or empty
     * rows leave the view as it was. Unlike fetchGroupFromMemory, it does not put the rows into
     * the cache.
     */
    private void loadLocalGroup(Context context) {
        List<OptionalGroupItem> list = OptionalGroupDBHelper.queryByUserId(context, STKUserInfoManager.getUserId(context));
        if (list == null || list.isEmpty()) {
            return;
        }
        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> showOptionalGroup(list));
    }

    /**
     * This is a position-by-position check against the cache, not a full comparison. Two lists
     * count as different if their sizes differ, or if at any index the name, the asset count or
     * the first asset id differ. For example, old [A:{x,y}] and new [A:{x,z}] are judged
     * unchanged. Swapping two groups counts as a change.
     */
    private boolean isGroupChanged(Context context, List<OptionalGroupItem> newData) {
        List<OptionalGroupItem> oldData = groupManager.getGroupItems();
        //自选组个数对比
        if (newData.size() != oldData.size()) {
            return true;
        }
        //自选组里的第0个资产id对比
        final int size = newData.size();
        // Both lists have the same size here, so get(i) stays in range on both sides. Each group's
        // assetIds must be non-null.
        for (int i = 0; i < size; i++) {
            //对比自选组名字
            if (!TextUtils.equals(oldData.get(i).groupName, newData.get(i).groupName)) {
                return true;
            }
            //对比组内资产数量
            if (oldData.get(i).assetIds.size() != newData.get(i).assetIds.size()) {
                return true;
            }
            //对比组内首个资产id
            if (oldData.get(i).assetIds.size() > 0 && newData.get(i).assetIds.size() > 0
                    && !TextUtils.equals(oldData.get(i).assetIds.get(0), newData.get(i).assetIds.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 订阅指数预览
     */
    public void brokerIndexQuo(Context context) {
        LogUtil.d("Tim", "订阅指数预览");
        QuotationBrokerUtils.broker(context, getIndexAssetIds(), getIndexFunctionID());
    }

    /**
     * Subscribes every asset id in the cached groups under function id 10, passed as a string
     * through a different broker overload. The local groupManager is the same singleton as the
     * field.
     */
    public void brokerOptional(Context context) {
        OptionalGroupManager groupManager = OptionalGroupManager.getInstance();
        LogUtil.d("Tim", "订阅自选");
        QuotationBrokerUtils.broker(context, groupManager.getAssetIds(), String.valueOf(10));
    }

    public void cancelBrokerIndexQuo(Context context){
        QuotationBrokerUtils.cancelBroker(context, getIndexAssetIds(), getIndexFunctionID());
    }

    /**
     * With refresh, a failure is reported as LOAD_FAILED_1000 and the view is updated only if the
     * groups changed. Without refresh, the server's failure code is passed on and the view is
     * always updated. In both modes a non-zero response code or an empty list is reported as -1.
     */
    public void fetchGroup(Context context, final boolean refresh){
        groupManager.fetchGroupAll(context, new OptionalGroupManager.CallBack() {
            @Override
            public void onFailed(int code, String error) {
                if(refresh){
                    view.onLoadOptionalGroupFailed(LOAD_FAILED_1000, error);
                }else {
                    view.onLoadOptionalGroupFailed(code, error);
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    OptionalGroupVO vo = GsonManager.getInstance().fromJson(json, OptionalGroupVO.class);
                    if (vo.getCode() != 0) {
                        view.onLoadOptionalGroupFailed(-1, vo.getMessage());
                        return;
                    }
                    if (vo.getResult().groups == null || vo.getResult().groups.isEmpty()) {
                        view.onLoadOptionalGroupFailed(-1, "");
                        return;
                    }
                    if(refresh){
                        if(isGroupChanged(context, vo.getResult().groups)){
                            groupManager.updateGroup(vo.getResult().groups);
                            view.updateOptionalGroup(vo.getResult().groups);
                        }
                    }else {
                        groupManager.updateGroup(vo.getResult().groups);
                        view.updateOptionalGroup(vo.getResult().groups);
                    }
                    // Runs even when the groups are unchanged, so the database always holds the
                    // latest fetched list for this user.
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> OptionalGroupDBHelper.saveOptionalGroup(context, vo.getResult().groups));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Has no effect when the cache already has groups. Otherwise it loads the database rows on the
     * main-thread executor.
     */
    public void fetchGroupFromLocal(Context context) {
        //如果缓存中已有数据，不使用数据库的了
        if(!groupManager.getGroupItems().isEmpty()){
            return;
        }
        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> loadLocalGroup(context));
    }

    /**
     * 如果缓存中已有数据，优先使用缓存数据，否则使用数据库数据，最后从网络获取
     */
    public void fetchGroupFromMemory(Context context){
        // A cache hit only redraws, with no network call. On a miss, the database rows are put
        // into the cache before fetchGroup(refresh). The network result is then compared with
        // those rows, so an unchanged server list causes no second redraw. If the database is also
        // empty, any non-empty server list differs in size and is shown.
        List<OptionalGroupItem> groupItems = groupManager.getGroupItems();
        if(groupItems != null && !groupItems.isEmpty()){
            view.updateOptionalGroup(groupItems);
        }else {
            List<OptionalGroupItem> list = OptionalGroupDBHelper.queryByUserId(context, STKUserInfoManager.getUserId(context));
            if (list != null && !list.isEmpty()) {
                OptionalGroupManager.getInstance().updateGroup(list);
                view.updateOptionalGroup(list);
            }
            fetchGroup(context, true);
        }
    }

    /**
     * Same flow as the refresh path of fetchGroup, but every failure reports LOAD_FAILED_1001.
     */
    public void fetchManualGroup(Context context){
        groupManager.fetchGroupAll(context, new OptionalGroupManager.CallBack() {
            @Override
            public void onFailed(int code, String error) {
                view.onLoadOptionalGroupFailed(LOAD_FAILED_1001, error);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    OptionalGroupVO vo = GsonManager.getInstance().fromJson(json, OptionalGroupVO.class);
                    if (vo.getCode() != 0) {
                        view.onLoadOptionalGroupFailed(LOAD_FAILED_1001, vo.getMessage());
                        return;
                    }
                    if (vo.getResult().groups == null || vo.getResult().groups.isEmpty()) {
                        view.onLoadOptionalGroupFailed(LOAD_FAILED_1001, "");
                        return;
                    }

                    if (isGroupChanged(context, vo.getResult().groups)) {
                        groupManager.updateGroup(vo.getResult().groups);
                        view.updateOptionalGroup(vo.getResult().groups);
                    }
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> OptionalGroupDBHelper.saveOptionalGroup(context, vo.getResult().groups));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取当前组是否是ALL
     */
    public boolean isGroupALL(int position) {
        // An out-of-range position, or any other exception from the cache lookup, returns false
        // instead of propagating.
        try {
            return TextUtils.equals(groupManager.getGroupItems().get(position).groupType, "ALL");
        } catch (Exception e) {
            return false;
        }
    }

    public void setSmallIndexShow(boolean smallIndexShow) {
        isSmallIndexShow = smallIndexShow;
    }

    /**
     * Re-issues subscriptions on every successful socket login. The index list is included only
     * while isSmallIndexShow is true.
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (isSmallIndexShow) {
                brokerIndexQuo(context);
            }
            brokerOptional(context);
        }
    };

    public void setSocketListener(Context context){
        LogUtil.d("Tim", "设置自选socket监听");
        SocketUtil.getInstance(context).setListener(socketLoginListener);
    }

    /**
     * Cancels by function id alone, with no asset list. The list [10, 6, 4] covers both the group
     * subscription made by brokerOptional and the index subscription in one call.
     */
    public void unBroker(Context context) {
        LogUtil.d("Tim", "取消自选首页订阅");
        List<Integer> funIdList = new ArrayList<>();
        funIdList.add(10);
        funIdList.addAll(getIndexFunctionID());
        QuotationBrokerUtils.cancelBroker(context, QuotationBrokerUtils.getFunId(funIdList));
    }
}
