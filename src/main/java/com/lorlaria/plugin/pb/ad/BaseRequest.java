/*
 * Holds the optional targeting fields of an ad request, plus the activity and app id, and flattens
 * them with device and app facts into a key-to-string parameter map. The setters fill the optional
 * fields before buildParams runs. buildParams reads the activity through DeviceInfo, so the
 * activity must still be usable at that point. Targeting fields left null or empty are left out of
 * the map, while the device and app entries are put unconditionally, even when their value is
 * null.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    /**
     * This default sends no gender entry, because only an exact "M" or "F" is forwarded.
     */
    protected String gender = "UNKNOWN";
    protected String keyword;
    protected String channel;
    protected String subtype;
    protected String campaign;
    protected String language;
    protected String placement;
    protected String target;
    protected String appId;
    protected String requestId;
    protected String traceId;
    protected Activity activity;
    /**
     * When this is false, buildParams adds a TEST entry.
     */
    protected boolean allowTracking = true;

    public BaseRequest(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    protected Map buildParams() {
        Map map = new HashMap();
        map.put(RequestKeys.SDK_VERSION, IconProvider.getSdkVersion());
        // The entry is added only when tracking is off, so the value written here is always "0".
        if(!this.allowTracking) {
            map.put(RequestKeys.TEST, this.allowTracking?"1":"0");
        }

        // The REQUEST_ID key takes traceId, while requestId goes under TID below.
        map.put(RequestKeys.REQUEST_ID, this.traceId);
        // Channel and keyword use explicit null and empty checks. The later fields use
        // TextUtils.isEmpty, which tests the same two cases.
        if(this.channel != null && !this.channel.equals("")) {
            map.put(RequestKeys.CHANNEL, this.channel);
        }

        map.put(RequestKeys.TID, this.requestId);
        map.put(RequestKeys.APP_ID, this.appId);
        if(this.keyword != null && !this.keyword.equals("")) {
            map.put(RequestKeys.KEYWORD, this.keyword);
        }

        // Any other value, including the default "UNKNOWN" or a lower-case "m", sends no GENDER
        // entry.
        if("M".equals(this.gender)) {
            map.put(RequestKeys.GENDER, "M");
        } else if("F".equals(this.gender)) {
            map.put(RequestKeys.GENDER, "F");
        }

        if(!TextUtils.isEmpty(this.subtype)) {
            map.put(RequestKeys.SUBTYPE, this.subtype);
        }

        if(!TextUtils.isEmpty(this.campaign)) {
            map.put(RequestKeys.CAMPAIGN, this.campaign);
        }

        if(!TextUtils.isEmpty(this.language)) {
            map.put(RequestKeys.LANGUAGE, this.language);
        }

        map.put(RequestKeys.PKG_NAME, DeviceInfo.getAppPackage(this.activity));
        map.put(RequestKeys.APP_NAME, DeviceInfo.getAppLabel(this.activity));
        map.put(RequestKeys.APP_VERSION, DeviceInfo.getAppVersionName(this.activity));
        // DeviceInfo returns the version code as an int, and it stays -1 when package info could
        // not be loaded. It is turned into text like the screen sizes below.
        map.put(RequestKeys.APP_CODE, String.valueOf(DeviceInfo.getAppVersionCode(this.activity)));
        if(!TextUtils.isEmpty(this.placement)) {
            map.put(RequestKeys.PLACEMENT, this.placement);
        }

        if(!TextUtils.isEmpty(this.target)) {
            map.put(RequestKeys.TARGET, this.target);
        }

        // Most DeviceInfo getters cache their first answer in static fields, so later requests
        // reuse it. The IP, screen size and network type are read fresh on each call.
        map.put(RequestKeys.IMEI, DeviceInfo.getDeviceId(this.activity));
        map.put(RequestKeys.ANDROID_ID, DeviceInfo.getAndroidId(this.activity));
        map.put(RequestKeys.OS, "Android");
        map.put(RequestKeys.OS_VERSION, DeviceInfo.getOsVersion(this.activity));
        map.put(RequestKeys.VENDOR, DeviceInfo.getDeviceBrand(this.activity));
        map.put(RequestKeys.MODEL, DeviceInfo.getDeviceModel(this.activity));
        map.put(RequestKeys.CARRIER, DeviceInfo.getOperatorName(this.activity));
        map.put(RequestKeys.UA, DeviceInfo.getUserAgent(this.activity));
        map.put(RequestKeys.IP, DeviceInfo.getLocalIp());
        map.put(RequestKeys.HEIGHT, String.valueOf(DeviceInfo.getScreenHeight(this.activity)));
        map.put(RequestKeys.WIDTH, String.valueOf(DeviceInfo.getScreenWidth(this.activity)));
        // Density is sent as String.valueOf of a float, so 2.0f becomes "2.0".
        map.put(RequestKeys.DPI, String.valueOf(DeviceInfo.getDensity(this.activity)));
        map.put(RequestKeys.CONNECTION_TYPE, DeviceInfo.getNetworkTypeName(this.activity));
        return map;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }
}
