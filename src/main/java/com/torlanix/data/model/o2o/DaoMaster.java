/*
 * Sets up the one-table geofence database through greenDAO. Static helpers create or drop the
 * table, and the open helpers call them from SQLiteOpenHelper's lifecycle. A DaoMaster built on an
 * open database registers the DAO class and hands out DaoSession objects built from its
 * configuration.
 */
package com.torlanix.data.model.o2o;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the geofence database (schema version 1): creates its table and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with a lower number.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        O2OLBSGeoModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        O2OLBSGeoModelDao.dropTable(db, ifExists);
    }

    /** Opens the database, creating its tables the first time. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        /**
         * onUpgrade stays abstract here, so a concrete helper such as DevOpenHelper must supply
         * it.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * The geofence service and the refresh may open the database at the same time, so the
         * second opening finds the table made.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, true);
        }
    }

    /** For development: a schema upgrade drops all tables and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored geofence row is lost on upgrade, since nothing is migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Fills the inherited config map that DaoSession later looks up by this class.
        registerDaoClass(O2OLBSGeoModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to an identity scope that spans the whole session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
