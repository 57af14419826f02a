/*
 * Immutable bundle of Room database settings, filled once by the constructor and only read
 * afterwards. Most parameters are copied as given. The constructor derives multiInstance from
 * whether an invalidation intent was passed, and it replaces null converter and auto-migration
 * lists with empty ones. isMigrationRequired combines requireMigration, allowDestructiveFromNewer
 * and destructiveMigrationVersions to decide whether a version change must go through a migration.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfig {

    public final Context context;

    public final String databaseName;

    public final List<Migration> migrationCallbacks;

    public final boolean allowMainThreadQueries;

    public final RoomDatabase.JournalMode journalMode;

    public final Executor queryExecutor;

    public final Executor transactionExecutor;

    public final RoomDatabase.Callback callback;

    /**
     * Intent for the multi-instance invalidation service; null when multi-instance mode is off.
     */
    public final Intent invalidationIntent;

    public final boolean multiInstance;

    public final List<Object> typeConverters;

    public final List<AutoMigrationSpec> autoMigrations;
    public final boolean allowDestructiveFromNewer;

    /**
     * Starting versions for which isMigrationRequired answers false; null counts as an empty set.
     */
    public final Set<Integer> destructiveMigrationVersions;

    public final boolean requireMigration;


    public final String copyFilePath;

    public final File copyFile;

    public final Callable<InputStream> inputStreamProvider;

    public final SupportSQLiteOpenHelper.Factory sourceInfo;

    @SuppressLint("LambdaLast")
    public DatabaseConfig(
            Context context,
            String name,
            SupportSQLiteOpenHelper.Factory sourceInfo,
            RoomDatabase.Callback callback,
            List<Migration> migrationCallbacks,
            boolean allowMainThreadQueries,
            RoomDatabase.JournalMode journalMode,
            Executor queryExecutor,
            Executor transactionExecutor,
            Intent multiInstanceInvalidationServiceIntent,
            boolean requireMigration,
            boolean allowDestructiveFromNewer,
            Set<Integer> destructiveMigrationVersions,
            String copyFilePath,
            File copyFile,
            Callable<InputStream> inputStreamProvider,
            RoomDatabase.MigrationContainer migrationContainer,
            List<Object> typeConverters,
            List<AutoMigrationSpec> autoMigrations) {

        this.sourceInfo = sourceInfo;
        this.context = context;
        this.databaseName = name;
        this.callback = callback;
        this.migrationCallbacks = migrationCallbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;

        this.invalidationIntent = multiInstanceInvalidationServiceIntent;
        // multiInstance is true exactly when an intent is supplied, so the two fields always
        // agree.
        this.multiInstance = multiInstanceInvalidationServiceIntent != null;

        this.requireMigration = requireMigration;
        this.allowDestructiveFromNewer = allowDestructiveFromNewer;
        this.destructiveMigrationVersions = destructiveMigrationVersions;
        this.copyFilePath = copyFilePath;
        this.copyFile = copyFile;
        this.inputStreamProvider = inputStreamProvider;
        // Null lists become immutable empty lists, so readers can iterate without null checks.
        this.typeConverters = typeConverters == null ?
                Collections.emptyList() : typeConverters;
        this.autoMigrations = autoMigrations == null ?
                Collections.emptyList() : autoMigrations;
    }

    /**
     * A downgrade with allowDestructiveFromNewer set returns false at once. Otherwise the result
     * is requireMigration, unless fromVersion is listed in destructiveMigrationVersions. With
     * requireMigration true and the set {3}, going from 3 to 4 gives false and from 2 to 4 gives
     * true.
     */
    public boolean isMigrationRequired(int fromVersion, int toVersion) {
        final boolean migrationNotFound = fromVersion > toVersion;
        if (migrationNotFound && allowDestructiveFromNewer) {
            return false;
        }
        return requireMigration && (destructiveMigrationVersions == null
                || !destructiveMigrationVersions.contains(fromVersion));
    }
}
