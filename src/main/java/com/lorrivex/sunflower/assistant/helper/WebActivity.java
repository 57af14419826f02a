/*
 * Shows one web page inside the app. onInitView reads the url and title extras, closes the screen
 * when the url is empty, then sets up the WebView and loads the page. The toolbar title comes from
 * the passed title, else from the first page title the WebView reports, with the app name as the
 * fallback. Back steps through WebView history before leaving, and the menu opens or shares the
 * url the screen was started with.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ActivityNavigator;

public class WebActivity extends BaseEnjoyActivity {
    /**
     * Holds the passed title, or the first reported page title when none was passed; it is also
     * the title sent with shared links.
     */
    public String title;
    /**
     * Set only in onInitView and never updated during navigation, so the browser and share items
     * always use the starting page.
     */
    public String url;
    public WebView webView;

    @Override // android.app.Activity
    public void onBackPressed() {
        // While there is history, back moves one page back; only on the first page does the
        // activity close.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, returning true, only when the WebView has history; any other key, or
        // back with no history, gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            finish();
            return true;
        } else if (menuId == R.id.menu_browser) {
            ActivityNavigator.openInBrowser(this, this.url);
            return true;
        } else if (menuId != R.id.menu_share) {
            return super.onOptionsItemSelected(item);
        } else {
            ActivityNavigator.shareLink(this, this.title, this.url);
            return true;
        }
    }

    @Override // android.app.Activity
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // An empty title is not set here; the toolbar then waits for onReceivedTitle.
        if (!TextUtils.isEmpty(this.title)) {
            setTitle(this.title);
        }
    }

    @Override // com.extstars.android.ui.BaseEnjoyActivity
    public String getPageTitle() {
        // Example: with no title extra and no page title yet, this returns the app_name string.
        return TextUtils.isEmpty(this.title) ? getString(R.string.app_name) : this.title;
    }

    @Override // com.extstars.android.ui.BaseEnjoyActivity
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_webview);
        this.webView = (WebView) findViewById(R.id.web_view);
        this.url = getExtra(String.class, "url_key");
        this.title = getExtra(String.class, "title_key");
        // With no url there is nothing to load, so the activity finishes before any WebView setup.
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        // Settings and clients are installed before loadUrl so that the first page already reaches
        // these callbacks.
        initWebSettings();
        setupToolbar();
        this.webView.loadUrl(this.url);
    }

    public final void initWebSettings() {
        WebSettings settings = this.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Use the page title only when no title was passed in
                if (TextUtils.isEmpty(WebActivity.this.title)) {
                    // Once this makes the field non-empty, later pages no longer change the title.
                    WebActivity.this.title = title;
                    WebActivity webActivity = WebActivity.this;
                    webActivity.setTitle(webActivity.title);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView view, String url) {
                // Each finished load, including back and forward moves, notifies the activity
                // through onPageLoaded.
                WebActivity.this.onPageLoaded();
            }
        });
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        return true;
    }
}
