/*
 * Checks DictApplication as Robolectric creates it for each test: its start-up state, how theme
 * modes resolve, which dictionary is current, and sound playback from an .mdd resource file.
 * dictionary() writes small dictionaries into the mdict folder of external storage, and rows are
 * inserted through getHistoryDao. After each test, closeDatabase waits for a task on the disk
 * executor, then closes the database and clears AppDatabase.INSTANCE.
 */
package app.binding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.wars.DictApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

/** The application as the host creates it: start-up, the current dictionary and the pronunciation player. */
@RunWith(RobolectricTestRunner.class)
public class DictApplicationTest {

    @After
    public void closeDatabase() throws InterruptedException {
        // Runs only when a test opened the database. A latch counted down by a task on the diskIO
        // executor is awaited for up to 20 seconds before close(), and INSTANCE is then reset so
        // the static does not keep the closed database.
        if (AppDatabase.INSTANCE != null) {
            CountDownLatch done = new CountDownLatch(1);
            AppExecutors.getInstance().diskIO().execute(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
    }

    @Test
    public void startsWithPreferencesDeviceIdAndStoredTheme() {
        DictApplication app = (DictApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DictApplication.getInstance());
        assertNotNull(RxJavaPlugins.getErrorHandler());
        // With nothing stored, the start-up theme mode is 1 and no theme-change flag is pending.
        assertEquals(1, DictApplication.themeMode);
        assertFalse(DictApplication.consumeThemeChanged());
        // the device id is stored, so the next start reads the same one
        assertEquals(app.deviceId, Prefs.getString("sp_devices_id", null));
        assertEquals(app.deviceId, DeviceIdUtils.getDeviceId(app));
    }

    @Test
    @Config(qualifiers = "night")
    public void followSystemThemeResolvesAgainstNightMode() {
        DictApplication.applyThemeMode(4);
        assertEquals(3, DictApplication.themeMode);
        assertTrue(DictApplication.consumeThemeChanged());
        assertFalse(DictApplication.consumeThemeChanged());
        assertEquals(4, AppConfig.getThemeMode());
    }

    /**
     * Writes name.mdx with a single key "hello" whose record ends in a NUL character. When keys
     * are given, it also writes name.mdd with those keys and records, and it returns the .mdx
     * file.
     */
    private static File dictionary(String name, String[] mddKeys, byte[][] mddRecords) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "mdict");
        dir.mkdirs();
        File mdx = new File(dir, name + ".mdx");
        new MdictWriter().write(mdx, new String[]{"hello"},
                new byte[][]{"<b>hello</b>\0".getBytes(StandardCharsets.UTF_8)});
        if (mddKeys != null) {
            new MdictWriter().write(new File(dir, name + ".mdd"), mddKeys, mddRecords);
        }
        return mdx;
    }

    @Test
    public void currentDictionaryIsTheFirstRowsFile() throws Exception {
        DictApplication app = (DictApplication) RuntimeEnvironment.getApplication();
        File first = dictionary("first", null, null);
        File second = dictionary("second", null, null);
        DictEntry a = new DictEntry();
        a.dictName = "second";
        a.dictFile = second.getPath();
        // b, file "first", is inserted after a but has the lower sortId, 1. The current dictionary
        // must be first.mdx, so the order comes from sortId and not from insertion order.
        a.sortId = 2;
        DictEntry b = new DictEntry();
        b.dictName = "first";
        b.dictFile = first.getPath();
        b.sortId = 1;
        AppDatabase.getDatabase(app).getHistoryDao().insert(a, b);

        MdxDictionary current = app.getCurrentDictionary();
        assertEquals(first.getPath(), current.getDictPath());
        // Repeated calls, and the lookup by path, return the same cached object. reloadDictionary
        // replaces it with a new instance that still points to the same file.
        assertSame(current, app.getCurrentDictionary());
        assertSame(current, app.getDictionary(first.getPath()));

        app.reloadDictionary();
        assertNotSame(current, app.getCurrentDictionary());
        assertEquals(first.getPath(), app.getCurrentDictionary().getDictPath());

        // The reset flag reads true exactly once. Afterwards a current dictionary is still
        // available, and no external dictionary database is reported.
        DictApplication.markDictReset();
        assertTrue(DictApplication.consumeDictReset());
        assertFalse(DictApplication.consumeDictReset());
        assertNotNull(app.getCurrentDictionary());
        assertFalse(app.hasExternalDictDb());
    }

    @Test
    public void playsTheSoundFromTheMddAndDropsRequestsWhilePlaying() throws Exception {
        DictApplication app = (DictApplication) RuntimeEnvironment.getApplication();
        byte[] sound = {1, 2, 3, 4, 5, 6, 7, 8};
        File mdx = dictionary("sounds", new String[]{"\\hello.mp3", "\\hello.spx", "\\other.mp3"},
                new byte[][]{sound, DictScreensTest.speex(), {9}});
        // Every source gets a 1000 ms duration and no preparation delay, so ShadowMediaPlayer can
        // prepare and start it when the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The player is read before the looper runs. After that it must be started, and the source
        // must hold exactly the eight bytes stored under "\\hello.mp3".
        app.enqueueFetch(mdx.getPath(), "sound://hello.mp3");
        MediaPlayer player = app.taskQueue.player;
        ShadowLooper.idleMainLooper();
        assertTrue(app.taskQueue.isRunning());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertArrayEquals(sound, ((UriDataSource) app.taskQueue.source).data);

        // While hello.mp3 plays, the request for other.mp3 is dropped: the current task keeps the
        // hello key.
        app.enqueueFetch(mdx.getPath(), "sound://other.mp3");
        assertEquals("\\hello.mp3", app.taskQueue.current.key);

        // Completion ends the run, so the next request is accepted.
        shadowOf(player).invokeCompletionListener();
        assertFalse(app.taskQueue.isRunning());

        // MediaPlayer has no Speex decoder, so a Speex sound reaches it as WAVE
        app.enqueueFetch(mdx.getPath(), "sound://hello.spx");
        // The Speex record is served as WAVE, with "RIFF" at bytes 0 to 3 and "WAVE" at bytes 8 to
        // 11. It is longer than the 44-byte header, so samples follow.
        byte[] wave = ((UriDataSource) app.taskQueue.source).data;
        assertEquals("RIFF WAVE", new String(wave, 0, 4, StandardCharsets.US_ASCII) + " "
                + new String(wave, 8, 4, StandardCharsets.US_ASCII));
        assertTrue(wave.length > 44);
    }
}
