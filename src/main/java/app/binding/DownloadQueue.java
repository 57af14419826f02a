/*
 * Plays queued pronunciation sounds one at a time through a single MediaPlayer. enqueue adds
 * DownloadTasks. prepare takes the head task, opens its DataSource on a new player and prepares it
 * asynchronously. start sets playWhenReady, so playback begins at once or later in onPrepared.
 * Completion, a player error and a failed open all call next, which releases the player and
 * prepares the following task, so one start plays the whole queue. The methods that touch the
 * queue and flags are synchronized.
 */
package app.binding;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayDeque;

/**
 * The pronunciation player: it plays its tasks one after another through Android's MediaPlayer. It
 * is running from prepare() until the last sound has ended or failed.
 */
public class DownloadQueue {
    private final Context context;
    private final ArrayDeque<DownloadTask> tasks = new ArrayDeque<>();
    public MediaPlayer player;
    public DownloadTask current;
    public DataSource source;
    private boolean running;
    private boolean prepared;
    private boolean playWhenReady;

    private DownloadQueue(Context context) {
        this.context = context;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void enqueue(DownloadTask task) {
        tasks.add(task);
    }

    /** Opens the next task's sound; the player starts once it is ready if start() was called. */
    public synchronized void prepare() {
        // An existing player means a task is open or playing, so another prepare does nothing
        // until next releases it.
        if (player != null) {
            return;
        }
        current = tasks.poll();
        // playWhenReady is not reset here, so an earlier start() still applies to tasks that are
        // enqueued and prepared later.
        if (current == null) {
            running = false;
            return;
        }
        running = true;
        // prepared is reset for each new player, so a start() before this player is ready only
        // records playWhenReady.
        prepared = false;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> next());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, and next runs once.
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w("DownloadQueue", "cannot play " + current.key + ": " + what + "/" + extra);
            next();
            return true;
        });
        try {
            source = current.factory.createDataSource();
            source.open(player);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("DownloadQueue", "cannot open " + current.key, e);
            next();
        }
    }

    public synchronized void start() {
        playWhenReady = true;
        if (prepared && player != null) {
            player.start();
        }
    }

    private synchronized void onPrepared() {
        prepared = true;
        if (playWhenReady && player != null) {
            player.start();
        }
    }

    /** Releases the player and goes on with the next task, if any. */
    private synchronized void next() {
        if (player != null) {
            player.release();
            player = null;
        }
        // With no task left, the queue stops and clears playWhenReady, so the next batch waits for
        // its own start().
        if (tasks.isEmpty()) {
            running = false;
            playWhenReady = false;
        } else {
            // prepare is called with the lock already held, which works because Java monitors are
            // reentrant.
            prepare();
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            // Only the application context is kept, so the queue does not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        public DownloadQueue build() {
            return new DownloadQueue(context);
        }
    }
}
