package com.extstars.android.support.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.extstars.android.ui.BaseEnjoyActivity;

import java.io.Serializable;

import app.binding.ContextHolder;

/** Base of the app's fragments: creation with arguments, argument and context helpers, the host's loading indicator. */
public class BaseWeFragment extends Fragment {

    /** A new fragment of the class with the arguments. */
    public static Fragment newInstance(Class<? extends Fragment> type, Bundle args) {
        try {
            Fragment fragment = type.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + type.getName(), e);
        }
    }

    public Object getArgument(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.get(key);
    }

    /** The argument under key, or null when it is missing or of another type. */
    public <T> T getArgumentOf(Class<T> type, String key) {
        Object value = getArgument(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Serializable getSerializableArgument(String key) {
        return getArgumentOf(Serializable.class, key);
    }

    /** The host's context, or the application's when the fragment is not attached. */
    public Context getSafeContext() {
        Context context = getContext();
        return context != null ? context : ContextHolder.getContext();
    }

    public Context getContextCompat() {
        return getContext();
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context requireHostContext() {
        return requireContext();
    }

    public Context getAppContext() {
        return getSafeContext().getApplicationContext();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    public void setHasMenu(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void showLoading() {
        if (getActivity() instanceof BaseEnjoyActivity) {
            ((BaseEnjoyActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseEnjoyActivity) {
            ((BaseEnjoyActivity) getActivity()).hideLoading();
        }
    }
}
