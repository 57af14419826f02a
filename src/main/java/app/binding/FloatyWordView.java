package app.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewClientCompat;
import androidx.webkit.WebViewFeature;

import com.lorrivex.sunflower.assistant.helper.DictActivity;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.conditional.ITagNodeCondition;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class FloatyWordView extends BaseFloatyView {

    /**
     * Themed wrapper around the constructor's context; in this class it is used only to show the
     * load error toast.
     */
    private Context context;
    public View expandedView;
    /**
     * Headword shown in the title; loadWord may overwrite it with a redirect target, so it can
     * differ from the word passed in.
     */
    private String word;
    /**
     * Entry HTML of the last load, wrapped in xml and html tags; the favourite button extracts its
     * brief from it.
     */
    public String htmlContent = "";
    private TextView titleView;
    /**
     * Set on each load from the application's current dictionary; the request handlers resolve
     * resources and cross-references against it.
     */
    private MdxDictionary dictionary;
    /**
     * Prefix of cross-reference links; loadWord uses it to find redirect links in jump-dictionary
     * entries.
     */
    public final String entryScheme = "entry://";
    /**
     * Its length, 8, is how many characters are stripped before a clicked sound name is decoded
     * for playback.
     */
    public final String soundScheme = "sound://";
    /**
     * Built lazily by getTifConfig and shared by every instance.
     */
    public static HashMap tifConfig;

    private WebView webView;
    /**
     * Stored row for the current word, or null when the word is not a favourite; it decides the
     * button icon.
     */
    public FavoriteWord favorite;
    public ImageView favoriteButton;
    /**
     * Collapsed form of the panel; collapse and expand always leave exactly one of ballView and
     * expandedView visible.
     */
    public View ballView;
    /**
     * Asset bytes keyed by asset path, filled by openAsset so repeated requests skip the asset
     * read.
     */
    public HashMap<String, byte[]> resourceCache = new HashMap<>();

    public FloatyWordView(Context context) {
        this(context, null);
    }

    public FloatyWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatyWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here; views, listeners and WebView setup happen in initViews.
     */
    public FloatyWordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Every listener registered in initViews routes here, dispatched on the clicked view's id.
        switch (v.getId()) {
            case R.id.tv_maximize: {
                toggleExpand(FloatingManager.peekInstance());
                break;
            }
            case R.id.tv_close: {
                FloatingManager.peekInstance().removeFloatingView(this);
                break;
            }
            case R.id.tv_word: {
                // Opens the full dictionary screen for the current word, passed under the key
                // word, then shrinks the panel back to the ball.
                Bundle data = new Bundle();
                data.putString("word", word);
                ActivityNavigator.startActivity(getContext(), DictActivity.class, data);
                collapse(FloatingManager.peekInstance());
                break;
            }
            case R.id.iv_left: {
                webView.goBack();
                break;
            }
            case R.id.iv_right: {
                webView.goForward();
                break;
            }
            case R.id.iv_favorite: {
                DictApplication.getInstance().resetFirstRun();
                // A null favorite means the word is not stored, so the click inserts it; otherwise
                // the stored row is deleted.
                if (favorite == null) {
                    AsyncTaskUtils.runInBackground(new BackgroundTask() {
                        @Override
                        public void doInBackground() throws Exception {
                            // Builds the row from the current word, the dictionary's name and
                            // path, and a brief taken from the Chinese text of the loaded HTML.
                            favorite = new FavoriteWord();
                            favorite.word = word;
                            favorite.dict = dictionary.getDictName();
                            favorite.path = dictionary.getDictPath();
                            favorite.brief = DictHtmlUtils.extractChineseText(htmlContent);
                            AppDatabase.getDefaultDatabase().getSettingsDao().insertWord(favorite);
                        }

                        @Override
                        public void onError(Throwable exception) {
                            // Clearing the field keeps the icon in step with the database when the
                            // insert fails.
                            favorite = null;
                            updateFavoriteIcon();
                        }

                        @Override
                        public void onSuccess() {
                            updateFavoriteIcon();
                            ToastUtils.show(getContext(), getContext().getString(R.string.dict_word_fav_success, favorite.word));
                        }
                    });
                } else {
                    AppDatabase.getDefaultDatabase().getSettingsDao().deleteWord(favorite);
                    favorite = null;
                    updateFavoriteIcon();
                }
                // Runs right after the task is started or the row is deleted, so it shows the
                // field at that moment; the task callbacks update the icon again when they finish.
                updateFavoriteIcon();
                break;
            }
            default:
                // don't care;
        }
    }

    public void updateFavoriteIcon() {
        if (favorite != null) {
            favoriteButton.setImageResource(R.drawable.ic_favoured_float);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favour_float);
        }
    }

    /**
     * Shows the ball, hides the panel and tells the manager; any exception from the manager is
     * ignored, so the visibility change still stands.
     */
    public void collapse(FloatingManager floatingManager) {
        ballView.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.GONE);
        try {
            floatingManager.toggleExpand(this, false);
        } catch (Exception e) {
        }
    }

    /**
     * The state is read from expandedView's visibility, so this always flips whichever state the
     * panel is in.
     */
    public final void toggleExpand(FloatingManager floatingManager) {
        if (isExpanded()) {
            collapse(floatingManager);
        } else {
            expand(floatingManager);
        }
    }

    @Override
    public void expand(FloatingManager floatingManager) {
        ballView.setVisibility(View.GONE);
        expandedView.setVisibility(View.VISIBLE);
        try {
            floatingManager.toggleExpand(this, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWordSelected(String word) {
        // The entry loads asynchronously while the panel opens at once if collapsed; content
        // appears when the load completes.
        loadWord(word);
        if (!isExpanded()) {
            expand(FloatingManager.peekInstance());
        }
    }

    @Override
    public boolean isExpanded() {
        // The panel's visibility is the only record of whether it is expanded.
        return expandedView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFloatyEvent(FloatingManager event) {

    }

    public final void initViews(Context context, AttributeSet attrs) {
        // The themed wrapper is kept only in the field; inflation below uses the context passed
        // in.
        this.context = new ContextThemeWrapper(context, R.style.AppThemeLight_FullScreen);
        LayoutInflater.from(context).inflate(R.layout.layout_floaty_word, this, true);
        webView = findViewById(R.id.web_view);
        ballView = findViewById(R.id.iv_ball);
        expandedView = findViewById(R.id.expanded_float);
        titleView = findViewById(R.id.tv_title);
        favoriteButton = findViewById(R.id.iv_favorite);
        favoriteButton.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.tv_word).setOnClickListener(this);
        findViewById(R.id.tv_maximize).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        // Runs after the views are found, because configureWebView works on webView.
        configureWebView();
        // Reads a 0 to 255 transparency preference, default 136, and scales it to a fraction: 136
        // / 255 is about 0.53, stored in backgroundAlpha and applied to the panel background.
        float alpha = backgroundAlpha = Prefs.getInt("sp_float_bg_transparent_key", 136) / 255f;
        expandedView.setBackgroundColor(colorWithAlpha(alpha, 0));
    }

    public final void configureWebView() {
        final WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        // Script must stay enabled, because sound playback and link clicks are run through
        // evaluateJavascript.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets the Audio object created by script in shouldOverrideUrlLoading play without a user
        // gesture on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins; local scripts and
        // styles are instead served by shouldInterceptRequest.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

        // Dark rendering is forced only when the installed WebView supports the feature.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }

        webView.setWebViewClient(new WebViewClientCompat() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri u = request.getUrl();
                if (u != null) {
                    String url = u.toString();
                    // Inline data URLs need no lookup, so they go straight to the default
                    // handling.
                    if (url.startsWith("data:")) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    // Remote mp3 files are streamed with a 2 second connect timeout and a fixed
                    // User-Agent; on an IOException the request falls through to the checks below.
                    if (url.startsWith("http") && url.endsWith(".mp3")) {
                        try {
                            URL httpUrl = new URL(url);
                            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                            conn.setConnectTimeout(2000);
                            conn.setRequestProperty("User-Agent", "Mozilla/4.0 " +
                                    "(compatible; MSIE 5.0; Windows NT; DigExt)");
                            InputStream is = conn.getInputStream();
                            String mimeType = "audio/mpeg";
                            return new WebResourceResponse(mimeType, "UTF-8", is);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (url.toLowerCase().contains(".js") || url.toLowerCase().endsWith(".css")) {
                        File file = new File(dictionary.getFile().getParentFile(), new File(url).getName());
                        if (file.exists()) {
                            try {
                                // The .js test uses contains, not endsWith, so a URL with .js
                                // anywhere in it gets the script type.
                                String mimeType = url.toLowerCase().contains(".js") ? "text/x-javascript" : "text/css";
                                String encoding = "UTF-8";
                                InputStream is = new FileInputStream(file);
                                return new WebResourceResponse(mimeType, encoding, is);
                            } catch (FileNotFoundException ignore) {
                                // ignore if failed
                            }
                        }
                    }
                    boolean isSound = url.startsWith("sound://");
                    boolean isExtSound = url.startsWith("sounds://");
                    String soundName = url;
                    if (isSound) {
                        soundName = url.substring(8);
                    } else if (isExtSound) {
                        soundName = url.substring(9);
                        try {
                            soundName = URLDecoder.decode(soundName, "UTF-8");
                        } catch (Exception ignore) {
                            // ignore
                        }
                        soundName = "\\" + soundName + ".";
                        WebResourceResponse wrr = null;
                        MdxDictionary dictionary = FloatyWordView.this.dictionary;
                        if (dictionary != null) {
                            InputStream is = null;
                            Boolean isSpx = false;
                            try {
                                // The result's first element flags Speex data and its second is
                                // the stream; a null result or an IOException leaves no response.
                                Object[] audios = dictionary.getSound(soundName);
                                if (audios != null) {
                                    isSpx = (Boolean) audios[0];
                                    is = (InputStream) audios[1];
                                }
                            } catch (IOException ignore){
                                // ignore
                            }
                            if ((is != null) && (isSpx != null)) {
                                // Plain audio passes through as mpeg; Speex is decoded first, and
                                // a failed decode leaves wrr null.
                                if (!isSpx) {
                                    String mimeType = "audio/mpeg";
                                    String encoding = "UTF-8";
                                    wrr = new WebResourceResponse(mimeType, encoding, is);
                                } else {
                                    try {
                                        wrr = decodeSpeexStream(is);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        return wrr;
                    }
                    try {
                        soundName = URLDecoder.decode(soundName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    int sp = soundName.indexOf("file://");
                    String path;
                    if (sp == -1) {
                        path = soundName.startsWith("./") ? soundName.substring(1) : soundName;
                    } else {
                        path = soundName.substring(sp
                                + "file://".length());
                    }
                    path = path.replace("/", "\\");
                    // Keys start with a backslash, so one is added when missing, e.g. a.mp3
                    // becomes \a.mp3.
                    if (!path.startsWith("\\")) {
                        path = "\\" + path;
                    }
                    // resources bundled in the app's assets
                    if (path.startsWith("\\MdbR\\")) {
                        try {
                            // \MdbR\ is 6 characters, so \MdbR\css\x.css becomes css/x.css and is
                            // opened from the app assets through the cache; any failure falls
                            // through to the dictionary lookup.
                            path = path.substring(6).replace('\\', '/');
                            String mimeType = "*/*";
                            if (path.endsWith(".css")) {
                                mimeType = "text/css";
                            } else if (path.endsWith(".js")) {
                                mimeType = "text/js";
                            }

                            return new WebResourceResponse(mimeType, "UTF-8", openAsset(path));
                        } catch (Exception ignore) {
                            // ignore
                        }
                    }
                    // With no resource store there is nothing to look up, so null hands the
                    // request back to the WebView.
                    if (!dictionary.hasResources()) {
                        return null;
                    }

                    try {
                        // A null stream means the key is not in the dictionary.
                        InputStream is = dictionary.getResource(path);
                        if (is == null) {
                            LogUtils.debug("chrochro inter_ key is not find: ", path);
                            // fall back to the remote resource
                            if (soundName.startsWith("http://")) {

                                URL u1 = new URL(soundName);
                                HttpURLConnection conn = (HttpURLConnection) u1.openConnection();
                                conn.setConnectTimeout(3000 /* milliseconds */);
                                conn.setRequestProperty("User-Agent",
                                        "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                                conn.setRequestMethod("GET");
                                is = conn.getInputStream();
                                byte[] b = new byte[1024];
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                int nRead;
                                while ((nRead = is.read(b)) != -1) {
                                    bos.write(b, 0, nRead);
                                }
                                bos.close();
                                is.close();
                                is = new ByteArrayInputStream(bos.toByteArray());
                            } else
                                return super.shouldInterceptRequest(view, request);
                        }
                        // Types are picked in order: names containing .mp4 or .mp3 first, then
                        // names ending in .spx or .tif/.tiff that need conversion; a failed
                        // conversion falls through to the generic response.
                        if (soundName.contains(".mp4")) {
                            String mimeType = "video/mp4";
                            String encoding = "UTF-8";
                            return new WebResourceResponse(mimeType, encoding, is);
                        }
                        if (soundName.contains(".mp3")) {
                            return new WebResourceResponse("audio/mpeg", "UTF-8", is);
                        }
                        if (soundName.endsWith(".spx")) {

                            ExposedByteArrayOutputStream bos = new ExposedByteArrayOutputStream();
                            try {
                                new SpeexDecoder().decode(new DataInputStream(is), bos, 2);

                                return new WebResourceResponse("audio/wav", "UTF-8", new ByteArrayInputStream(bos.toByteArray()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // TIFF images are decoded to a bitmap and re-encoded as JPEG at quality
                        // 100 to match the image/jpeg response type.
                        if (soundName.endsWith(".tif") || soundName.endsWith(".tiff")) {
                            try {

                                final BitmapHolder read = TiffDecoder.decode(is, getTifConfig());

                                // The initial capacity is 2.5 times the bytes the stream still
                                // reports available; it only sizes the buffer.
                                ExposedByteArrayOutputStream bos = new ExposedByteArrayOutputStream((int) (is.available() * 2.5));

                                read.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                                return new WebResourceResponse("image/jpeg", "UTF-8", new ByteArrayInputStream(bos.toByteArray()));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String mimeType = "";
                        // Every image extension, .png and .gif included, is labelled image/jpg;
                        // anything else, except names containing .js, gets an empty MIME type.
                        if (soundName.contains(".png") || soundName.contains(".jpg") || soundName.contains(".gif")
                                || soundName.contains(".jpeg") || soundName.contains(".tif")) {
                            mimeType = "image/jpg";
                        } else {
                            if (soundName.contains(".js")) {
                                mimeType = "application/x-javascript";
                            }
                        }
                        String encoding = "UTF-8";
                        return new WebResourceResponse(mimeType, encoding, is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Reached after an IOException in the resource lookup.
                    return super.shouldInterceptRequest(view, request);
                }

                // A request with no URL gets the default handling.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri u = request.getUrl();
                if (u != null) {
                    String scheme = u.getScheme();
                    String url = u.toString();
                    if (StringUtil.isSame(scheme, "sound")) {
                        try {
                            if (dictionary != null) {
                                String s = URLDecoder.decode(url.substring(soundScheme.length()),
                                        "UTF-8");
                                view.evaluateJavascript("javascript:(function() { var audio = new Audio(" + JSONObject.quote(s) + ");audio.play();return " + JSONObject.quote(s) + ";})();", new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtils.info(value);
                                    }
                                });

                            } else {

                                view.evaluateJavascript("var hrefs = document.getElementsByTagName('a'); " +
                                        "for(var i=0;i<hrefs.length;i++){ " +
                                        "if(hrefs[i].attributes['href']){ " +
                                        "if(hrefs[i].attributes['href'].value==" +
                                        JSONObject.quote(URLDecoder.decode(u.toString(), "UTF-8")) + "){ " +
                                        "hrefs[i].removeAttribute('href'); " +
                                        "hrefs[i].click(); break; } } }", null);

                            }

                            return true;
                        } catch (UnsupportedEncodingException ignore) {
                            // A decoding failure still consumes the click.
                            ignore.printStackTrace();
                            return true;
                        }
                    } else if (StringUtil.isSame(scheme, "entry")) {
                        final String url1 = u.getHost();
                        if (!TextUtils.isEmpty(url1)) {
                            try {
                                int wi = dictionary.findWordIndex(url1);
                                final String htmlContent1 =
                                        dictionary.getEntryHtml(wi);
                                if (!TextUtils.isEmpty(htmlContent1)) {
                                    webView.loadDataWithBaseURL("file:///", htmlContent1, "text" + "/html", "UTF-8", null);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }

        });
    }

    /**
     * Order matters: favorite, word and dictionary are set before the redirect check, and the
     * redirect may change word before the final lookup in the current dictionary.
     */
    public final void loadWord(final String word) {
        AsyncTaskUtils.loadInBackground(new ResultTask<String>() {
            @Override
            public String doInBackground() throws Exception {
                // The favourite is looked up for the requested word, before any redirect changes
                // it.
                favorite = AppDatabase.getDefaultDatabase().getSettingsDao().findByWord(word);

                FloatyWordView.this.word = word;
                dictionary = DictApplication.getInstance().getCurrentDictionary();
                try {
                    DictEntry historyRecord = AppDatabase.getDefaultDatabase().getHistoryDao().getJumpDict();
                    MdxDictionary mdict = historyRecord == null ? null : DictApplication.getInstance().getDictionary(historyRecord.dictFile);
                    int jumpIndex = mdict == null ? -1 : mdict.findWordIndex(word);
                    if (jumpIndex >= 0) {
                        String html = mdict.getEntryHtml(jumpIndex);
                        List<? extends TagNode> links = (new HtmlCleaner(DefaultTagProvider.INSTANCE, new CleanerProperties()).clean(html).getElementList(new ITagNodeCondition() {
                            @Override
                            public boolean satisfy(TagNode node) {
                                String href = node.getAttributeByName("href");
                                return StringUtils.equalsIgnoreCase("a", node.getName()) && href != null && href.startsWith(entryScheme);
                            }
                        }, true));
                        // This local shadows the loadWord parameter; an empty list or empty link
                        // text keeps the current word.
                        String word = links.isEmpty() ? "" : links.get(0).getText().toString();
                        if (StringUtil.isNotEmpty(word)) {
                            FloatyWordView.this.word = word;
                        }
                    }
                    // The lookup uses the field, which holds the redirect target when one was
                    // found.
                    int wi = dictionary.findWordIndex(FloatyWordView.this.word);
                    htmlContent = dictionary.getEntryHtml(wi);
                } catch (IOException e) {
                    // On an IOException the entry is blanked, so the page becomes an empty html
                    // document instead of an error.
                    e.printStackTrace();
                    htmlContent = "";
                }

                // Wraps the entry in an xml declaration and an html element; the result also stays
                // in htmlContent for the favourite brief.
                htmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html>" + htmlContent;
                htmlContent = htmlContent + "</html>";
                return htmlContent;
            }

            @Override
            public void onError(Throwable exception) {
                // Shows the exception message through the themed context.
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                updateFavoriteIcon();
                titleView.setText(FloatyWordView.this.word);
                webView.loadDataWithBaseURL("file:///", s, "text" + "/html", "UTF-8", null);
            }
        });
    }

    /**
     * Builds the shared TIFF decoder options once, holding one BufferedImageFactory, and returns
     * the same map on later calls.
     */
    public static HashMap<String, Object> getTifConfig() {
        if (FloatyWordView.tifConfig == null) {
            FloatyWordView.tifConfig = new HashMap<String, Object>();
            FloatyWordView.tifConfig.put("BUFFERED_IMAGE_FACTORY", new BufferedImageFactory());
        }
        return FloatyWordView.tifConfig;
    }

    /**
     * Decodes Speex into an in-memory buffer served as audio/wav; a decode failure returns null,
     * which the caller passes back to the WebView. The initial capacity of twice the available
     * bytes only sizes the buffer.
     */
    private WebResourceResponse decodeSpeexStream(final InputStream is) throws IOException {
        ExposedByteArrayOutputStream bos = new ExposedByteArrayOutputStream(is.available() * 2);
        SpeexDecoder decoder = new SpeexDecoder();
        try {
            decoder.decode(new DataInputStream(is), bos, 2);
        } catch (Exception ex) {
            LogUtils.error("FloatyWordView", ex);
            return null;
        }
        String mimeType = "audio/wav";
        String encoding = "UTF-8";
        // Only the first size() bytes of the buffer, the part the decoder wrote, are served.
        return new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(bos.getBuffer(), 0,
                bos.size()));
    }

    /**
     * Synchronized so concurrent callers use resourceCache one at a time; each call returns a new
     * stream over the cached bytes, so readers never share a position.
     */
    private synchronized InputStream openAsset(String path) throws IOException {
        InputStream result = null;
        byte[] buffer = resourceCache.get(path);
        if (buffer == null) {
            result = getResources().getAssets().open(path);
            // The first request for a path reads the asset into an array sized by available() and
            // caches it; later requests reuse those bytes.
            buffer = new byte[result.available()];
            result.read(buffer);
            result.close();
            resourceCache.put(path, buffer);
        }
        return new ByteArrayInputStream(buffer);
    }
}
