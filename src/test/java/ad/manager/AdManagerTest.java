/*
 * Robolectric tests of AdManager's weighted picks, config application, reward preloading through
 * each source's loader, error reporting, and the campaign and partner checks. Each test starts
 * from fresh AdManager and AppConfigManager singletons and a spied AdReporter, so calls can be
 * verified while the real reporting still runs. Inputs are small JSON configs parsed with Gson.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import ad.listener.RewardVideoAdListener;
import app.lib.core.util.AppConfigManager;
import app.lib.core.util.PrefsStore;

import com.asiainno.uplive.main.entity.AdCodeConfig;
import com.asiainno.uplive.main.entity.AppConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    AdManager manager;

    @Before
    public void setUp() {
        // Clearing these singletons makes each test build a fresh AdManager and read the app
        // config anew.
        AdManager.instance = null;
        AppConfigManager.instance = null;
        // A Mockito spy runs the real reporting methods while recording calls for verify.
        AdReporter.instance = spy(new AdReporter());
        manager = AdManager.getInstance();
    }

    /**
     * Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings used here
     * are accepted.
     */
    static AdCodeConfig config(String json) {
        return new Gson().fromJson(json, AdCodeConfig.class);
    }

    @Test
    public void picksByWeightAndFallsBackToTheDefault() {
        // Assigned to the field rather than through setAdCodeConfig, so no splash pick is saved
        // and no reward load starts.
        manager.adCodeConfig = config("{ad_stream:[{ad_code:'a',prob:'0'},{ad_code:'b',prob:'1'}],"
                + "ad_banner:[{ad_code:'c'},{ad_code:'d',prob:'1'}],ad_insert:[]}");
        assertEquals("b", manager.getStreamConfig().getAd_code());
        // A missing weight counts as 1, so the first entry always wins.
        assertEquals("c", manager.getBannerConfig().getAd_code());
        // An empty list yields a config object whose code is null, not a null config.
        assertNull(manager.getInsertConfig().getAd_code());
        assertNull(manager.getRewardConfig().getAd_code());
        assertEquals("1", manager.getFallbackConfig().getAd_source());
    }

    @Test
    public void applyingAConfigSavesTheSplashPickAndPreloadsTheReward() {
        manager.setAdCodeConfig(config("{ad_splash:[{ad_source:'3',ad_code:'s1'}],ad_reward:[{ad_source:'5',ad_code:'r1'}]}"));
        assertEquals("3", PrefsStore.getInstance().getString("source"));
        assertEquals("s1", PrefsStore.getInstance().getString("code"));
        // The preload has already finished when setAdCodeConfig returns, since nothing waits here.
        assertEquals("r1", KsAdLoader.getInstance().rewardAd.code);
        // The position is null because KsAdLoader always reports it that way.
        verify(AdReporter.instance).reportAdRequest("5", null, "9", "r1");
        assertEquals("s1", manager.resolveSplashConfig().getAd_code());
        assertEquals("6", manager.resolveSplashConfig().getAd_type());

        // reset drops both the chosen reward config and the loader's kept ad.
        manager.reset();
        assertNull(manager.rewardConfig);
        assertNull(KsAdLoader.getInstance().rewardAd);
    }

    @Test
    public void eachSourceLoadsThroughItsOwnLoader() {
        manager.setAdCodeConfig(config("{ad_reward:[{ad_source:'1',ad_code:'q'}]}"));
        assertEquals("q", QqAdLoader.getInstance().rewardAd.code);
        // The cached reward config is the very object held in rewardConfig.
        assertSame(manager.rewardConfig, manager.getRewardCachedConfig());
        manager.reset();
        manager.setAdCodeConfig(config("{ad_reward:[{ad_source:'3',ad_code:'t'}]}"));
        assertEquals("t", TtAdLoader.getInstance().rewardVideoAd.code);
    }

    @Test
    public void aLoadErrorIsReportedAndHeard() {
        // An empty code is expected to fail at once, so the reports can be verified without
        // waiting.
        manager.setAdCodeConfig(config("{ad_reward:[{ad_source:'3',ad_code:''}]}"));
        // The result report gets the code as the string "20001", and the error report gets the
        // int.
        verify(AdReporter.instance).reportAdResult("3", "预缓存", "9", "", "20001", "no ad");
        verify(AdReporter.instance).reportAdError(any(), eq("3"), eq(20001), eq("no ad"), eq("预缓存"));
        // onError stores nothing, so this load does not set the field.
        assertNull(TtAdLoader.getInstance().rewardVideoAd);

        RewardVideoAdListener listener = mock(RewardVideoAdListener.class);
        KsAdLoader.getInstance().loadRewardVideoAd("", listener, "4");
        verify(listener).onAdError(40003, "no ad");
    }

    @Test
    public void findsAnotherRewardOrFullScreenConfig() {
        manager.adCodeConfig = config("{ad_reward:[{ad_source:'1',ad_code:'a'},{ad_source:'3',ad_code:'b',prob:'1'}],"
                + "ad_full:[{ad_code:'f'}]}");
        // Type "4" looks among the reward configs for one whose code isn't "a".
        assertEquals("b", manager.getRewardConfigExcluding("4", "a").getAd_code());
        // The result lacks the source entry's prob, so it is a new object rather than that list
        // entry.
        assertNull(manager.getRewardConfigExcluding("4", "a").getProb());
        // With type "5", the pick comes from ad_full instead.
        assertEquals("f", manager.getRewardConfigExcluding("5", "a").getAd_code());
        assertNull(manager.getRewardConfigExcluding("5", "f"));
        assertNull(manager.getRewardConfigExcluding("1", "a"));
    }

    @Test
    public void campaignWindowAndPartnerFlagComeFromTheAppConfig() {
        // The shipped settings file is read.
        assertEquals("1", AppConfigManager.getInstance().getAppConfig().getIs_youxun());
        assertTrue(manager.isPartnerEnabled());

        // Same pattern as parseTime, so these strings parse back in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // One hour either side of now, 3,600,000 ms, keeps now inside the window.
        String past = format.format(new Date(now - 3600_000L));
        String future = format.format(new Date(now + 3600_000L));
        AppConfigManager.getInstance().appConfig = new Gson().fromJson("{is_youxun:'0',youxun_dingzhi_config:{startime:'"
                + past + "',endtime:'" + future + "'}}", AppConfig.class);
        // Now lies between start and end, so the campaign is current and, with the flag "0", the
        // partner check is expected false.
        assertFalse(manager.isOutsideCampaign());
        assertFalse(manager.isPartnerEnabled());

        // The flag is omitted and both ends lie an hour ahead, so now falls before the window.
        AppConfigManager.getInstance().appConfig = new Gson().fromJson("{youxun_dingzhi_config:{startime:'"
                + future + "',endtime:'" + future + "'}}", AppConfig.class);
        assertTrue(manager.isOutsideCampaign());
        // Outside the window, the partner check is expected true even with no flag set.
        assertTrue(manager.isPartnerEnabled());
    }
}
