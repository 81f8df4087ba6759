/*
 * Hands out server addresses from a lazily created instance, reading them afresh on every call.
 */
package app.lib.core.net;

import com.asiainno.uplive.CartoonApplication;
import com.eastern.harry.authenticity.R;

/**
 * Server addresses. The ad event URL is the string setting ad_event_url, which the system
 * property ad_event_url overrides for a run or a test.
 */
public class UrlConfigProvider {

    public static UrlConfigProvider instance;

    public static UrlConfigProvider getInstance() {
        if (instance == null) {
            instance = new UrlConfigProvider();
        }
        return instance;
    }

    public String getAdEventUrl() {
        // The resource is looked up even when the property is set, because the default argument is
        // evaluated first, so CartoonApplication must already have run onCreate.
        return System.getProperty("ad_event_url", CartoonApplication.getInstance().getString(R.string.ad_event_url));
    }
}
