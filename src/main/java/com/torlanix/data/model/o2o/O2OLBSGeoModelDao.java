/*
 * Maps O2OLBSGeoModel objects to rows of one SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name, createTable and dropTable run the DDL, bindValues fills an
 * insert or update statement, and readEntity fills an object from a cursor. All of these must
 * agree on one column order, so a new field needs a Property, a DDL column, a bind and a read at
 * matching positions. The primary key is the row id, which is copied back into the entity after
 * each insert.
 */
package com.torlanix.data.model.o2o;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "O2OLBSGEO_MODEL", which holds the O2OLBSGeoModel rows.
 */
public class O2OLBSGeoModelDao extends AbstractDao<O2OLBSGeoModel, Long> {
    public static final String TABLENAME = "O2OLBSGEO_MODEL";

    /** The entity's properties, in column order. */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, whether it is the primary
         * key, and the column name. The ordinal is the column's place in the DDL and the cursor
         * offset that readEntity adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LbsId = new Property(1, Integer.class, "lbsId", false, "LBS_ID");
        public final static Property LbsName = new Property(2, String.class, "lbsName", false, "LBS_NAME");
        public final static Property LocationId = new Property(3, Integer.class, "locationId", false, "LOCATION_ID");
        public final static Property LocationName = new Property(4, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property GeoName = new Property(5, String.class, "geoName", false, "GEO_NAME");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property CouponId = new Property(7, Integer.class, "couponId", false, "COUPON_ID");
        /**
         * The primitive types here match the NOT NULL columns, and the boxed types above match the
         * nullable ones.
         */
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
        public final static Property Frequency = new Property(10, long.class, "frequency", false, "FREQUENCY");
        public final static Property TriggerTime = new Property(11, long.class, "triggerTime", false, "TRIGGER_TIME");
        public final static Property Latitude = new Property(12, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(13, double.class, "longitude", false, "LONGITUDE");
        public final static Property Radius = new Property(14, float.class, "radius", false, "RADIUS");
    }

    public O2OLBSGeoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the text starts CREATE TABLE IF NOT EXISTS, so running it on a database
        // that already has the table does nothing.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"O2OLBSGEO_MODEL\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"LBS_ID\" INTEGER,"
                + "\"LBS_NAME\" TEXT,"
                + "\"LOCATION_ID\" INTEGER,"
                + "\"LOCATION_NAME\" TEXT,"
                + "\"GEO_NAME\" TEXT,"
                + "\"TYPE\" TEXT,"
                + "\"COUPON_ID\" INTEGER,"
                + "\"START_TIME\" INTEGER NOT NULL ,"
                + "\"END_TIME\" INTEGER NOT NULL ,"
                + "\"FREQUENCY\" INTEGER NOT NULL ,"
                + "\"TRIGGER_TIME\" INTEGER NOT NULL ,"
                + "\"LATITUDE\" REAL NOT NULL ,"
                + "\"LONGITUDE\" REAL NOT NULL ,"
                + "\"RADIUS\" REAL NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"O2OLBSGEO_MODEL\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, O2OLBSGeoModel entity) {
        // Statements are reused, so clearing first matters: the helpers below skip a null field,
        // and it must end up NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // Bind indexes start at 1, one above the Property ordinal, so id is at 1 and radius at 15.
        bindLong(stmt, 1, entity.getId());
        bindLong(stmt, 2, entity.getLbsId());
        bindString(stmt, 3, entity.getLbsName());
        bindLong(stmt, 4, entity.getLocationId());
        bindString(stmt, 5, entity.getLocationName());
        bindString(stmt, 6, entity.getGeoName());
        bindString(stmt, 7, entity.getType());
        bindLong(stmt, 8, entity.getCouponId());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getFrequency());
        stmt.bindLong(12, entity.getTriggerTime());
        stmt.bindDouble(13, entity.getLatitude());
        stmt.bindDouble(14, entity.getLongitude());
        // The float radius is widened to double for the REAL column.
        stmt.bindDouble(15, entity.getRadius());
    }

    /**
     * Takes Number so that both Long and Integer fields can use it; a null leaves the parameter
     * unbound, which SQLite treats as NULL.
     */
    private static void bindLong(SQLiteStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected O2OLBSGeoModel readEntity(Cursor cursor, int offset) {
        O2OLBSGeoModel entity = new O2OLBSGeoModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, O2OLBSGeoModel entity, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, LBS_ID is column 1 and
        // RADIUS is column 14. Nullable columns go through the helpers, so SQL NULL becomes null
        // instead of 0.
        entity.setId(readLong(cursor, offset));
        entity.setLbsId(readInt(cursor, offset + 1));
        entity.setLbsName(readString(cursor, offset + 2));
        entity.setLocationId(readInt(cursor, offset + 3));
        entity.setLocationName(readString(cursor, offset + 4));
        entity.setGeoName(readString(cursor, offset + 5));
        entity.setType(readString(cursor, offset + 6));
        entity.setCouponId(readInt(cursor, offset + 7));
        // These columns are NOT NULL, so they are read straight into primitives.
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setEndTime(cursor.getLong(offset + 9));
        entity.setFrequency(cursor.getLong(offset + 10));
        entity.setTriggerTime(cursor.getLong(offset + 11));
        entity.setLatitude(cursor.getDouble(offset + 12));
        entity.setLongitude(cursor.getDouble(offset + 13));
        entity.setRadius(cursor.getFloat(offset + 14));
    }

    private static Long readLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer readInt(Cursor cursor, int index) {
        // The values came from Integer fields, so they fit the 32 bits of getInt.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected Long updateKeyAfterInsert(O2OLBSGeoModel entity, long rowId) {
        // Writes the row id that SQLite chose back into the entity, so the entity can be loaded or
        // updated by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(O2OLBSGeoModel entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
