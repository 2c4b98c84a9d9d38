/*
 * Implements AppDatabase on Room with three tables, pastes, quick and GifRecord, each with an
 * auto-increment id and a unique index on one column. createOpenDelegate supplies the SQL that
 * creates and drops the tables. On open, it checks the database's actual schema against the
 * expected column and index definitions, table by table. createInvalidationTracker and
 * clearAllTables name the same three tables. Each DAO getter builds its implementation once per
 * database, passing this instance.
 */
package com.lorrelix.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of these three fields is written once, under the lock in its getter. volatile lets the
  // unlocked read see a fully constructed instance.
  private volatile PasteDao _pasteDao;

  private volatile QuickDao _quickDao;

  private volatile GifDao _gifDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Room receives schema version 3 and two identity hashes. The first must stay equal to the
    // value stored in room_master_table at creation, which Room compares when it opens an existing
    // database.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(3, "20e11eff6ff9817c6e2ee20538576815", "a3586412837f7b99788fb6c2eec81f70") {
      @Override
      public void createAllTables(@NonNull final androidx.sqlite.SQLiteConnection db) {
        // Every column except id is NOT NULL, so an insert must supply a value for each of them.
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `pastes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `isEdit` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)");
        // The unique index on content means SQLite rejects a second row with the same content
        // unless the insert carries a conflict clause.
        androidx.sqlite.SQLite.execSQL(db,"CREATE UNIQUE INDEX IF NOT EXISTS `index_pastes_content` ON `pastes` (`content`)");
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `quick` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortCut` TEXT, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)");
        // shortCut is the only nullable column in this table. SQLite treats NULLs as distinct in a
        // unique index, so many rows may lack a shortcut, while each non-null shortcut appears
        // once.
        androidx.sqlite.SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_shortCut` ON `quick` (`shortCut`)");
        // tenorId is nullable, and the unique index on url keeps one row per url.
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `GifRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `tenorId` TEXT, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` TEXT NOT NULL)");
        androidx.sqlite.SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_GifRecord_url` ON `GifRecord` (`url`)");
        // The master table holds a single row with id 42, and INSERT OR REPLACE keeps it a single
        // row if creation runs again.
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        androidx.sqlite.SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20e11eff6ff9817c6e2ee20538576815')");
      }

      @Override
      public void dropAllTables(@NonNull final androidx.sqlite.SQLiteConnection db) {
        // Only the three entity tables are dropped, and room_master_table stays in place.
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `pastes`");
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `quick`");
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `GifRecord`");
      }

      @Override
      public void onCreate(@NonNull final androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public void onOpen(@NonNull final androidx.sqlite.SQLiteConnection db) {
        // The invalidation tracker is set up on every open, so changes to the three tables reach
        // its observers.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public void onPostMigrate(@NonNull final androidx.sqlite.SQLiteConnection db) {
        // Room's cleanup of its FTS sync triggers after a migration.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final androidx.sqlite.SQLiteConnection db) {
        // The column arguments are name, declared type, not-null flag and primary key position,
        // and only id has position 1. The map is compared with what TableInfo.read finds in the
        // live database.
        final HashMap<String, TableInfo.Column> _columnsPastes = new HashMap<String, TableInfo.Column>(11);
        _columnsPastes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPastes.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsPastes.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset1", new TableInfo.Column("preset1", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset2", new TableInfo.Column("preset2", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset3", new TableInfo.Column("preset3", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset4", new TableInfo.Column("preset4", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset5", new TableInfo.Column("preset5", "TEXT", true, 0, null, 1));
        _columnsPastes.put("preset6", new TableInfo.Column("preset6", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPastes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPastes = new HashSet<TableInfo.Index>(1);
        // Indexes must match too: name, uniqueness, column list and sort order.
        _indicesPastes.add(new TableInfo.Index("index_pastes_content", true, Arrays.asList("content"), Arrays.asList("ASC")));
        final TableInfo _infoPastes = new TableInfo("pastes", _columnsPastes, _foreignKeysPastes, _indicesPastes);
        final TableInfo _existingPastes = TableInfo.read(db, "pastes");
        // The first table that differs ends validation with a message listing the expected and
        // found definitions, and later tables are not checked.
        if (!_infoPastes.equals(_existingPastes)) {
          return new RoomOpenDelegate.ValidationResult(false, "pastes(com.lorrelix.api.model.PasteInfo).\n"
                  + " Expected:\n" + _infoPastes + "\n"
                  + " Found:\n" + _existingPastes);
        }
        final HashMap<String, TableInfo.Column> _columnsQuick = new HashMap<String, TableInfo.Column>(10);
        _columnsQuick.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Matches the nullable shortCut column in the CREATE statement, so changing either side
        // alone makes validation fail.
        _columnsQuick.put("shortCut", new TableInfo.Column("shortCut", "TEXT", false, 0, null, 1));
        _columnsQuick.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsQuick.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset1", new TableInfo.Column("preset1", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset2", new TableInfo.Column("preset2", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset3", new TableInfo.Column("preset3", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset4", new TableInfo.Column("preset4", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset5", new TableInfo.Column("preset5", "TEXT", true, 0, null, 1));
        _columnsQuick.put("preset6", new TableInfo.Column("preset6", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuick = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuick = new HashSet<TableInfo.Index>(1);
        _indicesQuick.add(new TableInfo.Index("index_quick_shortCut", true, Arrays.asList("shortCut"), Arrays.asList("ASC")));
        final TableInfo _infoQuick = new TableInfo("quick", _columnsQuick, _foreignKeysQuick, _indicesQuick);
        final TableInfo _existingQuick = TableInfo.read(db, "quick");
        if (!_infoQuick.equals(_existingQuick)) {
          return new RoomOpenDelegate.ValidationResult(false, "quick(com.lorrelix.api.model.QuickInfo).\n"
                  + " Expected:\n" + _infoQuick + "\n"
                  + " Found:\n" + _existingQuick);
        }
        final HashMap<String, TableInfo.Column> _columnsGifRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsGifRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGifRecord.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsGifRecord.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        // tenorId is the only nullable GifRecord column, matching its CREATE statement.
        _columnsGifRecord.put("tenorId", new TableInfo.Column("tenorId", "TEXT", false, 0, null, 1));
        _columnsGifRecord.put("preset1", new TableInfo.Column("preset1", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("preset2", new TableInfo.Column("preset2", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("preset3", new TableInfo.Column("preset3", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGifRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGifRecord = new HashSet<TableInfo.Index>(1);
        _indicesGifRecord.add(new TableInfo.Index("index_GifRecord_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
        final TableInfo _infoGifRecord = new TableInfo("GifRecord", _columnsGifRecord, _foreignKeysGifRecord, _indicesGifRecord);
        final TableInfo _existingGifRecord = TableInfo.read(db, "GifRecord");
        if (!_infoGifRecord.equals(_existingGifRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "GifRecord(com.lorrelix.api.model.GifInfo).\n"
                  + " Expected:\n" + _infoGifRecord + "\n"
                  + " Found:\n" + _existingGifRecord);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only the three entity
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pastes","quick","GifRecord");
  }

  @Override
  public void clearAllTables() {
    // The false argument fits the schema, since every foreign key set above is empty.
    super.performClear(false,"pastes","quick","GifRecord");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation reports, so Room can check that
    // they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(PasteDao.class, PasteDaoImpl.getRequiredConverters());
    _daoMap.put(QuickDao.class, QuickDaoImpl.getRequiredConverters());
    _daoMap.put(GifDao.class, GifRecordDaoImpl.getRequiredConverters());
    return _daoMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both collections stay empty, because this schema declares no auto-migrations.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    final List<androidx.room.migration.Migration> _autoMigrations = new ArrayList<androidx.room.migration.Migration>();
    return _autoMigrations;
  }

  @Override
  public PasteDao getPasteDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // under the lock stops two threads from each building a PasteDaoImpl.
    if (_pasteDao != null) {
      return _pasteDao;
    } else {
      synchronized(this) {
        if(_pasteDao == null) {
          _pasteDao = new PasteDaoImpl(this);
        }
        return _pasteDao;
      }
    }
  }

  @Override
  public QuickDao getQuickDao() {
    // Same double-checked pattern as getPasteDao, giving one QuickDaoImpl per database.
    if (_quickDao != null) {
      return _quickDao;
    } else {
      synchronized(this) {
        if(_quickDao == null) {
          _quickDao = new QuickDaoImpl(this);
        }
        return _quickDao;
      }
    }
  }

  @Override
  public GifDao getGifDao() {
    // Same pattern again, backing GifDao with a single GifRecordDaoImpl per database.
    if (_gifDao != null) {
      return _gifDao;
    } else {
      synchronized(this) {
        if(_gifDao == null) {
          _gifDao = new GifRecordDaoImpl(this);
        }
        return _gifDao;
      }
    }
  }
}
