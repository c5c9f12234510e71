package it.dallalix.formazione.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room writes for FormazioneDatabase: the schema of the four entities, its identity hash and
 * check, and one lazily made DAO implementation each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormazioneDatabase_Impl extends FormazioneDatabase {
  private volatile SessionDao _sessionDao;

  private volatile EventDao _eventDao;

  private volatile QuizDao _quizDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `learning_sessions` (`sessionId` TEXT NOT NULL, `workerId` TEXT NOT NULL, `courseId` TEXT NOT NULL, `courseVersion` INTEGER NOT NULL, `language` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `deviceInstallId` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `state` TEXT NOT NULL, `slideIndex` INTEGER NOT NULL, `countableMs` INTEGER NOT NULL, `completedCueKeys` TEXT NOT NULL, `speedAdjusted` INTEGER NOT NULL, `editorialStatus` TEXT NOT NULL, `syncState` TEXT NOT NULL, PRIMARY KEY(`sessionId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_learning_sessions_workerId` ON `learning_sessions` (`workerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_learning_sessions_syncState` ON `learning_sessions` (`syncState`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_learning_sessions_updatedAtEpochMs` ON `learning_sessions` (`updatedAtEpochMs`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `learning_events` (`eventId` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `workerId` TEXT NOT NULL, `courseId` TEXT NOT NULL, `courseVersion` INTEGER NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `slideId` TEXT, `cueIndex` INTEGER, `reason` TEXT, `countableMs` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `wallClockMs` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `syncAttemptCount` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_learning_events_sessionId` ON `learning_events` (`sessionId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_learning_events_syncState` ON `learning_events` (`syncState`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `quiz_attempts` (`attemptId` TEXT NOT NULL, `workerId` TEXT NOT NULL, `courseId` TEXT NOT NULL, `quizId` TEXT NOT NULL, `language` TEXT NOT NULL, `seed` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `total` INTEGER NOT NULL, `ratio` REAL NOT NULL, `passed` INTEGER NOT NULL, `didacticOnly` INTEGER NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`attemptId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `quiz_answers` (`attemptId` TEXT NOT NULL, `questionId` TEXT NOT NULL, `optionId` TEXT NOT NULL, `correct` INTEGER NOT NULL, PRIMARY KEY(`attemptId`, `questionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4ab425ec6d19d5743c1202ff935b7d0')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `learning_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `learning_events`");
        db.execSQL("DROP TABLE IF EXISTS `quiz_attempts`");
        db.execSQL("DROP TABLE IF EXISTS `quiz_answers`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsLearningSessions = new HashMap<String, TableInfo.Column>(16);
        _columnsLearningSessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("workerId", new TableInfo.Column("workerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("courseVersion", new TableInfo.Column("courseVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("deviceInstallId", new TableInfo.Column("deviceInstallId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("startedAtEpochMs", new TableInfo.Column("startedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("updatedAtEpochMs", new TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("slideIndex", new TableInfo.Column("slideIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("countableMs", new TableInfo.Column("countableMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("completedCueKeys", new TableInfo.Column("completedCueKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("speedAdjusted", new TableInfo.Column("speedAdjusted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("editorialStatus", new TableInfo.Column("editorialStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningSessions.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearningSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearningSessions = new HashSet<TableInfo.Index>(3);
        _indicesLearningSessions.add(new TableInfo.Index("index_learning_sessions_workerId", false, Arrays.asList("workerId"), Arrays.asList("ASC")));
        _indicesLearningSessions.add(new TableInfo.Index("index_learning_sessions_syncState", false, Arrays.asList("syncState"), Arrays.asList("ASC")));
        _indicesLearningSessions.add(new TableInfo.Index("index_learning_sessions_updatedAtEpochMs", false, Arrays.asList("updatedAtEpochMs"), Arrays.asList("ASC")));
        final TableInfo _infoLearningSessions = new TableInfo("learning_sessions", _columnsLearningSessions, _foreignKeysLearningSessions, _indicesLearningSessions);
        final TableInfo _existingLearningSessions = TableInfo.read(db, "learning_sessions");
        if (!_infoLearningSessions.equals(_existingLearningSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "learning_sessions(it.dallalix.formazione.data.local.LearningSessionEntity).\n"
                  + " Expected:\n" + _infoLearningSessions + "\n"
                  + " Found:\n" + _existingLearningSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsLearningEvents = new HashMap<String, TableInfo.Column>(15);
        _columnsLearningEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("workerId", new TableInfo.Column("workerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("courseVersion", new TableInfo.Column("courseVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("slideId", new TableInfo.Column("slideId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("cueIndex", new TableInfo.Column("cueIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("countableMs", new TableInfo.Column("countableMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("positionMs", new TableInfo.Column("positionMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("wallClockMs", new TableInfo.Column("wallClockMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("syncState", new TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningEvents.put("syncAttemptCount", new TableInfo.Column("syncAttemptCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearningEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearningEvents = new HashSet<TableInfo.Index>(2);
        _indicesLearningEvents.add(new TableInfo.Index("index_learning_events_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        _indicesLearningEvents.add(new TableInfo.Index("index_learning_events_syncState", false, Arrays.asList("syncState"), Arrays.asList("ASC")));
        final TableInfo _infoLearningEvents = new TableInfo("learning_events", _columnsLearningEvents, _foreignKeysLearningEvents, _indicesLearningEvents);
        final TableInfo _existingLearningEvents = TableInfo.read(db, "learning_events");
        if (!_infoLearningEvents.equals(_existingLearningEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "learning_events(it.dallalix.formazione.data.local.LearningEventEntity).\n"
                  + " Expected:\n" + _infoLearningEvents + "\n"
                  + " Found:\n" + _existingLearningEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsQuizAttempts = new HashMap<String, TableInfo.Column>(12);
        _columnsQuizAttempts.put("attemptId", new TableInfo.Column("attemptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("workerId", new TableInfo.Column("workerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("quizId", new TableInfo.Column("quizId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("seed", new TableInfo.Column("seed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("passed", new TableInfo.Column("passed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("didacticOnly", new TableInfo.Column("didacticOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAttempts.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizAttempts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizAttempts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizAttempts = new TableInfo("quiz_attempts", _columnsQuizAttempts, _foreignKeysQuizAttempts, _indicesQuizAttempts);
        final TableInfo _existingQuizAttempts = TableInfo.read(db, "quiz_attempts");
        if (!_infoQuizAttempts.equals(_existingQuizAttempts)) {
          return new RoomOpenHelper.ValidationResult(false, "quiz_attempts(it.dallalix.formazione.data.local.QuizAttemptEntity).\n"
                  + " Expected:\n" + _infoQuizAttempts + "\n"
                  + " Found:\n" + _existingQuizAttempts);
        }
        final HashMap<String, TableInfo.Column> _columnsQuizAnswers = new HashMap<String, TableInfo.Column>(4);
        _columnsQuizAnswers.put("attemptId", new TableInfo.Column("attemptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAnswers.put("questionId", new TableInfo.Column("questionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAnswers.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizAnswers.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizAnswers = new TableInfo("quiz_answers", _columnsQuizAnswers, _foreignKeysQuizAnswers, _indicesQuizAnswers);
        final TableInfo _existingQuizAnswers = TableInfo.read(db, "quiz_answers");
        if (!_infoQuizAnswers.equals(_existingQuizAnswers)) {
          return new RoomOpenHelper.ValidationResult(false, "quiz_answers(it.dallalix.formazione.data.local.QuizAnswerEntity).\n"
                  + " Expected:\n" + _infoQuizAnswers + "\n"
                  + " Found:\n" + _existingQuizAnswers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e4ab425ec6d19d5743c1202ff935b7d0", "c893daf0f49c5fa43196c6a1a5ddd01d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "learning_sessions","learning_events","quiz_attempts","quiz_answers");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `learning_sessions`");
      _db.execSQL("DELETE FROM `learning_events`");
      _db.execSQL("DELETE FROM `quiz_attempts`");
      _db.execSQL("DELETE FROM `quiz_answers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizDao.class, QuizDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SessionDao sessions() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public EventDao events() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public QuizDao quizzes() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDao_Impl(this);
        }
        return _quizDao;
      }
    }
  }
}
