/*
 * Builds the JSON body and HTTP headers of an OpenRTB-style ad request from a map keyed by
 * RequestParam constants, and holds the state an ad request shares with its owner. The constructor
 * fixes the order: fields first, then initParams builds the body, then initHeaders, then the
 * onInit hook, so an override of onInit can already read the finished body and headers. The
 * response, reload and cancel hooks are empty here; destroy goes through cancelTasks, so
 * overriding that hook is enough to stop pending work.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {
	protected boolean lazyReload;
	protected Activity activity;
	protected String url;
	protected Map headers;
	protected byte[] requestBody;
	/**
	 * Set to 20000 by the constructor; nothing in this class changes it afterwards.
	 */
	protected int timeout;
	protected AdRequestListener callback;
	/**
	 * Lifecycle marker: ADS_START after construction, ADS_DEFAULT after markFailed, ADS_ADS after
	 * markLoaded.
	 */
	protected AdsMode state;
	/**
	 * Key under which the size object is nested inside the impression; the constructor overwrites
	 * the "banner" default with its type argument.
	 */
	private String adType = "banner";

	public AdRequest(Activity activity, String url, Map params,
			boolean lazyReload, String type) {
		this.lazyReload = lazyReload;
		this.url = url;
		timeout = 20000;
		this.activity = activity;
		this.state = AdsMode.ADS_START;
		this.adType = type;
		// initParams must run before onInit so the body is ready when the hook fires.
		initParams(params);
		initHeaders();
		onInit();
	}

	protected void onInit() {
	}

	public void onResponse(AdResponse response) {
	}

	public void setCallback(AdRequestListener callback) {
		this.callback = callback;
	}

	/**
	 * Overridable step between the raw params and the body; by default it only serializes them.
	 */
	protected void initParams(Map params) {
		buildRequestBody(params);
	}

	protected void scheduleReload() {
	}

	/**
	 * A null map leaves requestBody as it was, which is null on the first build. Optional entries
	 * are written only when containsKey is true; the rest are put unconditionally, and org.json's
	 * put with a null value removes the key, so a map without tagId just yields an impression with
	 * no "tagid".
	 */
	public void buildRequestBody(Map params) {
		if (params != null) {
			JSONObject jsonReq = new JSONObject();
			try {
				// 请求ID
				jsonReq.put("", params.get(RequestParam.requestId)); 
				if (params.containsKey(RequestParam.testMode)) {
					// 测试模式的标识码
					jsonReq.put("isTest", params.get(RequestParam.testMode)); 
				}

				if (params.containsKey(RequestParam.custom)) {
					// 自定义参数
					jsonReq.put("", params.get(RequestParam.custom)); 
				}

				// sdk版本
				jsonReq.put("", params.get(RequestParam.sdkVersion));
				// 此处写死
				jsonReq.put("", 27); 

				// The impression is a one-element array holding tagid and the size object, e.g.
				// type "banner" with count 1 gives an impression like
				// {"tagid":...,"banner":{"count":1,...}}.
				JSONArray jsonImpArray = new JSONArray();
				JSONObject jsonImp = new JSONObject();
				jsonImp.put("", params.get(RequestParam.impressionId)); 
				jsonImp.put("tagid", params.get(RequestParam.tagId)); 
				JSONObject jsonBanner = new JSONObject();
				// 广告宽度
				jsonBanner.put("", params.get(RequestParam.adWidth));
				// 广告高度
				jsonBanner.put("", params.get(RequestParam.adHeight)); 
				// 广告个数
				jsonBanner.put("count", params.get(RequestParam.count)); 
				jsonImp.put(adType, jsonBanner);
				jsonImpArray.put(jsonImp);
				jsonReq.put("", jsonImpArray);

				// The app object is added even when no app key is present, so "app" can be an
				// empty object.
				JSONObject jsonApp = new JSONObject();
				if (params.containsKey(RequestParam.pkgName)) {
					// 媒体包名
					jsonApp.put("bundle", params.get(RequestParam.pkgName)); 
				}
				if (params.containsKey(RequestParam.appName)) {
					// 媒体名字
					jsonApp.put("name", params.get(RequestParam.appName)); 
				}
				if (params.containsKey(RequestParam.appVersion)) {
					// 应用版本号
					jsonApp.put("", params.get(RequestParam.appVersion)); 
				}
				if (params.containsKey(RequestParam.appCode)) {

					jsonApp.put("", params.get(RequestParam.appCode)); 
				}
				if (params.containsKey(RequestParam.appCategory)) {
					// 媒体分类
					jsonApp.put("contextcat", params.get(RequestParam.appCategory)); 
				}
				if (params.containsKey(RequestParam.appKeyWord)) {
					// 上下文关键词
					jsonApp.put("keywords", params.get(RequestParam.appKeyWord)); 
				}
				jsonReq.put("app", jsonApp);
				JSONObject jsonDevice = new JSONObject();
				if (params.containsKey(RequestParam.deviceIp)) {
					// 设备的ip地址
					jsonDevice.put("", params.get(RequestParam.deviceIp)); 
				}
				if (params.containsKey(RequestParam.imei)) {
					// imei
					jsonDevice.put("did", params.get(RequestParam.imei)); 
				}
				if (params.containsKey(RequestParam.androidId)) {
					jsonDevice.put("dpid", params.get(RequestParam.androidId)); 
				}
				if (params.containsKey(RequestParam.os)) {
					// 设备系统
					jsonDevice.put("", params.get(RequestParam.os)); 
				}
				if (params.containsKey(RequestParam.make)) {
					// 品牌信息
					jsonDevice.put("make", params.get(RequestParam.make)); 
				}
				if (params.containsKey(RequestParam.model)) {
					jsonDevice.put("model", params.get(RequestParam.model)); 
				}
				if (params.containsKey(RequestParam.carrier)) {
					// 运营商信息
					jsonDevice.put("carrier", params.get(RequestParam.carrier)); 
				}
				if (params.containsKey(RequestParam.userAgent)) {
					jsonDevice.put("", params.get(RequestParam.userAgent)); 
				}
				if (params.containsKey(RequestParam.deviceType)) {
					// 设备类型
					jsonDevice.put("devicetype", params.get(RequestParam.deviceType)); 
				}
				if (params.containsKey(RequestParam.language)) {
					// 设备语言环境
					jsonDevice.put("", params.get(RequestParam.language)); 
				}
				if (params.containsKey(RequestParam.pxRatio)) {
					// 设备像素点密度
					jsonDevice.put("pxratio", params.get(RequestParam.pxRatio)); 
				}
				if (params.containsKey(RequestParam.screenPpi)) {
					// 设备分辨率
					jsonDevice.put("", params.get(RequestParam.screenPpi)); 
				}
				if (params.containsKey(RequestParam.screenHeight)) {
					// 设备的高度(pix像素)
					jsonDevice.put("", params.get(RequestParam.screenHeight)); 
				}
				if (params.containsKey(RequestParam.screenWidth)) {
					jsonDevice.put("", params.get(RequestParam.screenWidth)); 
				}
				if (params.containsKey(RequestParam.networkType)) {
					// 设备的网络连接类型
					jsonDevice.put("connectiontype", params.get(RequestParam.networkType)); 
				}
				// Like "app", "device" is always present, possibly as {}.
				jsonReq.put("device", jsonDevice);
				JSONObject jsonUser = new JSONObject();
				if (params.containsKey(RequestParam.userId)) {
					// 用户ID
					jsonUser.put("", params.get(RequestParam.userId)); 
				}
				if (params.containsKey(RequestParam.gender)) {
					// 用户的性别
					jsonUser.put("gender", params.get(RequestParam.gender)); 
				}
				if (params.containsKey(RequestParam.yearOfBirth)) {
					// 用户的出生日期（4位数）
					jsonUser.put("", params.get(RequestParam.yearOfBirth)); 
				}
				if (params.containsKey(RequestParam.userKeywords)) {
					// 用户关键词
					jsonUser.put("keywords", params.get(RequestParam.userKeywords));
				}

				if (params.containsKey(RequestParam.userCategories)) {
					// 用户分类
					jsonUser.put("categories", params.get(RequestParam.userCategories)); 
				}

				// Unlike app and device, "user" is left out entirely when no user field was
				// supplied.
				if (jsonUser.length() > 0) {
					jsonReq.put("user", jsonUser);
				}
			} catch (JSONException exception) {
				AdLogger.error("construct JSON request error");
			}
			String reqStr = jsonReq.toString();
			Log.d("tag", "tag params : " + reqStr);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			requestBody = reqStr.getBytes();
		}
	}

	protected void markFailed() {
		state = AdsMode.ADS_DEFAULT;
	}

	protected void markLoaded() {
		state = AdsMode.ADS_ADS;
	}

	public void destroy() {
		cancelTasks();
	}

	public void cancelTasks() {
	}

	/**
	 * Each call replaces the map, so headers added by other code before this runs are discarded.
	 */
	protected void initHeaders() {
		headers = new HashMap();
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");
		headers.put("x-openrtb-version", "2.0");
	}

	public String getUrl() {
		Log.d("tag", "tag url : " + url);
		return url;
	}

	public Map getHeaders() {
		return headers;
	}

	/**
	 * Returns the stored array itself, so changes by a caller alter the body later reads see.
	 */
	public byte[] getRequestBody() {
		return requestBody;
	}
}
