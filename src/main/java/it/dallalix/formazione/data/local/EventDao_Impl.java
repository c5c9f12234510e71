/*
 * Stores and reads learning events in the learning_events table of a Room database, and runs every
 * operation as a suspending call through CoroutinesRoom.execute. insertAll writes batches through
 * one insertion adapter built in the constructor. forSession and pending read rows back in
 * wallClockMs order and map each column into a LearningEventEntity. markAttempted and markAccepted
 * update the rows named by a list of event ids. markAccepted moves rows to RECORDED_BY_SERVER,
 * which takes them out of pending()'s results, while markAttempted only raises syncAttemptCount
 * and leaves them pending.
 */
package it.dallalix.formazione.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EventDao_Impl implements EventDao {
  /**
   * Database that the adapter and every method run their statements and transactions against.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by insertAll for every batch; it runs the INSERT OR
   * REPLACE statement once per entity.
   */
  private final EntityInsertionAdapter<LearningEventEntity> __insertionAdapterOfLearningEventEntity;

  public EventDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfLearningEventEntity = new EntityInsertionAdapter<LearningEventEntity>(db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing key replaces the stored row instead
        // of making the insert, and with it the whole batch, fail. The column order here fixes the
        // placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `learning_events` (`eventId`,`sessionId`,`workerId`,`courseId`,`courseVersion`,`language`,`type`,`slideId`,`cueIndex`,`reason`,`countableMs`,`positionMs`,`wallClockMs`,`syncState`,`syncAttemptCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final LearningEventEntity entity) {
        // Placeholder indexes start at 1 and follow the column list above: 1 is eventId and 15 is
        // syncAttemptCount. Reordering one side without the other writes values into the wrong
        // columns.
        statement.bindString(1, entity.getEventId());
        statement.bindString(2, entity.getSessionId());
        statement.bindString(3, entity.getWorkerId());
        statement.bindString(4, entity.getCourseId());
        statement.bindLong(5, entity.getCourseVersion());
        statement.bindString(6, entity.getLanguage());
        statement.bindString(7, entity.getType());
        // slideId, cueIndex and reason are the only fields checked for null, so they get explicit
        // NULL binds while every other field is bound directly.
        if (entity.getSlideId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSlideId());
        }
        if (entity.getCueIndex() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCueIndex());
        }
        if (entity.getReason() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReason());
        }
        statement.bindLong(11, entity.getCountableMs());
        statement.bindLong(12, entity.getPositionMs());
        statement.bindLong(13, entity.getWallClockMs());
        statement.bindString(14, entity.getSyncState());
        statement.bindLong(15, entity.getSyncAttemptCount());
      }
    };
  }

  @Override
  public Object insertAll(final List<LearningEventEntity> entities,
      final Continuation<? super Unit> $completion) {
    // The true argument runs the callable as a write transaction. Together with the explicit begin
    // and end below, an error on any entity rolls back the whole list, so a batch is stored
    // all-or-nothing.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfLearningEventEntity.insert(entities);
          // endTransaction commits only if this line was reached; if insert throws, it is skipped
          // and the finally block rolls back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object forSession(final String sessionId,
      final Continuation<? super List<LearningEventEntity>> $completion) {
    // Ascending wall-clock order returns a session's events in the order they were stamped; rows
    // with equal wallClockMs have no defined order.
    final String _sql = "SELECT * FROM learning_events WHERE sessionId = ? ORDER BY wallClockMs ASC";
    // The 1 is the number of bound arguments. The query object comes from a shared pool and must
    // be released, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sessionId);
    // Ties the query to the caller's coroutine, so cancelling that coroutine can cancel the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<LearningEventEntity>>() {
      @Override
      public List<LearningEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter; a missing column throws here instead of yielding misread
          // data.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSlideId = CursorUtil.getColumnIndexOrThrow(_cursor, "slideId");
          final int _cursorIndexOfCueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cueIndex");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfCountableMs = CursorUtil.getColumnIndexOrThrow(_cursor, "countableMs");
          final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
          final int _cursorIndexOfWallClockMs = CursorUtil.getColumnIndexOrThrow(_cursor, "wallClockMs");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttemptCount");
          // Sized to the row count so the list does not grow while filling; no matching rows gives
          // an empty list, not null.
          final List<LearningEventEntity> _result = new ArrayList<LearningEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearningEventEntity _item;
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpWorkerId;
            _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final int _tmpCourseVersion;
            _tmpCourseVersion = _cursor.getInt(_cursorIndexOfCourseVersion);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSlideId;
            // The isNull checks keep slideId, cueIndex and reason as null instead of reading them
            // through getString or getInt, mirroring the NULL binds in the insert adapter.
            if (_cursor.isNull(_cursorIndexOfSlideId)) {
              _tmpSlideId = null;
            } else {
              _tmpSlideId = _cursor.getString(_cursorIndexOfSlideId);
            }
            final Integer _tmpCueIndex;
            if (_cursor.isNull(_cursorIndexOfCueIndex)) {
              _tmpCueIndex = null;
            } else {
              _tmpCueIndex = _cursor.getInt(_cursorIndexOfCueIndex);
            }
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final long _tmpCountableMs;
            _tmpCountableMs = _cursor.getLong(_cursorIndexOfCountableMs);
            final long _tmpPositionMs;
            _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
            final long _tmpWallClockMs;
            _tmpWallClockMs = _cursor.getLong(_cursorIndexOfWallClockMs);
            final String _tmpSyncState;
            _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
            final int _tmpSyncAttemptCount;
            _tmpSyncAttemptCount = _cursor.getInt(_cursorIndexOfSyncAttemptCount);
            // Arguments follow the same 15-field order as the insert binds, so a row reads back
            // with the values insertAll wrote.
            _item = new LearningEventEntity(_tmpEventId,_tmpSessionId,_tmpWorkerId,_tmpCourseId,_tmpCourseVersion,_tmpLanguage,_tmpType,_tmpSlideId,_tmpCueIndex,_tmpReason,_tmpCountableMs,_tmpPositionMs,_tmpWallClockMs,_tmpSyncState,_tmpSyncAttemptCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and returning the query to the pool happen even when mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object pending(final Continuation<? super List<LearningEventEntity>> $completion) {
    // The state value is written into the SQL, so no argument is bound. Only rows whose syncState
    // is exactly PENDING_VALIDATION come back, oldest wall-clock first.
    final String _sql = "SELECT * FROM learning_events WHERE syncState = 'PENDING_VALIDATION' ORDER BY wallClockMs ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<LearningEventEntity>>() {
      @Override
      public List<LearningEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSlideId = CursorUtil.getColumnIndexOrThrow(_cursor, "slideId");
          final int _cursorIndexOfCueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cueIndex");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfCountableMs = CursorUtil.getColumnIndexOrThrow(_cursor, "countableMs");
          final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
          final int _cursorIndexOfWallClockMs = CursorUtil.getColumnIndexOrThrow(_cursor, "wallClockMs");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttemptCount");
          final List<LearningEventEntity> _result = new ArrayList<LearningEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearningEventEntity _item;
            final String _tmpEventId;
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpWorkerId;
            _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final int _tmpCourseVersion;
            _tmpCourseVersion = _cursor.getInt(_cursorIndexOfCourseVersion);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSlideId;
            if (_cursor.isNull(_cursorIndexOfSlideId)) {
              _tmpSlideId = null;
            } else {
              _tmpSlideId = _cursor.getString(_cursorIndexOfSlideId);
            }
            final Integer _tmpCueIndex;
            if (_cursor.isNull(_cursorIndexOfCueIndex)) {
              _tmpCueIndex = null;
            } else {
              _tmpCueIndex = _cursor.getInt(_cursorIndexOfCueIndex);
            }
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final long _tmpCountableMs;
            _tmpCountableMs = _cursor.getLong(_cursorIndexOfCountableMs);
            final long _tmpPositionMs;
            _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
            final long _tmpWallClockMs;
            _tmpWallClockMs = _cursor.getLong(_cursorIndexOfWallClockMs);
            final String _tmpSyncState;
            _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
            final int _tmpSyncAttemptCount;
            _tmpSyncAttemptCount = _cursor.getInt(_cursorIndexOfSyncAttemptCount);
            // Same column-to-entity mapping as forSession; adding or reordering a column means
            // changing both, plus the insert adapter.
            _item = new LearningEventEntity(_tmpEventId,_tmpSessionId,_tmpWorkerId,_tmpCourseId,_tmpCourseVersion,_tmpLanguage,_tmpType,_tmpSlideId,_tmpCueIndex,_tmpReason,_tmpCountableMs,_tmpPositionMs,_tmpWallClockMs,_tmpSyncState,_tmpSyncAttemptCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object markAttempted(final List<String> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The counter is raised from its stored value inside SQL, not from a value read earlier,
        // so each call adds exactly one to each matched row.
        _stringBuilder.append("UPDATE learning_events SET syncAttemptCount = syncAttemptCount + 1 WHERE eventId IN (");
        final int _inputSize = ids.size();
        // One placeholder per id: for ids [a, b, c] the SQL ends in IN (?,?,?) and the loop binds
        // a, b and c to indexes 1 to 3. Ids that match no row are ignored, and an id listed twice
        // still adds only one, since IN matches each row once.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL text depends on the list size, so a new statement is compiled on every call.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // One transaction covers the update, so the increments for all listed ids commit together
        // or not at all.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markAccepted(final List<String> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Only syncState changes; syncAttemptCount keeps whatever markAttempted left. Once moved,
        // these rows no longer match the filter in pending().
        _stringBuilder.append("UPDATE learning_events SET syncState = 'RECORDED_BY_SERVER' WHERE eventId IN (");
        final int _inputSize = ids.size();
        // Builds one placeholder per id, the same way as markAttempted, so the bind loop below
        // must bind exactly ids.size() values.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          // Ids with no matching row are skipped without error, and the affected-row count is
          // dropped, so callers cannot tell how many ids matched.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column maps directly to String, int, long or Integer, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
