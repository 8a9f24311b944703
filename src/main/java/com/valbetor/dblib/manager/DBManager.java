package com.valbetor.dblib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.dbgen.BrokerCodeEntityDao;
import com.valbetor.dblib.dbgen.BrokerEntityDao;
import com.valbetor.dblib.dbgen.DaoMaster;
import com.valbetor.dblib.dbgen.DaoSession;
import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.dbgen.OptionalDao;
import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.dbgen.StockNoticesEntityDao;
import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.dbgen.VersionEntityDao;

/**
 * Opens the app's greenDAO database once per process and hands out the DAOs of its one session.
 */
public class DBManager {

    private static final String DB_NAME = "valbetor.db";

    private static volatile DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AccountManageEntityDao getAccountManageEntityDao() {
        return daoSession.getAccountManageEntityDao();
    }

    public AccountVODao getAccountVODao() {
        return daoSession.getAccountVODao();
    }

    public BrokerCodeEntityDao getBrokerCodeEntityDao() {
        return daoSession.getBrokerCodeEntityDao();
    }

    public BrokerEntityDao getBrokerEntityDao() {
        return daoSession.getBrokerEntityDao();
    }

    public FeatureLoginEntityDao getFeatureLoginEntityDao() {
        return daoSession.getFeatureLoginEntityDao();
    }

    public JFSystemMessageDao getJfSystemMessageDao() {
        return daoSession.getJFSystemMessageDao();
    }

    public StockNoticesEntityDao getNoticesEntityDao() {
        return daoSession.getStockNoticesEntityDao();
    }

    public OptionalDao getOptionalDao() {
        return daoSession.getOptionalDao();
    }

    public OptionalGroupEntityDao getOptionalGroupEntityDao() {
        return daoSession.getOptionalGroupEntityDao();
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return daoSession.getSearchHistoryEntityDao();
    }

    public StkStrategyCloseDao getStkStrategyCloseDao() {
        return daoSession.getStkStrategyCloseDao();
    }

    public StocksInfoDao getStocksInfoDao() {
        return daoSession.getStocksInfoDao();
    }

    VersionEntityDao getVersionEntityDao() {
        return daoSession.getVersionEntityDao();
    }
}
