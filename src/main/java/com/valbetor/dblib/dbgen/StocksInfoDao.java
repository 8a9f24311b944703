package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.StocksInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STOCKS_INFO".
*/
public class StocksInfoDao extends AbstractDao<StocksInfo, String> {

    public static final String TABLENAME = "STOCKS_INFO";

    /**
     * Properties of entity StocksInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property C = new Property(1, String.class, "c", false, "C");
        public final static Property Mid = new Property(2, Integer.class, "mid", false, "MID");
        public final static Property Zh = new Property(3, String.class, "zh", false, "ZH");
        public final static Property I = new Property(4, Integer.class, "i", false, "I");
        public final static Property E = new Property(5, Integer.class, "e", false, "E");
        public final static Property Kws = new Property(6, String.class, "kws", false, "KWS");
        public final static Property L = new Property(7, Integer.class, "l", false, "L");
        public final static Property Lts = new Property(8, Long.class, "lts", false, "LTS");
        public final static Property S = new Property(9, Integer.class, "s", false, "S");
        public final static Property T = new Property(10, Integer.class, "t", false, "TYPE");
        public final static Property Ss = new Property(11, String.class, "ss", false, "SS");
    }

    public StocksInfoDao(DaoConfig config) {
        super(config);
    }
    
    public StocksInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCKS_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"C\" TEXT," + // 1: c
                "\"MID\" INTEGER," + // 2: mid
                "\"ZH\" TEXT," + // 3: zh
                "\"I\" INTEGER," + // 4: i
                "\"E\" INTEGER," + // 5: e
                "\"KWS\" TEXT," + // 6: kws
                "\"L\" INTEGER," + // 7: l
                "\"LTS\" INTEGER," + // 8: lts
                "\"S\" INTEGER," + // 9: s
                "\"TYPE\" INTEGER," + // 10: t
                "\"SS\" TEXT);"); // 11: ss
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCKS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StocksInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String c = entity.getC();
        if (c != null) {
            stmt.bindString(2, c);
        }
 
        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(3, mid);
        }
 
        String zh = entity.getZh();
        if (zh != null) {
            stmt.bindString(4, zh);
        }
 
        Integer i = entity.getI();
        if (i != null) {
            stmt.bindLong(5, i);
        }
 
        Integer e = entity.getE();
        if (e != null) {
            stmt.bindLong(6, e);
        }
 
        String kws = entity.getKws();
        if (kws != null) {
            stmt.bindString(7, kws);
        }
 
        Integer l = entity.getL();
        if (l != null) {
            stmt.bindLong(8, l);
        }
 
        Long lts = entity.getLts();
        if (lts != null) {
            stmt.bindLong(9, lts);
        }
 
        Integer s = entity.getS();
        if (s != null) {
            stmt.bindLong(10, s);
        }
 
        Integer t = entity.getT();
        if (t != null) {
            stmt.bindLong(11, t);
        }
 
        String ss = entity.getSs();
        if (ss != null) {
            stmt.bindString(12, ss);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StocksInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String c = entity.getC();
        if (c != null) {
            stmt.bindString(2, c);
        }
 
        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(3, mid);
        }
 
        String zh = entity.getZh();
        if (zh != null) {
            stmt.bindString(4, zh);
        }
 
        Integer i = entity.getI();
        if (i != null) {
            stmt.bindLong(5, i);
        }
 
        Integer e = entity.getE();
        if (e != null) {
            stmt.bindLong(6, e);
        }
 
        String kws = entity.getKws();
        if (kws != null) {
            stmt.bindString(7, kws);
        }
 
        Integer l = entity.getL();
        if (l != null) {
            stmt.bindLong(8, l);
        }
 
        Long lts = entity.getLts();
        if (lts != null) {
            stmt.bindLong(9, lts);
        }
 
        Integer s = entity.getS();
        if (s != null) {
            stmt.bindLong(10, s);
        }
 
        Integer t = entity.getT();
        if (t != null) {
            stmt.bindLong(11, t);
        }
 
        String ss = entity.getSs();
        if (ss != null) {
            stmt.bindString(12, ss);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StocksInfo readEntity(Cursor cursor, int offset) {
        StocksInfo entity = new StocksInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // c
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zh
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // i
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // e
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // kws
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // l
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lts
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // s
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // t
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // ss
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StocksInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setC(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setZh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setI(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setE(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setKws(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setL(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLts(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setS(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setT(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(StocksInfo entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(StocksInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StocksInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
