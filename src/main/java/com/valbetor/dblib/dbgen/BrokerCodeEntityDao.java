package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.BrokerCodeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROKER_CODE_ENTITY".
*/
public class BrokerCodeEntityDao extends AbstractDao<BrokerCodeEntity, Long> {

    public static final String TABLENAME = "BROKER_CODE_ENTITY";

    /**
     * Properties of entity BrokerCodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property BrokerId = new Property(1, String.class, "brokerId", false, "BROKER_ID");
        public final static Property BrokerCode = new Property(2, String.class, "brokerCode", false, "BROKER_CODE");
    }

    public BrokerCodeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BrokerCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROKER_CODE_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BROKER_ID\" TEXT," + // 1: brokerId
                "\"BROKER_CODE\" TEXT);"); // 2: brokerCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROKER_CODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrokerCodeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brokerId = entity.getBrokerId();
        if (brokerId != null) {
            stmt.bindString(2, brokerId);
        }
 
        String brokerCode = entity.getBrokerCode();
        if (brokerCode != null) {
            stmt.bindString(3, brokerCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrokerCodeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brokerId = entity.getBrokerId();
        if (brokerId != null) {
            stmt.bindString(2, brokerId);
        }
 
        String brokerCode = entity.getBrokerCode();
        if (brokerCode != null) {
            stmt.bindString(3, brokerCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrokerCodeEntity readEntity(Cursor cursor, int offset) {
        BrokerCodeEntity entity = new BrokerCodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brokerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // brokerCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrokerCodeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrokerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrokerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BrokerCodeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrokerCodeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrokerCodeEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
