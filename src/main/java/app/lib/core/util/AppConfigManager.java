/*
 * Turns JSON files in the app's assets into entity objects with Gson, and converts campaign time
 * strings to milliseconds. readConfig does all the reading. getAppConfig keeps its result in
 * appConfig on the first call, while getApkConfig reads its file again each time. The window ends
 * held by CustomConfig are the expected input of parseTime.
 */
package app.lib.core.util;

import android.content.Context;

import com.asiainno.uplive.CartoonApplication;
import com.asiainno.uplive.main.entity.ApkConfig;
import com.asiainno.uplive.main.entity.AppConfig;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the settings files shipped in the app's assets.
 */
public class AppConfigManager {

    public static AppConfigManager instance;
    /**
     * Public so it can be replaced directly, as the tests do; once non-null, getAppConfig returns
     * it without reading the file.
     */
    public AppConfig appConfig;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /**
     * Null when the file is missing or can't be parsed.
     */
    public <T> T readConfig(Context context, String fileName, Class<T> type) {
        // try-with-resources closes the reader, and with it the asset stream, on success and
        // failure alike; the catch takes any exception, a missing asset or bad JSON included.
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read once from app_config.json. Never null: an unreadable file gives an empty config.
     */
    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = readConfig(CartoonApplication.getInstance().getContext(), "app_config.json", AppConfig.class);
            if (appConfig == null) {
                appConfig = new AppConfig();
            }
        }
        return appConfig;
    }

    public ApkConfig getApkConfig(Context context) {
        return readConfig(context, "apk_config.json", ApkConfig.class);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time in the device's zone, or 0 when it can't be
     * parsed.
     */
    public long parseTime(String time) {
        // time must be non-null, since only ParseException is caught here.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
