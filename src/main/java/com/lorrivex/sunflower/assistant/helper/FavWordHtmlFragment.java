package com.lorrivex.sunflower.assistant.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.WeLazyFragment;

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
import java.util.concurrent.ConcurrentHashMap;

import app.binding.AsyncTaskUtils;
import app.binding.BitmapHolder;
import app.binding.BufferedImageFactory;
import app.binding.ExposedByteArrayOutputStream;
import app.binding.FavoriteWord;
import app.binding.LogUtils;
import app.binding.MdxDictionary;
import app.binding.SpeexDecoder;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.TiffDecoder;
import app.binding.ToastUtils;

/**
 * 管理显示已经收藏的卡片。
 */

public class FavWordHtmlFragment extends WeLazyFragment implements  View.OnClickListener {

    /**
     * Static, so every instance shares it; getImageFactories fills it on the first call and it
     * then stays for the life of the process.
     */
    private static HashMap imageFactories;
    private final String entryScheme="entry://";
    private final String soundScheme="sound://";

    /**
     * The first call builds a map with the single "BUFFERED_IMAGE_FACTORY" entry, and later calls
     * return that same map; it is handed to TiffDecoder when a .tif or .tiff resource is
     * converted.
     */
    public static HashMap<String, Object> getImageFactories() {
        if (imageFactories == null) {
            HashMap<String, Object> imageFactories = new HashMap<String, Object>();
            imageFactories.put("BUFFERED_IMAGE_FACTORY", new BufferedImageFactory());
            FavWordHtmlFragment.imageFactories = imageFactories;
        }
        return imageFactories;
    }
    private WebView webView;
    private MdxDictionary dictionary;
    private FavoriteWord wordItem;
    /**
     * Holds the bytes of files read from the app's assets, keyed by asset path, so a repeated
     * request skips the asset read; a concurrent map because WebView calls shouldInterceptRequest
     * on a thread other than the UI thread.
     */
    private ConcurrentHashMap<String, byte[]> assetCache = new ConcurrentHashMap<String, byte[]>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasMenu(true);

        // This is the default dictionary; doInBackground replaces it when the saved word carries
        // its own dictionary path.
        dictionary = DictApplication.getInstance().getCurrentDictionary();
        // The saved word comes from the "model_key" argument; its word and optional path drive the
        // lookup in onLazyLoad.
        wordItem = (FavoriteWord) getSerializableArgument("model_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_fav_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        // webView has to be found and given its client here, because onLazyLoad's onSuccess loads
        // HTML into it and every resource request relies on the interceptor set in
        // configureWebView.
        configureWebView();
    }


    @Override
    public void onLazyLoad() {
        // The loading indicator stays visible until onSuccess or onError hides it.
        showLoading();
        AsyncTaskUtils.execute(new TaskCallback<String>()
        {
            @Override
            public void onSuccess(String html)
            {
                webView.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
                hideLoading();
            }

            @Override
            public String doInBackground() throws Exception
            {
                int index = 0;
                String body = "";

                try {
                    // A word saved with a dictionary path is looked up in that dictionary; an
                    // empty path keeps the one taken in onCreate.
                    if(!TextUtils.isEmpty(wordItem.path)) {
                        dictionary = DictApplication.getInstance().getDictionary(wordItem.path);
                    }

                    // The index found for the word selects the entry whose HTML becomes the page
                    // body.
                    index =  dictionary.findWordIndex(wordItem.word);
                    body=dictionary.getEntryHtml(index);
                } catch (IOException e) {
                    e.printStackTrace();

                    // Rethrown so that onError shows the message in a toast and hides the loading
                    // indicator.
                    throw e;
                }

                // The body goes in unchanged between an XML declaration plus opening html tag and
                // a closing tag; body "<b>x</b>" gives "<?xml version="1.0" encoding="UTF-8"
                // ?><html><b>x</b></html>".
                String html = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +"<html>" + body;
                html += "</html>";

                return html;
            }

            @Override
            public void onError(Throwable error)
            {
                ToastUtils.show(getHostContext(), error.getMessage());
                hideLoading();
            }
        });
    }
    /**
     * Decode a speex data chunk
     */
    private WebResourceResponse decodeSpeex(InputStream data) throws IOException {
        // The output buffer starts at twice the byte count the input reports as available.
        ExposedByteArrayOutputStream outByteStream= new ExposedByteArrayOutputStream(data.available()*2);
        SpeexDecoder speexDecoder=new SpeexDecoder();
        try {
            DataInputStream dataInputStream= new DataInputStream(data);
            speexDecoder.decode(dataInputStream, outByteStream,2);
            // The returned stream reads only the first size() bytes of the buffer that getBuffer()
            // hands back.
            InputStream  inputStream=new ByteArrayInputStream(outByteStream.getBuffer(),0,outByteStream.size());

            return new WebResourceResponse(
                    "audio/wav", // the decoded Speex is WAV
                    "UTF-8", // UTF-8 encoding
                    inputStream
            );
        } catch (Exception e) {
            // Any decoding failure is logged, and null is returned, which the caller treats as
            // having no response.
            LogUtils.error("FavWordHtmlFragment",e);
        }

        return null;
    }

    /**
     * 获取assets文件夹下的文件
     *
     * @param fileName 文件路径
     * @return InputStream输入流
     */
    private InputStream loadAsset(String fileName) throws IOException {
        // The first read fills the cache; each later call gets a new stream over the same array,
        // so every response starts reading at position zero.
        byte[] data = assetCache.get(fileName);
        if (data == null) {
            try (InputStream reader = requireHostContext().getAssets().open(fileName)) {
                // The array is sized from available(), and readFully throws EOFException if the
                // stream yields fewer bytes than that.
                data = new byte[reader.available()];
                new DataInputStream(reader).readFully(data);
            }
            assetCache.put(fileName, data);
        }
        return new ByteArrayInputStream(data);
    }
    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    private void configureWebView()
    {

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // Script running in a file: page may not reach other file URLs or other origins; the
        // page's resources still arrive through shouldInterceptRequest.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        webView.setNestedScrollingEnabled(true);

        webView.setWebViewClient(new WebViewClientCompat() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Branches are tried in this order and the first that answers wins: data URLs,
                // remote mp3, js/css files beside the dictionary, the two sound schemes, "\MdbR\"
                // assets, dictionary resources, then an HTTP download.
                Uri uri = request.getUrl();
                WebResourceResponse response = null;
                if (uri != null) {
                    String url = uri.toString();

                    // A data URL carries its content inline, so the WebView handles it itself.
                    if (url.startsWith("data:")) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    // A remote mp3 is streamed straight from the connection with a 2-second
                    // connect timeout; an IOException sends the URL on to the later branches.
                    if (url.startsWith("http") && url.endsWith(".mp3")) {

                    try {
                        URL OnlineUrl = new URL(url);
                        HttpURLConnection connection = (HttpURLConnection) OnlineUrl.openConnection();
                        // 设置超时
                        connection.setConnectTimeout(2000);
                        connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

                        InputStream inputStream = connection.getInputStream();
                        return new WebResourceResponse(
                                "audio/mpeg", // You need to set the MIME type
                                "UTF-8", // UTF-8 encoding
                                inputStream
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                 }
                  boolean isScript = url.toLowerCase().contains(".js");
                  if (isScript || url.toLowerCase().endsWith(".css")) {
                      File localFile=new File(dictionary.getFile().getParentFile(), new File(url).getName());
                      if(localFile.exists()){
                          try {
                              response = new WebResourceResponse(isScript?"text/x-javascript":"text/css", "UTF-8", new FileInputStream(localFile));
                              return response;
                          } catch (FileNotFoundException e) {
                          }
                      }
                  }
                // 处理 "sound://" 与 "sounds://" 链接
                if (url.startsWith("sound://")) {
                    url = url.substring(8); // 移除了 "sound://" 前缀
                } else if(url.startsWith("sounds://")){
                    String word =  url.substring(9);
                    try {
                        word = URLDecoder.decode(word,"UTF-8");
                    } catch (Exception ignored) {
                    }
                    // The word becomes the sound key form that getSound looks up, so "hello" turns
                    // into "\hello.".
                    word = "\\" + word + ".";
                    // 从词典中获取对应的音频并返回
                    InputStream dictInputStream = null;
                    Boolean isSpeex=false;
                    if (dictionary != null) {
                        try {
                            // A non-null result holds a Boolean Speex flag at index 0 and the
                            // audio stream at index 1.
                            Object[] objects = dictionary.getSound(word);
                            if (objects != null) {
                                //失败的情况下，返回值为空。
                                isSpeex = (Boolean) objects[0];
                                dictInputStream = (InputStream) objects[1];
                            }
                        } catch (IOException e) {
                        }
                        // Speex data is decoded to WAV and other data is served as MPEG; this
                        // branch always returns, and a null response leaves the request to the
                        // WebView.
                        if (dictInputStream != null && isSpeex != null) {
                            if (!isSpeex) {
                                response = new WebResourceResponse("audio/mpeg", "UTF-8", dictInputStream);
                            } else {
                                try {
                                    response = decodeSpeex(dictInputStream);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    // 你可能需要确保音频文件的MIME type是正确的（这里用MPEG作为示例）

                    return response;

                }
                try {
                    // Percent-escapes are decoded so that the key matches the stored resource
                    // name, for example "%20" becomes a space.
                    url = URLDecoder.decode(url,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int idx_file = url.indexOf("file://");
                String key;
                if (idx_file != -1) {
                    key = url.substring(idx_file+7);
                } else if (url.startsWith("./")) {
                    key = url.substring(1);
                } else {
                    key = url;
                }
                key=key.replace("/","\\");
                if(!key.startsWith("\\")){
                    key="\\"+key;
                }

                // "\MdbR\" is six characters; what follows is an asset path with forward slashes,
                // so "\MdbR\css\x.css" loads the asset "css/x.css". A failure falls through to the
                // dictionary lookup.
                if (key.startsWith("\\MdbR\\")) {
                    try {
                        key = key.substring(6).replace('\\', '/');
                        String mimeType = "*/*";
                        if(key.endsWith(".css")){
                            mimeType="text/css";
                        }
                        if(key.endsWith(".js")){
                            mimeType="text/js";
                        }
                        response = new WebResourceResponse(mimeType, "UTF-8", loadAsset(key));
                        return response;
                    }catch (Exception e){

                    }
                }
                //如果是多个需要切换MDD的怎么办呢？
                if (!dictionary.hasResources()) {
                    return null;
                }
                InputStream byteArrayInputStream = null;

                try {
                    byteArrayInputStream = dictionary.getResource(key);
                    if (byteArrayInputStream == null) {
                       LogUtils.debug("chrochro inter_ key is not find: ", key);

                        if (!url.startsWith("http://")) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        URL OnlineUrl = new URL(url);

                        HttpURLConnection connection = (HttpURLConnection) OnlineUrl.openConnection();
                        // 设置超时
                        connection.setConnectTimeout(3000);
                        connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                        connection.setRequestMethod("GET");
                        try (InputStream is = connection.getInputStream()) {
                            int len = -1;
                            //创建读取byte数组
                            byte[] buffer = new byte[1024];
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            while ((len = is.read(buffer)) != -1) {
                                //写入baos中
                                baos.write(buffer, 0, len);
                            }
                            baos.close();
                            byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());
                        } finally {
                            connection.disconnect();
                        }
                    }
//解压出来的字节流可能是多媒体的
                    if (url.contains(".mp4")) {
                        response = new WebResourceResponse("video/mp4", "UTF-8", byteArrayInputStream);
                    }else if (url.contains(".mp3")) {
                        response = new WebResourceResponse("audio/mpeg", "UTF-8", byteArrayInputStream);
                    } else {
                        if (url.endsWith(".spx")) {
                            //spx 为 Speex 编码，先解码出来。
                            ExposedByteArrayOutputStream outByteStream= new ExposedByteArrayOutputStream();
                            SpeexDecoder speexDecoder=new SpeexDecoder();
                            try {
                                DataInputStream dataInputStream= new DataInputStream(byteArrayInputStream);
                                speexDecoder.decode(dataInputStream, outByteStream,2);
                                InputStream  inputStream=new ByteArrayInputStream(outByteStream.toByteArray());
                                response = new WebResourceResponse("audio/wav", "UTF-8", inputStream);
                                return response;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        } else if (url.endsWith(".tif") || url.endsWith(".tiff")) {
                            BitmapHolder image = null;
                            try {
                                // The TIFF becomes a bitmap, which is re-encoded as JPEG at
                                // quality 100. On failure, a ".tif" URL is still caught by the
                                // image branch below and its raw bytes are served.
                                image = TiffDecoder.decode(byteArrayInputStream, getImageFactories());
                                ExposedByteArrayOutputStream outByteStream = new ExposedByteArrayOutputStream((int) (byteArrayInputStream.available() * 2.5D));
                                image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outByteStream);
                                InputStream  inputStream=new ByteArrayInputStream(outByteStream.toByteArray());
                                response = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
                                return response;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // TIFF 解码失败时按普通资源返回
                        if (url.contains(".png") || url.contains(".jpg") || url.contains(".gif") || url.contains(".jpeg")|| url.contains(".tif")) {
                            // Every image extension gets the "image/jpg" type whatever the real
                            // format; types that no branch matches are given an empty MIME type.
                            response = new WebResourceResponse("image/jpg", "UTF-8", byteArrayInputStream);
                        } else if (url.contains(".js")) {
                            response = new WebResourceResponse("application/x-javascript", "UTF-8", byteArrayInputStream);
                        } else {
                            response = new WebResourceResponse("", "UTF-8", byteArrayInputStream);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }

                // When no branch produced a response, for example after an IOException, the
                // WebView's default handling applies.
                return response != null ? response : super.shouldInterceptRequest(view, request);
                }
                // Reached only when the request has no URI.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the tap inside the app; returning false lets the WebView
                // navigate.
                Uri uri = request.getUrl();
                if (uri == null)
                {
                    return false;
                }

                String scheme = uri.getScheme();
                String url = uri.toString();
                if (StringUtils.equals(scheme, "sound"))
                {
                    try
                    {
                        if(dictionary!=null){
                            String word = URLDecoder.decode(url.substring(8), "UTF-8");
                            // 作为 JS 字符串字面量转义后再拼接
                            String quotedWord = JSONObject.quote(word);

                            view.evaluateJavascript("javascript:(function() { " +
                                    "var audio = new Audio("+quotedWord+");audio.play();return "+ quotedWord +";})();", new ValueCallback<String>()
                            {
                                @Override
                                public void onReceiveValue(String s)
                                {
                                    LogUtils.info(s);
                                }
                            });
                        }else {
                            // With no dictionary, the script finds the anchor whose href equals
                            // the decoded URL, removes the href and clicks it, so the page's own
                            // click handlers run without starting this navigation again.
                            view.evaluateJavascript("var hrefs = document.getElementsByTagName('a'); " +
                                    "for(var i=0;i<hrefs.length;i++){ if(hrefs[i].attributes['href']){ " +
                                    "if(hrefs[i].attributes['href'].value==" + JSONObject.quote(URLDecoder.decode(uri.toString(), "UTF-8")) + "){ hrefs[i].removeAttribute('href'); hrefs[i].click(); break; } } }", null);
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    return true;
                }
                else if  (StringUtils.equals(scheme, "entry"))
                {
                    String key = uri.getHost();

                    if (!TextUtils.isEmpty(key))
                    {
                        String definedText=null;
                        try {

                            definedText= dictionary.getEntryHtml(dictionary.findWordIndex(key));
                            if(!TextUtils.isEmpty(definedText))
                            {
                                webView.loadDataWithBaseURL("file:///", definedText, "text/html", "UTF-8", null);
                            }


                        } catch (IOException e) {
                            definedText=null;
                            e.printStackTrace();
                        }



                    }

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Refresh only calls releaseResources; it does not reload the entry.
     */
    @Override
    public void onRefresh() {
        releaseResources();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public void releaseResources(){
    }
}
