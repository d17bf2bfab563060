/*
 * Maps CommonAddressBean objects to rows of the 14-column COMMON_ADDRESS_BEAN table and back. The
 * Properties ordinals set the one column order used throughout: createTable declares the columns
 * in it, both bindValues overloads bind parameter ordinal+1, and readKey and both readEntity
 * overloads read cursor column offset+ordinal. AbstractDao calls bindValues before inserts and
 * updates, updateKeyAfterInsert with each new row id, and readEntity for loaded rows. Compared
 * with the ADDRESS_BEAN mapping, this table has no type column, so every later index here is one
 * lower, and three more columns follow the contact phone.
 */
package com.selnevo.customer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.selnevo.customer.model.CommonAddressBean;

/**
 * DAO for table "COMMON_ADDRESS_BEAN", in greenDAO 3.2.2's generated form.
 */
public class CommonAddressBeanDao extends AbstractDao<CommonAddressBean, Long> {

    /**
     * The same name is written out again in createTable and dropTable, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "COMMON_ADDRESS_BEAN";

    /**
     * Properties of entity CommonAddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Because the key is a nullable Long, a null id leaves the assignment to SQLite on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Street = new Property(4, String.class, "street", false, "STREET");
        public final static Property Building = new Property(5, String.class, "building", false, "BUILDING");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        public final static Property UnitId = new Property(8, String.class, "unitId", false, "UNIT_ID");
        public final static Property ContactName = new Property(9, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property ContactPhone = new Property(10, String.class, "contactPhone", false, "CONTACT_PHONE");
        /**
         * addressId is a nullable Long, so its INTEGER column allows NULL and the value is bound
         * only when set.
         */
        public final static Property AddressId = new Property(11, Long.class, "addressId", false, "ADDRESS_ID");
        /**
         * createdTime is a primitive long stored in a NOT NULL INTEGER column and bound on every
         * call.
         */
        public final static Property CreatedTime = new Property(12, long.class, "createdTime", false, "CREATED_TIME");
        /**
         * isSelect is a primitive boolean, kept in a NOT NULL INTEGER column as 1 or 0.
         */
        public final static Property IsSelect = new Property(13, boolean.class, "isSelect", false, "IS_SELECT");
    }

    public CommonAddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "COMMON_ADDRESS_BEAN" (...), a no-op
        // on an existing table; with false, which OpenHelper.onCreate passes, it fails if the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids above any it has used before in this
        // table, so an id freed by a delete is never given to a later row.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_ADDRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"CITY\" TEXT," + // 2: city
                "\"ADDRESS\" TEXT," + // 3: address
                "\"STREET\" TEXT," + // 4: street
                "\"BUILDING\" TEXT," + // 5: building
                "\"LONGITUDE\" REAL NOT NULL," + // 6: longitude
                "\"LATITUDE\" REAL NOT NULL," + // 7: latitude
                "\"UNIT_ID\" TEXT," + // 8: unitId
                "\"CONTACT_NAME\" TEXT," + // 9: contactName
                "\"CONTACT_PHONE\" TEXT," + // 10: contactPhone
                "\"ADDRESS_ID\" INTEGER," + // 11: addressId
                "\"CREATED_TIME\" INTEGER NOT NULL," + // 12: createdTime
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 13: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true, so a missing table is skipped instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds each property at parameter ordinal+1. For example, addressId (ordinal 11) goes to
     * index 12, and isSelect (ordinal 13) goes to index 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonAddressBean entity) {
        // The statement is reused across entities, so clearing resets every parameter to NULL.
        // This keeps a skipped null field from inheriting the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }

        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(6, building);
        }
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());

        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(9, unitId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(10, contactName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(11, contactPhone);
        }

        Long addressId = entity.getAddressId();
        // A null addressId leaves parameter 12 NULL, which its nullable column accepts.
        if (addressId != null) {
            stmt.bindLong(12, addressId);
        }
        stmt.bindLong(13, entity.getCreatedTime());
        // The boolean is stored as 1 for true and 0 for false, the form readEntity decodes.
        stmt.bindLong(14, entity.getIsSelect() ? 1L : 0L);
    }

    /**
     * Mirrors the other overload for Android's SQLiteStatement. Keep both identical in index
     * order, or the stored row would depend on which statement type the base class used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonAddressBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }

        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(6, building);
        }
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());

        String unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindString(9, unitId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(10, contactName);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(11, contactPhone);
        }

        Long addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindLong(12, addressId);
        }
        stmt.bindLong(13, entity.getCreatedTime());
        stmt.bindLong(14, entity.getIsSelect() ? 1L : 0L);
    }

    /**
     * Returns the key from the column at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a CommonAddressBean from the 14 columns starting at offset. With offset 0, addressId
     * comes from column 11 and isSelect from column 13. The arguments are in column order, which
     * CommonAddressBean's constructor must match.
     */
    @Override
    public CommonAddressBean readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so SQL NULL maps to Java null; primitive fields are
        // read directly.
        CommonAddressBean entity = new CommonAddressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // street
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // building
            cursor.getDouble(offset + 6), // longitude
            cursor.getDouble(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unitId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contactName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contactPhone
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // addressId
            cursor.getLong(offset + 12), // createdTime
            cursor.getShort(offset + 13) != 0 // isSelect
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row at offset, with the same column mapping as the
     * constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, CommonAddressBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStreet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBuilding(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setUnitId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContactName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContactPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddressId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCreatedTime(cursor.getLong(offset + 12));
        // Any nonzero stored value reads as true, so 1 and, say, 2 both give true; only 0 gives
        // false.
        entity.setIsSelect(cursor.getShort(offset + 13) != 0);
    }

    /**
     * Writes the row id SQLite assigned into the entity so later updates and deletes reach that
     * row, and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CommonAddressBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public Long getKey(CommonAddressBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; it is true once an id has been set, by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(CommonAddressBean entity) {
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
