/*
 * Runs the dictionary screens under Robolectric over dictionaries written by MdictWriter into the
 * mdict folder of external storage. setUp grants the storage permissions, creates mdict/db and
 * drops the cached AppDatabase, and tearDown calls AppRun.close(). fruitDictionary writes a
 * two-entry .mdx and a three-resource .mdd and registers the dictionary as a row. speex() and
 * tiff() build the resource bytes, request() builds a WebView request, and row() lays out the
 * manager's list to reach one row's views. The tests cover the word pager and the resources it
 * serves, favourites, sharing as an image, card export, and the manager's scan, toggle, reorder,
 * delete, folder import and rename flows.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.dict.ui.DictManagerAct;
import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.dict.R;
import com.lorrivex.sunflower.assistant.helper.AnkiHtmlFragment;
import com.lorrivex.sunflower.assistant.helper.DictActivity;
import com.lorrivex.sunflower.assistant.helper.DictHtmlActivity;
import com.lorrivex.sunflower.assistant.helper.DictHtmlFragment;
import com.lorrivex.sunflower.assistant.helper.DictInfoEditAct;
import com.lorrivex.sunflower.assistant.helper.WordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xiph.speex.OggSpeexWriter;
import org.xiph.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The dictionary screens as the app starts them, over small generated dictionaries under external storage. */
@RunWith(RobolectricTestRunner.class)
public class DictScreensTest {
    private Application app;
    /**
     * The folder that fruitDictionary and mdx() write into and that the manager's scan reads; its
     * db subfolder is created in setUp.
     */
    private File mdict;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted by default.
        // managerScansOnlyAfterTheWelcomeIsAgreedAndStorageGranted denies the write permission
        // again to reach the permission-request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mdict = new File(Environment.getExternalStorageDirectory(), "mdict");
        new File(mdict, "db").mkdirs();
        // Drops a database instance cached by an earlier test before any test code asks for one.
        AppDatabase.INSTANCE = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.close();
    }

    /**
     * Creates missing parent folders, so nested paths such as sub/b.mdx work. Each file holds the
     * single key "word".
     */
    private static void mdx(File file) throws IOException {
        file.getParentFile().mkdirs();
        new MdictWriter().write(file, new String[]{"word"}, MdictWriter.utf8("<b>word</b>"));
    }

    private static View row(DictManagerAct activity, int position, int id) {
        // RecyclerView creates no view holders until it has been measured and laid out. The exact
        // 480 by 800 size makes room for the rows, so findViewHolderForAdapterPosition does not
        // return null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        View itemView = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 selects the row's first child, which the tests click and long-click; any
        // other id selects the view with that id inside the row.
        return id == 0 ? ((ViewGroup) itemView).getChildAt(0) : itemView.findViewById(id);
    }

    /**
     * Depth-first search: true when the view or any descendant is a TextView whose text starts
     * with the given text. A prefix match lets "Fruits" match a row that adds more after the name.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the loop without
        // a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the next activity started for a result and requires it to be the folder-tree picker.
     * It then answers RESULT_OK with a tree URI from the external-storage provider; for example,
     * "primary:jump" is the jump folder on primary storage.
     */
    private static void pickFolder(DictManagerAct activity, String documentId) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", documentId);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
    }

    /** A dictionary "fruit.mdx" with an .mdd of a picture, a TIFF and a Speex sound, registered as enabled. */
    private DictEntry fruitDictionary() throws IOException {
        File mdx = new File(mdict, "fruit.mdx");
        new MdictWriter().write(mdx, new String[]{"apple", "pear"}, MdictWriter.utf8(
                "<link rel=\"stylesheet\" href=\"fruit.css\"/><div class=\"d\"><b>apple</b><span class=\"trans\">苹果</span>"
                        + "<img src=\"a.png\"/><a href=\"sounds://apple\">uk</a> <a href=\"entry://pear\">pear</a></div>"
                        + "<div class=\"caption\"><span class=\"num\">1</span>A round fruit.</div>",
                "<div><b>pear</b><span>梨</span></div>"));
        // The .mdd keys begin with a backslash. Their records are picture bytes with 'P' at index
        // 1, the Speex sound and the TIFF.
        new MdictWriter().write(new File(mdict, "fruit.mdd"), new String[]{"\\a.png", "\\apple.spx", "\\b.tif"},
                new byte[][]{{(byte) 0x89, 'P', 'N', 'G'}, speex(), tiff()});
        DictEntry entry = new DictEntry();
        entry.dictName = "fruit.mdx";
        entry.dictFile = mdx.getPath();
        entry.dictDir = mdict.getPath();
        entry.isEnable = true;
        entry.sortId = 1;
        AppDatabase.getDatabase(app).getHistoryDao().insert(entry);
        // The row is read back from the database so it carries the values the database assigned,
        // such as rowid, which the first test clears.
        return AppDatabase.getDatabase(app).getHistoryDao().getAll().get(0);
    }

    static byte[] speex() throws IOException {
        File f = File.createTempFile("sound", ".spx");
        SpeexEncoder encoder = new SpeexEncoder();
        // Mode 0 at 8000 Hz and one channel. The page test expects 44 + 5*160*2 bytes of WAVE from
        // this sound, which means five frames of 160 16-bit samples.
        encoder.init(0, 8, 8000, 1);
        OggSpeexWriter writer = new OggSpeexWriter(0, 8000, 1, 1, false);
        writer.open(f);
        writer.writeHeader("test");
        short[] pcm = new short[encoder.getFrameSize()];
        byte[] packet = new byte[1024];
        for (int frame = 0; frame < 5; frame++) {
            for (int i = 0; i < pcm.length; i++) {
                // The sine is indexed by the absolute sample number, frame * length + i, so the
                // wave runs on without a jump between frames.
                pcm[i] = (short) (8000 * Math.sin((frame * pcm.length + i) * 0.3));
            }
            encoder.processData(pcm, 0, pcm.length);
            // getProcessedData fills packet and returns the number of bytes written, so only that
            // many are passed to the writer.
            writer.writePacket(packet, 0, encoder.getProcessedData(packet, 0));
        }
        writer.close();
        return Files.readAllBytes(f.toPath());
    }

    /** A 2x1 uncompressed RGB TIFF: one red and one blue pixel. */
    private static byte[] tiff() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Each row is {tag, type, value}, and the loop writes it as tag, type, count 1 and value,
        // which is 12 bytes per entry. The offset is 8 + 2 + 8*12 + 4 = 110: an 8-byte header, a
        // 2-byte entry count, eight 12-byte entries and a 4-byte zero next-directory offset. The
        // pixel bytes therefore start right after, at 110, and the last row's value 6 matches the
        // six pixel bytes.
        int[][] entries = {{256, 3, 2}, {257, 3, 1}, {258, 3, 8}, {259, 3, 1}, {262, 3, 2}, {273, 4, 8 + 2 + 8 * 12 + 4},
                {277, 3, 3}, {279, 4, 6}};
        // The 8-byte header is a two-byte marker, 42 and the offset 8 of the first directory,
        // which starts right after the header.
        le(o, 0x4949, 2);
        le(o, 42, 2);
        le(o, 8, 4);
        le(o, entries.length, 2);
        for (int[] e : entries) {
            le(o, e[0], 2);
            le(o, e[1], 2);
            le(o, 1, 4);
            le(o, e[2], 4);
        }
        le(o, 0, 4);
        o.write(new byte[]{(byte) 255, 0, 0, 0, 0, (byte) 255}, 0, 6);
        return o.toByteArray();
    }

    private static void le(ByteArrayOutputStream o, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so shifting by 8*i
            // writes byte i, lowest first; le(o, 42, 2) writes 42 and then 0.
            o.write(v >> (8 * i));
        }
    }

    private static WebResourceRequest request(String url) {
        // Only the URL varies. The other fields are fixed as a GET request with a gesture, not
        // made for the main frame and not a redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static byte[] body(WebResourceResponse response) throws IOException {
        return response.getData().readAllBytes();
    }

    @Test
    public void wordPageShowsTheEntryAndServesItsResourcesFromTheMdd() throws Exception {
        DictEntry more = fruitDictionary();
        // With rowid cleared, the loop inserts the same entry again for sortId 2 through 6. The
        // pager later has to report 6 pages, one for each row.
        more.rowid = null;
        while (more.sortId < 6) {
            more.sortId++;
            AppDatabase.getDatabase(app).getHistoryDao().insert(more);
        }
        ActivityController<DictActivity> screen = Robolectric.buildActivity(DictActivity.class,
                new Intent(app, DictActivity.class).putExtra("word", "apple")).setup();
        DictActivity activity = screen.get();
        ViewPager pager = activity.findViewById(R.id.vp_feed);
        // The page and its WebView's loaded data appear after asynchronous work, so the test waits
        // for both before reading them.
        FloatingWindowTest.waitFor(() -> WordPagesTest.page(activity, WordFragment.class) != null
                && shadowOf(WordPagesTest.page(activity, WordFragment.class).webView).getLastLoadDataWithBaseURL() != null);
        WordFragment page = WordPagesTest.page(activity, WordFragment.class);
        assertEquals("fruit.mdx", pager.getAdapter().getPageTitle(0));
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("苹果</span>"));

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        WebResourceResponse picture = client.shouldInterceptRequest(page.webView, request("file:///a.png"));
        assertEquals("image/jpg", picture.getMimeType());
        assertEquals('P', body(picture)[1]);
        // The Speex record for apple is served as "audio/wav". It starts with "RIFF" and is 44 +
        // 5*160*2 = 1644 bytes long, which matches the five frames speex() encodes.
        WebResourceResponse sound = client.shouldInterceptRequest(page.webView, request("sounds://apple"));
        assertEquals("audio/wav", sound.getMimeType());
        byte[] wav = body(sound);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(44 + 5 * 160 * 2, wav.length);
        // The TIFF is served as "image/jpeg" with 0xFF as its first byte, unlike the TIFF's own
        // first byte, so the response holds converted bytes.
        WebResourceResponse image = client.shouldInterceptRequest(page.webView, request("file:///b.tif"));
        assertEquals("image/jpeg", image.getMimeType());
        assertEquals((byte) 0xFF, body(image)[0]);

        assertTrue(client.shouldOverrideUrlLoading(page.webView, request("entry://pear")));
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<span>梨</span>"));

        // Moves to the last of the six pages. After the app settles, the count must still be 6,
        // and the back press and the controller teardown then run on that page.
        pager.setCurrentItem(5, false);
        AppRun.settle();
        assertEquals(6, pager.getAdapter().getCount());
        activity.onBackPressed();
        screen.pause().stop().destroy();
    }

    @Test
    public void wordPageSavesTheFavouriteAndSharesThePageAsAnImage() throws Exception {
        fruitDictionary();
        DictActivity activity = AppRun.open(DictActivity.class,
                new Intent(app, DictActivity.class).putExtra("word", "apple"));
        FloatingWindowTest.waitFor(() -> WordPagesTest.page(activity, WordFragment.class) != null
                && shadowOf(WordPagesTest.page(activity, WordFragment.class).webView).getLastLoadDataWithBaseURL() != null);
        WordFragment page = WordPagesTest.page(activity, WordFragment.class);
        // The favourite tap saves the word asynchronously; its brief must be the text of the
        // entry's trans span.
        page.getView().findViewById(R.id.iv_favour).performClick();
        FloatingWindowTest.waitFor(() -> AppDatabase.getDatabase(app).getSettingsDao().findByWord("apple") != null);
        assertEquals("苹果", AppDatabase.getDatabase(app).getSettingsDao().findByWord("apple").brief);

        // Sharing starts a chooser around a SEND intent of type image/jpeg that carries a stream
        // extra, which is the page rendered as an image.
        page.getView().findViewById(R.id.iv_share).performClick();
        FloatingWindowTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFavouriteOfAnEntryWithoutChineseTextIsRemovedByTheNextTap() throws Exception {
        FloatingWindowTest.plantDictionary(app);
        DictActivity activity = AppRun.open(DictActivity.class, new Intent(app, DictActivity.class).putExtra("word", "pear"));
        FloatingWindowTest.waitFor(() -> WordPagesTest.page(activity, WordFragment.class) != null
                && shadowOf(WordPagesTest.page(activity, WordFragment.class).webView).getLastLoadDataWithBaseURL() != null);
        View favour = WordPagesTest.page(activity, WordFragment.class).getView().findViewById(R.id.iv_favour);
        favour.performClick();
        // The first tap's toast is awaited so the save has finished before the second tap; after
        // the second tap no favourite row for pear remains.
        FloatingWindowTest.waitFor(() -> "pear 已收藏".equals(ShadowToast.getTextOfLatestToast()));
        favour.performClick();
        assertNull(AppDatabase.getDatabase(app).getSettingsDao().findByWord("pear"));
    }

    @Test
    public void markedPartsOfTheEntryBecomeAnAnkiCardThatIsSentAndSaved() throws Exception {
        DictEntry entry = fruitDictionary();
        ActivityController<DictHtmlActivity> screen = Robolectric.buildActivity(DictHtmlActivity.class,
                new Intent(app, DictHtmlActivity.class).putExtra("model_key", entry).putExtra("word", "apple")).setup();
        DictHtmlActivity activity = screen.get();
        FloatingWindowTest.waitFor(() -> activity.getRootElements().size() == 1);
        DictHtmlFragment tree = WordPagesTest.page(activity, DictHtmlFragment.class);
        RecyclerView rows = tree.getView().findViewById(R.id.recycler_view);
        assertEquals("the body's nodes are rows under it, less row 1 (the first div)", 10, tree.adapter.getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        assertEquals("<b>apple</b>", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("a tap on the body folds its rows", 1, tree.adapter.getItemCount());
        activity.viewPager.setCurrentItem(1);
        // Page 1 is the card editor. Its content is filled asynchronously from the marked nodes,
        // so the test waits until the input is non-empty.
        FloatingWindowTest.waitFor(() -> WordPagesTest.page(activity, AnkiHtmlFragment.class) != null && WordPagesTest.page(activity, AnkiHtmlFragment.class).contentInput.length() > 0);
        AnkiHtmlFragment anki = WordPagesTest.page(activity, AnkiHtmlFragment.class);
        String card = anki.contentInput.getText().toString();
        assertTrue(card, card.contains("<b>apple</b>") && card.contains("苹果</span>") && !card.contains("<div class=\"d\""));
        assertTrue("text beside child elements is copied", card.contains("A round fruit."));

        anki.saveButton.performClick();
        String permission = "com.ichi2.anki.permission.READ_WRITE_DATABASE";
        // The first save asks for the card database permission. The test grants it and delivers
        // the result itself with request code 100, because Robolectric does not call
        // onRequestPermissionsResult.
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(permission);
        anki.onRequestPermissionsResult(100, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        FloatingWindowTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.n_items_added, 1), ShadowToast.getTextOfLatestToast());
        AnkiApiSettings settings = new AnkiApiSettings(app);
        // The note is looked up in the "Basic" model with 2 fields: exactly one note for "apple",
        // and a local card holding the same content and the dictionary name.
        Long model = settings.getModelId("Basic", 2);
        assertEquals(1, settings.getApi().findDuplicates(model, Collections.singletonList("apple")).get(0).size());
        AnkiCard saved = AppDatabase.getDatabase(app).getEntryDao().getCardByWord("apple");
        assertEquals(card, saved.content);
        assertEquals("fruit.mdx", saved.dictName);

        // Saving changed content again must still leave one note in the card API while the local
        // card takes the new content.
        anki.contentInput.setText(card + "<p>2</p>");
        ShadowToast.reset();
        anki.saveButton.performClick();
        FloatingWindowTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("a duplicate is reported as added, not added again",
                1, settings.getApi().findDuplicates(model, Collections.singletonList("apple")).get(0).size());
        assertEquals(card + "<p>2</p>", AppDatabase.getDatabase(app).getEntryDao().getCardByWord("apple").content);
        activity.onBackPressed();
        screen.pause().stop().destroy();
    }

    @Test
    public void managerScansTheMdictFolderThenTogglesReordersAndDeletes() throws Exception {
        MainAct main = AppRun.startMain();
        AppRun.settle();
        // Written only after the main screen has settled. The second dictionary lies in a
        // subfolder with an .mdd beside it, and the scan must list both, a.mdx before b.mdx.
        mdx(new File(mdict, "a.mdx"));
        mdx(new File(mdict, "sub/b.mdx"));
        new MdictWriter().write(new File(mdict, "sub/b.mdd"), new String[]{"\\x.png"}, new byte[][]{{1}});
        main.bottomNav.setSelectedItemId(R.id.tab_04);
        main.findViewById(R.id.app_dict_mng).performClick();
        DictManagerAct activity = (DictManagerAct) AppRun.next();
        shadowOf(activity).clickMenuItem(R.id.action_scan);
        FloatingWindowTest.waitFor(() -> activity.listAdapter.getItems().size() == 2);
        DictDao dao = AppDatabase.getDatabase(app).getHistoryDao();
        assertEquals("a.mdx", activity.listAdapter.getItems().get(0).entry.dictName);
        assertEquals("b.mdx", activity.listAdapter.getItems().get(1).entry.dictName);

        // Disabling row 1 is stored at once. Tapping row 0, the top dictionary, leaves it enabled.
        row(activity, 1, R.id.rb_dict_enable).performClick();
        assertEquals(false, dao.getAll().get(1).isEnable);
        row(activity, 0, R.id.rb_dict_enable).performClick();
        assertEquals("the top dictionary stays enabled", true, dao.getAll().get(0).isEnable);

        // onItemMove only records the drag positions; callMoveDict applies them. The moved b.mdx
        // becomes first and must be enabled both in the database and in its list item.
        activity.adapter.onItemMove(1, 0);
        DictManagerAct.callMoveDict(activity, activity.dragFromPosition, activity.dragToPosition);
        FloatingWindowTest.waitFor(() -> "b.mdx".equals(dao.getAll().get(0).dictName));
        assertTrue(dao.getAll().get(0).isEnable);
        assertTrue(activity.listAdapter.getItems().get(0).enabled.get());

        // A long press on row 1, now a.mdx, opens a confirmation. Accepting removes the row from
        // the list and the database, but a.mdx stays on disk.
        row(activity, 1, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.listAdapter.getItems().size());
        FloatingWindowTest.waitFor(() -> dao.getAll().size() == 1);
        assertEquals("b.mdx", dao.getAll().get(0).dictName);
        assertTrue(new File(mdict, "a.mdx").exists());

        activity.onBackPressed();
        // The manager's result is handed back to the main screen, which must finish and start a
        // new MainAct.
        shadowOf(main).receiveResult(activity.getIntent(), Activity.RESULT_OK, null);
        assertTrue("the new order restarts the main screen", main.isFinishing() && AppRun.next() instanceof MainAct);
        AppRun.destroy(main);
    }

    @Test
    public void managerScansOnlyAfterTheWelcomeIsAgreedAndStorageGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mdx(new File(mdict, "a.mdx"));
        DictManagerAct activity = AppRun.open(DictManagerAct.class, null);
        // The first scan shows a dialog. Accepting it requests storage with code 999 while the
        // list stays empty; the result is then delivered by hand, and the scan finds a.mdx.
        shadowOf(activity).clickMenuItem(R.id.action_scan);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(activity.listAdapter.getItems().isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(999, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        FloatingWindowTest.waitFor(() -> activity.listAdapter.getItems().size() == 1);
    }

    @Test
    public void managerChoosesTheJumpDictionaryAndImportsAFolder() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        mdx(new File(root, "jump/j.mdx"));
        mdx(new File(root, "more/m.mdx"));
        DictManagerAct activity = AppRun.open(DictManagerAct.class, null);
        activity.findViewById(R.id.jump_dict).performClick();
        // The jump folder's dictionaries are offered in a list. Picking item 0 closes the list and
        // stores that file as the jump dictionary, disabled.
        pickFolder(activity, "primary:jump");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the list closes after the pick", choice.isShowing());
        DictDao dao = AppDatabase.getDatabase(app).getHistoryDao();
        assertEquals(new File(root, "jump/j.mdx").getPath(), dao.getJumpDict().dictFile);
        assertEquals(false, dao.getJumpDict().isEnable);

        // The add action imports more/m.mdx as the second row, enabled.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pickFolder(activity, "primary:more");
        FloatingWindowTest.waitFor(() -> activity.listAdapter.getItems().size() == 2);
        assertEquals("m.mdx", dao.getAll().get(1).dictName);
        assertTrue(dao.getAll().get(1).isEnable);

        activity.findViewById(R.id.jump_dict).performClick();
        // A tree on a storage volume that does not exist offers nothing, so the earlier list
        // remains the latest dialog.
        pickFolder(activity, "1A2B-3C4D:dicts");
        assertEquals("a folder on a memory card that is not there: nothing to choose", choice, ShadowDialog.getLatestDialog());

        // Row 0 is the jump dictionary. Trying to enable it only shows the
        // jump_dict_can_not_enable toast.
        row(activity, 0, R.id.rb_dict_enable).performClick();
        assertEquals(app.getString(R.string.jump_dict_can_not_enable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerOpensTheInfoScreenAndShowsTheNewNameOnReturn() throws Exception {
        fruitDictionary();
        DictManagerAct manager = AppRun.open(DictManagerAct.class, null);
        FloatingWindowTest.waitFor(() -> manager.listAdapter.getItems().size() == 1);
        row(manager, 0, 0).performClick();
        // A row tap starts DictInfoEditAct for a result, and the test opens that screen with the
        // same intent.
        ShadowActivity.IntentForResult open = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(DictInfoEditAct.class.getName(), open.intent.getComponent().getClassName());

        DictInfoEditAct info = AppRun.open(DictInfoEditAct.class, open.intent);
        FloatingWindowTest.waitFor(() -> info.binding.totalText.length() > 0);
        // The total is 2, the fruit dictionary's two entries. Tapping the root layout opens a text
        // dialog, and accepting "Fruits" stores it as the row's dictDisplay.
        assertEquals("2", info.binding.totalText.getText().toString());
        info.binding.rootLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input_value)).setText("Fruits");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingWindowTest.waitFor(() -> "Fruits".equals(AppDatabase.getDatabase(app).getHistoryDao().getAll().get(0).dictDisplay));
        info.onBackPressed();

        DictItem before = manager.listAdapter.getItems().get(0);
        // Delivering the info screen's result to the manager replaces the list item with a new
        // DictItem, and the row then shows "Fruits".
        shadowOf(manager).receiveResult(open.intent, shadowOf(info).getResultCode(), null);
        FloatingWindowTest.waitFor(() -> manager.listAdapter.getItems().get(0) != before);
        assertTrue(shows(row(manager, 0, 0), "Fruits"));
    }
}
