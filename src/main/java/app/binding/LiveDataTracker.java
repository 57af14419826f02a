package app.binding;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The identity-based set compares LiveData instances by reference, never by equals.
 */
public class LiveDataTracker {
    public final AppDatabase2 database;
    public final Set<LiveData> liveDataSet;

    public LiveDataTracker(AppDatabase2 database) {
        liveDataSet = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());
        this.database = database;
    }
}
