/*
 * Tests AdReporter against a MockWebServer that serves as the event endpoint: each report must
 * arrive as a GET on /ad/event whose query holds a timestamp in seconds and a JSON data payload.
 * setUp queues two responses, points the reporter at the server and clears its singleton, and
 * tearDown undoes this so tests stay independent. nextEvent takes and checks one request at a
 * time, so events must be read in the order they were sent. The last test needs no server: through
 * a spy it checks which analytics event name each SDK error code is routed to.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.lib.core.util.AppConfigManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Two responses are queued, one for each event a test expects to reach the server.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // The test relies on the reporter taking its event URL from this property, so the
        // singleton is cleared next and rebuilt with it.
        System.setProperty("ad_event_url", server.url("/ad/event").toString());
        AdReporter.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("ad_event_url");
        // The first test installs a spy here; clearing it keeps later tests on the real config.
        AppConfigManager.instance = null;
        server.shutdown();
    }

    /**
     * Waits up to 10 s for the next request; on a timeout takeRequest gives null and the test
     * fails there. The timestamp is checked against now within 60 s, and the data parameter is
     * URL-decoded once more before Gson parses it.
     */
    JsonObject nextEvent() throws Exception {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        assertEquals("/ad/event", url.encodedPath());
        long timestamp = Long.parseLong(url.queryParameter("timestamp"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - timestamp) < 60);
        return new Gson().fromJson(URLDecoder.decode(url.queryParameter("data"), "UTF-8"), JsonObject.class);
    }

    @Test
    public void anAdEventReachesTheServerAndOneWithoutACodeDoesNot() throws Exception {
        // The empty-code call goes first; since only one request reaches the server, that call
        // sent nothing.
        AdReporter.getInstance().reportAdRequest("3", "home", "4", "");
        AdReporter.getInstance().reportAdRequest("3", "home", "4", "945001002");

        JsonObject event = nextEvent();
        assertEquals("945001002", event.get("ad_code").getAsString());
        // A request event carries status 1; in the next test a show carries 3 and a render failure
        // 4.
        assertEquals("1", event.get("ad_status").getAsString());
        assertEquals("home", event.get("ad_position").getAsString());
        assertEquals("site1", event.get("site_id").getAsString());
        assertEquals("20001", event.get("soft_id").getAsString());
        assertEquals("com.eastern.harry.authenticity", event.get("package_name").getAsString());
        assertEquals("", event.get("userid").getAsString());
        assertEquals(1, server.getRequestCount());

        // Without an apk config the fixed ids stand in. The response is closed, so its connection
        // goes back to the pool.
        AdReporter.instance = spy(new AdReporter());
        OkHttpClient client = new OkHttpClient();
        // The test owns this client so it can inspect the client's connection pool at the end.
        doReturn(client).when(AdReporter.instance).createHttpClient();
        AppConfigManager.instance = spy(new AppConfigManager());
        doReturn(null).when(AppConfigManager.instance).getApkConfig(any());
        AdReporter.getInstance().reportAdShow("3", "home", "4", "945001002");
        JsonObject fallback = nextEvent();
        assertEquals("partner7", fallback.get("site_id").getAsString());
        assertEquals("10000", fallback.get("soft_id").getAsString());
        // Waiting on an empty task assumes the report runs on this executor and is done by the
        // time the task completes; one idle connection then shows that the response was closed.
        AdTaskExecutor.getInstance().executor.submit(() -> { }).get();
        assertEquals(1, client.connectionPool().idleConnectionCount());
    }

    @Test
    public void aBoundExpressAdReportsItsShowOrItsRenderFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stub's render posts render success and show to the main looper, so the show event
        // exists only after the looper is idled below.
        new AdBindingBuilder().withType("1").withPosition("feed").withCode("e1").bindExpressAd(new TTNativeExpressAd(context));
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject shown = nextEvent();
        assertEquals("3", shown.get("ad_status").getAsString());
        assertEquals("e1", shown.get("ad_code").getAsString());
        assertEquals("feed", shown.get("ad_position").getAsString());

        // This render sends a render failure with code 107 instead, which must be reported as
        // status 4 carrying that code and message.
        new AdBindingBuilder().withType("1").withPosition("feed").withCode("e2").bindExpressAd(new TTNativeExpressAd(context) {
            @Override
            public void render() {
                new Handler(Looper.getMainLooper()).post(() -> listener.onRenderFail(null, "too small", 107));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject failed = nextEvent();
        assertEquals("4", failed.get("ad_status").getAsString());
        assertEquals("e2", failed.get("ad_code").getAsString());
        assertEquals("107", failed.get("error_code").getAsString());
        assertEquals("too small", failed.get("event").getAsString());
    }

    @Test
    public void sdkErrorsGoToAnalyticsUnderTheirGroupsEventName() {
        AdReporter reporter = spy(new AdReporter());
        Context context = RuntimeEnvironment.getApplication();
        // Each SDK error code paired with the analytics event name of its group.
        Object[][] cases = {{6000, "event_sdk_no_ad_tx"}, {40002, "event_sdk_no_ad_ks"}, {20001, "event_sdk_no_ad"},
                {40029, "event_sdk_update"}, {40009, "event_sdk_appid_invalid"}, {310002, "event_sdk_appid_invalid_ks"},
                {40006, "event_sdk_id_invalid"}, {4003, "event_sdk_id_invalid_tx"}, {330004, "event_sdk_id_invalid_ks"},
                {40018, "event_sdk_packagename_invalid"}, {5006, "event_sdk_packagename_invalid_tx"},
                {310004, "event_sdk_packagename_invalid_ks"}, {5019, "event_sdk_appid_forbid"},
                {310003, "event_sdk_appid_forbid_ks"}, {5018, "event_sdk_id_forbid"}, {330003, "event_sdk_id_forbid_ks"},
                {320003, "event_sdk_account_forbid"}, {40021, "event_sdk_sha1_invalid"}};
        for (Object[] c : cases) {
            reporter.reportAdError(context, "3", (Integer) c[0], "msg", "feed");
            // For each code, reportSdkError must get the context, a true flag, the mapped name,
            // the code, the message, the type and the position.
            verify(reporter).reportSdkError(eq(context), eq(true), anyString(), eq((String) c[1]), eq((int) (Integer) c[0]), eq("msg"), eq("3"), eq("feed"));
        }
        reporter.reportAdError(context, "3", 40016, "msg", "feed");
        // 40016 is still reported, but with the flag false.
        verify(reporter).reportSdkError(any(), eq(false), anyString(), anyString(), eq(40016), any(), any(), any());
        reporter.reportAdError(context, "3", 12345, "msg", "feed");
        // A code outside every group is never reported.
        verify(reporter, never()).reportSdkError(any(), anyBoolean(), anyString(), anyString(), eq(12345), any(), any(), any());
    }
}
