/*
 * Stores, finds and edits QuickInfo rows in the quick table, each holding a shortCut with its
 * content, a timeStamp and six preset fields. Writes go through DBUtil.performSuspending inside a
 * transaction. Reads either suspend (findByContent, countConflicts), block (getAll) or are
 * observed as LiveData (observeAll). The constructor builds an adapter that writes whole entities
 * and one that deletes by id, while updateRow changes only content, shortCut and timeStamp of a
 * single id. countConflicts counts other rows that already use a given shortCut, and the read
 * helpers fill QuickInfo through its setters.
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

import com.lorrelix.api.model.QuickInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class QuickDaoImpl implements QuickDao {
  /**
   * Shared by every call; it supplies the connections, the transactions and the invalidation
   * tracker used by observeAll.
   */
  private final RoomDatabase database;

  /**
   * Writes every column. Under INSERT OR REPLACE, a QuickInfo whose id already exists replaces
   * that row in full, including the preset fields that updateRow leaves alone.
   */
  private final EntityInsertAdapter<QuickInfo> insertionAdapter;

  /**
   * Deletes by id alone, so only getId of each passed QuickInfo is bound.
   */
  private final EntityDeleteOrUpdateAdapter<QuickInfo> deletionAdapter;

  public QuickDaoImpl(@NonNull final RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new EntityInsertAdapter<QuickInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is stored as NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `quick` (`id`,`shortCut`,`content`,`timeStamp`,`preset1`,`preset2`,`preset3`,`preset4`,`preset5`,`preset6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuickInfo entity) {
        // An id of 0 becomes NULL through nullif and gets a new row id. For example, a QuickInfo
        // with id 0 is added as a new row, while one carrying id 12 overwrites row 12.
        statement.bindLong(1, entity.getId());
        // shortCut and content may be null and are then stored as SQL NULL rather than text.
        if (entity.getShortCut() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getShortCut());
        }
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContent());
        }
        statement.bindLong(4, entity.getTimeStamp());
        // preset1 and preset2 are ints bound as integers, while preset3 and preset4 below are
        // booleans stored as 1 or 0.
        statement.bindLong(5, entity.getPreset1());
        statement.bindLong(6, entity.getPreset2());
        final int _tmp;
        _tmp = entity.getPreset3() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getPreset4() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // preset5 and preset6 are the nullable text columns, bound to parameters 9 and 10 in the
        // INSERT's column order.
        if (entity.getPreset5() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPreset5());
        }
        if (entity.getPreset6() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPreset6());
        }
      }
    };
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<QuickInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `quick` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuickInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list because every field maps directly to an integer or text column with no
   * type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteById(final int infoId, final Continuation<? super Unit> $completion) {
    // The false, true flags request a writable connection inside a transaction. The row is removed
    // by raw id through runDeleteById, so no QuickInfo is needed.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runDeleteById(infoId, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<List<QuickInfo>> observeAll() {
    // Watches only the quick table, and each reported change re-runs queryAllForLiveData to emit
    // the full list newest first.
    return database.getInvalidationTracker().createLiveData(new String[] {"quick"}, false, _connection -> QuickDaoImpl.queryAllForLiveData(_connection));
  }

  @Override
  public Object insertAll(final List<QuickInfo> info, final Continuation<? super Unit> $completion) {
    // Every item is inserted within one transaction, so an exception on any item rolls back the
    // whole batch.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runInsertAll(info, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteAll(final List<QuickInfo> book, final Continuation<? super Unit> $completion) {
    // Deletes each listed item by id within one transaction, and an id that matches no row is
    // skipped without error.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runDeleteAll(book, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object countConflicts(final int infoId, final String shortCut,
      final Continuation<? super Integer> $completion) {
    // Runs read-only with no transaction. The argument order flips here to shortCut first,
    // matching the parameter order of the SQL in queryConflictCount.
    return DBUtil.performSuspending(database, true, false, _connection -> QuickDaoImpl.queryConflictCount(shortCut, infoId, _connection), $completion);
  }

  @Override
  public List<QuickInfo> getAll() {
    // Blocks the caller with a read-only connection and returns every row newest first.
    return DBUtil.performBlocking(database, true, false, _connection -> QuickDaoImpl.queryAllList(_connection));
  }

  @Override
  public Object insert(final QuickInfo info, final Continuation<? super Unit> $completion) {
    // Writes a single entity in its own transaction, following the same id-0 and replace rules as
    // insertAll.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      runInsert(info, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object findByContent(final String content, final Continuation<? super QuickInfo> $completion) {
    // Runs read-only with no transaction, and resumes with the first matching row or with null
    // when none exists.
    return DBUtil.performSuspending(database, true, false, _connection -> QuickDaoImpl.queryByContent(content, _connection), $completion);
  }

  @Override
  public Object updateRow(final String content, final String shortCut, final long timeStamp,
      final int id, final Continuation<? super Unit> $completion) {
    // Changes three columns of one row inside a transaction. The presets keep their stored values,
    // and an id that matches no row changes nothing.
    return DBUtil.performSuspending(database, false, true, _connection -> {
      updateById(content, shortCut, timeStamp, id, _connection);
      return Unit.INSTANCE;
    }, $completion);
  }

  private static QuickInfo queryByContent(final String content, final SQLiteConnection _connection) {
    // LIMIT 1 returns a single row even when several share the same content, and with no ORDER BY,
    // which of them comes back is not fixed.
    final String _sql = "select * FROM quick WHERE content=? limit 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null content is bound as NULL, and content=NULL is never true in SQL, so a null argument
      // makes this method return null.
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, content);
      }
      // Resolving column indexes by name makes a missing column throw before any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfShortCut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortCut");
      final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
      final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _columnIndexOfPreset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _columnIndexOfPreset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _columnIndexOfPreset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final int _columnIndexOfPreset4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset4");
      final int _columnIndexOfPreset5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset5");
      final int _columnIndexOfPreset6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset6");
      final QuickInfo _result;
      // Only the first step is taken, and with no row _result stays null, which becomes the return
      // value.
      if (_stmt.step()) {
        // QuickInfo is built empty and then filled through setters, unlike GifInfo, which receives
        // all of its fields through its constructor.
        _result = new QuickInfo();
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        _result.setId(_tmpId);
        final String _tmpShortCut;
        if (_stmt.isNull(_columnIndexOfShortCut)) {
          _tmpShortCut = null;
        } else {
          _tmpShortCut = _stmt.getText(_columnIndexOfShortCut);
        }
        _result.setShortCut(_tmpShortCut);
        final String _tmpContent;
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final long _tmpTimeStamp;
        _tmpTimeStamp = (_stmt.getLong(_columnIndexOfTimeStamp));
        _result.setTimeStamp(_tmpTimeStamp);
        final int _tmpPreset1;
        _tmpPreset1 = (int) (_stmt.getLong(_columnIndexOfPreset1));
        _result.setPreset1(_tmpPreset1);
        final int _tmpPreset2;
        _tmpPreset2 = (int) (_stmt.getLong(_columnIndexOfPreset2));
        _result.setPreset2(_tmpPreset2);
        final boolean _tmpPreset3;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfPreset3));
        // Any nonzero stored value becomes true, matching the 1 or 0 that the insert adapter
        // writes.
        _tmpPreset3 = _tmp != 0;
        _result.setPreset3(_tmpPreset3);
        final boolean _tmpPreset4;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreset4));
        _tmpPreset4 = _tmp_1 != 0;
        _result.setPreset4(_tmpPreset4);
        final String _tmpPreset5;
        if (_stmt.isNull(_columnIndexOfPreset5)) {
          _tmpPreset5 = null;
        } else {
          _tmpPreset5 = _stmt.getText(_columnIndexOfPreset5);
        }
        _result.setPreset5(_tmpPreset5);
        final String _tmpPreset6;
        if (_stmt.isNull(_columnIndexOfPreset6)) {
          _tmpPreset6 = null;
        } else {
          _tmpPreset6 = _stmt.getText(_columnIndexOfPreset6);
        }
        _result.setPreset6(_tmpPreset6);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateById(final String content, final String shortCut, final long timeStamp,
      final int id, final SQLiteConnection _connection) {
    // Parameters bind in SQL order: content, shortCut, timeStamp, then id in the WHERE clause.
    // Swapping content and shortCut here would store each in the other's column.
    final String _sql = "UPDATE quick SET content=?,shortCut=?,timeStamp=? where id=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, content);
      }
      _argIndex = 2;
      if (shortCut == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, shortCut);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, timeStamp);
      _argIndex = 4;
      long _tmp = (long) id;
      _stmt.bindLong(_argIndex, _tmp);
      // A single step runs the UPDATE, and SQLite raises no error when zero rows match.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Integer queryConflictCount(final String shortCut, final int id,
      final SQLiteConnection _connection) {
    // Counts rows with the same shortCut but a different id, so a row never conflicts with itself.
    // For example, with rows (1, "hi"), (2, "hi") and (3, "yo"), shortCut "hi" with id 1 gives 1,
    // and with id 5 gives 2.
    final String _sql = "SELECT COUNT(*) FROM quick WHERE shortCut=? and id!=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null shortCut binds NULL, and shortCut=NULL matches no row, so the count for a null
      // argument is 0.
      if (shortCut == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, shortCut);
      }
      _argIndex = 2;
      long _tmp = (long) id;
      _stmt.bindLong(_argIndex, _tmp);
      Integer _result;
      // A missing row or a NULL value yields a null Integer, which the suspending caller receives
      // unchanged.
      if (_stmt.step()) {
        if (_stmt.isNull(0)) {
          _result = null;
        } else {
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(0));
          _result = _tmp_1;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit runDeleteById(final int id, final SQLiteConnection _connection) {
    // Deletes by a raw id without going through the adapter, so an id of 0 removes only a row
    // whose stored id is literally 0.
    final String query = "delete from quick WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(query);
    try {
      int _argIndex = 1;
      long _tmp = (long) id;
      _stmt.bindLong(_argIndex, _tmp);
      // One step executes the DELETE, and an id with no matching row changes nothing.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private Unit runDeleteAll(final List book, final SQLiteConnection _connection) {
    // The raw List goes straight to the adapter, which binds and runs the DELETE once per element.
    deletionAdapter.handleMultiple(_connection, book);
    return Unit.INSTANCE;
  }

  private Unit runInsert(final QuickInfo info, final SQLiteConnection _connection) {
    insertionAdapter.insert(_connection, info);
    return Unit.INSTANCE;
  }

  private Unit runInsertAll(final List info, final SQLiteConnection _connection) {
    // The adapter runs the INSERT once per element in list order, so a later item with the same
    // nonzero id replaces an earlier one.
    insertionAdapter.insert(_connection, info);
    return Unit.INSTANCE;
  }

  private static List queryAllForLiveData(final SQLiteConnection _connection) {
    // This is the loader the invalidation tracker calls for observeAll each time the quick table
    // changes, ordered newest first by timeStamp.
    final String _sql = "SELECT * FROM quick ORDER BY timeStamp DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfShortCut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortCut");
      final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
      final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _columnIndexOfPreset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _columnIndexOfPreset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _columnIndexOfPreset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final int _columnIndexOfPreset4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset4");
      final int _columnIndexOfPreset5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset5");
      final int _columnIndexOfPreset6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset6");
      final List<QuickInfo> _result = new ArrayList<QuickInfo>();
      // Each step fills one QuickInfo, and an empty table returns an empty list rather than null.
      while (_stmt.step()) {
        final QuickInfo _item;
        _item = new QuickInfo();
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        _item.setId(_tmpId);
        final String _tmpShortCut;
        if (_stmt.isNull(_columnIndexOfShortCut)) {
          _tmpShortCut = null;
        } else {
          _tmpShortCut = _stmt.getText(_columnIndexOfShortCut);
        }
        _item.setShortCut(_tmpShortCut);
        final String _tmpContent;
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpTimeStamp;
        _tmpTimeStamp = (_stmt.getLong(_columnIndexOfTimeStamp));
        _item.setTimeStamp(_tmpTimeStamp);
        final int _tmpPreset1;
        _tmpPreset1 = (int) (_stmt.getLong(_columnIndexOfPreset1));
        _item.setPreset1(_tmpPreset1);
        final int _tmpPreset2;
        _tmpPreset2 = (int) (_stmt.getLong(_columnIndexOfPreset2));
        _item.setPreset2(_tmpPreset2);
        final boolean _tmpPreset3;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfPreset3));
        _tmpPreset3 = _tmp != 0;
        _item.setPreset3(_tmpPreset3);
        final boolean _tmpPreset4;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreset4));
        _tmpPreset4 = _tmp_1 != 0;
        _item.setPreset4(_tmpPreset4);
        final String _tmpPreset5;
        if (_stmt.isNull(_columnIndexOfPreset5)) {
          _tmpPreset5 = null;
        } else {
          _tmpPreset5 = _stmt.getText(_columnIndexOfPreset5);
        }
        _item.setPreset5(_tmpPreset5);
        final String _tmpPreset6;
        if (_stmt.isNull(_columnIndexOfPreset6)) {
          _tmpPreset6 = null;
        } else {
          _tmpPreset6 = _stmt.getText(_columnIndexOfPreset6);
        }
        _item.setPreset6(_tmpPreset6);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Uses the same query and mapping as queryAllForLiveData, here serving the blocking getAll path.
   */
  private static List queryAllList(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM quick ORDER BY timeStamp DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfShortCut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortCut");
      final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
      final int _columnIndexOfTimeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _columnIndexOfPreset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _columnIndexOfPreset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _columnIndexOfPreset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final int _columnIndexOfPreset4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset4");
      final int _columnIndexOfPreset5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset5");
      final int _columnIndexOfPreset6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset6");
      final List<QuickInfo> _result = new ArrayList<QuickInfo>();
      // Rows with equal timeStamp have no defined relative order, and an empty table ends the loop
      // at once.
      while (_stmt.step()) {
        final QuickInfo _item;
        _item = new QuickInfo();
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        _item.setId(_tmpId);
        final String _tmpShortCut;
        if (_stmt.isNull(_columnIndexOfShortCut)) {
          _tmpShortCut = null;
        } else {
          _tmpShortCut = _stmt.getText(_columnIndexOfShortCut);
        }
        _item.setShortCut(_tmpShortCut);
        final String _tmpContent;
        if (_stmt.isNull(_columnIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _stmt.getText(_columnIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpTimeStamp;
        _tmpTimeStamp = (_stmt.getLong(_columnIndexOfTimeStamp));
        _item.setTimeStamp(_tmpTimeStamp);
        final int _tmpPreset1;
        _tmpPreset1 = (int) (_stmt.getLong(_columnIndexOfPreset1));
        _item.setPreset1(_tmpPreset1);
        final int _tmpPreset2;
        _tmpPreset2 = (int) (_stmt.getLong(_columnIndexOfPreset2));
        _item.setPreset2(_tmpPreset2);
        final boolean _tmpPreset3;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfPreset3));
        _tmpPreset3 = _tmp != 0;
        _item.setPreset3(_tmpPreset3);
        final boolean _tmpPreset4;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreset4));
        _tmpPreset4 = _tmp_1 != 0;
        _item.setPreset4(_tmpPreset4);
        final String _tmpPreset5;
        if (_stmt.isNull(_columnIndexOfPreset5)) {
          _tmpPreset5 = null;
        } else {
          _tmpPreset5 = _stmt.getText(_columnIndexOfPreset5);
        }
        _item.setPreset5(_tmpPreset5);
        final String _tmpPreset6;
        if (_stmt.isNull(_columnIndexOfPreset6)) {
          _tmpPreset6 = null;
        } else {
          _tmpPreset6 = _stmt.getText(_columnIndexOfPreset6);
        }
        _item.setPreset6(_tmpPreset6);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
