package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.CircleNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CIRCLE_NOTE".
*/
public class CircleNoteDao extends AbstractDao<CircleNote, Long> {

    public static final String TABLENAME = "CIRCLE_NOTE";

    /**
     * Properties of entity CircleNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NoteId = new Property(0, Long.class, "noteId", true, "NOTE_ID");
        public final static Property NoteType = new Property(1, String.class, "noteType", false, "NOTE_TYPE");
        public final static Property UId = new Property(2, Long.class, "uId", false, "U_ID");
        public final static Property UName = new Property(3, String.class, "uName", false, "U_NAME");
        public final static Property UImg = new Property(4, String.class, "uImg", false, "U_IMG");
        public final static Property PtfId = new Property(5, Long.class, "ptfId", false, "PTF_ID");
        public final static Property PtfName = new Property(6, String.class, "ptfName", false, "PTF_NAME");
        public final static Property Perm = new Property(7, Integer.class, "perm", false, "PERM");
        public final static Property BusCon = new Property(8, String.class, "busCon", false, "BUS_CON");
        public final static Property Ts = new Property(9, Long.class, "ts", false, "TS");
        public final static Property IsReal = new Property(10, Integer.class, "isReal", false, "IS_REAL");
        public final static Property IsWithin = new Property(11, String.class, "isWithin", false, "IS_WITHIN");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property UType = new Property(13, Integer.class, "uType", false, "U_TYPE");
        public final static Property LikeNum = new Property(14, Integer.class, "likeNum", false, "LIKE_NUM");
        public final static Property CommentNum = new Property(15, Integer.class, "commentNum", false, "COMMENT_NUM");
        public final static Property RelationType = new Property(16, String.class, "relationType", false, "RELATION_TYPE");
        public final static Property IsInteraction = new Property(17, Integer.class, "isInteraction", false, "IS_INTERACTION");
    }

    public CircleNoteDao(DaoConfig config) {
        super(config);
    }
    
    public CircleNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE_NOTE\" (" + //
                "\"NOTE_ID\" INTEGER PRIMARY KEY ," + // 0: noteId
                "\"NOTE_TYPE\" TEXT," + // 1: noteType
                "\"U_ID\" INTEGER," + // 2: uId
                "\"U_NAME\" TEXT," + // 3: uName
                "\"U_IMG\" TEXT," + // 4: uImg
                "\"PTF_ID\" INTEGER," + // 5: ptfId
                "\"PTF_NAME\" TEXT," + // 6: ptfName
                "\"PERM\" INTEGER," + // 7: perm
                "\"BUS_CON\" TEXT," + // 8: busCon
                "\"TS\" INTEGER," + // 9: ts
                "\"IS_REAL\" INTEGER," + // 10: isReal
                "\"IS_WITHIN\" TEXT," + // 11: isWithin
                "\"STATUS\" INTEGER," + // 12: status
                "\"U_TYPE\" INTEGER," + // 13: uType
                "\"LIKE_NUM\" INTEGER," + // 14: likeNum
                "\"COMMENT_NUM\" INTEGER," + // 15: commentNum
                "\"RELATION_TYPE\" TEXT," + // 16: relationType
                "\"IS_INTERACTION\" INTEGER);"); // 17: isInteraction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCLE_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CircleNote entity) {
        stmt.clearBindings();
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(1, noteId);
        }
 
        String noteType = entity.getNoteType();
        if (noteType != null) {
            stmt.bindString(2, noteType);
        }
 
        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(3, uId);
        }
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(4, uName);
        }
 
        String uImg = entity.getUImg();
        if (uImg != null) {
            stmt.bindString(5, uImg);
        }
 
        Long ptfId = entity.getPtfId();
        if (ptfId != null) {
            stmt.bindLong(6, ptfId);
        }
 
        String ptfName = entity.getPtfName();
        if (ptfName != null) {
            stmt.bindString(7, ptfName);
        }
 
        Integer perm = entity.getPerm();
        if (perm != null) {
            stmt.bindLong(8, perm);
        }
 
        String busCon = entity.getBusCon();
        if (busCon != null) {
            stmt.bindString(9, busCon);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(10, ts);
        }
 
        Integer isReal = entity.getIsReal();
        if (isReal != null) {
            stmt.bindLong(11, isReal);
        }
 
        String isWithin = entity.getIsWithin();
        if (isWithin != null) {
            stmt.bindString(12, isWithin);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(14, uType);
        }
 
        Integer likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(15, likeNum);
        }
 
        Integer commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(16, commentNum);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(17, relationType);
        }
 
        Integer isInteraction = entity.getIsInteraction();
        if (isInteraction != null) {
            stmt.bindLong(18, isInteraction);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CircleNote entity) {
        stmt.clearBindings();
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(1, noteId);
        }
 
        String noteType = entity.getNoteType();
        if (noteType != null) {
            stmt.bindString(2, noteType);
        }
 
        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(3, uId);
        }
 
        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(4, uName);
        }
 
        String uImg = entity.getUImg();
        if (uImg != null) {
            stmt.bindString(5, uImg);
        }
 
        Long ptfId = entity.getPtfId();
        if (ptfId != null) {
            stmt.bindLong(6, ptfId);
        }
 
        String ptfName = entity.getPtfName();
        if (ptfName != null) {
            stmt.bindString(7, ptfName);
        }
 
        Integer perm = entity.getPerm();
        if (perm != null) {
            stmt.bindLong(8, perm);
        }
 
        String busCon = entity.getBusCon();
        if (busCon != null) {
            stmt.bindString(9, busCon);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(10, ts);
        }
 
        Integer isReal = entity.getIsReal();
        if (isReal != null) {
            stmt.bindLong(11, isReal);
        }
 
        String isWithin = entity.getIsWithin();
        if (isWithin != null) {
            stmt.bindString(12, isWithin);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(14, uType);
        }
 
        Integer likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(15, likeNum);
        }
 
        Integer commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(16, commentNum);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(17, relationType);
        }
 
        Integer isInteraction = entity.getIsInteraction();
        if (isInteraction != null) {
            stmt.bindLong(18, isInteraction);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CircleNote readEntity(Cursor cursor, int offset) {
        CircleNote entity = new CircleNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uImg
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ptfId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ptfName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // perm
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // busCon
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ts
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isReal
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isWithin
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // uType
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // likeNum
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // commentNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // relationType
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // isInteraction
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CircleNote entity, int offset) {
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPtfId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPtfName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPerm(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBusCon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTs(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsReal(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsWithin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLikeNum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCommentNum(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRelationType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsInteraction(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CircleNote entity, long rowId) {
        entity.setNoteId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CircleNote entity) {
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CircleNote entity) {
        return entity.getNoteId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
