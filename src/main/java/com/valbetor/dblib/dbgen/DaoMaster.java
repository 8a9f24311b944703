package com.valbetor.dblib.dbgen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountManageEntityDao.createTable(db, ifNotExists);
        AccountVODao.createTable(db, ifNotExists);
        BannerVODao.createTable(db, ifNotExists);
        BrokerCodeEntityDao.createTable(db, ifNotExists);
        BrokerEntityDao.createTable(db, ifNotExists);
        CircleCommentDao.createTable(db, ifNotExists);
        CircleNoteDao.createTable(db, ifNotExists);
        ConceptsEntityDao.createTable(db, ifNotExists);
        FeatureLoginEntityDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        JFSystemMessageDao.createTable(db, ifNotExists);
        NewFriendsDao.createTable(db, ifNotExists);
        OptionalDao.createTable(db, ifNotExists);
        OptionalGroupEntityDao.createTable(db, ifNotExists);
        SearchHistoryEntityDao.createTable(db, ifNotExists);
        StkStrategyCloseDao.createTable(db, ifNotExists);
        StockNoticesEntityDao.createTable(db, ifNotExists);
        StocksInfoDao.createTable(db, ifNotExists);
        UserCareDao.createTable(db, ifNotExists);
        UserFriendsDao.createTable(db, ifNotExists);
        VersionEntityDao.createTable(db, ifNotExists);
        ViewPointDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountManageEntityDao.dropTable(db, ifExists);
        AccountVODao.dropTable(db, ifExists);
        BannerVODao.dropTable(db, ifExists);
        BrokerCodeEntityDao.dropTable(db, ifExists);
        BrokerEntityDao.dropTable(db, ifExists);
        CircleCommentDao.dropTable(db, ifExists);
        CircleNoteDao.dropTable(db, ifExists);
        ConceptsEntityDao.dropTable(db, ifExists);
        FeatureLoginEntityDao.dropTable(db, ifExists);
        ImGroupDao.dropTable(db, ifExists);
        JFSystemMessageDao.dropTable(db, ifExists);
        NewFriendsDao.dropTable(db, ifExists);
        OptionalDao.dropTable(db, ifExists);
        OptionalGroupEntityDao.dropTable(db, ifExists);
        SearchHistoryEntityDao.dropTable(db, ifExists);
        StkStrategyCloseDao.dropTable(db, ifExists);
        StockNoticesEntityDao.dropTable(db, ifExists);
        StocksInfoDao.dropTable(db, ifExists);
        UserCareDao.dropTable(db, ifExists);
        UserFriendsDao.dropTable(db, ifExists);
        VersionEntityDao.dropTable(db, ifExists);
        ViewPointDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountManageEntityDao.class);
        registerDaoClass(AccountVODao.class);
        registerDaoClass(BannerVODao.class);
        registerDaoClass(BrokerCodeEntityDao.class);
        registerDaoClass(BrokerEntityDao.class);
        registerDaoClass(CircleCommentDao.class);
        registerDaoClass(CircleNoteDao.class);
        registerDaoClass(ConceptsEntityDao.class);
        registerDaoClass(FeatureLoginEntityDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(JFSystemMessageDao.class);
        registerDaoClass(NewFriendsDao.class);
        registerDaoClass(OptionalDao.class);
        registerDaoClass(OptionalGroupEntityDao.class);
        registerDaoClass(SearchHistoryEntityDao.class);
        registerDaoClass(StkStrategyCloseDao.class);
        registerDaoClass(StockNoticesEntityDao.class);
        registerDaoClass(StocksInfoDao.class);
        registerDaoClass(UserCareDao.class);
        registerDaoClass(UserFriendsDao.class);
        registerDaoClass(VersionEntityDao.class);
        registerDaoClass(ViewPointDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
