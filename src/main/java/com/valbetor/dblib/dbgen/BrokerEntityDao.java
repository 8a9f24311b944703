package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.BrokerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROKER_ENTITY".
*/
public class BrokerEntityDao extends AbstractDao<BrokerEntity, Long> {

    public static final String TABLENAME = "BROKER_ENTITY";

    /**
     * Properties of entity BrokerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property BrokerCode = new Property(1, String.class, "brokerCode", false, "BROKER_CODE");
        public final static Property TcName = new Property(2, String.class, "tcName", false, "TC_NAME");
        public final static Property TcFullName = new Property(3, String.class, "tcFullName", false, "TC_FULL_NAME");
        public final static Property ScName = new Property(4, String.class, "scName", false, "SC_NAME");
        public final static Property ScFullName = new Property(5, String.class, "scFullName", false, "SC_FULL_NAME");
        public final static Property EnName = new Property(6, String.class, "enName", false, "EN_NAME");
        public final static Property EnFullName = new Property(7, String.class, "enFullName", false, "EN_FULL_NAME");
        public final static Property BrokerIdStr = new Property(8, String.class, "brokerIdStr", false, "BROKER_ID_STR");
    }

    public BrokerEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BrokerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROKER_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BROKER_CODE\" TEXT," + // 1: brokerCode
                "\"TC_NAME\" TEXT," + // 2: tcName
                "\"TC_FULL_NAME\" TEXT," + // 3: tcFullName
                "\"SC_NAME\" TEXT," + // 4: scName
                "\"SC_FULL_NAME\" TEXT," + // 5: scFullName
                "\"EN_NAME\" TEXT," + // 6: enName
                "\"EN_FULL_NAME\" TEXT," + // 7: enFullName
                "\"BROKER_ID_STR\" TEXT);"); // 8: brokerIdStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROKER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrokerEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brokerCode = entity.getBrokerCode();
        if (brokerCode != null) {
            stmt.bindString(2, brokerCode);
        }
 
        String tcName = entity.getTcName();
        if (tcName != null) {
            stmt.bindString(3, tcName);
        }
 
        String tcFullName = entity.getTcFullName();
        if (tcFullName != null) {
            stmt.bindString(4, tcFullName);
        }
 
        String scName = entity.getScName();
        if (scName != null) {
            stmt.bindString(5, scName);
        }
 
        String scFullName = entity.getScFullName();
        if (scFullName != null) {
            stmt.bindString(6, scFullName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(7, enName);
        }
 
        String enFullName = entity.getEnFullName();
        if (enFullName != null) {
            stmt.bindString(8, enFullName);
        }
 
        String brokerIdStr = entity.getBrokerIdStr();
        if (brokerIdStr != null) {
            stmt.bindString(9, brokerIdStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrokerEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String brokerCode = entity.getBrokerCode();
        if (brokerCode != null) {
            stmt.bindString(2, brokerCode);
        }
 
        String tcName = entity.getTcName();
        if (tcName != null) {
            stmt.bindString(3, tcName);
        }
 
        String tcFullName = entity.getTcFullName();
        if (tcFullName != null) {
            stmt.bindString(4, tcFullName);
        }
 
        String scName = entity.getScName();
        if (scName != null) {
            stmt.bindString(5, scName);
        }
 
        String scFullName = entity.getScFullName();
        if (scFullName != null) {
            stmt.bindString(6, scFullName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(7, enName);
        }
 
        String enFullName = entity.getEnFullName();
        if (enFullName != null) {
            stmt.bindString(8, enFullName);
        }
 
        String brokerIdStr = entity.getBrokerIdStr();
        if (brokerIdStr != null) {
            stmt.bindString(9, brokerIdStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrokerEntity readEntity(Cursor cursor, int offset) {
        BrokerEntity entity = new BrokerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brokerCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tcName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tcFullName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scFullName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // enName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // enFullName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // brokerIdStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BrokerEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrokerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTcName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTcFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScFullName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnFullName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrokerIdStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BrokerEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BrokerEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrokerEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
