/*
 * Holds a data-source factory and a Registry that bundles it with an extractor provider and three
 * collections keyed by integer id. It also keeps playback start, end and duration plus a speed
 * range, all of which start at sentinel values. The context constructor wraps the context in a
 * DefaultDataProvider.Factory and then delegates.
 */
package app.binding;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MediaPool implements MediaProvider.Listener {

    public final Registry registry;
    public final DataProvider.Factory dataSourceFactory;

    public long startPositionMs;
    public long endPositionMs;
    public long durationMs;

    public float maxSpeed;
    public float minSpeed;

    public MediaPool(Context context, ExtractorProvider fp) {
        this(new DefaultDataProvider.Factory(context), fp);
    }

    public MediaPool(DataProvider.Factory dataSourceFactory, ExtractorProvider fp) {
        this.dataSourceFactory = dataSourceFactory;
        registry = new Registry(dataSourceFactory, fp);

        // Positions and duration start at Long.MIN_VALUE + 1, and both speed limits start at
        // -Float.MAX_VALUE.
        startPositionMs = -9223372036854775807L;
        endPositionMs = -9223372036854775807L;
        durationMs = -9223372036854775807L;
        minSpeed = -Float.MAX_VALUE;
        maxSpeed = -Float.MAX_VALUE;
    }

    public static final class Registry {

        public final DataProvider.Factory dataSource;
        public final ExtractorProvider listener;

        /**
         * Plain hash collections without synchronization, so concurrent access needs outside
         * locking.
         */
        public final Map<Integer, LazyValue<MediaProvider.Listener>> pendingLoads;
        public final Set<Integer> seenIds;
        public final Map<Integer, MediaProvider.Listener> items;

        public Registry(DataProvider.Factory dataSource, ExtractorProvider listener) {
            this.dataSource = dataSource;
            this.listener = listener;

            pendingLoads = new HashMap<>();
            seenIds = new HashSet<>();
            items = new HashMap<>();
        }
    }
}
