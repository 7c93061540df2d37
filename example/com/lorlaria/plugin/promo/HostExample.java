/*
 * Runs every ad job of Helper end to end inside Robolectric against a local exchange stub,
 * printing what a host would see rather than asserting. It routes HTTPS through the stub and fakes
 * a connected Wi-Fi network. It then shows a banner, a floating banner and a full-screen ad,
 * follows a tap on the banner into the host browser activity, starts a splash, and asks for a
 * full-screen ad with an empty slot to reach the error callback. Each ad waits for the exchange's
 * markup and is reported finished by AdJobsTest.render before the next step reads its views.
 */
package com.lorlaria.plugin.promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.lorlaria.plugin.pb.ad.BrowserLayout;
import com.lorlaria.plugin.stubs.AdExchangeStub;

import java.lang.reflect.Method;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * An example host that runs every job of the library, with Robolectric as the host app:
 * mvn -B -q test -Dtest=HostExample
 * It sits in the library's package only to reach the full-screen ad's web view, where it plays the
 * renderer's part (Robolectric's WebView renders nothing) with AdJobsTest.render, as the tests do.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Sentinel -1 means no showAdv result yet; the last step resets it and waits until the
     * callback replaces it.
     */
    private int lastCode = -1;

    /** The host's callback method for showAdv. */
    public void onAdResult(int code) {
        lastCode = code;
        System.out.println("showAdv callback code: " + code);
    }

    /** The host's callback method for showBanner. */
    public void onBannerResult(int code) {
        System.out.println("showBanner callback code: " + code);
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's android.util.Log output to standard out, so the library's logs show
        // beside the prints.
        ShadowLog.stream = System.out;
        try (AdExchangeStub exchange = new AdExchangeStub()) {
            // The stub becomes the HTTPS proxy on its local port, and its client socket factory
            // becomes HttpsURLConnection's default, so the library's requests reach the stub
            // instead of the network.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(exchange.port()));
            HttpsURLConnection.setDefaultSSLSocketFactory(AdExchangeStub.clientSocketFactory());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The request code checks for an active network before it sends; with none it reports
            // 3000 and never calls the exchange.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            FrameLayout container = new FrameLayout(activity);
            // Starts GONE so the later visibility print shows that showing the banner made the
            // host's container visible.
            container.setVisibility(View.GONE);
            activity.setContentView(container);
            JSONObject config = new JSONObject()
                    .put("JDAD", new JSONObject().put("BannerPosID", "banner-1").put("InterteristalPosID", "full-1"))
                    .put("ActivityName", HostBrowserActivity.class.getName());
            // Helper calls the host back by reflection, and getMethod finds only public methods,
            // so onAdResult and onBannerResult must stay public.
            Method callback = getClass().getMethod("onAdResult", int.class);

            Helper.showBanner(activity, container, config, this, getClass().getMethod("onBannerResult", int.class));
            WebView banner = AdJobsTest.render((ViewGroup) container.getChildAt(0));
            System.out.println("banner markup loaded: " + shadowOf(banner).getLastLoadDataWithBaseURL().data);
            System.out.println("banner container visible: " + (container.getVisibility() == View.VISIBLE));

            Helper.showFloatBanner(activity, config, true, () -> System.out.println("float banner shown: its Runnable ran"));
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The floating banner is appended as the content view's last child; reporting its page
            // finished is what runs the Runnable.
            AdJobsTest.render((ViewGroup) content.getChildAt(content.getChildCount() - 1));

            Helper.showAdv(activity, config, this, callback);
            AdJobsTest.render((ViewGroup) AdManager.interstitialAd.closeButton.getParent());
            System.out.println("full-screen dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

            // Plays a tap on the banner's link: the ad's web view client starts the activity named
            // by ActivityName, and the next lines build that activity from the sent intent as the
            // system would.
            shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, AdExchangeStub.link("banner-1"));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            Activity browser = Robolectric.buildActivity(HostBrowserActivity.class, sent).setup().get();
            BrowserLayout page = (BrowserLayout) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("browser title: \"" + page.getTitleView().getText() + "\" (the ad's link sends no URL_TITLE)");
            System.out.println("browser loaded: " + shadowOf(page.getWebView()).getLastLoadedUrl());

            Helper.showAdvSplash(activity, container, config, HostBrowserActivity.class);
            // Advances the main looper's clock by one second, so work the splash path posted with
            // a delay of up to that runs before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("splash started: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                    + ", host finishing: " + activity.isFinishing());

            lastCode = -1;
            // An empty full-screen slot id makes the exchange answer with an error status, 2002 in
            // AdJobsTest, so the callback gets a failure code instead of 0.
            config.getJSONObject("JDAD").put("InterteristalPosID", "");
            Helper.showAdv(activity, config, this, callback);
            AdJobsTest.await(() -> lastCode != -1);
            // The library retries the failed request once: a second lets it end before the exchange stops.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
