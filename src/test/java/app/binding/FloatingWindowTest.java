/*
 * Robolectric tests that drive the floating windows from each of their entry points. Each test
 * starts from a small .mdx dictionary row planted in the app database. It then fires one trigger:
 * a process-text intent, a view intent carrying a back_card link, or the jump_dict selection
 * action. It finds the window that opened among the shadow window manager's views and checks what
 * it shows and how it reacts to clicks and touches. Lookups and database writes finish off the
 * main thread, so waitFor idles the main looper in a loop until a condition holds. setUp and
 * tearDown both clear FloatingManager.instance, so no manager or window state carries from one
 * test to the next.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.dict.OneDict4AnkiAct;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.view.WordTextView;
import com.lorrivex.sunflower.assistant.helper.DictActivity;
import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The floating windows: a word selected in another app, an Anki card's back link, a word looked up in the app. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    /**
     * Entry HTML for "apple". The tests look for its part of speech "noun" and its definition "a
     * round fruit" in what the windows show.
     */
    static final String APPLE = "<h-g><top-g><h e_id=\"u1\">apple</h><pos>noun</pos>"
            + "<pron-g-blk><brelabel>BrE</brelabel><phon-blk>/ˈæpl/</phon-blk><a href=\"sound://apple.mp3\">p</a></pron-g-blk></top-g>"
            + "<sn-gs><sn-blk><def>a round fruit<chn>苹果</chn></def><x-gs><x-g-blk><x-wr>an apple tree<chn>苹果树</chn></x-wr>"
            + "</x-g-blk></x-gs></sn-blk></sn-gs></h-g>";

    Application app;

    /** A dictionary row for a small .mdx with apple and pear, the current dictionary. */
    static void plantDictionary(Application app) throws Exception {
        // mkdirs is needed because MdictWriter opens a FileOutputStream on this path, and that
        // fails when the mdict folder does not exist yet.
        File mdx = new File(Environment.getExternalStorageDirectory(), "mdict/oald.mdx");
        mdx.getParentFile().mkdirs();
        // utf8 returns one record per string in argument order, so it pairs with the keys by
        // index: apple gets APPLE and pear gets "<b>pear</b>". The keys are given already sorted
        // because MdictWriter does not sort them.
        new MdictWriter().write(mdx, new String[] {"apple", "pear"}, MdictWriter.utf8(APPLE, "<b>pear</b>"));
        DictEntry dict = new DictEntry();
        dict.dictName = "oald.mdx";
        dict.dictFile = mdx.getPath();
        dict.isEnable = true;
        // The row is written through getHistoryDao with isEnable set. The lookups in the tests
        // below read oald.mdx through this row.
        AppDatabase.getDatabase(app).getHistoryDao().insert(dict);
    }

    /** Runs the main looper until done holds, while the background tasks run. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop stops after at most 500 rounds of 10 ms sleeps, so a condition that never holds
        // fails after about five seconds instead of hanging the run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any main-thread work posted by the task that just made done true,
        // before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the last FloatyView the window manager holds, or null when none is shown; the tests
     * assert null to check that a window closed.
     */
    static View overlay() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View shown = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatyView) {
                shown = view;
            }
        }
        return shown;
    }

    /** "apple" selected in a WordTextView on act and looked up: the gist, once its entry is bound. */
    static WordGistView lookUpApple(Activity act) throws InterruptedException {
        WordTextView text = new WordTextView(act, null);
        text.setText("apple");
        act.setContentView(text);
        // Runs the selection action the way its toolbar item would, passing a null action mode and
        // a menu item carrying the jump_dict id.
        text.getCustomSelectionActionModeCallback().onActionItemClicked(null, new RoboMenuItem(R.id.jump_dict));
        WordGistView gist = (WordGistView) overlay();
        // result is set once the lookup finishes. executePendingBindings then pushes the bound
        // values into the views at once, so the caller can read them without waiting for a frame.
        waitFor(() -> gist.result != null);
        gist.binding.executePendingBindings();
        return gist;
    }

    /** The panel alone shows, its text light on the translucent black as the word window's is. */
    static void readableOnThePanel(BaseFloatyView view, TextView text) {
        // A GONE ball view means the window shows in its panel form. Luminance above 0.9 means
        // near-white text on the dark panel.
        assertEquals(View.GONE, view.ballView.getVisibility());
        assertTrue(Color.luminance(text.getCurrentTextColor()) > 0.9f);
        assertTrue(Color.luminance(((TextView) view.findViewById(R.id.tv_close)).getCurrentTextColor()) > 0.9f);
        assertTrue("its two buttons stand apart", view.findViewById(R.id.tv_maximize).getPaddingEnd() > 0);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With the overlay permission granted, the entry points show their window directly; the
        // permission test turns it off itself.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingManager.instance = null;
        plantDictionary(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.close();
        FloatingManager.instance = null;
    }

    @Test
    public void selectedTextShowsItsEntryOverOtherAppsAndTogglesTheFavourite() throws Exception {
        // The activity hands the word to the overlay and finishes, which the isFinishing assertion
        // checks.
        Activity act = Robolectric.buildActivity(OneDict4AnkiAct.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "apple")).create().get();
        assertTrue(act.isFinishing());
        FloatyWordView view = (FloatyWordView) overlay();
        WebView web = view.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("a round fruit"));
        assertEquals("apple", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // A window opened from selected text starts expanded.
        assertTrue(view.isExpanded());

        WordDao favourites = AppDatabase.getDatabase(app).getSettingsDao();
        view.findViewById(R.id.iv_favorite).performClick();
        // The favourite is written off the main thread, so the test waits for the confirmation
        // toast. The first click stores the word under the name of the dictionary in use; the
        // second click removes it.
        waitFor(() -> "apple 已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("oald.mdx", favourites.findByWord("apple").dict);
        view.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> favourites.findByWord("apple") == null);

        // Tapping the word opens DictActivity with the word in the "word" extra and collapses the
        // window.
        view.findViewById(R.id.tv_word).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DictActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("apple", opened.getStringExtra("word"));
        assertFalse(view.isExpanded());

        view.findViewById(R.id.tv_close).performClick();
        assertNull(overlay());
    }

    @Test
    public void withoutTheOverlayPermissionThePromptAsksForItThenTheWordShows() throws Exception {
        // Without the permission the activity stays open and shows no overlay. Instead it shows a
        // prompt whose positive button asks for ACTION_MANAGE_OVERLAY_PERMISSION.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<OneDict4AnkiAct> controller = Robolectric.buildActivity(OneDict4AnkiAct.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "apple")).create();
        OneDict4AnkiAct act = controller.get();
        assertFalse(act.isFinishing());
        assertNull(overlay());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted, delivering RESULT_OK makes the activity finish and show
        // the word window.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertTrue(overlay() instanceof FloatyWordView);
    }

    @Test
    public void anAnkiCardsBackLinkShowsTheSavedCard() throws Exception {
        AnkiCard card = new AnkiCard();
        card.word = "an apple tree";
        card.refWord = "apple";
        // The saved card's JSON holds an English and a Chinese definition and an example. The view
        // shows defineEn in phoneText and the example's cn text in dateText, as asserted below.
        card.define = "{\"title\":\"apple\",\"dfn\":{\"defineEn\":\"a round fruit\",\"defineCn\":\"苹果\"},"
                + "\"eg\":{\"en\":\"an apple tree\",\"cn\":\"苹果树\"}}";
        // The insert runs on its own thread and join waits for it, so the card is stored before
        // the link is opened.
        Thread writer = new Thread(() -> AppDatabase.getDatabase(app).getEntryDao().insert(card));
        writer.start();
        writer.join();

        // Uri.encode escapes the spaces, so the word query parameter decodes back to "an apple
        // tree".
        Activity act = Robolectric.buildActivity(OneDict4AnkiAct.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("onedict://anki/back_card?word=" + Uri.encode("an apple tree")))).create().get();
        assertTrue(act.isFinishing());
        AnkiCardView view = (AnkiCardView) overlay();
        waitFor(() -> view.item != null);
        view.binding.executePendingBindings();
        assertEquals("an apple tree", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("a round fruit", view.binding.phoneText.getText().toString());
        assertEquals("苹果树", view.binding.dateText.getText().toString());
        readableOnThePanel(view, view.binding.dateText);
    }

    @Test
    public void aWordLookedUpInTheAppShowsItsGistUntilTheSelectionEnds() throws Exception {
        Activity act = AppRun.open(Activity.class, null);
        WordGistView gist = lookUpApple(act);
        assertEquals("apple", gist.binding.titleView.getText().toString());
        assertEquals("noun", gist.binding.posView.getText().toString());
        assertEquals("a round fruit", gist.binding.defineEnView.getText().toString());
        readableOnThePanel(gist, gist.binding.defineEnView);

        // Ending the selection through the callback, with a null mode, removes the gist window.
        gist.textView.getCustomSelectionActionModeCallback().onDestroyActionMode(null);
        assertNull(overlay());
    }

    @Test
    public void theGistReadsACollinsEntryPlaysItsSoundAndOpensTheWordPage() throws Exception {
        File mdx = new File(Environment.getExternalStorageDirectory(), "mdict/Collins.mdx");
        new MdictWriter().write(mdx, new String[] {"apple"}, MdictWriter.utf8("<div class=\"collins_content\">"
                + "<span class=\"word_key\">apple</span><span class=\"phonetic\">ˈæpəl</span><a href=\"sound://apple.mp3\"></a>"
                + "<div class=\"collins_en_cn\"><div class=\"caption\"><span class=\"num\">1</span><span class=\"st\">N-COUNT</span>"
                + "An apple is a fruit. <span class=\"chinese-text\">苹果</span></div></div></div>"));
        DictEntry dict = new DictEntry();
        dict.dictName = "Collins.mdx";
        dict.dictFile = mdx.getPath();
        dict.isEnable = true;
        dict.sortId = -1; // ahead of oald.mdx, so Collins is the current dictionary
        AppDatabase.getDatabase(app).getHistoryDao().insert(dict);
        Activity act = AppRun.open(Activity.class, null);
        WordGistView gist = lookUpApple(act);
        assertEquals("An apple is a fruit.", gist.binding.defineEnView.getText().toString());

        gist.findViewById(R.id.pron_uk).performClick();
        UriDataSource sound = (UriDataSource) DictApplication.getInstance().taskQueue.source;
        assertEquals(mdx.getPath() + " sound://apple.mp3", sound.dictPath + " " + sound.uri);

        // Tapping the word closes the gist before it opens ParserWordActivity for "apple".
        gist.findViewById(R.id.tv_word).performClick();
        assertNull(overlay());
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(ParserWordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("apple", opened.getStringExtra("word"));
    }

    @Test
    public void theJumpDictionarysLinkLeadsToTheLemmasEntry() throws Exception {
        File jump = new File(Environment.getExternalStorageDirectory(), "mdict/jump.mdx");
        new MdictWriter().write(jump, new String[] {"apples"}, MdictWriter.utf8("<a href=\"entry://apple\">apple</a>"));
        DictEntry dict = new DictEntry();
        dict.dictType = "jump";
        dict.dictName = "jump.mdx";
        dict.dictFile = jump.getPath();
        dict.sortId = 5;
        AppDatabase.getDatabase(app).getHistoryDao().insert(dict);
        Robolectric.buildActivity(OneDict4AnkiAct.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "apples")).create();
        FloatyWordView view = (FloatyWordView) overlay();
        WebView web = view.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("a round fruit"));
        assertEquals("apple", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aDragToTheLeftOrASlowOneIsNoTap() throws Exception {
        FloatingManager manager = FloatingManager.getInstance(app);
        manager.showWordOrCard(app, "apple", false);
        FloatyWordView view = (FloatyWordView) overlay();
        // After tv_maximize the window is collapsed, which gives the touch sequences below
        // something to expand.
        view.findViewById(R.id.tv_maximize).performClick();
        assertFalse(view.isExpanded());
        // A 30-pixel move to the left between down and up is a drag, so the window stays
        // collapsed.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 170, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 170, 200, 0));
        assertFalse(view.isExpanded());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 22, MotionEvent.ACTION_DOWN, 170, 200, 0));
        // Five 6-pixel moves rightwards, from 176 to 200, end the second drag.
        for (int x = 176; x <= 200; x += 6) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 24, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 26, MotionEvent.ACTION_UP, 200, 200, 0));
        assertFalse("a slow drag is no tap either", view.isExpanded());
        // A down and an up at the same point with no move between them counts as a tap and expands
        // the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 170, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 170, 200, 0));
        assertTrue(view.isExpanded());
    }
}
