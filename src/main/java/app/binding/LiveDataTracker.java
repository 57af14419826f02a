/*
 * Pairs a Room database with a set of LiveData objects kept by identity.
 */
package app.binding;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class LiveDataTracker {
    public final RoomDatabase database;
    public final Set<LiveData> liveDataSet;

    public LiveDataTracker(RoomDatabase database) {
        // The IdentityHashMap backing compares LiveData by reference, so distinct instances are
        // never merged through equals.
        liveDataSet = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());
        this.database = database;
    }
}
