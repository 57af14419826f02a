package app.binding;

import android.media.MediaPlayer;

import java.io.IOException;

/** Where a sound comes from: it hands the sound to the player. */
public interface DataSource {

    void open(MediaPlayer player) throws IOException;

    /** Makes the data source of a task when the task is played. */
    interface Factory {
        DataSource createDataSource();
    }
}
