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
import java.util.function.BooleanSupplier;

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
 * renderer's part (Robolectric's WebView renders nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private int lastCode = -1;

    /** The host's callback method for showAdv. */
    public void onAdResult(int code) {
        lastCode = code;
        System.out.println("showAdv callback code: " + code);
    }

    private static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        runMainLooper(1000, done);
    }

    /** Runs the main looper for up to rounds times 10 ms, until done holds. */
    private static void runMainLooper(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The renderer's part: waits for the ad's markup, then reports the page finished. */
    private static WebView finishPage(ViewGroup ad) throws InterruptedException {
        WebView webView = (WebView) ad.getChildAt(0);
        runMainLooperUntil(() -> shadowOf(webView).getLastLoadData() != null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        return webView;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        try (AdExchangeStub exchange = new AdExchangeStub()) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(exchange.port()));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            FrameLayout container = new FrameLayout(activity);
            container.setVisibility(View.GONE);
            activity.setContentView(container);
            JSONObject config = new JSONObject()
                    .put("JDAD", new JSONObject().put("BannerPosID", "banner-1").put("InterteristalPosID", "full-1"))
                    .put("ActivityName", HostBrowserActivity.class.getName());
            Method callback = getClass().getMethod("onAdResult", int.class);

            Helper.showBanner(activity, container, config, this, callback);
            WebView banner = finishPage((ViewGroup) container.getChildAt(0));
            System.out.println("banner markup loaded: " + shadowOf(banner).getLastLoadData().data);
            System.out.println("banner container visible: " + (container.getVisibility() == View.VISIBLE));

            Helper.showFloatBanner(activity, config, true, () -> System.out.println("float banner shown: its Runnable ran"));
            ViewGroup content = activity.findViewById(android.R.id.content);
            finishPage((ViewGroup) content.getChildAt(content.getChildCount() - 1));

            Helper.showAdv(activity, config, this, callback);
            finishPage((ViewGroup) AdManager.interstitialAd.closeButton.getParent());
            System.out.println("full-screen dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

            shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, AdExchangeStub.link("banner-1"));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            Activity browser = Robolectric.buildActivity(HostBrowserActivity.class, sent).setup().get();
            BrowserLayout page = (BrowserLayout) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("browser title: \"" + page.getTitleView().getText() + "\" (the ad's link sends no URL_TITLE)");
            System.out.println("browser loaded: " + shadowOf(page.getWebView()).getLastLoadedUrl());

            Helper.showAdvSplash(activity, container, config, HostBrowserActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("splash started: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                    + ", host finishing: " + activity.isFinishing());

            lastCode = -1;
            config.getJSONObject("JDAD").put("InterteristalPosID", "");
            Helper.showAdv(activity, config, this, callback);
            runMainLooperUntil(() -> lastCode != -1);
            // The library retries the failed request: a second lets those end before the exchange stops.
            runMainLooper(100, () -> false);
        }
    }
}
