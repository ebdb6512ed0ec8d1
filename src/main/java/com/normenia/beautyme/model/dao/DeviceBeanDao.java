/*
 * Maps DeviceBean objects to DEVICE_BEAN rows for greenDAO. Properties gives each field a column
 * position from 0 to 5, and createTable, bindValues and readEntity all follow that order: Property
 * n is bind slot n+1 and cursor column offset+n. On insert the entity is bound, SQLite assigns
 * _id, and updateKeyAfterInsert writes the id back, so later updates and deletes find the row by
 * key.
 */
package com.normenia.beautyme.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import lib.ipcam.core.model.DeviceBean;

/**
 * DAO for table "DEVICE_BEAN", in the form greenDAO's generator writes. Only id, uid, name,
 * user, password and type are stored.
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {
    public static final String TABLENAME = "DEVICE_BEAN";

    public static class Properties {
        /**
         * The key column, which the SQL names _id; the true argument marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property User = new Property(3, String.class, "user", false, "USER");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        /**
         * A primitive int, so its column is NOT NULL and the value is bound and read without a
         * null check.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"USER\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Clears the old bindings first because statements are reused. A null field is then left
        // unbound and stored as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) {
            // A null id leaves _id unbound, so SQLite picks the next row id on insert.
            stmt.bindLong(1, entity.id);
        }
        if (entity.uid != null) {
            stmt.bindString(2, entity.uid);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.user != null) {
            stmt.bindString(4, entity.user);
        }
        if (entity.password != null) {
            stmt.bindString(5, entity.password);
        }
        // Always bound, since an int cannot be null.
        stmt.bindLong(6, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        // The same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two
        // overloads must stay identical.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.uid != null) {
            stmt.bindString(2, entity.uid);
        }
        if (entity.name != null) {
            stmt.bindString(3, entity.name);
        }
        if (entity.user != null) {
            stmt.bindString(4, entity.user);
        }
        if (entity.password != null) {
            stmt.bindString(5, entity.password);
        }
        stmt.bindLong(6, entity.type);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset, and a NULL there becomes a null Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        DeviceBean entity = new DeviceBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Each nullable column maps NULL to null. With offset 0, for example, _id is read from
        // column 0 and type from column 5.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.user = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.password = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // The column is NOT NULL, so it is read with no null check.
        entity.type = cursor.getInt(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // Copies the SQLite row id into the entity, so afterwards hasKey is true and the row can
        // be updated or deleted by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceBean entity) {
        // Returns null for a null entity, whereas hasKey reads entity.id directly.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DeviceBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows in place.
        return true;
    }
}
