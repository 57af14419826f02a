/*
 * Implements the app's Room database over seven SQLite tables: the schema DDL, the schema check
 * run on open, and one lazily built DAO object per accessor. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper. Room then drives that
 * delegate: createAllTables and onCreate for a new file, dropAllTables on destructive migration,
 * onValidateSchema to compare the on-disk tables with the expected ones, and onOpen, which stores
 * the open database and starts the invalidation tracker before user callbacks run. The DDL, the
 * tracker's table list and clearAllTables repeat the same table names, so adding or renaming a
 * table means changing each of them.
 */
package com.ixbevan.dict.data.db;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.binding.AnkiCardDao;
import app.binding.CardDao;
import app.binding.DictDao;
import app.binding.DictDaoImpl;
import app.binding.FavoriteDao;
import app.binding.FavoriteDaoImpl;
import app.binding.FavoriteWordDao;
import app.binding.RecordDao;
import app.binding.RecordDaoImpl;
import app.binding.WordDao;
import app.binding.WordFreqDao;
import app.binding.WordFreqQueries;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once by its accessor; volatile makes the fully
  // built object visible to threads that read it without taking the lock.
  public volatile DictDao dictInfoDao;

  public volatile WordDao favWordDao;

  public volatile CardDao ankiCardDao;

  public volatile FavoriteDao wordTagDao;

  public volatile WordFreqDao wordFreqDao;

  public volatile RecordDao excellentEgDao;

  // Double-checked lazy creation: the unlocked read returns the cached DAO quickly once it is set.
  // The second null check inside the lock stops two threads that both saw null from each building
  // one, so every caller gets the same AnkiCardDao for this database.
  @Override
  public CardDao getEntryDao() {
    if (ankiCardDao != null) {
      return ankiCardDao;
    } else {
      synchronized(this) {
        if(ankiCardDao == null) {
          ankiCardDao = new AnkiCardDao(this);
        }
        return ankiCardDao;
      }
    }
  }

  // Same double-checked pattern as getEntryDao, building a RecordDaoImpl held in excellentEgDao.
  @Override
  public RecordDao getRecordDao() {
    if (excellentEgDao != null) {
      return excellentEgDao;
    } else {
      synchronized(this) {
        if(excellentEgDao == null) {
          excellentEgDao = new RecordDaoImpl(this);
        }
        return excellentEgDao;
      }
    }
  }

  // Same double-checked pattern, building a DictDaoImpl held in dictInfoDao.
  @Override
  public DictDao getHistoryDao() {
    if (dictInfoDao != null) {
      return dictInfoDao;
    } else {
      synchronized(this) {
        if(dictInfoDao == null) {
          dictInfoDao = new DictDaoImpl(this);
        }
        return dictInfoDao;
      }
    }
  }

  // Builds the tracker that lets Room notify observers when one of the listed tables changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has an FTS shadow table and no view is declared,
    // so each listed name is tracked as itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These seven names must match the tables made in createAllTables; a table left out here could
    // change without notifying any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dict_s","fav_w","anki_card","word_tag","word_freq","word_recite","excellent_eg");
  }

  // Same double-checked pattern, building a WordFreqDao held in wordFreqDao.
  @Override
  public WordFreqDao getWordFreqDao() {
    if (wordFreqDao != null) {
      return wordFreqDao;
    } else {
      synchronized(this) {
        if(wordFreqDao == null) {
          wordFreqDao = new WordFreqDao(this);
        }
        return wordFreqDao;
      }
    }
  }

  // Room calls this while building the database. The delegate's constructor argument is the schema
  // version that Room compares with the version stored in the file to choose between create,
  // migrate and plain open. The last string is the legacy identity hash, which Room also accepts
  // when checking room_master_table.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The identity hash passed after these hooks must equal the one createAllTables writes into
    // room_master_table. A schema change means updating the DDL, onValidateSchema and both copies
    // of that hash together.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(20220505) {
      // Runs only for a file without tables; each statement uses IF NOT EXISTS, so running it over
      // tables that already exist does not fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key is declared INTEGER PRIMARY KEY, so it aliases SQLite's own row id; each NOT
        // NULL DEFAULT 0 column must agree with the notNull flag and default value given for it in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dict_s` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `sortId` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `display` TEXT, `file` TEXT, `dir` TEXT, `enable` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fav_w` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT, `brief` TEXT, `tag` TEXT, `dict_name` TEXT, `dict_path` TEXT)");
        // Allows at most one row per non-null word; SQLite still lets several rows with a NULL
        // word coexist under a unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fav_w_word` ON `fav_w` (`word`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anki_card` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT, `ref_word` TEXT, `define` TEXT, `dict_name` TEXT, `dict_path` TEXT, `content` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_anki_card_word` ON `anki_card` (`word`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_tag` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `tag` TEXT, `sort_id` INTEGER NOT NULL DEFAULT 0, `desc` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_word_tag_tag` ON `word_tag` (`tag`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_freq` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `lemma` TEXT, `recite` INTEGER NOT NULL DEFAULT 0, `times` INTEGER NOT NULL DEFAULT 0, `date` TEXT, `display` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_word_freq_lemma` ON `word_freq` (`lemma`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_recite` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entry` TEXT, `brief` TEXT, `recite` INTEGER NOT NULL DEFAULT 0, `times` INTEGER NOT NULL DEFAULT 0, `date` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_word_recite_entry` ON `word_recite` (`entry`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `excellent_eg` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT, `ref_word` TEXT, `define` TEXT, `dict_name` TEXT, `dict_path` TEXT, `stat` INTEGER NOT NULL DEFAULT 0)");
        // Uniqueness spans three columns: rows may repeat a word as long as ref_word or dict_name
        // differs, for example the same word and reference from two dictionaries.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_excellent_eg_word_ref_word_dict_name` ON `excellent_eg` (`word`, `ref_word`, `dict_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at one row, so the stored
        // hash is overwritten rather than duplicated; Room reads it back on open to detect a
        // schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ca9a9f65c0d01b94fbf2c1c0aa9dc3f')");
      }

      // Runs on destructive migration. It drops every table that createAllTables makes, then
      // passes the database to each registered callback's onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dict_s`");
        _db.execSQL("DROP TABLE IF EXISTS `fav_w`");
        _db.execSQL("DROP TABLE IF EXISTS `anki_card`");
        _db.execSQL("DROP TABLE IF EXISTS `word_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `word_freq`");
        _db.execSQL("DROP TABLE IF EXISTS `word_recite`");
        _db.execSQL("DROP TABLE IF EXISTS `excellent_eg`");
        // mCallbacks is null when no RoomDatabase.Callback was added, and the loop is then
        // skipped; every getCallbacksFor helper below returns that same list.
        if (AppDatabase_Impl.getCallbacksForDropCheck(AppDatabase_Impl.this) != null) {
          final int _size = AppDatabase_Impl.getCallbacksForDropSize(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = (RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForDrop(AppDatabase_Impl.this).get(_i);
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called for a newly created file, after its tables exist. It passes the database to each
      // registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.getCallbacksForCreateCheck(AppDatabase_Impl.this) != null) {
          final int _size = AppDatabase_Impl.getCallbacksForCreateSize(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = (RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForCreate(AppDatabase_Impl.this).get(_i);
            _callback.onCreate(_db);
          }
        }
      }

      // The database is stored and the invalidation tracker initialised before the user onOpen
      // callbacks run, so those callbacks start with both already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.setDatabase(AppDatabase_Impl.this, _db);
        AppDatabase_Impl.initInvalidationTracker(AppDatabase_Impl.this, _db);
        if (AppDatabase_Impl.getCallbacksForOpenCheck(AppDatabase_Impl.this) != null) {
          final int _size = AppDatabase_Impl.getCallbacksForPreOpen(AppDatabase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = (RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForOpen(AppDatabase_Impl.this).get(_i);
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before migration steps; DBUtil removes any Room FTS content-sync triggers present in
      // the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty; this schema declares no FTS tables whose triggers would need restoring after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. It returns a failed result holding both descriptions at the first table
      // that differs, and later tables go unchecked. Room refuses to open a database whose check
      // fails.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDictS = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, SQLite type, notNull, primary-key position (1 for the single
        // key column, 0 for the rest), default value, and where the column was defined. The key is
        // not notNull because the DDL gives it no NOT NULL.
        _columnsDictS.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, 1));
        _columnsDictS.put("sortId", new TableInfo.Column("sortId", "INTEGER", true, 0, null, 1));
        _columnsDictS.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsDictS.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDictS.put("display", new TableInfo.Column("display", "TEXT", false, 0, null, 1));
        _columnsDictS.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsDictS.put("dir", new TableInfo.Column("dir", "TEXT", false, 0, null, 1));
        // The default "0" must match DEFAULT 0 in the DDL; changing one without the other makes
        // this table fail validation.
        _columnsDictS.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDictS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDictS = new TableInfo("dict_s", _columnsDictS, _foreignKeysDictS, _indicesDictS);
        final TableInfo _existingDictS = TableInfo.read(_db, "dict_s");
        // equals compares the columns, foreign keys and indices; the message names the entity
        // class so a mismatch can be traced to its definition.
        if (! _infoDictS.equals(_existingDictS)) {
          return new RoomOpenHelper.ValidationResult(false, "dict_s(com.ixbevan.dict.data.db.DictInfo).\n"
                  + " Expected:\n" + _infoDictS + "\n"
                  + " Found:\n" + _existingDictS);
        }
        final HashMap<String, TableInfo.Column> _columnsFavW = new HashMap<String, TableInfo.Column>(6);
        _columnsFavW.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, 1));
        _columnsFavW.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, 1));
        _columnsFavW.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, 1));
        _columnsFavW.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsFavW.put("dict_name", new TableInfo.Column("dict_name", "TEXT", false, 0, null, 1));
        _columnsFavW.put("dict_path", new TableInfo.Column("dict_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavW = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavW = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and per-column sort order; they must
        // match the CREATE UNIQUE INDEX statement, including the index name.
        _indicesFavW.add(new TableInfo.Index("index_fav_w_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        final TableInfo _infoFavW = new TableInfo("fav_w", _columnsFavW, _foreignKeysFavW, _indicesFavW);
        final TableInfo _existingFavW = TableInfo.read(_db, "fav_w");
        if (! _infoFavW.equals(_existingFavW)) {
          return new RoomOpenHelper.ValidationResult(false, "fav_w(com.ixbevan.dict.data.db.FavWordInfo).\n"
                  + " Expected:\n" + _infoFavW + "\n"
                  + " Found:\n" + _existingFavW);
        }
        final HashMap<String, TableInfo.Column> _columnsAnkiCard = new HashMap<String, TableInfo.Column>(7);
        _columnsAnkiCard.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, 1));
        _columnsAnkiCard.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, 1));
        _columnsAnkiCard.put("ref_word", new TableInfo.Column("ref_word", "TEXT", false, 0, null, 1));
        _columnsAnkiCard.put("define", new TableInfo.Column("define", "TEXT", false, 0, null, 1));
        _columnsAnkiCard.put("dict_name", new TableInfo.Column("dict_name", "TEXT", false, 0, null, 1));
        _columnsAnkiCard.put("dict_path", new TableInfo.Column("dict_path", "TEXT", false, 0, null, 1));
        _columnsAnkiCard.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnkiCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnkiCard = new HashSet<TableInfo.Index>(1);
        _indicesAnkiCard.add(new TableInfo.Index("index_anki_card_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        final TableInfo _infoAnkiCard = new TableInfo("anki_card", _columnsAnkiCard, _foreignKeysAnkiCard, _indicesAnkiCard);
        final TableInfo _existingAnkiCard = TableInfo.read(_db, "anki_card");
        if (! _infoAnkiCard.equals(_existingAnkiCard)) {
          return new RoomOpenHelper.ValidationResult(false, "anki_card(com.ixbevan.dict.data.db.AnkiCardInfo).\n"
                  + " Expected:\n" + _infoAnkiCard + "\n"
                  + " Found:\n" + _existingAnkiCard);
        }
        final HashMap<String, TableInfo.Column> _columnsWordTag = new HashMap<String, TableInfo.Column>(4);
        _columnsWordTag.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, 1));
        _columnsWordTag.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsWordTag.put("sort_id", new TableInfo.Column("sort_id", "INTEGER", true, 0, "0", 1));
        _columnsWordTag.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordTag = new HashSet<TableInfo.Index>(1);
        _indicesWordTag.add(new TableInfo.Index("index_word_tag_tag", true, Arrays.asList("tag"), Arrays.asList("ASC")));
        final TableInfo _infoWordTag = new TableInfo("word_tag", _columnsWordTag, _foreignKeysWordTag, _indicesWordTag);
        final TableInfo _existingWordTag = TableInfo.read(_db, "word_tag");
        if (! _infoWordTag.equals(_existingWordTag)) {
          return new RoomOpenHelper.ValidationResult(false, "word_tag(com.ixbevan.dict.data.db.WordTagInfo).\n"
                  + " Expected:\n" + _infoWordTag + "\n"
                  + " Found:\n" + _existingWordTag);
        }
        final HashMap<String, TableInfo.Column> _columnsWordFreq = new HashMap<String, TableInfo.Column>(6);
        _columnsWordFreq.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, 1));
        _columnsWordFreq.put("lemma", new TableInfo.Column("lemma", "TEXT", false, 0, null, 1));
        _columnsWordFreq.put("recite", new TableInfo.Column("recite", "INTEGER", true, 0, "0", 1));
        _columnsWordFreq.put("times", new TableInfo.Column("times", "INTEGER", true, 0, "0", 1));
        _columnsWordFreq.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsWordFreq.put("display", new TableInfo.Column("display", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordFreq = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordFreq = new HashSet<TableInfo.Index>(1);
        _indicesWordFreq.add(new TableInfo.Index("index_word_freq_lemma", true, Arrays.asList("lemma"), Arrays.asList("ASC")));
        final TableInfo _infoWordFreq = new TableInfo("word_freq", _columnsWordFreq, _foreignKeysWordFreq, _indicesWordFreq);
        final TableInfo _existingWordFreq = TableInfo.read(_db, "word_freq");
        if (! _infoWordFreq.equals(_existingWordFreq)) {
          return new RoomOpenHelper.ValidationResult(false, "word_freq(com.ixbevan.dict.data.db.WordFreqInfo).\n"
                  + " Expected:\n" + _infoWordFreq + "\n"
                  + " Found:\n" + _existingWordFreq);
        }
        final HashMap<String, TableInfo.Column> _columnsWordRecite = new HashMap<String, TableInfo.Column>(6);
        _columnsWordRecite.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, 1));
        _columnsWordRecite.put("entry", new TableInfo.Column("entry", "TEXT", false, 0, null, 1));
        _columnsWordRecite.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, 1));
        _columnsWordRecite.put("recite", new TableInfo.Column("recite", "INTEGER", true, 0, "0", 1));
        _columnsWordRecite.put("times", new TableInfo.Column("times", "INTEGER", true, 0, "0", 1));
        _columnsWordRecite.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordRecite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordRecite = new HashSet<TableInfo.Index>(1);
        _indicesWordRecite.add(new TableInfo.Index("index_word_recite_entry", true, Arrays.asList("entry"), Arrays.asList("ASC")));
        final TableInfo _infoWordRecite = new TableInfo("word_recite", _columnsWordRecite, _foreignKeysWordRecite, _indicesWordRecite);
        final TableInfo _existingWordRecite = TableInfo.read(_db, "word_recite");
        if (! _infoWordRecite.equals(_existingWordRecite)) {
          return new RoomOpenHelper.ValidationResult(false, "word_recite(com.ixbevan.dict.data.db.ReciteWordInfo).\n"
                  + " Expected:\n" + _infoWordRecite + "\n"
                  + " Found:\n" + _existingWordRecite);
        }
        final HashMap<String, TableInfo.Column> _columnsExcellentEg = new HashMap<String, TableInfo.Column>(7);
        _columnsExcellentEg.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, 1));
        _columnsExcellentEg.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, 1));
        _columnsExcellentEg.put("ref_word", new TableInfo.Column("ref_word", "TEXT", false, 0, null, 1));
        _columnsExcellentEg.put("define", new TableInfo.Column("define", "TEXT", false, 0, null, 1));
        _columnsExcellentEg.put("dict_name", new TableInfo.Column("dict_name", "TEXT", false, 0, null, 1));
        _columnsExcellentEg.put("dict_path", new TableInfo.Column("dict_path", "TEXT", false, 0, null, 1));
        _columnsExcellentEg.put("stat", new TableInfo.Column("stat", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExcellentEg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExcellentEg = new HashSet<TableInfo.Index>(1);
        // The column order (word, ref_word, dict_name) matches the DDL; an index built on the same
        // columns in another order would not compare equal.
        _indicesExcellentEg.add(new TableInfo.Index("index_excellent_eg_word_ref_word_dict_name", true, Arrays.asList("word","ref_word","dict_name"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoExcellentEg = new TableInfo("excellent_eg", _columnsExcellentEg, _foreignKeysExcellentEg, _indicesExcellentEg);
        final TableInfo _existingExcellentEg = TableInfo.read(_db, "excellent_eg");
        if (! _infoExcellentEg.equals(_existingExcellentEg)) {
          return new RoomOpenHelper.ValidationResult(false, "excellent_eg(com.ixbevan.dict.data.db.ExcellentEgInfo).\n"
                  + " Expected:\n" + _infoExcellentEg + "\n"
                  + " Found:\n" + _existingExcellentEg);
        }
        // Reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ca9a9f65c0d01b94fbf2c1c0aa9dc3f", "3290ca6b7e04982fa0fb1678731a9c23");
    // Installs the RoomOpenHelper as the SQLite open callback, so the helper made by the factory
    // runs create, upgrade and open through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openDelegate).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table but keeps the schema and room_master_table, so the next open still
  // validates.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      for (String _table : new String[] {"dict_s", "fav_w", "anki_card", "word_tag", "word_freq", "word_recite", "excellent_eg"}) {
        // The table names are fixed literals from the array above, which is what lets plain
        // concatenation build the statement.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // In finally, endTransaction commits only if setTransactionSuccessful was reached, and
      // otherwise rolls back.
      super.endTransaction();
    }
  }

  // No auto-migrations are declared, so Room gets an empty list.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty set: no auto-migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO type to the converter classes its implementation reports; Room checks these
  // against the converters supplied to the builder.
  @SuppressWarnings("deprecation")
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DictDao.class, DictDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WordDao.class, FavoriteWordDao.getRequiredConverters());
    _typeConvertersMap.put(CardDao.class, AnkiCardDao.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    // Keyed by WordFreqQueries, while the converter list comes from WordFreqDao.
    _typeConvertersMap.put(WordFreqQueries.class, WordFreqDao.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Same double-checked pattern, building a FavoriteWordDao held in favWordDao.
  @Override
  public WordDao getSettingsDao() {
    if (favWordDao != null) {
      return favWordDao;
    } else {
      synchronized(this) {
        if(favWordDao == null) {
          favWordDao = new FavoriteWordDao(this);
        }
        return favWordDao;
      }
    }
  }

  // Same double-checked pattern, building a FavoriteDaoImpl held in wordTagDao.
  @Override
  public FavoriteDao getFavoriteDao() {
    if (wordTagDao != null) {
      return wordTagDao;
    } else {
      synchronized(this) {
        if(wordTagDao == null) {
          wordTagDao = new FavoriteDaoImpl(this);
        }
        return wordTagDao;
      }
    }
  }

  // Static bridge that stores the open database in the inherited mDatabase field; onOpen calls it
  // first.
  public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl _this, SupportSQLiteDatabase _db) {
    _this.mDatabase = _db;
    return _db;
  }

  // This and the other static getCallbacksFor methods all return the same inherited mCallbacks
  // list, which may be null; the delegate uses them for its null checks, sizes and element reads.
  public static List getCallbacksForPreOpen(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForDropCheck(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForOpen(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForDropSize(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForDrop(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  // Bridge to the inherited internalInitInvalidationTracker, which sets up change tracking on the
  // open database.
  public static void initInvalidationTracker(AppDatabase_Impl _this, SupportSQLiteDatabase _db) {
    _this.internalInitInvalidationTracker(_db);
  }

  public static List getCallbacksForOpenCheck(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForCreateSize(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForCreate(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }

  public static List getCallbacksForCreateCheck(AppDatabase_Impl _this) {
    return _this.mCallbacks;
  }
}
