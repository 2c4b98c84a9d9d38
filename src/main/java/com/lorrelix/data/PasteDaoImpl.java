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

import com.lorrelix.api.model.PasteInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the pastes table, in the shape of Room 2.7's generated code. Writes run in
 * their own transaction; list reads come back newest first by timeStamp.
 */
public final class PasteDaoImpl implements PasteDao {
  private static final String SELECT_ALL = "SELECT * FROM pastes ORDER BY timeStamp DESC";

  private final RoomDatabase database;

  private final EntityInsertAdapter<PasteInfo> insertionAdapter;

  private final EntityDeleteOrUpdateAdapter<PasteInfo> deletionAdapter;

  public PasteDaoImpl(@NonNull final RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new EntityInsertAdapter<PasteInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pastes` (`id`,`content`,`timeStamp`,`lock`,`isEdit`,`preset1`,`preset2`,`preset3`,`preset4`,`preset5`,`preset6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PasteInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getContent());
        statement.bindLong(3, entity.getTimeStamp());
        statement.bindLong(4, entity.getLock() ? 1 : 0);
        statement.bindLong(5, entity.isEdit() ? 1 : 0);
        statement.bindLong(6, entity.getPreset1());
        statement.bindLong(7, entity.getPreset2());
        statement.bindLong(8, entity.getPreset3());
        statement.bindLong(9, entity.getPreset4());
        statement.bindText(10, entity.getPreset5());
        statement.bindText(11, entity.getPreset6());
      }
    };
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<PasteInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `pastes` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PasteInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<PasteInfo>> observeAll() {
    return database.getInvalidationTracker().createLiveData(new String[] {"pastes"}, false, _connection -> queryList(_connection, SELECT_ALL));
  }

  @Override
  public List<PasteInfo> getAll() {
    return DBUtil.performBlocking(database, true, false, _connection -> queryList(_connection, SELECT_ALL));
  }

  @Override
  public List<PasteInfo> getLockedPaste() {
    return DBUtil.performBlocking(database, true, false, _connection -> queryList(_connection, "SELECT * FROM pastes WHERE lock = 1 ORDER BY timeStamp DESC"));
  }

  @Override
  public int count() {
    return DBUtil.performBlocking(database, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM pastes");
      try {
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object findByContent(final String content, final Continuation<? super PasteInfo> $completion) {
    return DBUtil.performSuspending(database, true, false, _connection -> {
      final List<PasteInfo> _list = queryList(_connection, "SELECT * FROM pastes WHERE content=? LIMIT 1", content);
      return _list.isEmpty() ? null : _list.get(0);
    }, $completion);
  }

  @Override
  public Object insert(final PasteInfo info, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, _connection -> {
      insertionAdapter.insert(_connection, info);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertAll(final List<PasteInfo> list, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, _connection -> {
      insertionAdapter.insert(_connection, list);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final PasteInfo info, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, _connection -> {
      deletionAdapter.handle(_connection, info);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteList(final List<PasteInfo> list, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(database, false, true, _connection -> {
      deletionAdapter.handleMultiple(_connection, list);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM pastes WHERE id = ?", $completion, id);
  }

  @Override
  public Object updateTime(final int id, final long timeStamp, final Continuation<? super Unit> $completion) {
    return write("UPDATE pastes SET timeStamp=? WHERE id=?", $completion, timeStamp, id);
  }

  @Override
  public Object updateContent(final int id, final String content, final long timeStamp,
      final Continuation<? super Unit> $completion) {
    return write("UPDATE pastes SET content=?, timeStamp=? WHERE id=?", $completion, content, timeStamp, id);
  }

  @Override
  public Object updateLock(final int id, final boolean lock, final Continuation<? super Unit> $completion) {
    return write("UPDATE pastes SET lock=? WHERE id=?", $completion, lock ? 1 : 0, id);
  }

  @Override
  public Object updateLockAndTime(final int id, final boolean lock, final long timeStamp,
      final Continuation<? super Unit> $completion) {
    return write("UPDATE pastes SET lock=?, timeStamp=? WHERE id=?", $completion, lock ? 1 : 0, timeStamp, id);
  }

  /** Runs one UPDATE or DELETE in a write transaction, binding numbers and text in order. */
  private Object write(final String sql, final Continuation<? super Unit> $completion, final Object... args) {
    return DBUtil.performSuspending(database, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        bindArgs(_stmt, args);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  private static void bindArgs(final SQLiteStatement _stmt, final Object... args) {
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof Number) {
        _stmt.bindLong(i + 1, ((Number) args[i]).longValue());
      } else if (args[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindText(i + 1, args[i].toString());
      }
    }
  }

  private static List<PasteInfo> queryList(final SQLiteConnection _connection, final String _sql,
      final Object... args) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      bindArgs(_stmt, args);
      final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _content = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
      final int _timeStamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeStamp");
      final int _lock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lock");
      final int _isEdit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEdit");
      final int _preset1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset1");
      final int _preset2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset2");
      final int _preset3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset3");
      final int _preset4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset4");
      final int _preset5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset5");
      final int _preset6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preset6");
      final List<PasteInfo> _result = new ArrayList<PasteInfo>();
      while (_stmt.step()) {
        _result.add(new PasteInfo((int) _stmt.getLong(_id), _stmt.getText(_content),
            _stmt.getLong(_timeStamp), _stmt.getLong(_lock) != 0, _stmt.getLong(_isEdit) != 0,
            (int) _stmt.getLong(_preset1), (int) _stmt.getLong(_preset2),
            (int) _stmt.getLong(_preset3), (int) _stmt.getLong(_preset4),
            _stmt.getText(_preset5), _stmt.getText(_preset6)));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
