/*
 * Reads the user id from PrefsStore and the device's ANDROID_ID from secure settings, both afresh
 * on every call, through a lazily created instance.
 */
package app.lib.core.user.data;

import android.provider.Settings;

import app.lib.core.util.PrefsStore;

import com.asiainno.uplive.CartoonApplication;

/**
 * The signed-in user's id and this device's id.
 */
public class UserInfoManager {

    public static UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * The stored user id, "" while signed out.
     */
    public String getUserId() {
        return PrefsStore.getInstance().getString("userid");
    }

    public String getDeviceId() {
        // Goes through the application's content resolver, so it needs CartoonApplication to have
        // run onCreate.
        return Settings.Secure.getString(CartoonApplication.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
