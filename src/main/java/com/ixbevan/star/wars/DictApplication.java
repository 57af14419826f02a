package com.ixbevan.star.wars;

import android.app.Application;

/**
 * Smallest form for the data layer (issue 3): only the members it calls. The app core (issue 5)
 * brings the full class, which replaces this one.
 */
public class DictApplication extends Application {

    public static DictApplication instance;

    public static DictApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
