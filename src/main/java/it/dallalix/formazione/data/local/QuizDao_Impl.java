/*
 * Stores quiz attempts and their per-question answers in SQLite and reads a worker's attempts
 * back, each as a suspending call run through CoroutinesRoom. Two insertion adapters are built
 * once in the constructor on the shared database and map entity fields to positional statement
 * parameters. insertAttempt and insertAnswers each run their adapter inside a transaction.
 * attempts binds the worker id, queries newest first and rebuilds entities column by column from
 * the cursor. Booleans are written as 1 or 0, and any non-zero value reads back as true.
 */
package it.dallalix.formazione.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizDao_Impl implements QuizDao {
  // Single database handle shared by both adapters and the attempts query, so all of them write to
  // and read from the same connection pool.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuizAttemptEntity> __insertionAdapterOfQuizAttemptEntity;

  private final EntityInsertionAdapter<QuizAnswerEntity> __insertionAdapterOfQuizAnswerEntity;

  public QuizDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizAttemptEntity = new EntityInsertionAdapter<QuizAttemptEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means a row that conflicts with an existing key overwrites that row
        // instead of raising an error, so saving the same attempt twice keeps only the latest
        // values.
        return "INSERT OR REPLACE INTO `quiz_attempts` (`attemptId`,`workerId`,`courseId`,`quizId`,`language`,`seed`,`correct`,`total`,`ratio`,`passed`,`didacticOnly`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuizAttemptEntity entity) {
        // Parameter indexes are 1-based and must follow the column order in the query string
        // above; changing only one side would store values in the wrong columns.
        statement.bindString(1, entity.getAttemptId());
        statement.bindString(2, entity.getWorkerId());
        statement.bindString(3, entity.getCourseId());
        statement.bindString(4, entity.getQuizId());
        statement.bindString(5, entity.getLanguage());
        statement.bindLong(6, entity.getSeed());
        statement.bindLong(7, entity.getCorrect());
        statement.bindLong(8, entity.getTotal());
        statement.bindDouble(9, entity.getRatio());
        // SQLite has no boolean type, so passed is stored as 1 for true and 0 for false; attempts
        // reverses this when reading.
        final int _tmp = entity.getPassed() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.getDidacticOnly() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        statement.bindLong(12, entity.getCreatedAtEpochMs());
      }
    };
    this.__insertionAdapterOfQuizAnswerEntity = new EntityInsertionAdapter<QuizAnswerEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `quiz_answers` (`attemptId`,`questionId`,`optionId`,`correct`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuizAnswerEntity entity) {
        statement.bindString(1, entity.getAttemptId());
        statement.bindString(2, entity.getQuestionId());
        statement.bindString(3, entity.getOptionId());
        final int _tmp = entity.getCorrect() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
  }

  @Override
  public Object insertAttempt(final QuizAttemptEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the call as transactional; the suspending caller resumes with Unit once
    // the callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; if insert throws, the write is rolled back and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfQuizAttemptEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAnswers(final List<QuizAnswerEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every answer in the list is written inside one transaction, so either all rows land or
          // none do; an empty list writes nothing and still commits.
          __insertionAdapterOfQuizAnswerEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object attempts(final String workerId,
      final Continuation<? super List<QuizAttemptEntity>> $completion) {
    final String _sql = "SELECT * FROM quiz_attempts WHERE workerId = ? ORDER BY createdAtEpochMs DESC";
    // One argument slot is acquired to match the single placeholder in the query, and it is bound
    // before the query runs on another thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workerId);
    // The signal lets the running query be abandoned if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuizAttemptEntity>>() {
      @Override
      @NonNull
      public List<QuizAttemptEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the order SELECT *
          // returns does not matter; a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfAttemptId = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptId");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quizId");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "correct");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfDidacticOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "didacticOnly");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          // Presizing to the row count avoids regrowing the list; zero matching rows yields an
          // empty list, not null.
          final List<QuizAttemptEntity> _result = new ArrayList<QuizAttemptEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuizAttemptEntity _item;
            final String _tmpAttemptId;
            _tmpAttemptId = _cursor.getString(_cursorIndexOfAttemptId);
            final String _tmpWorkerId;
            _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpQuizId;
            _tmpQuizId = _cursor.getString(_cursorIndexOfQuizId);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final long _tmpSeed;
            _tmpSeed = _cursor.getLong(_cursorIndexOfSeed);
            final int _tmpCorrect;
            _tmpCorrect = _cursor.getInt(_cursorIndexOfCorrect);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final double _tmpRatio;
            _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            final boolean _tmpPassed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPassed);
            // Any non-zero stored value counts as true, for example 1 or 2, while only 0 gives
            // false.
            _tmpPassed = _tmp != 0;
            final boolean _tmpDidacticOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDidacticOnly);
            _tmpDidacticOnly = _tmp_1 != 0;
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            // Arguments must follow the entity constructor's parameter order, which here mirrors
            // the insert column order.
            _item = new QuizAttemptEntity(_tmpAttemptId,_tmpWorkerId,_tmpCourseId,_tmpQuizId,_tmpLanguage,_tmpSeed,_tmpCorrect,_tmpTotal,_tmpRatio,_tmpPassed,_tmpDidacticOnly,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally returns the pooled query
          // object even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps directly to a string, integer or real, so no type converters
    // are needed.
    return Collections.emptyList();
  }
}
