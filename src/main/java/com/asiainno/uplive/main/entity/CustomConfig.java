/*
 * Holds both ends as raw strings; AppConfigManager.parseTime turns each into milliseconds, or into
 * 0 when it can't be parsed.
 */
package com.asiainno.uplive.main.entity;

/**
 * A campaign window, its ends in AppConfigManager's date-time format.
 */
public class CustomConfig {
    public String startime;
    public String endtime;

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }
}
