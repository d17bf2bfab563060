/*
 * Maps AddressBean objects to rows of the ADDRESS_BEAN table and back. The Properties ordinals fix
 * one column order for the whole class: createTable declares the columns in it, both bindValues
 * overloads bind parameter ordinal+1, and readKey and both readEntity overloads read cursor column
 * offset+ordinal. AbstractDao calls these hooks. It binds values before an insert or update,
 * passes each new row id to updateKeyAfterInsert, and reads loaded rows through readEntity. Adding
 * or moving a column therefore means changing the table SQL, both binders and both readers
 * together.
 */
package com.selnevo.customer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.selnevo.customer.model.AddressBean;

/**
 * DAO for table "ADDRESS_BEAN", in greenDAO 3.2.2's generated form.
 */
public class AddressBeanDao extends AbstractDao<AddressBean, Long> {

    /**
     * The same name is written out again in createTable and dropTable rather than read from here,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in "_id"; because the type is a nullable Long, a null id
         * leaves the key for SQLite to assign on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is a primitive int, so its column is NOT NULL and bindValues binds it on every
         * call.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Street = new Property(5, String.class, "street", false, "STREET");
        public final static Property Building = new Property(6, String.class, "building", false, "BUILDING");
        /**
         * Longitude and latitude are primitive doubles, so their REAL columns are NOT NULL and
         * both are bound on every call.
         */
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(8, double.class, "latitude", false, "LATITUDE");
        public final static Property UnitId = new Property(9, String.class, "unitId", false, "UNIT_ID");
        public final static Property ContactName = new Property(10, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property ContactPhone = new Property(11, String.class, "contactPhone", false, "CONTACT_PHONE");
    }

    /**
     * The config carries the table metadata and identity scope that DaoSession prepared for this
     * DAO.
     */
    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "ADDRESS_BEAN" (...) and does nothing
        // on an existing table; with false, which OpenHelper.onCreate passes, it fails if the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite gives a null id one more
        // than the largest current id, and an id freed by deleting the last row can be given out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"TYPE\" TEXT," + // 2: type
                "\"CITY\" TEXT," + // 3: city
                "\"ADDRESS\" TEXT," + // 4: address
                "\"STREET\" TEXT," + // 5: street
                "\"BUILDING\" TEXT," + // 6: building
                "\"LONGITUDE\" REAL NOT NULL," + // 7: longitude
                "\"LATITUDE\" REAL NOT NULL," + // 8: latitude
                "\"UNIT_ID\" TEXT," + // 9: unitId
                "\"CONTACT_NAME\" TEXT," + // 10: contactName
                "\"CONTACT_PHONE\" TEXT );"); // 11: contactPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true the statement becomes DROP TABLE IF EXISTS "ADDRESS_BEAN" and is a no-op when
        // the table is missing; DaoMaster.DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement whose parameters follow the column
     * order, so parameter n holds Properties ordinal n-1; city, for example, is ordinal 3 and goes
     * to index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // The statement is reused across entities, and a null field is skipped rather than bound.
        // Without this clear, a skipped slot would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId is a primitive, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getUserId());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(6, street);
        }

        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(7, building);
        }
        // The coordinates are always bound, longitude first, to match columns 7 and 8 of the
        // table.
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindDouble(9, entity.getLatitude());

        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(10, unitId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(11, contactName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(12, contactPhone);
        }
    }

    /**
     * Performs the same binding for Android's own SQLiteStatement. The two overloads must stay in
     * step, or rows written through one statement type would differ from rows written through the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(6, street);
        }

        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(7, building);
        }
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindDouble(9, entity.getLatitude());

        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(10, unitId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(11, contactName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(12, contactPhone);
        }
    }

    /**
     * Reads only the primary key from the cursor column at offset, giving null when that column is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new AddressBean from the row's 12 columns starting at offset. With offset 5, for
     * instance, id is read from column 5 and city from column 8. The arguments follow column
     * order, so AddressBean's constructor must take them in that order.
     */
    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes Java null; userId and the
        // coordinates are read straight into primitives.
        AddressBean entity = new AddressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // street
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // building
            cursor.getDouble(offset + 7), // longitude
            cursor.getDouble(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unitId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contactName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // contactPhone
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, using the same offsets
     * as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStreet(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuilding(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setLatitude(cursor.getDouble(offset + 8));
        entity.setUnitId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContactName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContactPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * After an insert, stores the row id SQLite assigned in the entity so later updates and
     * deletes find its row, and returns that id as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AddressBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity yields null instead of throwing.
     */
    @Override
    public Long getKey(AddressBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity; it is true once the id has been set, either
     * by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(AddressBean entity) {
        return entity.getId() != null;
    }

    /**
     * Always returns true for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
