/*
 * Wraps an xUtils DbManager for one named database whose directory, version and upgrade handling
 * come from a caller-supplied callback. The DaoConfig is built on the first openDB call and
 * cached, so the callback's directory and version are read once per instance. openDB must succeed
 * before any query or write, because those methods use mDbManager without a null check; closeDB
 * drops the manager so a later openDB opens it again with the same config. Data methods catch
 * DbException and signal failure through null, 0 or false, except update(Object, ...), which only
 * prints it.
 */
package com.dev.appbase.util.storage;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbUtil {

    /**
     * Created on the first getDaoConfig call and never reset, so it survives closeDB.
     */
    private DbManager.DaoConfig mDaoConfig;
    private DbManager mDbManager;
    private String mDbName;
    private OnDbInfoAndUpgradeCallBack mOnDbInfoAndUpgradeCallBack;

    public DbUtil(String dbName, OnDbInfoAndUpgradeCallBack onDbInfoAndUpgradeCallBack) {
        mDbName = dbName;
        mOnDbInfoAndUpgradeCallBack = onDbInfoAndUpgradeCallBack;
    }

    public String getDbName() {
        return mDbName;
    }

    private DbManager.DaoConfig getDaoConfig() {
        // A missing callback fails here rather than inside the library, since the directory and
        // version come only from it.
        if (mOnDbInfoAndUpgradeCallBack == null) {
            throw new RuntimeException("看这里：：：DbUtils needs OnDbInfoAndUpgradeCallBack");
        }
        if (mDaoConfig == null) {
            mDaoConfig = new DbManager.DaoConfig()
                    .setDbName(mDbName)
                    .setDbDir(mOnDbInfoAndUpgradeCallBack.getDbDir())
                    .setDbVersion(mOnDbInfoAndUpgradeCallBack.getDbVersion())
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // Write-ahead logging is enabled each time the library reports the
                            // database opened.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                            // Schema changes are left entirely to the callback, which receives the
                            // stored and configured versions.
                            mOnDbInfoAndUpgradeCallBack.onUpgrade(db, oldVersion, newVersion);
                        }
                    });
        }
        return mDaoConfig;
    }

    /**
     * Reuses the open manager; returns false if the library fails to open the database.
     */
    public boolean openDB() {
        if (mDbManager == null) {
            try {
                // A DbException leaves mDbManager null, so openDB returns false and a later call
                // tries again.
                mDbManager = x.getDb(getDaoConfig());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return mDbManager != null;
    }

    public void closeDB() {
        if (mDbManager != null) {
            try {
                mDbManager.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a failing close still lets openDB create a fresh
                // manager.
                mDbManager = null;
            }
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) {
        T result = null;
        try {
            // A null result means either no row with that id or a swallowed DbException; callers
            // cannot tell them apart.
            result = mDbManager.findById(entityType, idValue);
        } catch (DbException e) {

        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType, String strWhere, String orderColumn, boolean desc) {
        List<T> result = null;
        try {
            Selector selector = mDbManager.selector(entityType);
            if (!TextUtils.isEmpty(strWhere)) {
                selector.expr(strWhere);
            }
            // Only names longer than one character enable ordering, so "" or "a" gives unsorted
            // rows, and a null orderColumn throws NullPointerException.
            if (orderColumn.length() > 1) {
                selector.orderBy(orderColumn, desc);
            }
            result = selector.findAll();
            // An empty list means no rows, while null comes back only when a DbException was
            // caught.
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType, String strWhere) {
        List<T> result = null;
        try {
            Selector selector = mDbManager.selector(entityType);
            if (!TextUtils.isEmpty(strWhere)) {
                selector.expr(strWhere);
            }
            result = selector.findAll();
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public <T> T findFirst(Class<T> entityType, String strWhere) {
        T result = null;
        try {
            Selector selector = mDbManager.selector(entityType);
            if (!TextUtils.isEmpty(strWhere)) {
                selector.expr(strWhere);
            }
            // The unchecked cast relies on the selector having been built for entityType; null
            // covers both no match and failure.
            result = (T) selector.findFirst();
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void update(Object entity, String... updateColumnNames) {
        try {
            mDbManager.update(entity, updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) {
        int result = 0;
        try {
            // Returns the library's affected row count, or 0 when the update throws.
            result = mDbManager.update(entityType, whereBuilder, nameValuePairs);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType, String orderColumn, boolean desc) {
        List<T> result = null;
        try {
            Selector selector = mDbManager.selector(entityType);
            if (orderColumn.length() > 1) {
                selector.orderBy(orderColumn, desc);
            }
            result = selector.findAll();
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public boolean save(Object object) {
        boolean result = false;
        try {
            mDbManager.saveOrUpdate(object);
            // true means only that saveOrUpdate threw no DbException; failures are not printed.
            result = true;
        } catch (DbException dbException) {

        }
        return result;
    }

    public boolean saveBindingId(Object object) {
        boolean result = false;
        try {
            // Unlike save, the library's own boolean is returned as is, with false also standing
            // for a caught DbException.
            result = mDbManager.saveBindingId(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean deleteById(Class<?> entityType, Object id) {
        boolean result = false;
        try {
            mDbManager.deleteById(entityType, id);
            // Success is set whenever no exception occurs, regardless of whether any row matched
            // the id.
            result = true;
        } catch (DbException dbException) {
        }
        return result;
    }

    public boolean delete(Class<?> entityType, String strWhere) {
        boolean result = false;
        try {
            WhereBuilder builder = WhereBuilder.b();
            // A null or empty strWhere leaves the builder without any condition before it is
            // passed to delete.
            if (!TextUtils.isEmpty(strWhere)) {
                builder.expr(strWhere);
            }
            mDbManager.delete(entityType, builder);
            result = true;
        } catch (DbException dbException) {
        }
        return result;
    }

    public DbManager getDbManager() {
        // Exposes the raw manager for operations not wrapped here; it is null whenever the
        // database is not open.
        return mDbManager;
    }

    /**
     * Supplies the directory and version used to build the config and handles schema upgrades
     * forwarded from the library.
     */
    public interface OnDbInfoAndUpgradeCallBack {
        File getDbDir();

        int getDbVersion();

        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
