package com.extstars.android.support.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.LoadState;

/**
 * A fragment that loads when it is first shown. It is shown while resumed, not hidden and (in a pager)
 * the current page: onLazyLoad runs the first time its view is shown (at once when lazy loading is off),
 * onVisible/onInvisible and onLazyStop each time it comes and goes.
 */
public class WeLazyFragment extends BaseWeFragment {

    public boolean viewReady;
    public boolean lazyLoadEnabled = true;
    public boolean loaded;
    public boolean visible;
    public LoadState loadState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArgs(getArguments());
        onLazyInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        onContentViewCreated(view, savedInstanceState);
        if (!lazyLoadEnabled && !loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        visible = false;
        loaded = false;
    }

    private void dispatchVisibility() {
        boolean shown = viewReady && isResumed() && getUserVisibleHint() && !isHidden();
        if (shown && !visible) {
            visible = true;
            if (!loaded) {
                loaded = true;
                onLazyLoad();
            }
            onVisible();
        } else if (!shown && visible) {
            visible = false;
            onInvisible();
            onLazyStop();
        }
    }

    public void setLazyLoadEnabled(boolean enabled) {
        lazyLoadEnabled = enabled;
    }

    public void setLoadState(LoadState state) {
        loadState = state;
    }

    /** Reads the arguments; called from onCreate. */
    public void readArgs(Bundle args) {
    }

    /** Called once, from onCreate. */
    public void onLazyInit() {
    }

    /** The fragment's view; null by default, for fragments that make their view in onCreateView. */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    /** The first time the view is shown: start loading. */
    public void onLazyLoad() {
    }

    /** The page left the screen. */
    public void onLazyStop() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Load the content again from the start. */
    public void onRefresh() {
    }

    /** Load the next part of the content. */
    public void onLoadMore() {
    }
}
