/*
 * Picks the ad source and code for each ad slot by drawing at random from weighted lists in an
 * AdCodeConfig, and keeps some chosen configs. setAdCodeConfig is the entry point. It stores the
 * lists, draws a splash choice and saves it to PrefsStore, then preloads a reward video through
 * the loader that matches the cached reward choice. Until it is called, every slot getter returns
 * an empty AdConfig. reset drops the cached reward choice and clears all three loader caches. Two
 * further methods read AppConfigManager to report partner and campaign state.
 */
package ad.manager;

import android.text.TextUtils;

import app.lib.core.util.AppConfigManager;
import app.lib.core.util.PrefsStore;

import com.asiainno.uplive.CartoonApplication;
import com.asiainno.uplive.aPangolin.entity.AdConfig;
import com.asiainno.uplive.main.entity.AdCodeConfig;
import com.asiainno.uplive.main.entity.AppConfig;
import com.asiainno.uplive.main.entity.CustomConfig;

import java.util.List;

public class AdManager {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static AdManager instance;
    /**
     * Last splash choice passed to saveSplashConfig, returned by getCurrentConfig and preferred by
     * resolveSplashConfig.
     */
    public AdConfig splashConfig;
    /**
     * Per-slot weighted lists. While this is null, every slot getter returns a fresh empty
     * AdConfig and getRewardConfigExcluding returns null.
     */
    public AdCodeConfig adCodeConfig;
    /**
     * Cached reward choice. It is drawn once and then reused until reset() clears it, even if
     * setAdCodeConfig supplies new lists.
     */
    public AdConfig rewardConfig;

    /**
     * Preloads a reward video for the cached reward choice, dispatching on its source: "1" goes to
     * QqAdLoader, "3" to TtAdLoader and "5" to KsAdLoader. Any other source, including the null
     * source of an empty default config, loads nothing.
     */
    public void preloadAd() {
        AdConfig adConfig = getRewardCachedConfig();
        if (adConfig == null) {
            return;
        }
        // rewardConfig is the same object as adConfig here, because getRewardCachedConfig stores
        // its result in that field before returning it.
        if ("1".equals(rewardConfig.getAd_source())) {
            QqAdLoader.getInstance().loadRewardVideoAd("9", rewardConfig.getAd_code(), "预缓存");
        } else if ("3".equals(rewardConfig.getAd_source())) {
            TtAdLoader.getInstance().loadRewardVideoAd(CartoonApplication.getInstance().getContext(), rewardConfig.getAd_code(), "预缓存", "9");
        } else if ("5".equals(rewardConfig.getAd_source())) {
            KsAdLoader.getInstance().loadRewardVideoAd(rewardConfig.getAd_code(), null, "9");
        }
    }

    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Order matters here. The lists must be stored before the splash draw and the preload, because
     * both read adCodeConfig.
     */
    public void setAdCodeConfig(AdCodeConfig adCodeConfig) {
        this.adCodeConfig = adCodeConfig;
        AdConfig adConfig = getSplashConfig();
        saveSplashConfig(adConfig);
        preloadAd();
    }

    /**
     * After this, the next getRewardCachedConfig call draws a new reward choice from the current
     * lists.
     */
    public void reset() {
        rewardConfig = null;
        QqAdLoader.getInstance().clearCache();
        TtAdLoader.getInstance().clearCache();
        KsAdLoader.getInstance().clearCache();
    }

    public AdConfig getBlankConfig() {
        return new AdConfig();
    }

    public AdConfig getEmptyConfig() {
        return new AdConfig();
    }

    /**
     * 信息流广告
     */
    public AdConfig getStreamConfig() {
        // Each slot getter follows this pattern. It starts from an empty default and replaces it
        // with a weighted draw from that slot's list, so the result is never null.
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_stream(), adConfig);
        }
        return adConfig;
    }

    /**
     * 激励广告
     */
    public AdConfig getRewardConfig() {
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_reward(), adConfig);
        }
        return adConfig;
    }

    public AdConfig getInsertConfig() {
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_insert(), adConfig);
        }
        return adConfig;
    }

    public AdConfig getSplashConfig() {
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_splash(), adConfig);
        }
        return adConfig;
    }

    public AdConfig getFullScreenConfig() {
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_full(), adConfig);
        }
        return adConfig;
    }

    /**
     * Banner广告
     */
    public AdConfig getBannerConfig() {
        AdConfig adConfig = new AdConfig();
        if (adCodeConfig != null) {
            adConfig = pickByProbability(adCodeConfig.getAd_banner(), adConfig);
        }
        return adConfig;
    }

    /**
     * 默认广告
     */
    public AdConfig getFallbackConfig() {
        // Hard-coded config (source "1", type "2", delay "3"), independent of any loaded
        // AdCodeConfig.
        AdConfig adConfig = new AdConfig();
        adConfig.setAd_source("1");
        adConfig.setAd_type("2");
        adConfig.setAd_code("YOUR_AD_CODE_ID");
        adConfig.setDelayed_second("3");
        return adConfig;
    }

    /**
     * Finds an alternative config to the given code. Type "4" searches the reward list and "5" the
     * full-screen list, and any other type yields null. It returns a new AdConfig holding only the
     * source, type and code of the first entry whose code differs from code, so prob and delay are
     * not carried over. For example, with codes [A, B] and code A, it returns a copy of B. If
     * every entry matches, it returns null.
     */
    public AdConfig getRewardConfigExcluding(String type, String code) {
        List<AdConfig> adConfigList = null;
        if (adCodeConfig != null) {
            if ("4".equals(type)) {
                adConfigList = adCodeConfig.getAd_reward();
            } else if ("5".equals(type)) {
                adConfigList = adCodeConfig.getAd_full();
            }
            if (adConfigList != null) {
                for (int i = 0; i < adConfigList.size(); i++) {
                    AdConfig adConfig = adConfigList.get(i);
                    // code must be non-null, because equals is called on it.
                    if (!code.equals(adConfig.getAd_code())) {
                        AdConfig config = new AdConfig();
                        config.setAd_source(adConfig.getAd_source());
                        config.setAd_type(adConfig.getAd_type());
                        config.setAd_code(adConfig.getAd_code());
                        return config;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 概率配置
     */
    public final AdConfig pickByProbability(List<AdConfig> adConfigs, AdConfig def) {
        AdConfig adConfig = null;
        try {
            double p = Math.random();
            double factor = 0;
            double rp = 1;
            if ((adConfigs != null) && adConfigs.size() > 0) {
                for (int i = 0; i < adConfigs.size(); i++) {
                    AdConfig config = adConfigs.get(i);
                    if (config != null) {
                        try {
                            // A prob that is missing or not a number counts as 1, so such an entry
                            // takes any p not claimed by earlier entries.
                            rp = Double.parseDouble(config.getProb());
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                            rp = 1;
                        }
                        factor += rp;
                        if (p <= factor) {
                            adConfig = config;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return def;
        }
        if (adConfig != null) {
            return adConfig;
        } else {
            return def;
        }
    }

    /**
     * Builds a splash config of type "6" carrying only source and code. It takes them from the
     * saved splash choice if there is one, otherwise from a fresh draw.
     */
    public AdConfig resolveSplashConfig() {
        AdConfig splashConfig = getCurrentConfig();
        if (splashConfig == null) {
            splashConfig = getSplashConfig();
        }
        String source;
        String code;
        // Falls back to the source and code persisted by saveSplashConfig.
        if (splashConfig == null) {
            source = PrefsStore.getInstance().getString("source");
            code = PrefsStore.getInstance().getString("code");
        } else {
            source = splashConfig.getAd_source();
            code = splashConfig.getAd_code();
        }
        AdConfig config = new AdConfig();
        config.setAd_source(source);
        config.setAd_code(code);
        config.setAd_type("6");
        return config;
    }

    /**
     * Always replaces the in-memory choice, even with null. It writes to PrefsStore only for a
     * non-null config.
     */
    public final void saveSplashConfig(AdConfig adConfig) {
        this.splashConfig = adConfig;
        if (adConfig != null) {
            PrefsStore.getInstance().putString("source", adConfig.getAd_source());
            PrefsStore.getInstance().putString("code", adConfig.getAd_code());
        }
    }

    public AdConfig getCurrentConfig() {
        return splashConfig;
    }

    /**
     * 缓存的激励广告
     */
    public AdConfig getRewardCachedConfig() {
        if (rewardConfig == null) {
            rewardConfig = getRewardConfig();
        }
        return rewardConfig;
    }

    /**
     * 定制时间范围内
     */
    public boolean isOutsideCampaign() {
        AppConfig appConfig = AppConfigManager.getInstance().getAppConfig();
        CustomConfig customConfig = appConfig.getYouxun_dingzhi_config();
        if (customConfig != null) {
            if (!TextUtils.isEmpty(customConfig.getStartime()) && !TextUtils.isEmpty(customConfig.getEndtime())) {
                long startTime = AppConfigManager.getInstance().parseTime(customConfig.getStartime());
                long endTime = AppConfigManager.getInstance().parseTime(customConfig.getEndtime());
                long currentTime = System.currentTimeMillis();
                if (currentTime >= startTime && currentTime <= endTime) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when an app config exists and its partner flag is anything other than "0", including
     * null.
     */
    public boolean isPartnerEnabled() {
        AppConfig appConfig = AppConfigManager.getInstance().getAppConfig();
        if (appConfig != null && !"0".equals(appConfig.getIs_youxun())) {
            return true;
        }
        return false;
    }

}
