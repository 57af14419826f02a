/*
 * Builds and caches one Room database for external dictionary data, kept as
 * mdict/db/one_dict_ext.db under external storage. getInstance creates it on first use. Its
 * creation callback posts further setup to the disk I/O executor, which reaches onInstanceInit
 * through initInstance.
 */
package com.ixbevan.dict.data.db;

import android.content.Context;
import android.os.Environment;

import com.ixbevan.star.wars.DictApplication;

import java.nio.file.Path;
import java.nio.file.Paths;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.binding.AppExecutors;
import app.binding.ExtDictDao;

public abstract class ExtDictDB extends RoomDatabase {
    /**
     * Null until getInstance builds the database; volatile makes the built object visible to other
     * threads.
     */
    public static volatile ExtDictDB INSTANCE;

    public abstract ExtDictDao getDictDao();

    public static ExtDictDB getInstance(final Context context) {
        if (INSTANCE == null) {
            // The path is computed before locking, so racing threads each build the same string,
            // and only one of them gets past the second null check.
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            Path dbPath = Paths.get(storage, "mdict", "db", "one_dict_ext.db");
            synchronized (ExtDictDB.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            ExtDictDB.class,
                            dbPath.toString()
                    ).addCallback(new RoomDatabase.Callback() {
                        // Runs when the database file is first created; the setup is posted to
                        // disk I/O instead of running during the open.
                        @Override
                        public void onCreate(SupportSQLiteDatabase db) {
                            AppExecutors
                                    .getInstance()
                                    .diskIO()
                                    .execute(() -> initCallback(DictApplication.getInstance()));
                        }

                        public static void initCallback(Context context) {
                            initInstance(context, ExtDictDB.peekInstance());
                        }
                    }).allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the cached instance without building it, so it is null until getInstance has
     * assigned it.
     */
    public static ExtDictDB peekInstance() {
        return INSTANCE;
    }

    public static void initInstance(Context context,
                                    ExtDictDB db) {
        onInstanceInit(context, db);
    }

    /**
     * Builds or returns the instance, using the application object as the context.
     */
    public static ExtDictDB getInstanceFromAppContext() {
        return ExtDictDB.getInstance(DictApplication.getInstance());
    }

    /**
     * Has no body, so the creation callback ends here without further setup.
     */
    public static void onInstanceInit(Context context,
                                      ExtDictDB db) {}
}
