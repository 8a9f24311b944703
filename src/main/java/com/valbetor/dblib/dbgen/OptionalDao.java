package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.Optional;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPTIONAL".
*/
public class OptionalDao extends AbstractDao<Optional, Long> {

    public static final String TABLENAME = "OPTIONAL";

    /**
     * Properties of entity Optional.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property StockName = new Property(2, String.class, "stockName", false, "STOCK_NAME");
        public final static Property StockCode = new Property(3, String.class, "stockCode", false, "STOCK_CODE");
        public final static Property StockMarket = new Property(4, String.class, "stockMarket", false, "STOCK_MARKET");
        public final static Property StockType = new Property(5, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property StockStatus = new Property(6, String.class, "stockStatus", false, "STOCK_STATUS");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        public final static Property Change = new Property(8, String.class, "change", false, "CHANGE");
        public final static Property ChangePercent = new Property(9, String.class, "changePercent", false, "CHANGE_PERCENT");
        public final static Property MarketValue = new Property(10, String.class, "marketValue", false, "MARKET_VALUE");
        public final static Property OrderIndex = new Property(11, int.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property IsSaveCloud = new Property(12, boolean.class, "isSaveCloud", false, "IS_SAVE_CLOUD");
        public final static Property AssetId = new Property(13, String.class, "assetId", false, "ASSET_ID");
    }

    public OptionalDao(DaoConfig config) {
        super(config);
    }
    
    public OptionalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTIONAL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"STOCK_NAME\" TEXT," + // 2: stockName
                "\"STOCK_CODE\" TEXT," + // 3: stockCode
                "\"STOCK_MARKET\" TEXT," + // 4: stockMarket
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + // 5: stockType
                "\"STOCK_STATUS\" TEXT," + // 6: stockStatus
                "\"PRICE\" TEXT," + // 7: price
                "\"CHANGE\" TEXT," + // 8: change
                "\"CHANGE_PERCENT\" TEXT," + // 9: changePercent
                "\"MARKET_VALUE\" TEXT," + // 10: marketValue
                "\"ORDER_INDEX\" INTEGER NOT NULL ," + // 11: orderIndex
                "\"IS_SAVE_CLOUD\" INTEGER NOT NULL ," + // 12: isSaveCloud
                "\"ASSET_ID\" TEXT);"); // 13: assetId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTIONAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Optional entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String stockName = entity.getStockName();
        if (stockName != null) {
            stmt.bindString(3, stockName);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(4, stockCode);
        }
 
        String stockMarket = entity.getStockMarket();
        if (stockMarket != null) {
            stmt.bindString(5, stockMarket);
        }
        stmt.bindLong(6, entity.getStockType());
 
        String stockStatus = entity.getStockStatus();
        if (stockStatus != null) {
            stmt.bindString(7, stockStatus);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
 
        String change = entity.getChange();
        if (change != null) {
            stmt.bindString(9, change);
        }
 
        String changePercent = entity.getChangePercent();
        if (changePercent != null) {
            stmt.bindString(10, changePercent);
        }
 
        String marketValue = entity.getMarketValue();
        if (marketValue != null) {
            stmt.bindString(11, marketValue);
        }
        stmt.bindLong(12, entity.getOrderIndex());
        stmt.bindLong(13, entity.getIsSaveCloud() ? 1L: 0L);
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(14, assetId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Optional entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String stockName = entity.getStockName();
        if (stockName != null) {
            stmt.bindString(3, stockName);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(4, stockCode);
        }
 
        String stockMarket = entity.getStockMarket();
        if (stockMarket != null) {
            stmt.bindString(5, stockMarket);
        }
        stmt.bindLong(6, entity.getStockType());
 
        String stockStatus = entity.getStockStatus();
        if (stockStatus != null) {
            stmt.bindString(7, stockStatus);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
 
        String change = entity.getChange();
        if (change != null) {
            stmt.bindString(9, change);
        }
 
        String changePercent = entity.getChangePercent();
        if (changePercent != null) {
            stmt.bindString(10, changePercent);
        }
 
        String marketValue = entity.getMarketValue();
        if (marketValue != null) {
            stmt.bindString(11, marketValue);
        }
        stmt.bindLong(12, entity.getOrderIndex());
        stmt.bindLong(13, entity.getIsSaveCloud() ? 1L: 0L);
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(14, assetId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Optional readEntity(Cursor cursor, int offset) {
        Optional entity = new Optional( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stockName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stockMarket
            cursor.getInt(offset + 5), // stockType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stockStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // price
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // change
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // changePercent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // marketValue
            cursor.getInt(offset + 11), // orderIndex
            cursor.getShort(offset + 12) != 0, // isSaveCloud
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // assetId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Optional entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStockName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockMarket(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStockType(cursor.getInt(offset + 5));
        entity.setStockStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChange(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChangePercent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMarketValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderIndex(cursor.getInt(offset + 11));
        entity.setIsSaveCloud(cursor.getShort(offset + 12) != 0);
        entity.setAssetId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Optional entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Optional entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Optional entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
