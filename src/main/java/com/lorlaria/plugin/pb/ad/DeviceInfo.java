/*
 * Collects app, device, network and screen facts for ad request parameters through static getters,
 * most of which cache the first non-empty answer in static fields for the life of the process. The
 * app getters share loadAppInfo, which fills the package, version and label together, so the first
 * getter to run also fills the others. getNetworkType and loadAppInfo check for a null context.
 * The getters wrapped in try blocks turn a failure into their fallback value, while the rest
 * expect a valid context. Network type comes from the connectivity service and, for mobile, from
 * the telephony network type.
 */
package com.lorlaria.plugin.pb.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfo {
    private static String appPackage;
    private static String appLabel;
    private static String appVersionName;
    /**
     * -1 is the not-loaded marker that getAppVersionCode checks.
     */
    private static int appVersionCode = -1;
    private static String deviceBrand;
    private static String deviceModel;
    private static String operatorName;
    private static String osVersion;
    private static String androidId;
    private static String deviceId;
    private static String userAgent;
    /**
     * The screen sizes are rewritten on every call. These fields keep the last value only when no
     * display is available.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * 0 means not read yet, so getDensity keeps retrying until it gets a nonzero value.
     */
    private static float density;

    public DeviceInfo() {
    }

    /**
     * Returns the first non-loopback address across all interfaces, in enumeration order, which
     * may be IPv4 or IPv6. It returns an empty string when none is found or the enumeration fails.
     */
    public static String getLocalIp() {
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            return "";
        }

        while(interfaces.hasMoreElements()) {
            Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
            while(true) {
                boolean hasMore;
                try {
                    hasMore = addresses.hasMoreElements();
                } catch (Exception e) {
                    return "";
                }
                if(!hasMore) {
                    break;
                }

                InetAddress address = addresses.nextElement();
                if(!address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }

        return "";
    }

    /**
     * Returns false when the service is missing. A null active network throws inside the try and
     * also ends as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                result = activeNetwork.isAvailable();
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType type;
        // A null context gives null rather than a NetworkType, and getNetworkTypeName turns that
        // into its default text.
        if(context == null) {
            type = null;
        } else {
            ConnectivityManager conm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            try {
                // Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile reports
                // NET_WIFI.
                NetworkInfo wifiInfo = conm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(wifiInfo != null && wifiInfo.isConnected()) {
                    return NetworkType.NET_WIFI;
                }

                NetworkInfo mobileInfo = conm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if(mobileInfo != null && mobileInfo.isConnected()) {
                    return getMobileNetworkType(context);
                }
            } catch (SecurityException e) {
                AdLogger.info("Your App don\'t open ACCESS_NETWORK_STATE permission");
            }

            type = NetworkType.NOT_CONNECTED;
        }

        return type;
    }

    public static NetworkType getMobileNetworkType(Context context) {
        // Needs a non-null context and a telephony service. This lookup has no try block around
        // it.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkType type;
        // Groups TelephonyManager network types into generations. Types not listed map to
        // NET_UNKNOWN.
        switch(tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = NetworkType.NET_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = NetworkType.NET_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = NetworkType.NET_4G;
                break;
            default:
                type = NetworkType.NET_UNKNOWN;
        }

        return type;
    }

    public static String getNetworkTypeName(Context context) {
        // NOT_CONNECTED, NET_UNKNOWN and null all keep this default text.
        String name = "unknow";
        NetworkType type = getNetworkType(context);
        if(type == NetworkType.NET_2G) {
            name = "2G";
        } else if(type == NetworkType.NET_3G) {
            name = "3G";
        } else if(type == NetworkType.NET_4G) {
            name = "4G";
        } else if(type == NetworkType.NET_WIFI) {
            name = "wifi";
        }

        return name;
    }

    public static String getAppPackage(Context context) {
        // An empty cache triggers loadAppInfo, which also fills the label and version fields. If
        // loading fails, the getter returns null and tries again on the next call.
        if(TextUtils.isEmpty(appPackage)) {
            loadAppInfo(context);
        }

        return appPackage;
    }

    public static String getAppLabel(Context context) {
        if(TextUtils.isEmpty(appLabel)) {
            loadAppInfo(context);
        }

        return appLabel;
    }

    public static String getAppVersionName(Context context) {
        if(TextUtils.isEmpty(appVersionName)) {
            loadAppInfo(context);
        }

        return appVersionName;
    }

    public static int getAppVersionCode(Context context) {
        // A failed load keeps -1, so every later call retries loadAppInfo.
        if(appVersionCode == -1) {
            loadAppInfo(context);
        }

        return appVersionCode;
    }

    public static String getUserAgent(Context context) {
        if(TextUtils.isEmpty(userAgent)) {
            // Builds a throwaway WebView once to read its default user-agent string, and caches
            // the non-empty result.
            WebView view = new WebView(context);
            userAgent = view.getSettings().getUserAgentString();
        }

        return userAgent;
    }


    public static String getDeviceId(Context context) {
        String result = "";

        try {
            // Fetched only while the cache is empty. Any exception, such as a missing permission,
            // returns the empty string, and a null id from the service is returned as null.
            if (TextUtils.isEmpty(deviceId)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            result = deviceId;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public static String getAndroidId(Context context) {
        String result = "";

        try {
            if (TextUtils.isEmpty(androidId)) {
                // Follows the same cache-then-fallback pattern as getDeviceId, reading the
                // ANDROID_ID secure setting.
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            result = androidId;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public static String getOsVersion(Context context) {
        if (TextUtils.isEmpty(osVersion)) {
            String version = Build.VERSION.RELEASE;
            // An empty release string returns "" without caching, so the next call reads Build
            // again.
            if (version.length() > 0) {
                osVersion = version;
            } else {
                return "";
            }
        }

        return osVersion;
    }

    public static String getDeviceBrand(Context context) {
        // The context is unused here; brand and model come straight from Build constants.
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = Build.BRAND;
        }

        return deviceBrand;
    }
    public static String getDeviceModel(Context context) {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }

        return deviceModel;
    }

    public static String getOperatorName(Context context) {
        String result = "";

        try {
            // Cached once non-empty. If the service reports an empty name, the empty value is
            // returned and looked up again on the next call.
            if (TextUtils.isEmpty(operatorName)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = tm.getNetworkOperatorName();
            }
            result = operatorName;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public static float getDensity(Context context) {
        try {
            // A float 0 is the not-read marker. A failed lookup leaves 0, which callers then
            // receive as the density.
            if (density == 0.0F) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                density = metrics.density;
            }
        } catch (Exception e) {
        }

        return density;
    }

    public static int getScreenHeight(Context context) {
        // Read on every call rather than cached, so a rotation shows up in the next value.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if(display != null) {
            screenHeight = display.getHeight();
        }

        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if(display != null) {
            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

    private static void loadAppInfo(Context context) {
        // Any exception, such as a package that is not found, is swallowed and leaves the fields
        // unchanged, so the getters return null or -1.
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flags of 0 ask only for basic package info, which is enough for the name and
                    // version.
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        appPackage = packageInfo.packageName;
                        appVersionCode = packageInfo.versionCode;
                        appVersionName = packageInfo.versionName;
                    }

                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        // A label resource id wins over the plain label. nonLocalizedLabel can be
                        // null, which leaves appLabel null.
                        if (applicationInfo.labelRes != 0) {
                            appLabel = context.getResources().getString(applicationInfo.labelRes);
                        } else {
                            appLabel = applicationInfo.nonLocalizedLabel == null ? null : applicationInfo.nonLocalizedLabel.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
