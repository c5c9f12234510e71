/*
 * Stores and reads learning-session rows in the learning_sessions table through Room, with every
 * call running as a coroutine. upsert writes one whole entity with INSERT OR REPLACE inside a
 * transaction. observe returns a Flow that re-runs its query whenever that table changes. find
 * looks up at most one row by worker, course, version, language and lesson. Both readers turn each
 * cursor row into a LearningSessionEntity the same way, column by column, storing speedAdjusted as
 * 0 or 1. The database handle and the insertion adapter are set once in the constructor and shared
 * by all three methods.
 */
package it.dallalix.formazione.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SessionDao over a single RoomDatabase; every method goes through CoroutinesRoom, so
 * callers suspend or collect instead of blocking the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // Shared by the insertion adapter and all queries; upsert also uses it to open and close its
  // transaction.
  private final RoomDatabase __db;

  // Created once per DAO and reused by every upsert, so the INSERT statement text is built only
  // once.
  private final EntityInsertionAdapter<LearningSessionEntity> __insertionAdapterOfLearningSessionEntity;

  // The adapter is bound to the same database, so its insert runs on the connection that upsert's
  // transaction holds.
  public SessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearningSessionEntity = new EntityInsertionAdapter<LearningSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // On a key conflict, SQLite's OR REPLACE deletes the old row and inserts this one, so an
        // upsert replaces every column rather than merging. The sixteen placeholders follow the
        // column list, and bind must fill them in exactly this order.
        return "INSERT OR REPLACE INTO `learning_sessions` (`sessionId`,`workerId`,`courseId`,`courseVersion`,`language`,`lessonId`,`deviceInstallId`,`startedAtEpochMs`,`updatedAtEpochMs`,`state`,`slideIndex`,`countableMs`,`completedCueKeys`,`speedAdjusted`,`editorialStatus`,`syncState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LearningSessionEntity entity) {
        // Indexes are 1-based and mirror the column list above, so sessionId goes to 1 and
        // syncState to 16; adding a column means updating both places.
        statement.bindString(1, entity.getSessionId());
        statement.bindString(2, entity.getWorkerId());
        statement.bindString(3, entity.getCourseId());
        statement.bindLong(4, entity.getCourseVersion());
        statement.bindString(5, entity.getLanguage());
        statement.bindString(6, entity.getLessonId());
        statement.bindString(7, entity.getDeviceInstallId());
        statement.bindLong(8, entity.getStartedAtEpochMs());
        statement.bindLong(9, entity.getUpdatedAtEpochMs());
        statement.bindString(10, entity.getState());
        statement.bindLong(11, entity.getSlideIndex());
        statement.bindLong(12, entity.getCountableMs());
        statement.bindString(13, entity.getCompletedCueKeys());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; observe and find read
        // any nonzero value back as true.
        final int _tmp = entity.getSpeedAdjusted() ? 1 : 0;
        statement.bindLong(14, _tmp);
        statement.bindString(15, entity.getEditorialStatus());
        statement.bindString(16, entity.getSyncState());
      }
    };
  }

  @Override
  public Object upsert(final LearningSessionEntity entity,
      final Continuation<? super Unit> $completion) {
    // The second argument marks the work as a transaction. Returning Object is how a Kotlin
    // suspend function looks from Java: either the result or a marker that the call suspended.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLearningSessionEntity.insert(entity);
          // This must run before endTransaction, or the insert is discarded even though no
          // exception was raised.
          __db.setTransactionSuccessful();
          // Unit satisfies the suspend function's return type; callers get no row id back.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LearningSessionEntity>> observe(final String workerId) {
    // The newest activity comes first: a session updated at 2000 ms is listed before one updated
    // at 1000 ms.
    final String _sql = "SELECT * FROM learning_sessions WHERE workerId = ? ORDER BY updatedAtEpochMs DESC";
    // Takes a pooled statement with one argument slot. It stays bound for the flow's whole life,
    // because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workerId);
    // false means reads run outside a transaction. The table array tells Room which table's
    // changes trigger a re-query, and each emission is a freshly built list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"learning_sessions"}, new Callable<List<LearningSessionEntity>>() {
      @Override
      @NonNull
      public List<LearningSessionEntity> call() throws Exception {
        // Runs the bound query with no cancellation signal; the cursor reflects the table at the
        // moment of this run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the layout of SELECT * does not matter;
          // a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfDeviceInstallId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInstallId");
          final int _cursorIndexOfStartedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtEpochMs");
          final int _cursorIndexOfUpdatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMs");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSlideIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slideIndex");
          final int _cursorIndexOfCountableMs = CursorUtil.getColumnIndexOrThrow(_cursor, "countableMs");
          final int _cursorIndexOfCompletedCueKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "completedCueKeys");
          final int _cursorIndexOfSpeedAdjusted = CursorUtil.getColumnIndexOrThrow(_cursor, "speedAdjusted");
          final int _cursorIndexOfEditorialStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "editorialStatus");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          // Pre-sized to the row count; a worker with no sessions yields an empty list, never
          // null.
          final List<LearningSessionEntity> _result = new ArrayList<LearningSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearningSessionEntity _item;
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
            final String _tmpLessonId;
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            final String _tmpDeviceInstallId;
            _tmpDeviceInstallId = _cursor.getString(_cursorIndexOfDeviceInstallId);
            final long _tmpStartedAtEpochMs;
            _tmpStartedAtEpochMs = _cursor.getLong(_cursorIndexOfStartedAtEpochMs);
            final long _tmpUpdatedAtEpochMs;
            _tmpUpdatedAtEpochMs = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMs);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpSlideIndex;
            _tmpSlideIndex = _cursor.getInt(_cursorIndexOfSlideIndex);
            final long _tmpCountableMs;
            _tmpCountableMs = _cursor.getLong(_cursorIndexOfCountableMs);
            final String _tmpCompletedCueKeys;
            _tmpCompletedCueKeys = _cursor.getString(_cursorIndexOfCompletedCueKeys);
            final boolean _tmpSpeedAdjusted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSpeedAdjusted);
            // Any nonzero stored value counts as true: 1 becomes true, 0 becomes false.
            _tmpSpeedAdjusted = _tmp != 0;
            final String _tmpEditorialStatus;
            _tmpEditorialStatus = _cursor.getString(_cursorIndexOfEditorialStatus);
            final String _tmpSyncState;
            _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
            // The argument order must match the entity constructor's parameter order; swapping two
            // String fields would compile but corrupt the data.
            _item = new LearningSessionEntity(_tmpSessionId,_tmpWorkerId,_tmpCourseId,_tmpCourseVersion,_tmpLanguage,_tmpLessonId,_tmpDeviceInstallId,_tmpStartedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpState,_tmpSlideIndex,_tmpCountableMs,_tmpCompletedCueKeys,_tmpSpeedAdjusted,_tmpEditorialStatus,_tmpSyncState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, including when mapping throws, so repeated re-queries do not leak
          // cursors.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when this callable is garbage collected, because
        // each invalidation re-executes the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object find(final String workerId, final String courseId, final int version,
      final String language, final String lessonId,
      final Continuation<? super LearningSessionEntity> $completion) {
    // SQLite ignores the surrounding newlines and indentation. LIMIT 1 caps the result at one row
    // even if several rows share these five values.
    final String _sql = "\n"
            + "        SELECT * FROM learning_sessions\n"
            + "        WHERE workerId = ? AND courseId = ? AND courseVersion = ?\n"
            + "          AND language = ? AND lessonId = ?\n"
            + "        LIMIT 1\n"
            + "        ";
    // Five slots, filled in the order the placeholders appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workerId);
    _argIndex = 2;
    _statement.bindString(_argIndex, courseId);
    _argIndex = 3;
    // The int version is widened to long for binding and is compared against the integer
    // courseVersion column.
    _statement.bindLong(_argIndex, version);
    _argIndex = 4;
    _statement.bindString(_argIndex, language);
    _argIndex = 5;
    _statement.bindString(_argIndex, lessonId);
    // Handed to CoroutinesRoom.execute, which links it to cancellation of the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LearningSessionEntity>() {
      @Override
      @Nullable
      public LearningSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfDeviceInstallId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInstallId");
          final int _cursorIndexOfStartedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtEpochMs");
          final int _cursorIndexOfUpdatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtEpochMs");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSlideIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slideIndex");
          final int _cursorIndexOfCountableMs = CursorUtil.getColumnIndexOrThrow(_cursor, "countableMs");
          final int _cursorIndexOfCompletedCueKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "completedCueKeys");
          final int _cursorIndexOfSpeedAdjusted = CursorUtil.getColumnIndexOrThrow(_cursor, "speedAdjusted");
          final int _cursorIndexOfEditorialStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "editorialStatus");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final LearningSessionEntity _result;
          // moveToFirst returns false on an empty result, which sends control to the null branch.
          if (_cursor.moveToFirst()) {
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
            final String _tmpLessonId;
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            final String _tmpDeviceInstallId;
            _tmpDeviceInstallId = _cursor.getString(_cursorIndexOfDeviceInstallId);
            final long _tmpStartedAtEpochMs;
            _tmpStartedAtEpochMs = _cursor.getLong(_cursorIndexOfStartedAtEpochMs);
            final long _tmpUpdatedAtEpochMs;
            _tmpUpdatedAtEpochMs = _cursor.getLong(_cursorIndexOfUpdatedAtEpochMs);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpSlideIndex;
            _tmpSlideIndex = _cursor.getInt(_cursorIndexOfSlideIndex);
            final long _tmpCountableMs;
            _tmpCountableMs = _cursor.getLong(_cursorIndexOfCountableMs);
            final String _tmpCompletedCueKeys;
            _tmpCompletedCueKeys = _cursor.getString(_cursorIndexOfCompletedCueKeys);
            final boolean _tmpSpeedAdjusted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSpeedAdjusted);
            _tmpSpeedAdjusted = _tmp != 0;
            final String _tmpEditorialStatus;
            _tmpEditorialStatus = _cursor.getString(_cursorIndexOfEditorialStatus);
            final String _tmpSyncState;
            _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
            _result = new LearningSessionEntity(_tmpSessionId,_tmpWorkerId,_tmpCourseId,_tmpCourseVersion,_tmpLanguage,_tmpLessonId,_tmpDeviceInstallId,_tmpStartedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpState,_tmpSlideIndex,_tmpCountableMs,_tmpCompletedCueKeys,_tmpSpeedAdjusted,_tmpEditorialStatus,_tmpSyncState);
          } else {
            // No matching session gives the caller null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike observe, the statement runs only once, so it goes back to the pool right after
          // the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to a String, int, long or boolean
    // stored as an integer, so no type converters are needed.
    return Collections.emptyList();
  }
}
