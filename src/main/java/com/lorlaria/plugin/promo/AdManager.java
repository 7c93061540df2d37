/*
 * Static entry points that build, configure and load banner and interstitial ads from a JSON
 * config, attach banners to the screen and route outcomes back to the caller. Each call first
 * stores ActivityName and ServiceName in public static fields, then reads the position id from the
 * nested "JDAD" object; a missing object or key throws JSONException, which is printed and ends
 * the call before any ad is made. One banner and one interstitial are held at a time: a new banner
 * call just replaces the reference, while a new interstitial call ends and destroys the previous
 * one first.
 */
package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlaria.plugin.pb.ad.Banner;
import com.lorlaria.plugin.pb.ad.InterstitialAd;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    public static String activityName = null;
    public static String serviceName = null;

    private static Banner bannerAd;
    /**
     * Package-private so InterstitialCallback can start whichever interstitial is current.
     */
    static InterstitialAd interstitialAd;


    public static void showBanner(Activity activity, ViewGroup container, JSONObject config, Object callbackThisClazz, Method callbackMethod) {
        try {
            // Runs before the id lookup, so the static names update even when the call then fails.
            applyConfig(config);
            String id = config.getJSONObject("JDAD").getString("BannerPosID");
            // Wrap-content size, pinned to the top and centered horizontally in the container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 0;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerAd = new Banner(activity, id, "320x50");
            bannerAd.setChannel(""); //设置服务通道
            bannerAd.setGender("");
            bannerAd.setKeyword("1983");
            bannerAd.setPlacement("");
            bannerAd.setTarget("");
            bannerAd.setCampaign("");
            bannerAd.setSubtype("");
            bannerAd.setListener(new BannerListener(container, callbackThisClazz, callbackMethod));
            bannerAd.load();
            container.addView(bannerAd.getView(), layoutParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected static void showInterstitial(Activity activity, JSONObject config, boolean showImmediate, Object callbackThisClazz, Method callbackMethod) {
        try {
            applyConfig(config);
            // Ends and destroys the previous interstitial so only one is live at a time.
            if (interstitialAd != null) {
                interstitialAd.onRequestEnd();
                interstitialAd.destroy();
                interstitialAd = null;
            }
            // The key is read exactly as spelled here, so configs must use this spelling.
            String id = config.getJSONObject("JDAD").getString("InterteristalPosID");
            interstitialAd = new InterstitialAd(activity, id, "320x480");
            interstitialAd.setChannel("");//设置服务通道
            interstitialAd.setListener(new InterstitialCallback(callbackThisClazz, callbackMethod));
            interstitialAd.load();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showBanner, but puts the view over the activity's content with addContentView and
     * reports only a successful show, through the Runnable.
     */
    public static void showFloatBanner(Activity activity, JSONObject config, boolean show, final Runnable callback) {
        try {
            applyConfig(config);
            final String id = config.getJSONObject("JDAD").getString("BannerPosID");
            bannerAd = new Banner(activity, id, "320x50");
            bannerAd.setChannel("");//设置服务通道
            bannerAd.setGender("");
            bannerAd.setKeyword("1983");
            bannerAd.setPlacement("");
            bannerAd.setTarget("");
            bannerAd.setCampaign("");
            bannerAd.setSubtype("");
            bannerAd.setListener(new RunnableBannerListener(callback));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 0;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerAd.load();
            activity.addContentView(bannerAd.getView(), layoutParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void applyConfig(JSONObject config) {
        // Missing keys fall back to the defaults given here.
        activityName = config.optString("ActivityName", "com.sostation.library.sdk.PbActivity");
        serviceName = config.optString("ServiceName", "com.sostation.library.sdk.PbServer");
    }

    /**
     * Calls the method reflectively with the boxed int code: 0 for shown, otherwise the ad's error
     * code. A null method does nothing, and any Throwable is printed and swallowed so a failing
     * callback cannot break the ad flow.
     */
    static void invokeCallback(Object thisClazz, Method callbackMethod, int code) {
        if (callbackMethod != null) {
            try {
                callbackMethod.invoke(thisClazz, code);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
