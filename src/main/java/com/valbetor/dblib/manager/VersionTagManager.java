package com.valbetor.dblib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.entity.VersionEntity;

/**
 * Version tags of locally synced tables, kept in the VERSION_ENTITY table (module -> version).
 */
public class VersionTagManager {

    /** Tag under which the stock table's sync version is stored. */
    private static final String LOCAL_STOCK_LIST_VERSION = "local_stock_list_version";

    private static volatile VersionTagManager instance;

    private final DBManager dbManager;

    private VersionTagManager(Context context) {
        dbManager = DBManager.getInstance(context);
    }

    public static VersionTagManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionTagManager.class) {
                if (instance == null) {
                    instance = new VersionTagManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The stored stock list version, or 0 when there is none or the stock table is empty, so an
     * emptied table is synced again from the start.
     */
    public Long getLocalStockInfoVersion(StocksInfoDao stocksInfoDao) {
        if (stocksInfoDao.count() == 0) {
            return 0L;
        }
        VersionEntity entity = dbManager.getVersionEntityDao().load(LOCAL_STOCK_LIST_VERSION);
        return entity == null || entity.getVersion() == null ? 0L : entity.getVersion();
    }

    public void updateVersionTag(String tag, long version) {
        dbManager.getVersionEntityDao().insertOrReplace(new VersionEntity(tag, version));
    }
}
