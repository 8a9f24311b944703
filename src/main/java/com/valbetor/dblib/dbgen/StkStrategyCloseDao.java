package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.StkStrategyClose;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STK_STRATEGY_CLOSE".
*/
public class StkStrategyCloseDao extends AbstractDao<StkStrategyClose, Void> {

    public static final String TABLENAME = "STK_STRATEGY_CLOSE";

    /**
     * Properties of entity StkStrategyClose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserCode = new Property(0, String.class, "userCode", false, "USER_CODE");
        public final static Property AssetId = new Property(1, String.class, "assetId", false, "ASSET_ID");
        public final static Property IsClose = new Property(2, boolean.class, "isClose", false, "IS_CLOSE");
    }

    public StkStrategyCloseDao(DaoConfig config) {
        super(config);
    }
    
    public StkStrategyCloseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STK_STRATEGY_CLOSE\" (" + //
                "\"USER_CODE\" TEXT," + // 0: userCode
                "\"ASSET_ID\" TEXT," + // 1: assetId
                "\"IS_CLOSE\" INTEGER NOT NULL);"); // 2: isClose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STK_STRATEGY_CLOSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StkStrategyClose entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(2, assetId);
        }
        stmt.bindLong(3, entity.getIsClose() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StkStrategyClose entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(2, assetId);
        }
        stmt.bindLong(3, entity.getIsClose() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public StkStrategyClose readEntity(Cursor cursor, int offset) {
        StkStrategyClose entity = new StkStrategyClose( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // assetId
            cursor.getShort(offset + 2) != 0 // isClose
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StkStrategyClose entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAssetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsClose(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(StkStrategyClose entity, long rowId) {
        // Unsupported operation: the entity has no key
        return null;
    }
    
    @Override
    public Void getKey(StkStrategyClose entity) {
        return null;
    }

    @Override
    public boolean hasKey(StkStrategyClose entity) {
        // Unsupported operation: the entity has no key
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
