/*
 * Gathers the parameter keys in one place under the names the rest of the code uses, several of
 * which differ from the body field they map to.
 */
package com.lorlaria.plugin.pb.ad;

/**
 * Keys of the parameter map that BaseRequest.buildParams fills. AdRequest.buildRequestBody reads
 * that map by RequestParam, so each key it carries into the body is that RequestParam constant.
 * The String keys have no RequestParam and stay out of the body.
 */
final class RequestKeys {
    static final RequestParam SDK_VERSION = RequestParam.sdkVersion;
    static final RequestParam TEST = RequestParam.testMode;
    static final RequestParam REQUEST_ID = RequestParam.requestId;
    static final RequestParam TID = RequestParam.impressionId;
    /**
     * APP_ID goes out as tagId and TID as impressionId.
     */
    static final RequestParam APP_ID = RequestParam.tagId;
    static final RequestParam KEYWORD = RequestParam.appKeyWord;
    static final RequestParam GENDER = RequestParam.gender;
    static final RequestParam LANGUAGE = RequestParam.language;
    static final RequestParam PKG_NAME = RequestParam.pkgName;
    static final RequestParam APP_NAME = RequestParam.appName;
    static final RequestParam APP_VERSION = RequestParam.appVersion;
    static final RequestParam APP_CODE = RequestParam.appCode;
    static final RequestParam IMEI = RequestParam.imei;
    static final RequestParam ANDROID_ID = RequestParam.androidId;
    static final RequestParam OS = RequestParam.os;
    /**
     * VENDOR goes out as make; below, UA goes out as userAgent, IP as deviceIp and DPI as pxRatio.
     */
    static final RequestParam VENDOR = RequestParam.make;
    static final RequestParam MODEL = RequestParam.model;
    static final RequestParam CARRIER = RequestParam.carrier;
    static final RequestParam UA = RequestParam.userAgent;
    static final RequestParam IP = RequestParam.deviceIp;
    static final RequestParam HEIGHT = RequestParam.screenHeight;
    static final RequestParam WIDTH = RequestParam.screenWidth;
    static final RequestParam DPI = RequestParam.pxRatio;
    /**
     * CONNECTION_TYPE goes out as networkType.
     */
    static final RequestParam CONNECTION_TYPE = RequestParam.networkType;
    /**
     * These keys are Strings, so the raw parameter map mixes them with the RequestParam keys.
     */
    static final String CHANNEL = "channel";
    static final String SUBTYPE = "subtype";
    static final String CAMPAIGN = "campaign";
    static final String PLACEMENT = "placement";
    static final String TARGET = "target";
    static final String OS_VERSION = "osVersion";

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private RequestKeys() {
    }
}
