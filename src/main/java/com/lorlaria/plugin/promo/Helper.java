package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Static helper methods for displaying ads and splash screens.
 */
public class Helper {

    public static final int TYPE_GDT = 0;
    public static final int TYPE_JD = 1;
	
	public static final int TYPE = TYPE_JD;

    /**
     * Showing a full screen ad.
     *
     * @param activity          Host activity.
     * @param config            Configuration parameters.
     * @param callbackThisClazz The object on which the callback method is invoked.
     * @param callbackMethod    The callback method to be called when operation completed.
     */
    public static void showAdv(Activity activity, JSONObject config, Object callbackThisClazz, Method callbackMethod) {
        AdManager.showInterstitial(activity, config, true, callbackThisClazz, callbackMethod);
    }

    /**
     * Showing a full screen ad.
     *
     * @param activity Host activity.
     * @param config   Configuration parameters.
     */
    @Deprecated
    public static void showAdv(Activity activity, JSONObject config) {
        AdManager.showInterstitial(activity, config, true, null, null);
    }

    /**
     * Add ad banner on the top of specified container.
     *
     * @param activity          Host activity.
     * @param container         The container where the ad banner to be added.
     * @param config            Configuration parameters.
     * @param callbackThisClazz The object on which the callback method is invoked.
     * @param callbackMethod    The callback method to be called when operation completed.
     */
    public static void showBanner(Activity activity, ViewGroup container, JSONObject config, Object callbackThisClazz, Method callbackMethod) {
        AdManager.showBanner(activity, container, config, callbackThisClazz, callbackMethod);
    }

    /**
     * Add ad banner on the top of specified container.
     *
     * @param activity  Host activity.
     * @param container The container where the ad banner to be added.
     * @param config    Configuration parameters.
     * @param show      Unused.
     */
    @Deprecated
    public static void showBanner(Activity activity, ViewGroup container, JSONObject config, boolean show) {
        AdManager.showBanner(activity, container, config, null, null);
    }

    /**
     * Add a floating ad banner.
     *
     * @param activity Host activity.
     * @param config   Configuration parameters.
     * @param show     Unused.
     */
    public static void showFloatBanner(Activity activity, JSONObject config, boolean show) {
        AdManager.showFloatBanner(activity, config, show, null);
    }

    /**
     * Add a floating ad banner.
     *
     * @param activity The host activity.
     * @param config   The configuration parameters.
     * @param show     Unused.
     * @param callback The callback will be called when the banner is shown.
     */
    public static void showFloatBanner(Activity activity, JSONObject config, boolean show, Runnable callback) {
        AdManager.showFloatBanner(activity, config, show, callback);
    }

    /**
     * Opens the given activity after one second and finishes the host activity.
     *
     * @param activity Host activity.
     * @param root     Root container.
     * @param config   Configuration parameters.
     * @param clazz    The activity class that will be directed.
     */
    public static void showAdvSplash(Activity activity, ViewGroup root, JSONObject config, Class clazz) {
		new Handler(activity.getMainLooper()).postDelayed(new SplashLauncher(activity, clazz), 1000L);
    }
}
