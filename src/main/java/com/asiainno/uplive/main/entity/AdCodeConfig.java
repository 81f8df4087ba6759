/*
 * Gson target for ad_code_config.json, with one AdConfig list per ad slot, keyed by the JSON
 * names.
 */
package com.asiainno.uplive.main.entity;

import com.asiainno.uplive.aPangolin.entity.AdConfig;

import java.util.List;

/**
 * The ad configs of each slot, from which AdManager picks by weight.
 */
public class AdCodeConfig {
    /**
     * A slot absent from the JSON stays null, while [] gives an empty list; the tests expect
     * AdManager to return a config with a null code in both cases.
     */
    public List<AdConfig> ad_stream;
    public List<AdConfig> ad_reward;
    public List<AdConfig> ad_insert;
    public List<AdConfig> ad_splash;
    public List<AdConfig> ad_full;
    public List<AdConfig> ad_banner;

    public List<AdConfig> getAd_stream() {
        return ad_stream;
    }

    public List<AdConfig> getAd_reward() {
        return ad_reward;
    }

    public List<AdConfig> getAd_insert() {
        return ad_insert;
    }

    public List<AdConfig> getAd_splash() {
        return ad_splash;
    }

    public List<AdConfig> getAd_full() {
        return ad_full;
    }

    public List<AdConfig> getAd_banner() {
        return ad_banner;
    }
}
