/*
 * Stores and reads GifInfo entries in the GifRecord SQLite table through Room. Each public method
 * passes a helper to DBUtil, which supplies an SQLiteConnection. Writes run through
 * performSuspending as coroutine calls, while count and getAll block the caller through
 * performBlocking. The two adapters built in the constructor hold the insert and delete SQL and
 * bind each entity's fields to its parameters. The read helpers map columns back in the order the
 * GifInfo constructor expects, and observeAll re-runs its query whenever the invalidation tracker
 * sees GifRecord change.
 */
package com.lorrelix.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lorrelix.api.model.GifInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GifRecordDaoImpl implements GifDao {
  /**
   * Shared by every call; it supplies the connections, the transactions and the invalidation
   * tracker used by observeAll.
   */
  private final RoomDatabase database;

  /**
   * Used by both insert and insertAll. Because the SQL is INSERT OR REPLACE, a GifInfo whose id
   * matches an existing row overwrites that row instead of failing.
   */
  private final EntityInsertAdapter<GifInfo> insertionAdapter;

  /**
   * Deletes by id alone, so only getId of each passed GifInfo matters; its other fields are never
   * bound.
   */
  private final EntityDeleteOrUpdateAdapter<GifInfo> deletionAdapter;

  /**
   * Both adapters are created once here and reused for every call, so their SQL stays fixed for
   * the life of this object.
   */
  public GifRecordDaoImpl(@NonNull final RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new EntityInsertAdapter<GifInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is stored as NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `GifRecord` (`id`,`url`,`width`,`height`,`timeStamp`,`tenorId`,`preset1`,`preset2`,`preset3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final GifInfo entity) {
        // Parameter 1 feeds nullif(?, 0). An id of 0 becomes NULL and gets a fresh row id, while
        // an id of 7 stays 7 and, through OR REPLACE, replaces any row already holding 7.
        statement.bindLong(1, entity.getId());
        // Nullable strings are bound as SQL NULL rather than text, while the primitive width,
        // height, timeStamp and preset1 are always bound as numbers.
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        statement.bindLong(3, entity.getWidth());
        statement.bindLong(4, entity.getHeight());
        statement.bindLong(5, entity.getTimeStamp());
        if (entity.getTenorId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTenorId());
        }
        statement.bindLong(7, entity.getPreset1());
        // preset2 is a boolean stored as an integer: true is written as 1 and false as 0, which
        // matches the != 0 test used when reading it back.
        final int _tmp;
        _tmp = entity.getPreset2() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getPreset3() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPreset3());
        }
      }
    };
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<GifInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `GifRecord` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final GifInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list because every field here maps directly to an integer or text column with
   * no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteById(final int infoId, final Continuation<? super Unit> $completion) {
    // The false, true flags ask DBUtil for a writable connection inside a transaction. The lambda
    // returns Unit.INSTANCE to complete the suspending call.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runDeleteById(infoId, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<List<GifInfo>> observeAll() {
    // Watches only the GifRecord table, and the false flag runs the query outside a transaction.
    // Each change reported for the table re-runs queryAllForLiveData and emits a fresh
    // newest-first list.
    return database.getInvalidationTracker().createLiveData(new String[] {"GifRecord"}, false, _connection -> GifRecordDaoImpl.queryAllForLiveData(_connection));
  }

  @Override
  public Object insertAll(final List<GifInfo> info, final Continuation<? super Unit> $completion) {
    // All items are inserted within one transaction, so an exception on any item rolls back the
    // whole batch; an empty list writes nothing.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runInsertAll(info, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public int count() {
    // Runs on the calling thread with a read-only connection and no transaction. The Integer from
    // queryCount is unboxed on return, and queryCount falls back to 0 rather than null.
    Integer _result = DBUtil.performBlocking(database, true, false, _connection -> GifRecordDaoImpl.queryCount(_connection));
    return _result;
  }

  @Override
  public Object deleteAll(final List<GifInfo> book, final Continuation<? super Unit> $completion) {
    // Deletes each listed item by id within one transaction. An item whose id matches no row
    // affects zero rows and raises no error.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runDeleteAll(book, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insert(final GifInfo info, final Continuation<? super Unit> $completion) {
    // Writes a single entity in its own transaction, using the same id-0 and replace rules as
    // insertAll.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runInsert(info, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public List<GifInfo> getAll() {
    // Blocks the caller with a read-only connection and no transaction, and returns every row
    // newest first.
    return DBUtil.performBlocking(database, true, false, _connection -> GifRecordDaoImpl.queryAllList(_connection));
  }

  private static Integer queryCount(final SQLiteConnection _connection) {
    final String query = "SELECT COUNT(*) FROM GifRecord";
    final SQLiteStatement _stmt = _connection.prepare(query);
    try {
      Integer _result;
      // COUNT(*) yields a row, so step() normally succeeds; if it yields none, the else branch
      // reports 0.
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing in finally releases the prepared statement even when step or getLong throws.
      _stmt.close();
    }
  }

  /**
   * Deletes by a raw id without going through the adapter, so an id of 0 removes only a row whose
   * stored id is literally 0.
   */
  private static Unit runDeleteById(final int id, final SQLiteConnection _connection) {
    final String query = "delete from GifRecord WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(query);
    try {
      int _argIndex = 1;
      long _tmp = (long) id;
      _stmt.bindLong(_argIndex, _tmp);
      // One step executes the DELETE, and an id with no matching row simply changes nothing.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  /**
   * The raw List goes straight to the adapter, which binds and runs the DELETE once per element.
   */
  private Unit runDeleteAll(final List book, final SQLiteConnection _connection) {
    deletionAdapter.handleMultiple(_connection, book);
    return Unit.INSTANCE;
  }

  private Unit runInsert(final GifInfo info, final SQLiteConnection _connection) {
    insertionAdapter.insert(_connection, info);
    return Unit.INSTANCE;
  }

  /**
   * The adapter runs the prepared INSERT once per element in list order. When two items share a
   * nonzero id, the later one replaces the earlier.
   */
  private Unit runInsertAll(final List info, final SQLiteConnection _connection) {
    insertionAdapter.insert(_connection, info);
    return Unit.INSTANCE;
  }

  private static List queryAllList(final SQLiteConnection _connection) {
    // Rows come back newest first by timeStamp, and rows with equal timeStamp have no defined
    // order relative to each other.
    final String _sql = "SELECT * FROM GifRecord ORDER BY timeStamp DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Every column index is looked up by name before stepping, so a missing column throws at
      // once, and the mapping does not depend on the table's column order.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
      final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _columnIndexOfTenorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tenorId");
      final int _columnIndexOfPreset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _columnIndexOfPreset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _columnIndexOfPreset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final List<GifInfo> _result = new ArrayList<GifInfo>();
      // Each step builds one GifInfo. An empty table ends the loop at once, and the method returns
      // an empty list rather than null.
      while (_stmt.step()) {
        final GifInfo _item;
        final int _tmpId;
        // Integer columns are read as long; id, width, height and preset1 are narrowed to int,
        // while timeStamp stays a long.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        final int _tmpWidth;
        _tmpWidth = (int) (_stmt.getLong(_columnIndexOfWidth));
        final int _tmpHeight;
        _tmpHeight = (int) (_stmt.getLong(_columnIndexOfHeight));
        final long _tmpTimeStamp;
        _tmpTimeStamp = (_stmt.getLong(_columnIndexOfTimeStamp));
        final String _tmpTenorId;
        if (_stmt.isNull(_columnIndexOfTenorId)) {
          _tmpTenorId = null;
        } else {
          _tmpTenorId = _stmt.getText(_columnIndexOfTenorId);
        }
        final int _tmpPreset1;
        _tmpPreset1 = (int) (_stmt.getLong(_columnIndexOfPreset1));
        final boolean _tmpPreset2;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfPreset2));
        // Any nonzero stored value reads as true, so the 1 written by the insert adapter comes
        // back as true and 0 comes back as false.
        _tmpPreset2 = _tmp != 0;
        final String _tmpPreset3;
        if (_stmt.isNull(_columnIndexOfPreset3)) {
          _tmpPreset3 = null;
        } else {
          _tmpPreset3 = _stmt.getText(_columnIndexOfPreset3);
        }
        // The constructor arguments follow the column order of the INSERT, from id first to
        // preset3 last.
        _item = new GifInfo(_tmpId,_tmpUrl,_tmpWidth,_tmpHeight,_tmpTimeStamp,_tmpTenorId,_tmpPreset1,_tmpPreset2,_tmpPreset3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Uses the same query and mapping as queryAllList. This one is the loader the invalidation
   * tracker calls for observeAll each time GifRecord changes.
   */
  private static List queryAllForLiveData(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM GifRecord ORDER BY timeStamp DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
      final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _columnIndexOfTenorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tenorId");
      final int _columnIndexOfPreset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _columnIndexOfPreset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _columnIndexOfPreset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final List<GifInfo> _result = new ArrayList<GifInfo>();
      while (_stmt.step()) {
        final GifInfo _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        final int _tmpWidth;
        _tmpWidth = (int) (_stmt.getLong(_columnIndexOfWidth));
        final int _tmpHeight;
        _tmpHeight = (int) (_stmt.getLong(_columnIndexOfHeight));
        final long _tmpTimeStamp;
        _tmpTimeStamp = (_stmt.getLong(_columnIndexOfTimeStamp));
        final String _tmpTenorId;
        if (_stmt.isNull(_columnIndexOfTenorId)) {
          _tmpTenorId = null;
        } else {
          _tmpTenorId = _stmt.getText(_columnIndexOfTenorId);
        }
        final int _tmpPreset1;
        _tmpPreset1 = (int) (_stmt.getLong(_columnIndexOfPreset1));
        final boolean _tmpPreset2;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfPreset2));
        _tmpPreset2 = _tmp != 0;
        final String _tmpPreset3;
        if (_stmt.isNull(_columnIndexOfPreset3)) {
          _tmpPreset3 = null;
        } else {
          _tmpPreset3 = _stmt.getText(_columnIndexOfPreset3);
        }
        _item = new GifInfo(_tmpId,_tmpUrl,_tmpWidth,_tmpHeight,_tmpTimeStamp,_tmpTenorId,_tmpPreset1,_tmpPreset2,_tmpPreset3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
