/*
 * Turns ad lifecycle events into server log requests, and SDK error codes into analytics and
 * crash-log entries. Callers use the reportAdRequest, reportAdShow and reportAdResult wrappers,
 * which fix a status and pass through sendAdEvent. sendAdEvent fills in app and user identity and
 * hands an AdEventTask to AdTaskExecutor, so the HTTP GET runs off the caller's thread. The task
 * adds site and soft ids from a lazily loaded, shared ApkConfig, encodes the event as JSON in the
 * query string and sends it once with no retry. reportAdError instead maps known numeric error
 * codes to a named analytics event and a per-SDK crash-log tag.
 */
package ad.manager;

import android.content.Context;
import android.text.TextUtils;

import app.lib.core.net.UrlConfigProvider;
import app.lib.core.user.data.UserInfoManager;
import app.lib.core.util.AppConfigManager;

import com.asiainno.uplive.CartoonApplication;
import com.asiainno.uplive.aPangolin.entity.AdEventLog;
import com.asiainno.uplive.main.entity.ApkConfig;
import com.asiainno.uplive.user.entity.AppException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdReporter {

    /**
     * Double-checked singleton. volatile ensures other threads see a fully constructed instance.
     */
    public volatile static AdReporter instance;
    /**
     * Loaded on first use inside AdEventTask and then shared by all later tasks.
     */
    public ApkConfig apkConfig;
    public Gson gson;

    /**
     * Crash-log tags, one per SDK group, chosen in reportAdError and passed to reportSdkError.
     */
    public String ttErrorTag = "TTRewardVideoException";
    public String tsErrorTag = "TSRewardVideoException";
    public String ksErrorTag = "KSRewardVideoException";

    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the event silently when adCode or adStatus is null or empty. Otherwise it fills a new
     * log with the given values plus a fixed package name, app version and the current user and
     * device ids. It then queues it for sending, so this returns before any network work.
     */
    public final void sendAdEvent(String adSource, String adPosition, String adType, String adCode, String adStatus, String errorCode, String action) {
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(adStatus)) {
            AdEventLog event = new AdEventLog();
            event.setAd_code(adCode);
            event.setAd_position(adPosition);
            event.setAd_source(adSource);
            event.setAd_status(adStatus);//1:请求广告，3:广告曝光，4:广告错误
            event.setAd_type(adType);
            event.setError_code(errorCode);
            event.setEvent(action);
            event.setPackage_name("com.eastern.harry.authenticity");
            event.setUserid(UserInfoManager.getInstance().getUserId());
            event.setDevice_id(UserInfoManager.getInstance().getDeviceId());
            event.setApp_version("38801");
            AdTaskExecutor.getInstance().execute(new AdEventTask(event));
        }
    }

    /**
     * Status "1" with error code "0" and an empty action.
     */
    public void reportAdRequest(String adSource, String adPosition, String adType, String adCode) {
        sendAdEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    /**
     * Status "4". The SDK error code and the action text are passed through.
     */
    public void reportAdResult(String adSource, String adPosition, String adType, String adCode, String errorCode, String action) {
        sendAdEvent(adSource, adPosition, adType, adCode, "4", errorCode, action);
    }

    /**
     * Status "3" with error code "0" and an empty action.
     */
    public void reportAdShow(String adSource, String adPosition, String adType, String adCode) {
        sendAdEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

    public void reportUnused(String adSource, String adPosition, String adType, String adCode, String errorCode, String action) {
    }

    /**
     * Sends one event log per run. Being an inner class, it reads and writes the outer apkConfig
     * field.
     */
    public class AdEventTask implements Runnable {

        public AdEventLog event;

        public AdEventTask(AdEventLog event) {
            this.event = event;
        }

        @Override
        public void run() {
            if (event != null) {
                // The config is read on the worker thread, and a failed lookup is retried by the
                // next task because the field stays null.
                if (apkConfig == null) {
                    apkConfig = AppConfigManager.getInstance().getApkConfig(CartoonApplication.getInstance().getContext());
                }
                if (apkConfig != null) {
                    event.setSite_id(apkConfig.getSite_id());
                    event.setSoft_id(apkConfig.getSoft_id());
                } else {
                    // Fixed ids used when no apk config could be loaded.
                    event.setSite_id("partner7");
                    event.setSoft_id("10000");
                }
                Map<String, String> params = new HashMap<>();
                // Serialized with the shared Gson instance and then URL-encoded, so the JSON can
                // sit in a query parameter.
                String data = ensureGson().toJson(event, new TypeToken<AdEventLog>() {
                }.getType());
                try {
                    params.put("data", URLEncoder.encode(data, "UTF-8"));
                    // Timestamp in whole seconds. For example, 12345 ms becomes "12".
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // If encoding threw, params is empty and the URL is sent without a query.
                String url = appendQuery(UrlConfigProvider.getInstance().getAdEventUrl(), params);
                Request request = new Request.Builder().url(url).build();
                try {
                    // The response body is closed at once and its status is not checked, so any
                    // completed HTTP exchange counts as sent.
                    createHttpClient().newCall(request).execute().close();
                    // Cleared only after a completed call. A failed send leaves it set but is
                    // never retried, since failures below are just logged.
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first parameter gets "?" unless the base already contains one, and the rest get "&". For
     * example, "/ev" with data=x and timestamp=1 becomes "/ev?data=x&timestamp=1". Order follows
     * map iteration, which a HashMap does not fix.
     */
    public final String appendQuery(String baseUrl, Map<String, String> params) {
        StringBuilder buffer = new StringBuilder(baseUrl);
        if (params != null && params.size() > 0) {
            boolean hasQuery = baseUrl.contains("?");
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (i == 0 && !hasQuery) {
                    buffer.append("?" + entry.getKey() + "=" + entry.getValue());
                } else {
                    buffer.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                i++;
            }
        }
        return buffer.toString();
    }

    /**
     * Builds a new client for each call, with 15-second connect, write and read timeouts.
     */
    public final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    }

    /**
     * Lazily creates one Gson, reused for every event.
     */
    public final Gson ensureGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Maps SDK error codes to an analytics event name and a tag, then forwards them to
     * reportSdkError. Codes not listed are ignored. Within each shared case, the code picks the
     * SDK group. For example, 5004 goes to tsErrorTag with "event_sdk_no_ad_tx", while 20001 goes
     * to ttErrorTag with "event_sdk_no_ad". The flag in each call is whether that SDK's app id
     * string is non-empty.
     */
    public void reportAdError(Context context, String source, int error_code, String errorMsg, String error_from) {
        switch (error_code) {
            case 20001:
            case 5004:
            case 40003:
            case 40002:
            case 40004:
            case 6000:
                if (error_code == 5004 || error_code == 6000) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TX_APP_ID"), tsErrorTag, "event_sdk_no_ad_tx", error_code, errorMsg, source, error_from);
                } else if (error_code == 40002 || error_code == 40003 || error_code == 40004) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_no_ad_ks", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_no_ad", error_code, errorMsg, source, error_from);
                }
                break;
            case 40024:
            case 40029:
                reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_update", error_code, errorMsg, source, error_from);
                break;
            case 310002:
            case 40009:
                if (error_code == 40009) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_appid_invalid", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_appid_invalid_ks", error_code, errorMsg, source, error_from);
                }
                break;
            case 330002:
            case 330004:
            case 40006:
            case 40016:
            case 4003:
                if (error_code == 40016 || error_code == 40006) {
                    // The flag is forced false for 40016, so only 40006 can be reported in this
                    // branch.
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID") && error_code != 40016, ttErrorTag, "event_sdk_id_invalid", error_code, errorMsg, source, error_from);
                } else if (error_code == 4003) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TX_APP_ID"), tsErrorTag, "event_sdk_id_invalid_tx", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_id_invalid_ks", error_code, errorMsg, source, error_from);
                }
                break;
            case 310004:
            case 40018:
            case 5006:
                if (error_code == 40018) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_packagename_invalid", error_code, errorMsg, source, error_from);
                } else if (error_code == 5006) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TX_APP_ID"), tsErrorTag, "event_sdk_packagename_invalid_tx", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_packagename_invalid_ks", error_code, errorMsg, source, error_from);
                }
                break;
            case 310003:
            case 5019:
                if (error_code == 5019) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_appid_forbid", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_appid_forbid_ks", error_code, errorMsg, source, error_from);
                }
                break;
            case 330003:
            case 5018:
                if (error_code == 5018) {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_id_forbid", error_code, errorMsg, source, error_from);
                } else {
                    reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_id_forbid_ks", error_code, errorMsg, source, error_from);
                }
                break;
            case 320003:
                reportSdkError(context, !TextUtils.isEmpty("YOUR_KS_APP_ID"), ksErrorTag, "event_sdk_account_forbid", error_code, errorMsg, source, error_from);
                break;
            case 40021:
                reportSdkError(context, !TextUtils.isEmpty("YOUR_TT_APP_ID"), ttErrorTag, "event_sdk_sha1_invalid", error_code, errorMsg, source, error_from);
                break;
        }
    }

    /**
     * Does nothing when flag is false. Otherwise it records the named event, an
     * "error_event_content" event mapping the code as text to the message, and a custom crash log.
     * That log holds the AppException (code, message, source, position) serialized with a new Gson
     * under the given tag.
     */
    public final void reportSdkError(Context context, boolean flag, String tag, String event, int error_code, String errorMsg, String source, String position) {
        if (!flag) {
            return;
        }
        MobclickAgent.onEvent(context, event);
        Map<String, Object> value = new HashMap<>();
        value.put(error_code + "", errorMsg);
        MobclickAgent.onEventObject(context, "error_event_content", value);
        AppException app = new AppException(error_code, errorMsg, source, position);
        UMCrash.generateCustomLog(new Gson().toJson(app), tag);
    }
}
