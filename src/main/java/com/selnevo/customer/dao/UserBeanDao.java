/*
 * Maps UserBean objects to rows of the five-column USER_BEAN table and back. The Properties
 * ordinals give the column order: createTable declares it, both bindValues overloads bind
 * parameter ordinal+1, and readKey and both readEntity overloads read column offset+ordinal.
 * AbstractDao calls these hooks around inserts, updates and loads, and stores each new row id
 * through updateKeyAfterInsert.
 */
package com.selnevo.customer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.selnevo.customer.model.UserBean;

/**
 * DAO for table "USER_BEAN", in greenDAO 3.2.2's generated form.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * The same name is written out again in createTable and dropTable, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        /**
         * customerType is a primitive int in a NOT NULL column and is bound on every call.
         */
        public final static Property CustomerType = new Property(4, int.class, "customerType", false, "CUSTOMER_TYPE");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "USER_BEAN" (...), a no-op on an
        // existing table; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite gives a null _id one more than the largest current id, so
        // the id of a deleted last row can be given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"CUSTOMER_TYPE\" INTEGER NOT NULL );"); // 4: customerType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds account, avatar and nickName at indexes 2 to 4 only when they are non-null, and always
     * binds customerType at index 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Needed because the statement is reused: a skipped null field must read as NULL, not as
        // the previous user's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        stmt.bindLong(5, entity.getCustomerType());
    }

    /**
     * Performs the same binding for Android's SQLiteStatement; both overloads must keep the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        stmt.bindLong(5, entity.getCustomerType());
    }

    /**
     * Returns the key from the column at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With offset 3, for example, id is read from column 3 and customerType from column 7. The
     * constructor arguments follow the column order, which UserBean's constructor must match.
     */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.getInt(offset + 4) // customerType
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row at offset, using the same offsets as the
     * constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerType(cursor.getInt(offset + 4));
    }

    /**
     * Stores the row id from the insert in the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public Long getKey(UserBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is false until an id is set.
     */
    @Override
    public boolean hasKey(UserBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
