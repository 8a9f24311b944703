/*
 * Keeps a per-user list of searched stocks in the local database. Clearing and querying filter
 * rows by the current user's user code, and a query returns at most MAX_HISTORY_NUM rows, newest
 * Time first. Inserting first removes rows with the same asset id, so a stock searched again
 * appears only once, as its new entry.
 */
package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class SearchHistoryDBHelper {
    /**
     * Upper bound on the number of rows query returns.
     */
    public static final int MAX_HISTORY_NUM = 50;

    /**
     * 清空历史记录
     *
     * @param ctx
     */
    public static void delateAll(Context ctx) {
        // Deletes only the current user's rows, matched by user code.
        DBManager.getInstance(ctx).getSearchHistoryEntityDao().queryBuilder()
                .where(SearchHistoryEntityDao.Properties.UserCode.eq(STKUserInfoManager.getUserInfo(ctx).getUserCode()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除
     *
     * @param ctx
     */
    private static void delete(Context ctx, SearchHistoryEntity entity) {
        // Matches on asset id alone, so rows for that stock are removed whatever their user code.
        DBManager.getInstance(ctx).getSearchHistoryEntityDao().queryBuilder()
                .where(SearchHistoryEntityDao.Properties.AssetId.eq(entity.getAssetId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入一条记录
     *
     * @param ctx
     * @param searchHistoryEntity
     */
    public static void intsert(Context ctx, SearchHistoryEntity searchHistoryEntity) {
        // Removing the old row first keeps one entry per asset id.
        delete(ctx, searchHistoryEntity);
        DBManager.getInstance(ctx).getSearchHistoryEntityDao().insertOrReplace(searchHistoryEntity);
    }

    /**
     * 查询历史记录
     *
     * @param ctx
     * @return
     */
    public static List<SearchHistoryEntity> query(Context ctx) {
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(ctx);
        QueryBuilder<SearchHistoryEntity> builder = DBManager.getInstance(ctx).getSearchHistoryEntityDao().queryBuilder();
        // Newest first by Time, limited to MAX_HISTORY_NUM rows.
        List<SearchHistoryEntity> list = builder.orderDesc(SearchHistoryEntityDao.Properties.Time)
                .where(SearchHistoryEntityDao.Properties.UserCode.eq(userInfo.getUserCode()))
                .limit(MAX_HISTORY_NUM).list();
        return list;
    }
}
