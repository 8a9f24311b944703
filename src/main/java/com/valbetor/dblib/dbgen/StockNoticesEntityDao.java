package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.StockNoticesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STOCK_NOTICES_ENTITY".
*/
public class StockNoticesEntityDao extends AbstractDao<StockNoticesEntity, String> {

    public static final String TABLENAME = "STOCK_NOTICES_ENTITY";

    /**
     * Properties of entity StockNoticesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, Long.class, "userId", false, "USER_ID");
        public final static Property StockCode = new Property(1, String.class, "stockCode", false, "STOCK_CODE");
        public final static Property NewsId = new Property(2, String.class, "newsId", true, "NEWS_ID");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property DelTag = new Property(4, Integer.class, "delTag", false, "DEL_TAG");
    }

    public StockNoticesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StockNoticesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_NOTICES_ENTITY\" (" + //
                "\"USER_ID\" INTEGER," + // 0: userId
                "\"STOCK_CODE\" TEXT," + // 1: stockCode
                "\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: newsId
                "\"TIME\" TEXT," + // 3: time
                "\"DEL_TAG\" INTEGER);"); // 4: delTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_NOTICES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockNoticesEntity entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(2, stockCode);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        Integer delTag = entity.getDelTag();
        if (delTag != null) {
            stmt.bindLong(5, delTag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StockNoticesEntity entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(2, stockCode);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        Integer delTag = entity.getDelTag();
        if (delTag != null) {
            stmt.bindLong(5, delTag);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public StockNoticesEntity readEntity(Cursor cursor, int offset) {
        StockNoticesEntity entity = new StockNoticesEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stockCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // delTag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StockNoticesEntity entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStockCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDelTag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(StockNoticesEntity entity, long rowId) {
        return entity.getNewsId();
    }
    
    @Override
    public String getKey(StockNoticesEntity entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StockNoticesEntity entity) {
        return entity.getNewsId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
