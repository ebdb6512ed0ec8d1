/*
 * Binds the DEVICE_BEAN schema to greenDAO. createAllTables and dropAllTables delegate to
 * DeviceBeanDao, and the constructor registers DeviceBeanDao at schema version 1. newSession
 * builds a DaoSession over the same database and config map, and OpenHelper creates the table when
 * SQLite first creates the file.
 */
package com.normenia.beautyme.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), in the form greenDAO's generator writes.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both DaoMaster and OpenHelper; raising it makes SQLite call onUpgrade on an
     * existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Fills daoConfigMap, which every DaoSession copies its config from.
        registerDaoClass(DeviceBeanDao.class);
    }

    public DaoSession newSession() {
        // The default identity scope, Session, caches entities loaded within one session by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on first open; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Without IF NOT EXISTS, this fails if the table is already there; onCreate runs only
            // on a new file.
            createAllTables(db, false);
        }
    }
}
