/*
 * Stores and reads per-user stock notice rows, keyed by the user id joined to the stock code.
 * Writes first delete any row with the same key and then insert, and they run on a background
 * executor.
 */
package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.StockNoticesEntityDao;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.threadlib.ExecutorHandler;

import java.util.List;

public class StockNoticesDBHelper {


    /**
     * Runs off the calling thread, so a searchNews made right after addToDB may not yet see the
     * new row.
     */
    private static void add(Context ctx, StockNoticesEntity StockNoticesEntity) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
            DBManager.getInstance(ctx).getNoticesEntityDao();
            delete(ctx, StockNoticesEntity);
            DBManager.getInstance(ctx).getNoticesEntityDao().insertOrReplace(StockNoticesEntity);
        });

    }

    public static void addToDB(Context ctx, long userId, String stockCode, String newsId, long time,
                               int deltag) {
        StockNoticesEntity StockNoticesEntity = new StockNoticesEntity();
        StockNoticesEntity.setUserId(userId);
        // Keys are plain string joins: userId 42 and code "00700" give "4200700". searchNews must
        // build the key the same way.
        StockNoticesEntity.setStockCode(userId + stockCode);
        StockNoticesEntity.setNewsId(userId + newsId);
        StockNoticesEntity.setTime(String.valueOf(time));
        StockNoticesEntity.setDelTag(deltag);
        add(ctx, StockNoticesEntity);
    }


    /**
     * Runs on the caller's thread. From add, it runs inside the background task, before the
     * insert.
     */
    private static void delete(Context ctx, StockNoticesEntity StockNoticesEntity) {
        StockNoticesEntityDao noticesDao = DBManager.getInstance(ctx).getNoticesEntityDao();
        noticesDao.queryBuilder().where(StockNoticesEntityDao.Properties.StockCode.eq(StockNoticesEntity.getStockCode())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static List<StockNoticesEntity> searchNews(Context ctx, long userId, String stockCode) {
        StockNoticesEntityDao noticesDao = DBManager.getInstance(ctx).getNoticesEntityDao();
        return noticesDao.queryBuilder().where(
                StockNoticesEntityDao.Properties.StockCode.eq(userId + stockCode)
        ).list();
    }


}
