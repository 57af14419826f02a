/*
 * Builds an HTML version of the dictionary entry parts that the host activity has marked, shows it
 * both rendered in a WebView and as editable source, and saves it as a flashcard. onLazyLoad
 * collects the marked nodes from the host DictHtmlActivity in a TaskCallback, wraps them with the
 * host's head elements and serializes them through htmlRenderer. The same result then goes to
 * webView and to contentInput. The WebView client serves page resources from several places: the
 * dictionary in mediaSource, the app assets, files beside the dictionary, or the network, and it
 * decodes Speex and TIFF media as it serves them. Saving first writes the word and the edited HTML
 * to the local database, then adds a note to an Anki deck and model that are looked up, or created
 * and remembered, through ankiApi. mediaSource is assigned by onLazyLoad and read by the save task
 * and by both WebView callbacks.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.webkit.WebViewClientCompat;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.WeLazyFragment;
import com.extstars.android.views.ScrollViewEditText;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.SimpleHtmlSerializer;
import org.htmlcleaner.TagNode;

import app.binding.AnkiApiSettings;
import app.binding.AnkiCard;
import app.binding.AnkiCardConfig;
import app.binding.AsyncTaskUtils;
import app.binding.BitmapHolder;
import app.binding.BufferedImageFactory;
import app.binding.DictEntry;
import app.binding.ExposedByteArrayOutputStream;
import app.binding.MdxDictionary;
import app.binding.NoteInfo;
import app.binding.LogUtils;
import app.binding.SpeexDecoder;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.TiffDecoder;
import app.binding.ToastUtils;

/**
 * Implements OnClickListener itself, so the preview and save buttons share one onClick that
 * switches on the view id.
 */
public class AnkiHtmlFragment extends WeLazyFragment implements View.OnClickListener {
    public TextView previewButton;
    public TextView saveButton;
    public EditText frontInput;
    public ScrollViewEditText contentInput;
    public WebView webView;

    /**
     * Set up in onCreate to drop comments and the XML declaration and to write explicit closing
     * tags, so an empty div comes out as <div></div> rather than <div/>; it serializes both the
     * collected nodes and the assembled document.
     */
    public SimpleHtmlSerializer htmlRenderer;

    public AnkiApiSettings ankiApi;
    public MdxDictionary mediaSource;
    public final String entryScheme = "entry://";
    public final String soundScheme = "sound://";
    /**
     * Entry passed in under the "model_key" argument; its dictFile chooses the dictionary that
     * onLazyLoad loads into mediaSource.
     */
    public DictEntry model;
    /**
     * Asset bytes already read by openAssetStream, keyed by asset path, so each asset is read from
     * the app package once; a concurrent map because WebView asks for resources on its own worker
     * threads.
     */
    public ConcurrentHashMap<String, byte[]> assetCache = new ConcurrentHashMap<>();
    public static HashMap hints;

    /**
     * This is built lazily and shared by all instances. It supplies the bitmap factory that
     * TiffDecoder uses.
     */
    public static HashMap<String, Object> getHints() {
        if (hints == null) {
            hints = new HashMap();
            hints.put("BUFFERED_IMAGE_FACTORY", new BufferedImageFactory());
        }
        return hints;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_anki_html, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        CleanerProperties props = new CleanerProperties();
        props.setOmitComments(true);
        props.setOmitXmlDeclaration(true);
        props.setUseEmptyElementTags(false);
        htmlRenderer = new SimpleHtmlSerializer(props);
        // ankiApi wraps the card API returned by getApi() and stores the deck and model ids that
        // getDeckId and getModelId reuse.
        ankiApi = new AnkiApiSettings(getContext());
        // Required, because onLazyLoad reads model.dictFile with no null check.
        model = (DictEntry) getArgument("model_key");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches the one sent from the save branch of onClick; when the
        // permission is granted, the save click is replayed so the user does not have to tap
        // again.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveButton.performClick();
        } else {
            ToastUtils.showMessage(getContext(), R.string.permission_denied);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewButton = view.findViewById(R.id.tv_preview);
        saveButton = view.findViewById(R.id.tv_save);
        frontInput = view.findViewById(R.id.et_input_front);
        contentInput = view.findViewById(R.id.tv_content);
        webView = view.findViewById(R.id.web_view);

        // The front field starts with the word the host activity is showing; the cast needs the
        // fragment to be attached to a DictHtmlActivity.
        frontInput.setText(((DictHtmlActivity) getActivity()).getWord());

        previewButton.setOnClickListener(this::onClick);
        saveButton.setOnClickListener(this::onClick);
        configureWebView();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onLazyLoad() {
        AsyncTaskUtils.execute(new TaskCallback<String>() {

            @Override
            public String doInBackground() throws Exception {
                // The dictionary is loaded on the first lazy load only; later loads reuse the same
                // instance.
                if (mediaSource == null) {
                    mediaSource = DictApplication.getInstance().getDictionary(model.dictFile);
                }

                DictHtmlActivity host = (DictHtmlActivity) getActivity();
                // collectLeafNodes reduces each root to its topmost marked nodes, so a marked
                // subtree is kept whole and unmarked wrappers are dropped.
                List<TagNode> elements = new ArrayList<>();
                for (TagNode element : host.getRootElements()) {
                    collectLeafNodes(host, elements, element);
                }
                // When nothing is marked, the result is an empty string, which clears both the
                // preview and the editor.
                if (elements.size() > 0) {
                    StringBuilder bodyTag = new StringBuilder();
                    for (TagNode element : elements) {
                        bodyTag.append(htmlRenderer.getAsString(element));
                    }
                    String bodyHtml = bodyTag.toString();
                    // Builds the whole document in order: the XML declaration, html, then head
                    // holding the host's head elements, then the marked nodes placed straight
                    // after head. For example, one style element and one marked div give <?xml
                    // …?><html><head><style>…</style></head><div>…</div></html>.
                    StringBuilder headTag = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>");
                    for (TagNode element : host.getHeadElements()) {
                        headTag.append(htmlRenderer.getAsString(element));
                    }
                    headTag.append("</head>");
                    headTag.append(bodyHtml);
                    headTag.append("</html>");
                    // The assembled string is parsed again and serialized with the same
                    // properties, so the output is normalized the same way as the fragments.
                    return htmlRenderer.getAsString(headTag.toString());
                }
                return "";
            }

            @Override
            public void onSuccess(String t) {
                webView.loadDataWithBaseURL("file:///", t, "text/html", "UTF-8", null);
                contentInput.setText(t);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showText(getContext(), e.getMessage());
            }
        });
    }

    @Override
    public void onInvisible() {
        // releaseResources has an empty body, so hiding the fragment frees nothing.
        releaseResources();
    }

    public void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_preview) {
            // Switches between the source editor and the rendered WebView; the button label names
            // the other mode, so it reads as preview while the editor is visible, and the other
            // way round.
            if (contentInput.getVisibility() == View.GONE) {
                previewButton.setText(R.string.card_add_content_preview);
                webView.setVisibility(View.GONE);
                contentInput.setVisibility(View.VISIBLE);
            } else {
                previewButton.setText(R.string.card_add_content_html);
                webView.setVisibility(View.VISIBLE);
                contentInput.setVisibility(View.GONE);
            }

        } else if (id == R.id.tv_save) {
            // Without the card database permission, the request is made and this click ends;
            // onRequestPermissionsResult replays the click once the permission is granted.
            if (ankiApi.shouldRequestPermission()) {
                requestPermissions(new String[]{"com.ichi2.anki.permission.READ_WRITE_DATABASE"}, 100);
                return;
            }

            Editable front = frontInput.getEditableText();
            Editable back = contentInput.getEditableText();
            // Both the front word and the HTML back must be non-empty before anything is stored.
            if (TextUtils.isEmpty(front) || TextUtils.isEmpty(back)) {
                ToastUtils.showMessage(getContext(), R.string.card_add_content_is_empty);
                return;
            }
            // Plain String copies are taken at tap time, so the background task and onSuccess both
            // use these values even if the fields are edited meanwhile.
            String word = front.toString();
            String wordContent = back.toString();
            AsyncTaskUtils.execute(new TaskCallback<Boolean>() {
                @Override
                public Boolean doInBackground() throws Exception {
                    // Cards are keyed by word: an existing card is updated in place, otherwise a
                    // new one is inserted. mediaSource must already be set by onLazyLoad.
                    AnkiCard card = AppDatabase.getDatabase(getContext()).getEntryDao().getCardByWord(word);
                    if (card != null) {
                        card.content = wordContent;
                        card.dictName = mediaSource.getDictName();
                        card.dictPath = mediaSource.getDictPath();
                        AppDatabase.getDatabase(getContext()).getEntryDao().update(card);
                    } else {
                        card = new AnkiCard();
                        card.word = word;
                        card.content = wordContent;
                        card.dictName = mediaSource.getDictName();
                        card.dictPath = mediaSource.getDictPath();
                        AppDatabase.getDatabase(getContext()).getEntryDao().insert(card);
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        addCard(word, "onedict://anki/back_card?word=" + Uri.encode(word));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showText(getContext(), e.getMessage());

                }
            });
        }
    }

    public final boolean addCard(String front, String backs) {
        // Each id comes from the value stored in ankiApi or is created on first use; a null from
        // either lookup aborts with a failure toast.
        Long mDeckId = getDeckId();
        Long mModelId = getModelId();
        if (mDeckId == null || mModelId == null) {
            ToastUtils.showMessage(getContext(), R.string.card_add_fail);
            return false;
        }

        // 在AnkiDroid中查找指定模型
        if (ankiApi.getApi().getModelFieldNames(mModelId) == null) {
            ToastUtils.showMessage(getContext(), R.string.card_add_fail);
            return false;
        }

        // The API takes parallel lists of field arrays and tag sets; each list holds one entry
        // here, so exactly one note is offered, with fields {front, backs} and the tags in
        // AnkiCardConfig.TAGS.
        LinkedList<String[]> flds = new LinkedList<>();
        LinkedList<Set<String>> tags = new LinkedList<>();
        String[] fldsArray = new String[]{front, backs};
        tags.add(AnkiCardConfig.TAGS);
        flds.add(fldsArray);

        // 收集每条note的首字段
        String firstField = null;
        List<String> firstFields = new ArrayList<>(flds.size());
        for (String[] fldArr : flds) {
            firstField = fldArr[0];
            firstFields.add(firstField);
        }

        // 复查重复的note
        SparseArray<List<NoteInfo>> dups = ankiApi.getApi().findDuplicates(mModelId, firstFields);
        // A duplicate matched by first field counts as success and reports one item, so saving the
        // same word again adds no second note, even though the local card was already updated.
        if (dups != null && dups.size() > 0) {
            ToastUtils.showText(getContext(), getString(R.string.n_items_added, 1));
            return true;
        }

        // 添加到数据库中
        int count = ankiApi.getApi().addNotes(mModelId, mDeckId, flds, tags);
        // addNotes returns how many notes were added; zero falls through to the failure toast and
        // a false result.
        if (count != 0) {
            ToastUtils.showText(getContext(), getString(R.string.n_items_added, count));
            return true;
        }

        ToastUtils.showMessage(getContext(), R.string.card_add_fail);
        return false;
    }

    public final Long getDeckId() {
        // 获取或者创建对应的牌组ID
        Long mDeckId = ankiApi.getDeckId("OneDict");
        if (mDeckId == null) {
            mDeckId = ankiApi.getApi().addDeck("OneDict");
            ankiApi.putDeckId("OneDict", mDeckId);
        }
        return mDeckId;
    }

    public final Long getModelId() {
        // Looks up a stored model by name together with the number of configured fields.
        Long mModelId = ankiApi.getModelId("Basic", AnkiCardConfig.FIELDS.length);
        if (mModelId == null) {
            // On a miss, a model is created from the configured fields, card names and templates.
            // It gets a stylesheet that centers the text and loads NotoSansJP regular and bold
            // from media files, and the deck from getDeckId; the new id is then stored for the
            // next call.
            mModelId = ankiApi.getApi().addModel("Basic", AnkiCardConfig.FIELDS, AnkiCardConfig.CARD_NAMES,
                    AnkiCardConfig.QUESTION_TEMPLATES, AnkiCardConfig.ANSWER_TEMPLATES,
                    ".card {\n font-family: NotoSansJP;\n font-size: 24px;\n text-align: center;\n color: black;\n background-color: white;\n word-wrap: break-word;\n}\n@font-face { font-family: \"NotoSansJP\"; src: url('_NotoSansJP-Regular.otf'); }\n@font-face { font-family: \"NotoSansJP\"; src: url('_NotoSansJP-Bold.otf'); font-weight: bold; }\n\n.big { font-size: 48px; }\n.small { font-size: 18px;}\n",
                    getDeckId(), null);
            ankiApi.putModelId("Basic", mModelId);
        }
        return mModelId;
    }

    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存模式
        // 启用缓存
        webSettings.setAppCacheEnabled(true);
        // WebView从文件中读取数据
        webSettings.setAllowFileAccess(true);
        // Page scripts, and the audio playback injected in shouldOverrideUrlLoading, both run in
        // this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JS进行window.open()
        webSettings.setMediaPlaybackRequiresUserGesture(false);//允许自动播放多媒体
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // File URLs may not read other file URLs or other origins; local resources still load
        // because shouldInterceptRequest answers them directly.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //设置WebViewClient类

        webView.setWebViewClient(new WebViewClientCompat() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    InputStream ins = null;
                    String surl = uri.toString();

                    if (surl.startsWith("data:")) {
                        return super.shouldInterceptRequest(view, request);
                    } else if (surl.startsWith("http") && surl.endsWith(".mp3")) {
                        try {
                            URL url = new URL(surl);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setConnectTimeout(2000);
                            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                            InputStream inStream = connection.getInputStream();
                            return new WebResourceResponse("audio/mpeg", "UTF-8", inStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (surl.toLowerCase().contains(".js") || surl.toLowerCase().endsWith(".css")) {
                        File css = new File(mediaSource.getFile().getParentFile(), new File(surl).getName());
                        if (css.exists()) {
                            try {
                                return new WebResourceResponse(surl.toLowerCase().contains(".js") ? "text/x-javascript" : "text/css", "UTF-8", new FileInputStream(css));
                            } catch (FileNotFoundException e) {

                            }
                        }
                    }

                    if (surl.startsWith(soundScheme)) {
                        surl = surl.substring(soundScheme.length());
                    } else if (surl.startsWith("sounds://")) {
                        String soundKey = surl.substring("sounds://".length());
                        try {
                            soundKey = URLDecoder.decode(soundKey, "UTF-8");
                        } catch (Exception e) {

                        }
                        soundKey = "\\" + soundKey + ".";
                        WebResourceResponse webResourceResponse = null;
                        if (mediaSource != null) {
                            // getSound returns a pair: whether the data is Speex, and the stream.
                            // A failed or empty lookup leaves ins null, which ends in a null
                            // response.
                            Boolean isSpx = false;
                            try {
                                Object[] response = mediaSource.getSound(soundKey);
                                if (null != response) {
                                    isSpx = (Boolean) response[0];
                                    ins = (InputStream) response[1];
                                }
                            } catch (IOException e) {
                                // ignore;
                            }
                            if (ins != null && isSpx != null) {
                                String contentType = "audio/mpeg";//渲染数据称MIME类型

                                if (!isSpx) {
                                    webResourceResponse = new WebResourceResponse(contentType, "UTF-8", ins);
                                } else {
                                    try {
                                        webResourceResponse = convertSpeexResponse(ins);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }

                        if (webResourceResponse != null) {
                            return webResourceResponse;
                        }
                        // Returning null hands the request back to WebView's default loading.
                        return null;
                    }

                    try {
                        // Percent escapes are decoded before the key is built, so %20 in a link
                        // matches a space in the stored resource name.
                        surl = URLDecoder.decode(surl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    int index = surl.indexOf("file://");
                    String path;
                    if (index == -1) {
                        path = surl.startsWith("./") ? surl.substring(1) : surl;
                    } else {
                        path = surl.substring(index + "file://".length());
                    }
                    // Keys use backslash separators with exactly one leading backslash, which is
                    // the form used for dictionary resource lookups.
                    String part = path.replace("/", "\\");
                    final String key = part.startsWith("\\") ? part : "\\" + part;
                    // Keys under \MdbR\ are read from the app assets after removing the
                    // six-character prefix; for example, \MdbR\x.css opens asset x.css as
                    // text/css. If opening fails, the exception is swallowed and the dictionary
                    // lookup below runs.
                    if (key.startsWith("\\MdbR\\")) {
                        try {
                            final String k = key.substring(6);
                            String contentType = "*/*";
                            if (k.endsWith(".css")) {
                                contentType = "text/css";
                            }
                            if (k.endsWith(".js")) {
                                contentType = "text/js";
                            }
                            return new WebResourceResponse(contentType, "UTF-8", openAssetStream(k));
                        } catch (Exception e) {

                        }
                    }
                    // When the dictionary has no resources, WebView loads the request itself.
                    if (!mediaSource.hasResources()) return null;
                    WebResourceResponse webResourceResponse = null;
                    try {
                        // On a miss, plain http URLs are fetched with a 3 second connect timeout
                        // and fully buffered in memory; any other missing key goes to the default
                        // loader.
                        ins = mediaSource.getResource(key);
                        if (ins == null) {
                            LogUtils.warn("devuser inter_ key is not find: ", key);
                            if (surl.startsWith("http://")) {
                                URL url = new URL(surl);
                                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                connection.setConnectTimeout(3000);
                                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                                connection.setRequestMethod("GET");
                                try (InputStream inputStream = connection.getInputStream()) {
                                    byte[] buffer = new byte[1024];
                                    int len = 0;
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    while ((len = inputStream.read(buffer)) != -1) {
                                        bos.write(buffer, 0, len);
                                    }
                                    bos.close();
                                    ins = new ByteArrayInputStream(bos.toByteArray());
                                } finally {
                                    connection.disconnect();
                                }
                            } else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        }

                        // The MIME type is chosen by matching parts of the URL, in this order:
                        // mp4, mp3, Speex and TIFF decoding, then images and scripts; anything
                        // else gets an empty MIME type.
                        if (surl.contains(".mp4")) {
                            return new WebResourceResponse("video/mp4", "UTF-8", ins);
                        }
                        if (surl.contains(".mp3")) {
                            return new WebResourceResponse("audio/mpeg", "UTF-8", ins);
                        }

                        // Speex audio is decoded in full to WAV in memory; if decoding fails, null
                        // is returned and WebView handles the request.
                        if (surl.endsWith(".spx")) {
                            ExposedByteArrayOutputStream decoded = new ExposedByteArrayOutputStream();
                            SpeexDecoder spxDecoder = new SpeexDecoder();
                            try {
                                spxDecoder.decode(new DataInputStream(ins), decoded, 2);
                                ins = new ByteArrayInputStream(decoded.toByteArray());
                                webResourceResponse = new WebResourceResponse("audio/wav", "UTF-8", ins);
                                return webResourceResponse;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                        // TIFF is decoded with the shared hints and re-encoded as JPEG at quality
                        // 100, into a buffer sized at 2.5 times the bytes still available; on
                        // failure the branches below are tried.
                        if (surl.endsWith(".tif") || surl.endsWith(".tiff")) {
                            try {
                                BitmapHolder im = TiffDecoder.decode(ins, getHints());
                                ExposedByteArrayOutputStream out = new ExposedByteArrayOutputStream((int) (ins.available() * 2.5d));
                                im.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                ins = new ByteArrayInputStream(out.toByteArray());
                                webResourceResponse = new WebResourceResponse("image/jpeg", "UTF-8", ins);
                                return webResourceResponse;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (surl.contains(".png") || surl.contains(".jpg") || surl.contains(".gif")
                                || surl.contains(".jpeg") || surl.contains(".tif")) {
                            webResourceResponse = new WebResourceResponse("image/jpg", "UTF-8", ins);
                        } else if (surl.contains(".js")) {
                            webResourceResponse = new WebResourceResponse("application/x-javascript", "UTF-8", ins);
                        } else {
                            webResourceResponse = new WebResourceResponse("", "UTF-8", ins);
                        }
                        if (webResourceResponse != null) {
                            return webResourceResponse;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, request);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    String protocol = uri.getScheme();
                    String href = uri.toString();
                    if (StringUtils.isEqual(protocol, "sound")) {
                        try {
                            if (mediaSource != null) {
                                String playString = escapeJsString(URLDecoder.decode(href.substring(soundScheme.length()), "UTF-8"));

                                String java = "javascript:(function() { " + "var audio = new Audio(\"" + playString + "\");" + "audio.play();" + "return \"" + playString + "\";" + "})();";
                                view.evaluateJavascript(java, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtils.log(value);
                                    }
                                });
                            } else {
                                // Without a dictionary, the page anchor whose href equals the
                                // decoded URL loses its href and is clicked, so the page's own
                                // click handlers run without another navigation.
                                String js = "var hrefs = document.getElementsByTagName('a');" + " for(var i=0;i<hrefs.length;i++){" + " if(hrefs[i].attributes['href']){" + " if(hrefs[i].attributes['href'].value=='" + escapeJsString(URLDecoder.decode(uri.toString(), "UTF-8")) + "'){" + " hrefs[i].removeAttribute('href');" + " hrefs[i].click();" + " break;" + " } } }";
                                view.evaluateJavascript(js, null);

                            }
                            return true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return true;
                        }
                    } else if (StringUtils.isEqual(protocol, "entry")) {
                        String key = uri.getHost();
                        if (!TextUtils.isEmpty(key)) {
                            try {
                                String html = mediaSource.getEntryHtml(mediaSource.findWordIndex(key));
                                if (!TextUtils.isEmpty(html)) {
                                    webView.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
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
     * Depth-first walk that adds the topmost marked nodes in document order, adding a marked node
     * whole without visiting its children. For example, an unmarked root with children A (marked)
     * and B (unmarked, with marked child C) yields [A, C]; a marked root is added by itself.
     */
    public final void collectLeafNodes(DictHtmlActivity host, List<TagNode> nodes, TagNode rootElement) {
        if (host.isMarked(rootElement)) {
            nodes.add(rootElement);
        } else {
            for (TagNode node : rootElement.getChildTagList()) {
                if (host.isMarked(node)) {
                    nodes.add(node);
                } else {
                    collectLeafNodes(host, nodes, node);
                }
            }
        }
    }

    /**
     * Each call returns a new stream over the cached bytes, so concurrent requests never share a
     * read position. On a cache miss, the array is sized by available() and filled with readFully,
     * which throws EOFException if fewer bytes arrive. Open failures reach the caller as
     * IOException.
     */
    public final InputStream openAssetStream(String surl) throws IOException {
        byte[] cache = assetCache.get(surl);
        if (cache == null) {
            try (InputStream ins = requireContext().getAssets().open(surl)) {
                byte[] data = new byte[ins.available()];
                new DataInputStream(ins).readFully(data);
                cache = data;
            }
            assetCache.put(surl, cache);
        }
        return new ByteArrayInputStream(cache);
    }

    /**
     * Decodes a whole Speex stream to WAV in memory, with the output buffer starting at twice the
     * available input bytes; the response wraps getBuffer() limited to size() bytes. Errors are
     * logged and give null, which the caller treats as no response.
     */
    public final WebResourceResponse convertSpeexResponse(InputStream ins) throws IOException {
        WebResourceResponse webResourceResponse;
        ExposedByteArrayOutputStream decoded = new ExposedByteArrayOutputStream(ins.available() * 2);
        SpeexDecoder spxDecoder = new SpeexDecoder();
        try {
            spxDecoder.decode(new DataInputStream(ins), decoded, 2);
            ins = new ByteArrayInputStream(decoded.getBuffer(), 0, decoded.size());
            webResourceResponse = new WebResourceResponse("audio/wav", "UTF-8", ins);
        } catch (Exception e) {
            LogUtils.error("AnkiHtmlFragment", e);
            webResourceResponse = null;
        }
        return webResourceResponse;
    }

    // 转义后可安全放入JS字符串字面量
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example, a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
