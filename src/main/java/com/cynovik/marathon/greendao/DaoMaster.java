/*
 * Ties greenDAO to SportsRecordDao. The constructor registers that DAO for the opened database,
 * and each session is built from the registered config. MainApplication opens the file through
 * OpenHelper and takes the DAO from a new session.
 */
package com.cynovik.marathon.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SportsRecordDao.class);
    }

    /**
     * A Session scope caches records by key, so a load can return the cached object; the update
     * test calls detachAll to read the database instead.
     */
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is new. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            SportsRecordDao.createTable(db, false);
        }
    }
}
