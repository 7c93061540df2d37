/*
 * Tests every ad job of Helper against a local exchange stub, with the host's result callback
 * collecting codes, where 0 means success. setUp routes HTTPS through the stub and builds a fresh
 * activity, and each test sets the network before asking for an ad. The load runs on a worker
 * thread while views and callbacks live on the main looper, so await pumps that looper until a
 * condition holds. render plays the renderer by waiting for the markup and reporting the page
 * finished.
 */
package com.lorlaria.plugin.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lorlaria.plugin.host.HostBrowserActivity;
import com.lorlaria.plugin.pb.ad.Banner;
import com.lorlaria.plugin.stubs.AdExchangeStub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private AdExchangeStub exchange;
    private Activity activity;
    /**
     * A list that can take codes from another thread while the test thread reads it.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    /** The host's callback method for showBanner and showAdv. */
    public void onAdResult(int code) {
        codes.add(code);
    }

    @Before
    public void setUp() throws Exception {
        exchange = new AdExchangeStub();
        // The stub becomes the HTTPS proxy on its local port, and its client socket factory
        // becomes HttpsURLConnection's default, so every request lands on the stub, which records
        // each slot id.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(exchange.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(AdExchangeStub.clientSocketFactory());
        // A fresh activity per test, so the views and started intents of one test stay out of the
        // next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        exchange.close();
    }

    /**
     * A null network means no active network, which the request code reports as 3000.
     */
    private void setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    private void connect() {
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * One slot id for both banner and full-screen ad; ActivityName names the activity started when
     * an ad is tapped.
     */
    private static JSONObject config(String slotId) throws Exception {
        return new JSONObject()
                .put("JDAD", new JSONObject().put("BannerPosID", slotId).put("InterteristalPosID", slotId))
                .put("ActivityName", HostBrowserActivity.class.getName());
    }

    /**
     * Converts dp to pixels with this activity's density, truncating as Banner truncates its
     * sizes.
     */
    private int dp(int size) {
        return (int) (size * activity.getResources().getDisplayMetrics().density);
    }

    /** Runs the main looper until the condition holds: the request itself runs on a worker thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds; the looper is idled before each check,
        // so callbacks posted from the worker have run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private void showAdv(String slotId) throws Exception {
        Helper.showAdv(activity, config(slotId), this, getClass().getMethod("onAdResult", int.class));
    }

    /** The ad's web view, once it has the exchange's markup; the page is then reported finished. */
    static WebView render(ViewGroup ad) throws InterruptedException {
        WebView webView = (WebView) ad.getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        await(() -> shadow.getLastLoadDataWithBaseURL() != null);
        // Reporting the page finished is what the ads wait for before they count as shown, e.g.
        // before the float banner's Runnable runs.
        shadow.getWebViewClient().onPageFinished(webView, null);
        return webView;
    }

    @Test
    public void bannerShowsTheSlotsAdAndItsCloseButtonRemovesIt() throws Exception {
        connect();
        FrameLayout container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        Helper.showBanner(activity, container, config("banner-7"), this, getClass().getMethod("onAdResult", int.class));
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        WebView webView = render(banner);
        // A single callback with 0: the banner loaded and showed.
        assertEquals(List.of(0), codes);

        // Of Banner's sizes only 320x50 is 50 high, so this pins the size Helper asks for.
        assertEquals(dp(50), webView.getLayoutParams().height);
        // Exactly one request reached the stub, for this slot.
        assertEquals(List.of("banner-7"), exchange.slotIds());
        assertEquals(AdExchangeStub.markup("banner-7"), shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, container.getVisibility());
        View close = banner.getChildAt(1);
        // Visible once the request has started, since Banner keeps it invisible before.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The close click empties the banner's layout.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void sendRequestLoadsTheBannerAgainInsteadOfCancellingIt() throws Exception {
        connect();
        Banner banner = new Banner(activity, "banner-7", "320x50");
        banner.load();
        // sendRequest right after load must still leave a load running; the markup arriving proves
        // it.
        banner.sendRequest();
        WebView webView = render((ViewGroup) banner.getView());
        assertEquals(AdExchangeStub.markup("banner-7"), shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void floatBannerIsAddedToTheContentAndRunsTheCallbackOnceShown() throws Exception {
        connect();
        int[] runs = {0};
        Helper.showFloatBanner(activity, config("float-3"), true, () -> runs[0]++);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        WebView webView = (WebView) banner.getChildAt(0);
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        // The markup alone does not run the Runnable; it runs only once the page is reported
        // finished.
        assertEquals(0, runs[0]);
        render(banner);
        assertEquals(1, runs[0]);
    }

    @Test
    public void fullScreenAdShowsClosesAndIsReplacedByTheNext() throws Exception {
        connect();
        showAdv("full-9");
        // The full-screen ad shows in a dialog; its close button's parent holds the web view at
        // index 0.
        WebView webView = render((ViewGroup) AdManager.interstitialAd.closeButton.getParent());
        assertEquals(dp(480), webView.getLayoutParams().height);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(List.of(0), codes);

        showAdv("full-9");
        // A second showAdv dismisses the first dialog before it loads its own.
        assertFalse(first.isShowing());
        render((ViewGroup) AdManager.interstitialAd.closeButton.getParent());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        AdManager.interstitialAd.closeButton.performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void tapOnTheAdOpensItsLinkInTheHostBrowserActivity() throws Exception {
        connect();
        FrameLayout container = new FrameLayout(activity);
        // No host object or method: the banner must work without a result callback.
        Helper.showBanner(activity, container, config("banner-7"), null, null);
        WebView webView = render((ViewGroup) container.getChildAt(0));
        String link = AdExchangeStub.link("banner-7");
        // true: the client handles the link itself instead of loading it in the ad's web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The link travels in URL_EXTRA, the extra the browser page reads.
        assertEquals(link, opened.getStringExtra("URL_EXTRA"));
        // The library logs the click under the tag myTag.
        assertTrue(ShadowLog.getLogsForTag("myTag").stream().anyMatch(log -> log.msg.contains("onClickAd")));
    }

    @Test
    public void noNetworkReachesTheCallbackAs3000() throws Exception {
        setNetwork(null);
        showAdv("full-9");
        await(() -> !codes.isEmpty());
        assertEquals(3000, (int) codes.get(0));
        // Without a network nothing reaches the stub.
        assertTrue(exchange.slotIds().isEmpty());
    }

    @Test
    public void emptySlotIdReachesTheCallbackAs2002AndTheRetryStops() throws Exception {
        connect();
        showAdv("");
        await(() -> !codes.isEmpty());
        assertEquals(2002, (int) codes.get(0));

        // ReloadingAdRequest retries a failed request once; its attempt count ends the retries.
        await(() -> codes.size() == 2);
        // Half a second more of looper time after the second code, so a third attempt, had one
        // started, would show in the counts checked below.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("", ""), exchange.slotIds());
        assertEquals(List.of(2002, 2002), codes);
    }
}
