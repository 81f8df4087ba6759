/*
 * Plain holder that Gson fills from ad_code_config.json; every field is a string, the delay and
 * the weight included.
 */
package com.asiainno.uplive.aPangolin.entity;

/**
 * One ad slot entry: its source, type, code, splash delay and pick weight.
 */
public class AdConfig {
    public String ad_source;
    public String ad_type;
    public String ad_code;
    public String delayed_second;
    /**
     * Read as a pick weight; the tests expect an entry weighted "0" to lose to one weighted "1".
     */
    public String prob;

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public String getProb() {
        return prob;
    }
}
