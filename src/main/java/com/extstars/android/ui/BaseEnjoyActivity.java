package com.extstars.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.extstars.android.tabbar.TitleToolbar;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;

import app.binding.LoadingMode;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. onCreate applies the theme mode, then calls onInitView, which sets the
 * content; then the TitleToolbar with id toolbar_main, if the layout has one, becomes the action bar,
 * titled by getPageTitle() with the home (back) button.
 */
public abstract class BaseEnjoyActivity extends AppCompatActivity {

    public TitleToolbar titleToolbar;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Dialog loadingDialog;
    private LoadingMode loadingMode = LoadingMode.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        onInitView(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setupToolbar();
    }

    /** Makes the layout's TitleToolbar (id toolbar_main) the action bar; once. */
    public void setupToolbar() {
        View toolbar = findViewById(R.id.toolbar_main);
        if (toolbar instanceof TitleToolbar && titleToolbar == null) {
            titleToolbar = (TitleToolbar) toolbar;
            setSupportActionBar(titleToolbar.getToolbar());
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // the page title becomes the activity's title, which the toolbar follows from then on
            setTitle(getPageTitle());
        }
    }

    /** Theme modes 0 and 3 are the dark themes; the others keep the manifest's light theme. */
    protected void applyTheme() {
        if (DictApplication.themeMode == 0) {
            setTheme(R.style.AppTheme_Night);
        } else if (DictApplication.themeMode == 3) {
            setTheme(R.style.AppTheme_NightAlt);
        }
    }

    /** Sets the screen's content; called from onCreate. */
    protected abstract void onInitView(Bundle savedInstanceState);

    public String getPageTitle() {
        return getAppName();
    }

    public boolean shouldShowTitle() {
        return true;
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public void setPageTitle(int resId) {
        updateTitle(getString(resId));
    }

    public void updateTitle(String title) {
        if (titleToolbar != null && shouldShowTitle()) {
            titleToolbar.setTitle(title);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (title != null) {
            updateTitle(title.toString());
        }
    }

    /** The intent extra under key, or null when it is missing or of another type. */
    public <T> T getExtra(Class<T> type, String key) {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    public void setLoadingMode(LoadingMode mode) {
        loadingMode = mode;
    }

    /** Shows the modal loading indicator. */
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            ProgressBar progress = new ProgressBar(this);
            progress.setPadding(48, 48, 48, 48);
            loadingDialog.setContentView(progress);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
        boolean cancelable = loadingMode == LoadingMode.CANCELABLE;
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /** Called when a page the screen shows has finished loading: the loading indicator goes. */
    public void onPageLoaded() {
        hideLoadingDialog();
    }

    /** Keeps a subscription until the screen is destroyed. */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Makes the screen again (after a theme change or a new dictionary order). */
    public void restartActivity() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        disposables.clear();
        super.onDestroy();
    }
}
