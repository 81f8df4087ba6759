/*
 * Gson target for apk_config.json, which AppConfigManager.getApkConfig reads again on every call;
 * a missing key stays null.
 */
package com.asiainno.uplive.main.entity;

/**
 * The site and soft ids this build reports its ad events under.
 */
public class ApkConfig {
    public String site_id;
    public String soft_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }
}
