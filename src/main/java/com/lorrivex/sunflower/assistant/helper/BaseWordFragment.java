package com.lorrivex.sunflower.assistant.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.WeLazyFragment;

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
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.binding.BitmapHolder;
import app.binding.BitmapUtils;
import app.binding.BufferedImageFactory;
import app.binding.DateUtils;
import app.binding.ExposedByteArrayOutputStream;
import app.binding.FileUtils;
import app.binding.LogUtils;
import app.binding.MdxDictionary;
import app.binding.PermissionUtils;
import app.binding.SpeexDecoder;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.TiffDecoder;
import app.binding.ToastUtils;
import app.binding.AsyncTaskUtils;
import app.binding.FavoriteWord;

public abstract class BaseWordFragment extends WeLazyFragment implements View.OnClickListener {
    public WebView webView;
    /**
     * Opened by loadWord through DictApplication when still null, then read by the interceptor and
     * the link handler.
     */
    public MdxDictionary dictionary;
    /**
     * Holds the last page built by loadWord, header and closing tag included.
     */
    public String wordHtml = "";
    public final String soundScheme = "sound://";

    /**
     * Raw bytes of bundled assets keyed by asset path, filled by readAssetStream; a concurrent map
     * because WebView calls shouldInterceptRequest off the UI thread.
     */
    public ConcurrentHashMap<String, byte[]> assetCache = new ConcurrentHashMap<>();
    /**
     * Built on first use by getCachedFactories, shared by every instance and passed to
     * TiffDecoder.
     */
    public static HashMap cachedFactories;
    public String sourceUrl;
    public FavoriteWord wordRecord;

    /**
     * Creates the map on the first call with a single BUFFERED_IMAGE_FACTORY entry and returns
     * that same map afterwards.
     */
    public static HashMap<String, Object> getCachedFactories() {
        if (cachedFactories == null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("BUFFERED_IMAGE_FACTORY", new BufferedImageFactory());
            cachedFactories = map;
        }
        return cachedFactories;
    }

    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 检查导出 存储权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        // Returns true only when write access is already granted; otherwise it starts the request
        // with code 6699 and returns false so the caller stops.
        if (PermissionUtils.checkSelfPermission(getContextCompat(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsCompat(storagePermissions, 6699);
            return false;
        }
        return true;
    }

    /**
     * Captures the whole page as a JPEG and shares it. Without storage permission it only triggers
     * the request and still returns true, so the user has to export again after granting.
     */
    public boolean exportWebViewAsImage(final String fileName) {
        if (!checkStoragePermission()) {
            return true;
        }
        showLoading();
        // Measuring with UNSPECIFIED lets the WebView report its full content size, and laying out
        // to that size makes the capture cover the whole page, not just the visible part.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // Capture and save run in the background, and both onSuccess and onError hide the loading
        // indicator shown above.
        AsyncTaskUtils.execute(new TaskCallback<String>() {
            @Override
            public void onError(Throwable t) {
                hideLoading();
                ToastUtils.showToast(getContextCompat(), t.getMessage());
            }

            @Override
            public void onSuccess(final String result) {
                webView.setDrawingCacheEnabled(false);
                hideLoading();
                // An empty path from saveJpeg counts as a failed export.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showToast(getContextCompat(), "导出图片失败~");
                    return;
                }
                FileUtils.shareFile(getHostActivity(), new File(result));
            }

            @Override
            @SuppressLint("DirectDateInstantiation")
            public String call() throws Exception {
                Bitmap bitmap = BitmapUtils.capture(webView);
                // 2 << 20 is 2097152, passed as the limit; a null result becomes an exception so
                // onError shows its message.
                bitmap = BitmapUtils.limitSize(bitmap, 2 << 20, true);
                if (bitmap == null)
                    throw new Exception("图片生成失败，可能太大了~");
                // The name is fileName, an underscore and a yyyyMMddHHmmss timestamp, or the
                // timestamp alone when fileName is empty; the pattern matches characters other
                // than CJK ideographs, word characters and ASCII or full-width parentheses, and
                // .jpeg is appended afterwards.
                return BitmapUtils.saveJpeg(bitmap, StringUtils.replaceAll(StringUtils.isEmpty(fileName) ? DateUtils.formatDate(new Date(), "yyyyMMddHHmmss") : (fileName + "_" + DateUtils.formatDate(new Date(), "yyyyMMddHHmmss")), "([^\\u4e00-\\u9fa5\\w\\(\\)（）])+?") + ".jpeg");
            }
        });
        return true;
    }

    /**
     * Reads an asset once into the cache and returns a new ByteArrayInputStream over the cached
     * bytes on each call, so every caller starts at position 0. Open or read failures propagate as
     * IOException and nothing is cached.
     */
    public final InputStream readAssetStream(String assetPath) throws IOException {
        byte[] bd = assetCache.get(assetPath);
        if (bd == null) {
            try (InputStream input = getAppContext().getAssets().open(assetPath)) {
                bd = new byte[input.available()];
                new DataInputStream(input).readFully(bd);
            }
            assetCache.put(assetPath, bd);
        }
        return new ByteArrayInputStream(bd);
    }

    /**
     * Enables JavaScript, DOM storage and file access, keeps file-URL pages from reaching other
     * origins, and installs the client that feeds the page from the dictionary.
     */
    public void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets page scripts start audio without a tap, which the Audio().play() calls made for
        // sound links rely on.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

        webView.setNestedScrollingEnabled(true);
        webView.setWebViewClient(new WebViewClientCompat() {
            /**
             *  image/jpg 无论是 jpg 还是 jpeg（也可能是png）都是通过这个设置
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    String url = uri.toString();
                    if (url.startsWith("data:")) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    if (url.startsWith("http")) {
                        if (url.endsWith(".mp3")) {
                            try {
                                // On a connection failure the trace is printed and the URL falls
                                // through to the later checks.
                                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                                connection.setConnectTimeout(2000);
                                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                                InputStream is = connection.getInputStream();
                                return new WebResourceResponse("audio/mpeg", "UTF-8", is);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (url.toLowerCase().contains(".js") || url.toLowerCase().endsWith(".css")) {
                        File f = new File(dictionary.getFile().getParentFile(), new File(url).getName());
                        if (f.exists()) {
                            try {
                                return new WebResourceResponse(url.toLowerCase().contains(".js") ? "text/x-javascript" : "text/css", "UTF-8", new FileInputStream(f));
                            } catch (FileNotFoundException e) {
                            }
                        }
                    }
                    if (url.startsWith(soundScheme)) {
                        url = url.substring(8);
                    } else if (url.startsWith("sounds://")) {
                        String reg = url.substring(9);
                        try {
                            reg = URLDecoder.decode(reg, "UTF-8");
                        } catch (Exception ex) {
                        }
                        reg = "\\" + reg + ".";
                        WebResourceResponse retResponse = null;
                        if (dictionary != null) {
                            InputStream inputStream = null;
                            Boolean isSpeex = false;
                            try {
                                // The returned array holds a Boolean Speex flag at index 0 and the
                                // InputStream at index 1.
                                Object[] res = dictionary.getSound(reg);
                                if (res != null) {
                                    isSpeex = ((Boolean) res[0]);
                                    inputStream = ((InputStream) res[1]);
                                }
                            } catch (IOException e) {

                            }
                            // Plain audio is returned as MPEG unchanged and Speex data is decoded
                            // to WAV; a miss or failure returns null, which hands the request back
                            // to the WebView.
                            if (inputStream != null && isSpeex != null) {
                                if (!isSpeex) {
                                    retResponse = new WebResourceResponse("audio/mpeg", "UTF-8", inputStream);
                                } else {
                                    try {
                                        // 解码
                                        retResponse = decodeSpeexStream(inputStream);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        if (retResponse != null) {
                            return retResponse;
                        } else {
                            return null;
                        }
                    }
                    try {
                        // The key is built from decoded text, so a%20b.png becomes a b.png.
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    InputStream ris = null;
                    int indexOfScheme = url.indexOf("file://");
                    String path = url;
                    if (indexOfScheme == -1) {
                        if (url.startsWith("./")) {
                            path = url.substring(1);
                        }
                    } else {
                        path = url.substring(indexOfScheme + 7);
                    }
                    String key = path.replace("/", "\\");
                    if (!key.startsWith("\\")) {
                        key = "\\" + key;
                    }
                    // \MdbR\ keys name bundled app assets: \MdbR\base.css reads asset base.css as
                    // text/css. Any failure here falls through to the dictionary lookup.
                    if (key.startsWith("\\MdbR\\"))
                        try {
                            key = key.substring(6);
                            InputStream inputStream = readAssetStream(key);
                            String mime = "*/*";
                            if (key.endsWith(".css"))
                                mime = "text/css";
                            if (key.endsWith(".js"))
                                mime = "text/js";
                            return new WebResourceResponse(mime, "UTF-8", inputStream);
                        } catch (Exception ex) {
                        }
                    // Without a resource store nothing more can be found, so null hands the
                    // request back to the WebView.
                    if (!dictionary.hasResources()) {
                        return null;
                    }
                    try {
                        ris = dictionary.getResource(key);
                        if (ris == null) {
                            LogUtils.debug("chrochro inter_ key is not find: ", key);
                            if (!url.startsWith("http://")) {
                                return super.shouldInterceptRequest(view, request);
                            } else {
                                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                                connection.setConnectTimeout(3000);
                                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                                connection.setRequestMethod("GET");
                                try (InputStream is = connection.getInputStream()) {
                                    byte[] buffer = new byte[1024];
                                    int len = 0;
                                    ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                                    while ((len = is.read(buffer)) != -1) {
                                        arrayOutputStream.write(buffer, 0, len);
                                    }
                                    arrayOutputStream.close();
                                    ris = new ByteArrayInputStream(arrayOutputStream.toByteArray());
                                } finally {
                                    connection.disconnect();
                                }
                            }
                        }
                        // MIME types are chosen by checks on the decoded URL in this order, with
                        // .mp4 tested before .mp3.
                        if (url.contains(".mp4")) {
                            return new WebResourceResponse("video/mp4", "UTF-8", ris);
                        }
                        if (url.contains(".mp3")) {
                            return new WebResourceResponse("audio/mpeg", "UTF-8", ris);
                        }
                        // 音频格式SPEEX解码
                        if (url.endsWith(".spx")) {
                            // Speex resources are decoded to WAV in memory; a decoding failure
                            // returns null.
                            try {
                                ExposedByteArrayOutputStream decodeOs = new ExposedByteArrayOutputStream();
                                SpeexDecoder decoder = new SpeexDecoder();
                                decoder.decode(new DataInputStream(ris), decodeOs, 2);
                                return new WebResourceResponse("audio/wav", "UTF-8", new ByteArrayInputStream(decodeOs.toByteArray()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return null;
                            }
                        }
                        // A TIFF is decoded and re-encoded as JPEG at quality 100, with the output
                        // buffer sized to 2.5 times the input still available; if that fails, the
                        // check below sends the raw bytes as image/jpg.
                        if (url.endsWith(".tif") || url.endsWith(".tiff")) {
                            try {
                                BitmapHolder bitmapHolder = TiffDecoder.decode(ris, getCachedFactories());
                                ExposedByteArrayOutputStream outputStream = new ExposedByteArrayOutputStream((int) (ris.available() * 2.5));
                                bitmapHolder.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                return new WebResourceResponse("image/jpeg", "UTF-8", new ByteArrayInputStream(outputStream.toByteArray()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // All listed image types share image/jpg, and .tiff URLs also match .tif.
                        if (url.contains(".png") ||
                                url.contains(".jpg") ||
                                url.contains(".gif") ||
                                url.contains(".jpeg") ||
                                url.contains(".tif")) {

                            return new WebResourceResponse("image/jpg", "UTF-8", ris);
                        }
                        if (url.contains(".js")) {
                            return new WebResourceResponse("application/x-javascript", "UTF-8", ris);
                        }
                        // Anything still unmatched is returned with an empty MIME type.
                        return new WebResourceResponse("", "UTF-8", ris);
                    } catch (IOException e) {
                        // A lookup or download IOException prints the trace and falls back to the
                        // default handling.
                        e.printStackTrace();
                    }
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from navigating; only the sound and entry
                // schemes are consumed, and any other URL returns false and loads normally.
                Uri uri = request.getUrl();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String targetUrl = uri.toString();
                    if (StringUtils.equals(scheme, "sound")) {
                        try {
                            if (dictionary != null) {
                                String url = URLDecoder.decode(targetUrl.substring(8), "UTF-8");
                                String jsAim = String.format("javascript:(function() { var audio = new Audio(\"%s\");audio.play();return \"%s\";})();", url, url);
                                view.evaluateJavascript(jsAim, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtils.log(value);
                                    }
                                });
                            } else {
                                // 去掉匹配链接的 href 后再次点击
                                String prepareAim = "var hrefs = document.getElementsByTagName('a'); for(var i=0;i<hrefs.length;i++){ if(hrefs[i].attributes['href']){ if(hrefs[i].attributes['href'].value==\'" + URLDecoder.decode(uri.toString(), "UTF-8") + "\'){ hrefs[i].removeAttribute('href'); hrefs[i].click(); break; } } }";
                                // Without a dictionary, the script finds the first anchor whose
                                // href equals the decoded link, drops its href and clicks it, so
                                // the click reaches the page's own handlers instead of this method
                                // again.
                                view.evaluateJavascript(prepareAim, null);
                            }
                            return true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return true;
                        }
                    } else if (StringUtils.equals(scheme, "entry")) {
                        String key = uri.getHost();
                        if (!TextUtils.isEmpty(key)) {
                            try {
                                int index = dictionary.findWordIndex(key);
                                String entryData = dictionary.getEntryHtml(index);
                                if (!TextUtils.isEmpty(entryData)) {
                                    webView.loadDataWithBaseURL("file:///", entryData, "text/html", "UTF-8", null);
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
     * Sizes the output to twice the available input and decodes into it, and the response reads
     * only the first size() bytes of getBuffer(). Errors are logged and give null.
     */
    public final WebResourceResponse decodeSpeexStream(InputStream inputStream) throws IOException {
        ExposedByteArrayOutputStream decodeOs = new ExposedByteArrayOutputStream(inputStream.available() * 2);
        SpeexDecoder decoder = new SpeexDecoder();
        try {

            decoder.decode(new DataInputStream(inputStream), decodeOs, 2);
            return new WebResourceResponse("audio/wav", "UTF-8", new ByteArrayInputStream(decodeOs.getBuffer(), 0, decodeOs.size()));
        } catch (Exception ex) {
            LogUtils.error(BaseWordFragment.class.getSimpleName(), ex);
        }
        return null;
    }

    /**
     * Called from loadWord's onSuccess just before the new page is loaded.
     */
    public abstract void onWordLoaded();

    /**
     * Opens the dictionary for key in the background if none is set, reads the word's favorite
     * record, then fetches the entry's HTML and source URL. The result always gets the XML and
     * head prefix and a closing html tag, so a missing entry still yields a small empty page.
     */
    public void loadWord(final String key, final String word) {
        AsyncTaskUtils.execute(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onWordLoaded();
                webView.loadDataWithBaseURL("file:///", result, "text/html", "UTF-8", null);
            }

            @Override
            public String call() throws Exception {
                if (dictionary == null) {
                    dictionary = DictApplication.getInstance().getDictionary(key);
                }
                wordRecord = AppDatabase.getDefaultDatabase().getSettingsDao().findByWord(word);
                try {
                    int index = dictionary.findWordIndex(word);
                    wordHtml = dictionary.getEntryHtml(index);
                    sourceUrl = dictionary.getWordUrl(index);

                } catch (IOException ex) {
                    ex.printStackTrace();
                    // No entry, or none that can be read: no earlier word's page is shown again.
                    wordHtml = "";
                }
                wordHtml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                        + "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head>"
                        + wordHtml;
                wordHtml += "</html>";
                return wordHtml;
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(getContextCompat(), t.getMessage());
            }
        });
    }


    public void playFirstSoundLink(final String word, final MdxDictionary dictionary, final WebView webView) {
        webView.evaluateJavascript("javascript:(function() { var hrefs = document.getElementsByTagName('a'); for(var i=0;i<hrefs.length;i++){ if(hrefs[i].attributes['href']) { if(hrefs[i].attributes['href'].value.startsWith('sound:')) { return hrefs[i].attributes['href'].value; break;} } } })();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                value = StringUtils.trimChar(value, "\"");
                if (!StringUtils.startsWith(value, "sound://")) {
                    return;
                }
                String url = value.substring(8);
                String jsAim = String.format("javascript:(function() { var audio = new Audio(\"%s\");audio.play();return \"%s\";})();", url, url);
                webView.evaluateJavascript(jsAim, null);
            }
        });
    }

}
