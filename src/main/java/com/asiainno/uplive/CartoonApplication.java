/*
 * Publishes itself in instance during onCreate; the other singletons call getContext on it.
 */
package com.asiainno.uplive;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, reachable from code that has no context of its own.
 */
public class CartoonApplication extends Application {

    public static CartoonApplication instance;

    public static CartoonApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
