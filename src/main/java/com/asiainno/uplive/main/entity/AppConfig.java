/*
 * Gson target for app_config.json, read once and cached by AppConfigManager; keys absent from the
 * file stay null.
 */
package com.asiainno.uplive.main.entity;

/**
 * The partner flag and the campaign window.
 */
public class AppConfig {
    public String is_youxun;
    public CustomConfig youxun_dingzhi_config;

    public String getIs_youxun() {
        return is_youxun;
    }

    public CustomConfig getYouxun_dingzhi_config() {
        return youxun_dingzhi_config;
    }
}
