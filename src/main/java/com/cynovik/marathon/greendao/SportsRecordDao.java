/*
 * Maps SportsRecord objects to rows of a ten-column SQLite table keyed by a caller-supplied text
 * id. The Properties ordinals fix each column's position, and every bind index (ordinal plus one)
 * and cursor offset in this class repeats it, so adding or reordering a column means editing the
 * table DDL, both bindValues methods and both readEntity methods together. greenDAO calls
 * bindValues on insert and update, readEntity and readKey when loading, and the key methods to
 * track entities in the identity scope.
 */
package com.cynovik.marathon.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cynovik.marathon.entity.SportsRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORTS_RECORD".
 */
public class SportsRecordDao extends AbstractDao<SportsRecord, String> {

    public static final String TABLENAME = "SPORTS_RECORD";

    /**
     * Properties of entity SportsRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the true flag marks it, and its String type matches the
         * DAO's generic key parameter.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Speed = new Property(4, double.class, "speed", false, "SPEED");
        public final static Property LocationType = new Property(5, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property Accuracy = new Property(6, double.class, "accuracy", false, "ACCURACY");
        /**
         * Besides the key, only RecordId and DataType are object-typed and map to nullable
         * columns; the primitive fields are all NOT NULL.
         */
        public final static Property RecordId = new Property(7, String.class, "recordId", false, "RECORD_ID");
        public final static Property DataType = new Property(8, String.class, "dataType", false, "DATA_TYPE");
        public final static Property IsNew = new Property(9, boolean.class, "isNew", false, "IS_NEW");
    }


    public SportsRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SportsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORTS_RECORD\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"SPEED\" REAL NOT NULL ," + // 4: speed
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 5: locationType
                "\"ACCURACY\" REAL NOT NULL ," + // 6: accuracy
                "\"RECORD_ID\" TEXT," + // 7: recordId
                "\"DATA_TYPE\" TEXT," + // 8: dataType
                "\"IS_NEW\" INTEGER NOT NULL );"); // 9: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORTS_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportsRecord entity) {
        // Statements are reused, so clearing first makes any field skipped below (a null string)
        // bind as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Indexes are 1-based: latitude, ordinal 1, binds at 2.
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getSpeed());
        stmt.bindLong(6, entity.getLocationType());
        stmt.bindDouble(7, entity.getAccuracy());
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(8, recordId);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(9, dataType);
        }
        // SQLite has no boolean type; isNew is stored as 1 or 0 and read back as nonzero.
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Same binding for the raw Android statement type; both overloads must stay identical in order
     * and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportsRecord entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getSpeed());
        stmt.bindLong(6, entity.getLocationType());
        stmt.bindDouble(7, entity.getAccuracy());
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(8, recordId);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(9, dataType);
        }
        stmt.bindLong(10, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, so the key is the column at
        // offset 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportsRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow SportsRecord's constructor order, which must match the column order;
        // nullable text columns are checked with isNull first, while primitives are read directly.
        SportsRecord entity = new SportsRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getLong(offset + 3), // date
            cursor.getDouble(offset + 4), // speed
            cursor.getInt(offset + 5), // locationType
            cursor.getDouble(offset + 6), // accuracy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recordId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dataType
            cursor.getShort(offset + 9) != 0 // isNew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportsRecord entity, int offset) {
        // Overwrites every field of an existing instance from the row instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setSpeed(cursor.getDouble(offset + 4));
        entity.setLocationType(cursor.getInt(offset + 5));
        entity.setAccuracy(cursor.getDouble(offset + 6));
        entity.setRecordId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDataType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsNew(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SportsRecord entity, long rowId) {
        // The key is the text id set before insert, so the SQLite rowid is ignored; a null id is
        // rejected by the NOT NULL primary key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SportsRecord entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SportsRecord entity) {
        // Unlike getKey this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite existing rows, which MapApiModule.updateRecord relies on.
        return true;
    }
    
}
