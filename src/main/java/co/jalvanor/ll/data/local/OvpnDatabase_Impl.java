/*
 * Builds and manages the Room-backed SQLite store with two tables, `ovpns` keyed by `sid` and
 * `sites` keyed by `site`. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema at version 1, then hands it to the configured SQLiteOpenHelper
 * factory. onOpen stores the open database and starts the invalidation tracker, which
 * createInvalidationTracker sets to watch both tables. clearAllTables empties both tables in one
 * transaction. The two DAO getters each lazily build one shared instance, guarded by this object's
 * lock.
 */
package co.jalvanor.ll.data.local;

import android.content.Context;

import dao.ConfigDao;
import dao.ConfigDao_Impl;
import dao.ProfileDao;
import dao.ProfileDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class OvpnDatabase_Impl extends OvpnDatabase {
  /**
   * Cached DAO, volatile so that the unlocked first read in configDao sees an instance fully
   * published by another thread.
   */
  public volatile ConfigDao ovpnDao;

  /**
   * Same lazy cache as ovpnDao, filled by profileDao.
   */
  public volatile ProfileDao siteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. The first hash string after the delegate is the same one
    // createAllTables writes into room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `ovpn` is the only nullable column; every other column is NOT NULL, so inserts must
        // supply them. The primary key on `sid` makes a second row with the same sid a conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ovpns` (`sid` TEXT NOT NULL, `country` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `proto` INTEGER NOT NULL, `score` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `connected_at` INTEGER NOT NULL, `retry` INTEGER NOT NULL, `ovpn` TEXT, PRIMARY KEY(`sid`))");
        // Here `update_at` is TEXT, unlike the INTEGER column of the same name in `ovpns`;
        // onValidateSchema expects exactly these types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sites` (`site` TEXT NOT NULL, `update_at` TEXT NOT NULL, PRIMARY KEY(`site`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row even if
        // this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5c9ad59a1987ba324f3c8a78e8f1d2b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left for createAllTables to
        // refresh.
        _db.execSQL("DROP TABLE IF EXISTS `ovpns`");
        _db.execSQL("DROP TABLE IF EXISTS `sites`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback is only checked for null here.
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback is only checked for null here.
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both can reach it through the base class.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected column set is rebuilt on every validation, with capacity 10 for the ten
        // columns of `ovpns`. In each Column the boolean is NOT NULL and the int is the
        // primary-key position, so `sid` is position 1 and the rest are 0.
        final HashMap<String, TableInfo.Column> _columnsOvpns = new HashMap<String, TableInfo.Column>(10);
        _columnsOvpns.put("sid", new TableInfo.Column("sid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("proto", new TableInfo.Column("proto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("connected_at", new TableInfo.Column("connected_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("retry", new TableInfo.Column("retry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOvpns.put("ovpn", new TableInfo.Column("ovpn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOvpns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOvpns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOvpns = new TableInfo("ovpns", _columnsOvpns, _foreignKeysOvpns, _indicesOvpns);
        // Reads the live table structure. The whole TableInfo (columns, foreign keys and indices)
        // must be equal, or validation fails with both descriptions in the message.
        final TableInfo _existingOvpns = TableInfo.read(_db, "ovpns");
        if (! _infoOvpns.equals(_existingOvpns)) {
          return new RoomOpenHelper.ValidationResult(false, "ovpns(co.jalvanor.ll.data.local.OvpnEntity).\n"
                  + " Expected:\n" + _infoOvpns + "\n"
                  + " Found:\n" + _existingOvpns);
        }
        // Checked only after `ovpns` passes, so a mismatch report names the first failing table.
        final HashMap<String, TableInfo.Column> _columnsSites = new HashMap<String, TableInfo.Column>(2);
        _columnsSites.put("site", new TableInfo.Column("site", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSites.put("update_at", new TableInfo.Column("update_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSites = new TableInfo("sites", _columnsSites, _foreignKeysSites, _indicesSites);
        final TableInfo _existingSites = TableInfo.read(_db, "sites");
        if (! _infoSites.equals(_existingSites)) {
          return new RoomOpenHelper.ValidationResult(false, "sites(co.jalvanor.ll.data.local.Site).\n"
                  + " Expected:\n" + _infoSites + "\n"
                  + " Found:\n" + _existingSites);
        }
        // Both tables match, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5c9ad59a1987ba324f3c8a78e8f1d2b", "091348582551dca6f70b08a770119ec7");
    final Context _context = config.context;
    final String _name = config.name;
    // Checked after the delegate is built but before the factory is called, so a missing context
    // fails here with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
    // The concrete helper comes from the configuration's factory; the RoomOpenHelper built above
    // is its callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables and no views, so only the two named tables
    // are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ovpns","sites");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ovpns`");
      _db.execSQL("DELETE FROM `sites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block even when a delete failed; a full WAL checkpoint writes logged
      // pages back to the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning neither needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ConfigDao configDao() {
    // Fast path without locking: the volatile read returns an instance created earlier by any
    // thread.
    if (ovpnDao != null) {
      return ovpnDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, so two threads racing past the first check still create only
        // one ConfigDao_Impl.
        if(ovpnDao == null) {
          ovpnDao = new ConfigDao_Impl(this);
        }
        return ovpnDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    // Same double-checked pattern as configDao, on the same lock object.
    if (siteDao != null) {
      return siteDao;
    } else {
      synchronized(this) {
        if(siteDao == null) {
          siteDao = new ProfileDao_Impl(this);
        }
        return siteDao;
      }
    }
  }
}
