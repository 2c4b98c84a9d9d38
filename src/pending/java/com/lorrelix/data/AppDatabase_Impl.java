package com.lorrelix.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.s1_2;
import androidx.room.util.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile PasteDao _pasteDao;

  private volatile QuickDao _quickDao;

  private volatile GifDao _gifDao;

  @Override
  @NonNull
  protected s1_2 u() {
    // Schema version 3. The first hash is the one written into room_master_table below, and the
    // two strings must stay identical.
    final s1_2 _openCallback = new s1_2(3, "20e11eff6ff9817c6e2ee20538576815", "a373a5f554c8a09ab244e95c0f440230") {
      @Override
      public void a(@NonNull final b0.c_2 db) {
        b0.b_2.a(db, "CREATE TABLE IF NOT EXISTS `pastes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `isEdit` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)");
        // This unique index rejects duplicate content.
        b0.b_2.a(db,"CREATE UNIQUE INDEX IF NOT EXISTS `index_pastes_content` ON `pastes` (`content`)");
        b0.b_2.a(db, "CREATE TABLE IF NOT EXISTS `quick` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortCut` TEXT, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)");
        // shortCut is nullable, and SQLite lets a unique index hold many NULLs, so only non-null
        // shortcuts must be distinct.
        b0.b_2.a(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_shortCut` ON `quick` (`shortCut`)");
        b0.b_2.a(db, "CREATE TABLE IF NOT EXISTS `GifRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `tenorId` TEXT, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` TEXT NOT NULL)");
        b0.b_2.a(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_GifRecord_url` ON `GifRecord` (`url`)");
        b0.b_2.a(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id 42 with INSERT OR REPLACE keeps a single row holding the hash.
        b0.b_2.a(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20e11eff6ff9817c6e2ee20538576815')");
      }

      @Override
      public void b(@NonNull final b0.c_2 db) {
        // Drops all three tables and their rows; room_master_table is left.
        b0.b_2.a(db, "DROP TABLE IF EXISTS `pastes`");
        b0.b_2.a(db, "DROP TABLE IF EXISTS `quick`");
        b0.b_2.a(db, "DROP TABLE IF EXISTS `GifRecord`");
      }

      @Override
      public void f(@NonNull final b0.c_2 db) {
      }

      @Override
      public void g(@NonNull final b0.c_2 db) {
        AppDatabase_Impl.this.Y(db);
      }

      @Override
      public void h(@NonNull final b0.c_2 db) {
      }

      @Override
      public void i(@NonNull final b0.c_2 db) {
        androidx.room.util.c_2.c(db);
      }

      @Override
      @NonNull
      public s1_2.a_2 j(@NonNull final b0.c_2 db) {
        // For each table, the expected columns and indexes are compared with what the database
        // holds. The first mismatch returns false with both descriptions, and true comes back only
        // when all three tables match.
        final HashMap<String, u_2.a_2> _columnsPastes = new HashMap<String, u_2.a_2>(11);
        // The boolean must match NOT NULL in the CREATE statement, and 1 marks the primary key.
        // shortCut and tenorId are the only entries with false.
        _columnsPastes.put("id", new u_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPastes.put("content", new u_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsPastes.put("timeStamp", new u_2.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("lock", new u_2.a_2("lock", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("isEdit", new u_2.a_2("isEdit", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset1", new u_2.a_2("preset1", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset2", new u_2.a_2("preset2", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset3", new u_2.a_2("preset3", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset4", new u_2.a_2("preset4", "INTEGER", true, 0, null, 1));
        _columnsPastes.put("preset5", new u_2.a_2("preset5", "TEXT", true, 0, null, 1));
        _columnsPastes.put("preset6", new u_2.a_2("preset6", "TEXT", true, 0, null, 1));
        final HashSet<u_2.d_2> _foreignKeysPastes = new HashSet<u_2.d_2>(0);
        final HashSet<u_2.e_2> _indicesPastes = new HashSet<u_2.e_2>(1);
        // Index name, uniqueness and column must match the CREATE UNIQUE INDEX statement exactly,
        // or the check fails.
        _indicesPastes.add(new u_2.e_2("index_pastes_content", true, Arrays.asList("content"), Arrays.asList("ASC")));
        final u_2 _infoPastes = new u_2("pastes", _columnsPastes, _foreignKeysPastes, _indicesPastes);
        final u_2 _existingPastes = u_2.b(db, "pastes");
        if (!_infoPastes.equals(_existingPastes)) {
          return new s1_2.a_2(false, "pastes(com.lorrelix.api.model.PasteInfo).\n"
                  + " Expected:\n" + _infoPastes + "\n"
                  + " Found:\n" + _existingPastes);
        }
        final HashMap<String, u_2.a_2> _columnsQuick = new HashMap<String, u_2.a_2>(10);
        _columnsQuick.put("id", new u_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsQuick.put("shortCut", new u_2.a_2("shortCut", "TEXT", false, 0, null, 1));
        _columnsQuick.put("content", new u_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsQuick.put("timeStamp", new u_2.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset1", new u_2.a_2("preset1", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset2", new u_2.a_2("preset2", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset3", new u_2.a_2("preset3", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset4", new u_2.a_2("preset4", "INTEGER", true, 0, null, 1));
        _columnsQuick.put("preset5", new u_2.a_2("preset5", "TEXT", true, 0, null, 1));
        _columnsQuick.put("preset6", new u_2.a_2("preset6", "TEXT", true, 0, null, 1));
        final HashSet<u_2.d_2> _foreignKeysQuick = new HashSet<u_2.d_2>(0);
        final HashSet<u_2.e_2> _indicesQuick = new HashSet<u_2.e_2>(1);
        _indicesQuick.add(new u_2.e_2("index_quick_shortCut", true, Arrays.asList("shortCut"), Arrays.asList("ASC")));
        final u_2 _infoQuick = new u_2("quick", _columnsQuick, _foreignKeysQuick, _indicesQuick);
        final u_2 _existingQuick = u_2.b(db, "quick");
        if (!_infoQuick.equals(_existingQuick)) {
          return new s1_2.a_2(false, "quick(com.lorrelix.api.model.QuickInfo).\n"
                  + " Expected:\n" + _infoQuick + "\n"
                  + " Found:\n" + _existingQuick);
        }
        final HashMap<String, u_2.a_2> _columnsGifRecord = new HashMap<String, u_2.a_2>(9);
        _columnsGifRecord.put("id", new u_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGifRecord.put("url", new u_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsGifRecord.put("width", new u_2.a_2("width", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("height", new u_2.a_2("height", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("timeStamp", new u_2.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("tenorId", new u_2.a_2("tenorId", "TEXT", false, 0, null, 1));
        _columnsGifRecord.put("preset1", new u_2.a_2("preset1", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("preset2", new u_2.a_2("preset2", "INTEGER", true, 0, null, 1));
        _columnsGifRecord.put("preset3", new u_2.a_2("preset3", "TEXT", true, 0, null, 1));
        final HashSet<u_2.d_2> _foreignKeysGifRecord = new HashSet<u_2.d_2>(0);
        final HashSet<u_2.e_2> _indicesGifRecord = new HashSet<u_2.e_2>(1);
        _indicesGifRecord.add(new u_2.e_2("index_GifRecord_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
        final u_2 _infoGifRecord = new u_2("GifRecord", _columnsGifRecord, _foreignKeysGifRecord, _indicesGifRecord);
        final u_2 _existingGifRecord = u_2.b(db, "GifRecord");
        if (!_infoGifRecord.equals(_existingGifRecord)) {
          return new s1_2.a_2(false, "GifRecord(com.lorrelix.api.model.GifInfo).\n"
                  + " Expected:\n" + _infoGifRecord + "\n"
                  + " Found:\n" + _existingGifRecord);
        }
        return new s1_2.a_2(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  @NonNull
  protected InvalidationTracker t() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same three tables as the CREATE statements.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pastes","quick","GifRecord");
  }

  @Override
  public void n() {
    // Same three tables; a new table must be added here too.
    super.d0(false,"pastes","quick","GifRecord");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> L() {
    // One entry per DAO interface, each paired with its implementation's converters.
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(PasteDao.class, PasteDaoImpl.getRequiredConverters());
    _daoMap.put(QuickDao.class, QuickDaoImpl.getRequiredConverters());
    _daoMap.put(GifDao.class, GifRecordDaoImpl.getRequiredConverters());
    return _daoMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.b_2>> I() {
    final HashSet<Class<? extends androidx.room.migration.b_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.b_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<androidx.room.migration.c_2> y(
      @NonNull final Map<Class<? extends androidx.room.migration.b_2>, androidx.room.migration.b_2> autoMigrationSpecs) {
    final List<androidx.room.migration.c_2> _autoMigrations = new ArrayList<androidx.room.migration.c_2>();
    return _autoMigrations;
  }

  @Override
  public PasteDao getPasteDao() {
    // The unsynchronized read is the fast path, and volatile makes a DAO published by another
    // thread fully visible. The second null check under the lock stops two racing threads from
    // creating two instances.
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
    // Same lazy, locked creation as getPasteDao.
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
    // Same lazy, locked creation as getPasteDao.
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
