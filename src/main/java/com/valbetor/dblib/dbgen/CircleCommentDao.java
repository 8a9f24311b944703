package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.CircleComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CIRCLE_COMMENT".
*/
public class CircleCommentDao extends AbstractDao<CircleComment, Long> {

    public static final String TABLENAME = "CIRCLE_COMMENT";

    /**
     * Properties of entity CircleComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property CmtId = new Property(1, Long.class, "cmtId", true, "CMT_ID");
        public final static Property NoteId = new Property(2, Long.class, "noteId", false, "NOTE_ID");
        public final static Property FromUId = new Property(3, Long.class, "fromUId", false, "FROM_UID");
        public final static Property FromUName = new Property(4, String.class, "fromUName", false, "FROM_UNAME");
        public final static Property FromUImg = new Property(5, String.class, "fromUImg", false, "FROM_UIMG");
        public final static Property ToUId = new Property(6, Long.class, "toUId", false, "TO_UID");
        public final static Property ToUName = new Property(7, String.class, "toUName", false, "TO_UNAME");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Perm = new Property(9, Integer.class, "perm", false, "PERM");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property Ts = new Property(11, Long.class, "ts", false, "TS");
        public final static Property FromUType = new Property(12, Integer.class, "fromUType", false, "FROM_UTYPE");
        public final static Property ToUType = new Property(13, Integer.class, "toUType", false, "TO_UTYPE");
    }

    public CircleCommentDao(DaoConfig config) {
        super(config);
    }
    
    public CircleCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE_COMMENT\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"CMT_ID\" INTEGER PRIMARY KEY ," + // 1: cmtId
                "\"NOTE_ID\" INTEGER," + // 2: noteId
                "\"FROM_UID\" INTEGER," + // 3: fromUId
                "\"FROM_UNAME\" TEXT," + // 4: fromUName
                "\"FROM_UIMG\" TEXT," + // 5: fromUImg
                "\"TO_UID\" INTEGER," + // 6: toUId
                "\"TO_UNAME\" TEXT," + // 7: toUName
                "\"CONTENT\" TEXT," + // 8: content
                "\"PERM\" INTEGER," + // 9: perm
                "\"STATUS\" INTEGER," + // 10: status
                "\"TS\" INTEGER," + // 11: ts
                "\"FROM_UTYPE\" INTEGER," + // 12: fromUType
                "\"TO_UTYPE\" INTEGER);"); // 13: toUType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCLE_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CircleComment entity) {
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        Long cmtId = entity.getCmtId();
        if (cmtId != null) {
            stmt.bindLong(2, cmtId);
        }
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(3, noteId);
        }
 
        Long fromUId = entity.getFromUId();
        if (fromUId != null) {
            stmt.bindLong(4, fromUId);
        }
 
        String fromUName = entity.getFromUName();
        if (fromUName != null) {
            stmt.bindString(5, fromUName);
        }
 
        String fromUImg = entity.getFromUImg();
        if (fromUImg != null) {
            stmt.bindString(6, fromUImg);
        }
 
        Long toUId = entity.getToUId();
        if (toUId != null) {
            stmt.bindLong(7, toUId);
        }
 
        String toUName = entity.getToUName();
        if (toUName != null) {
            stmt.bindString(8, toUName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        Integer perm = entity.getPerm();
        if (perm != null) {
            stmt.bindLong(10, perm);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(12, ts);
        }
 
        Integer fromUType = entity.getFromUType();
        if (fromUType != null) {
            stmt.bindLong(13, fromUType);
        }
 
        Integer toUType = entity.getToUType();
        if (toUType != null) {
            stmt.bindLong(14, toUType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CircleComment entity) {
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        Long cmtId = entity.getCmtId();
        if (cmtId != null) {
            stmt.bindLong(2, cmtId);
        }
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(3, noteId);
        }
 
        Long fromUId = entity.getFromUId();
        if (fromUId != null) {
            stmt.bindLong(4, fromUId);
        }
 
        String fromUName = entity.getFromUName();
        if (fromUName != null) {
            stmt.bindString(5, fromUName);
        }
 
        String fromUImg = entity.getFromUImg();
        if (fromUImg != null) {
            stmt.bindString(6, fromUImg);
        }
 
        Long toUId = entity.getToUId();
        if (toUId != null) {
            stmt.bindLong(7, toUId);
        }
 
        String toUName = entity.getToUName();
        if (toUName != null) {
            stmt.bindString(8, toUName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        Integer perm = entity.getPerm();
        if (perm != null) {
            stmt.bindLong(10, perm);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(12, ts);
        }
 
        Integer fromUType = entity.getFromUType();
        if (fromUType != null) {
            stmt.bindLong(13, fromUType);
        }
 
        Integer toUType = entity.getToUType();
        if (toUType != null) {
            stmt.bindLong(14, toUType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public CircleComment readEntity(Cursor cursor, int offset) {
        CircleComment entity = new CircleComment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cmtId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // noteId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fromUId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromUName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromUImg
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // toUId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toUName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // perm
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ts
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // fromUType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // toUType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CircleComment entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCmtId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNoteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromUId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromUName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromUImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToUId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setToUName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPerm(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTs(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setFromUType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setToUType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CircleComment entity, long rowId) {
        entity.setCmtId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CircleComment entity) {
        if(entity != null) {
            return entity.getCmtId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CircleComment entity) {
        return entity.getCmtId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
