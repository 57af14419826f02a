/*
 * Opens one shared Room database stored at a fixed path on external storage and fills its
 * word-frequency table the first time the file is created. getDatabase builds the instance under
 * double-checked locking. Room's onCreate callback queues seedDatabase on the disk executor, which
 * goes through seedWordFrequencies to importWordFreq. importWordFreq parses the "wordFreq" asset
 * and bulk-inserts the rows. The seeding task fetches the database through getInstance, so it
 * reads the shared INSTANCE field rather than using the callback's argument.
 */
package com.ixbevan.dict.data.db;

import android.content.Context;
import android.os.Environment;

import com.ixbevan.star.wars.DictApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.binding.AppExecutors;
import app.binding.AssetReader;
import app.binding.CardDao;
import app.binding.DictDao;
import app.binding.FavoriteDao;
import app.binding.RecordDao;
import app.binding.WordDao;
import app.binding.WordFreq;
import app.binding.WordFreqDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully assigned instance
     * published by another thread.
     */
    public static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            // Giving Room an absolute path as the name places the file at <external
            // storage>/mdict/db/one_dict.db instead of the app's private database folder.
            Path cdbPath = Paths.get(Environment.getExternalStorageDirectory().getAbsolutePath(), "mdict", "db", "one_dict.db");
            synchronized (AppDatabase.class) {
                // Checked again under the lock so that when two threads race past the first check,
                // only the first one builds the database.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                                    cdbPath.toString())
                            .addCallback(new RoomDatabase.Callback() {
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                    // onCreate fires only when the file is newly created, so an
                                    // existing database is never reseeded.
                                    AppExecutors.getInstance().diskIO().execute(() -> {
                                        seedDatabase(context, getInstance());
                                    });
                                }
                            })
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
    public static void importWordFreq(Context context, AppDatabase appDatabase) {
        List<WordFreq> records = new ArrayList<>();
        InputStream stream = AssetReader.open(context, "wordFreq");
        try {
            if(null != stream){
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
                // Skip the header lines
                for (int i = 0; i < 8; i++) {
                    // The first eight lines are discarded whatever they hold; if the asset is
                    // shorter, the while loop below then ends at once on null.
                    bufferedReader.readLine();
                }
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.length() > 0) {
                        String[] items = line.split(",");
                        // Only lines with exactly two fields are kept, so "run,ran" becomes lemma
                        // "run" and disp "ran", while "a,b,c" is skipped; split drops trailing
                        // empty strings, so "run," yields one field and is skipped too.
                        if(2 == items.length){
                            WordFreq e =new WordFreq();
                            e.lemma = items[0];
                            e.disp = items[1];
                            records.add(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A read error is only printed, and rows parsed before it are still inserted below.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }

        // Also reached when the asset could not be opened, in which case the list is empty.
        appDatabase.getWordFreqDao().insertAll(records);
    }


    // --- Singleton instance and external access ---

    /**
     * Get the singleton instance of the AppDatabase. Should be initialized first via
     * {@link #getDatabase(Context)}.
     */
    public static AppDatabase getInstance() {
        // Returns null until getDatabase has run at least once.
        return INSTANCE;
    }

    /**
     * Pre-populate the database when it is created for the first time.
     * This runs on a background thread.
     */
    public static void seedDatabase(Context context, final AppDatabase db) {
        seedWordFrequencies(context, db);
    }

    // --- DAOs (Data Access Objects) ---
    public abstract CardDao getEntryDao();

    public abstract RecordDao getRecordDao();

    public abstract DictDao getHistoryDao();

    public abstract WordFreqDao getWordFreqDao();

    public abstract FavoriteDao getFavoriteDao();



    public abstract WordDao getSettingsDao();

    /**
     * 获取默认数据库文件配置
     */
    public static AppDatabase getDefaultDatabase() {
        return AppDatabase.getDatabase(DictApplication.getInstance());
    }

    public static void seedWordFrequencies(Context context, final AppDatabase db) {
        importWordFreq(context,db);
    }
}
