/*
 * Keeps string values in the private "app_prefs" preferences, fetched through the application
 * context on each call.
 */
package app.lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.asiainno.uplive.CartoonApplication;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PrefsStore {

    public static PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return CartoonApplication.getInstance().getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString already sees the new value, as the tests rely on.
        getPreferences().edit().putString(key, value).apply();
    }
}
