/*
 * Closed set of typed keys for the parameter map AdRequest.buildRequestBody reads. Each constant
 * passes a name and an order number to BaseEnum; order numbers run from 0 to 38 without gaps in
 * declaration order, and allParams lists all 39 constants in that same order.
 */
package com.lorlaria.plugin.pb.ad;

import com.lorlaria.plugin.promo.BaseEnum;

public final class RequestParam extends BaseEnum{

	/**
	 * Width and height go into the size object nested under the ad type.
	 */
	public final static RequestParam adWidth=new RequestParam("AdWidth",0);
	public final static RequestParam adHeight=new RequestParam("AdHeight",1);
	/**
	 * Written to the device object as "connectiontype".
	 */
	public final static RequestParam networkType=new RequestParam("NetworkType",2);
	public final static RequestParam phoneNumber = new RequestParam("PhoneNumber",3);
	/**
	 * Written to the impression as "tagid".
	 */
	public final static RequestParam tagId=new RequestParam("",4);
	public final static RequestParam requestId=new RequestParam("RequestId",5);
	public final static RequestParam pkgName=new RequestParam("PkgName",6);
	public final static RequestParam impressionId=new RequestParam("",7);
	public final static RequestParam appName=new RequestParam("AppName",8);
	public final static RequestParam appVersion=new RequestParam("AppVersion",9);
	public final static RequestParam appCode=new RequestParam("AppCode",10);
	public final static RequestParam appKeyWord=new RequestParam("AppKeyWord",11);
	public final static RequestParam appCategory=new RequestParam("AppCategory",12);
	public final static RequestParam deviceIp=new RequestParam("",13);
	public final static RequestParam language=new RequestParam("",14);
	/**
	 * IMEI and Android ID become the device fields "did" and "dpid", each only when present in the
	 * map.
	 */
	public final static RequestParam imei=new RequestParam("IMEI",15);
	public final static RequestParam androidId=new RequestParam("AndroidId",16);
	public final static RequestParam os=new RequestParam("",17);
	public final static RequestParam make=new RequestParam("Make",18);
	public final static RequestParam carrier=new RequestParam("Carrier",19);
	public final static RequestParam model=new RequestParam("Model",20);
	public final static RequestParam userAgent=new RequestParam("UserAgent",21);
	public final static RequestParam deviceType=new RequestParam("DeviceType",22);
	public final static RequestParam pxRatio=new RequestParam("PxRatio",23);
	public final static RequestParam screenPpi=new RequestParam("",24);
	public final static RequestParam screenWidth=new RequestParam("ScreenWidth",25);
	public final static RequestParam screenHeight=new RequestParam("ScreenHeight",26);
	public final static RequestParam locationLat=new RequestParam("LocationLat",27);
	public final static RequestParam locationLon=new RequestParam("LocationLon",28);
	public final static RequestParam locationAccuracy=new RequestParam("",29);
	public final static RequestParam userKeywords=new RequestParam("",30);
	public final static RequestParam gender=new RequestParam("Gender",31);
	public final static RequestParam yearOfBirth=new RequestParam("",32);
	/**
	 * Written as "isTest" at the top level, only when the map contains it.
	 */
	public final static RequestParam testMode=new RequestParam("Test",33);
	public final static RequestParam sdkVersion=new RequestParam("SDKVersion",34);
	public final static RequestParam userId=new RequestParam("UserId",35);
	public final static RequestParam userCategories=new RequestParam("",36);
	public final static RequestParam custom=new RequestParam("Custom",37);
	/**
	 * Written as "count" inside the size object.
	 */
	public final static RequestParam count=new RequestParam("Count",38);//广告个数

	/**
	 * Private, so no instances exist beyond the constants declared here.
	 */
	private RequestParam(String name,int order){
		super(name,order);
	}

	/**
	 * Static fields initialize in textual order, so this array must stay below the constants;
	 * moved above them it would be filled with nulls. Index i holds the constant whose order
	 * number is i.
	 */
	private static final RequestParam[] allParams={
			adWidth, adHeight, networkType, phoneNumber, tagId, requestId, pkgName, impressionId,
			appName, appVersion, appCode, appKeyWord, appCategory, deviceIp, language, imei, androidId,
			os, make, carrier, model, userAgent, deviceType, pxRatio, screenPpi, screenWidth, screenHeight, locationLat,
			locationLon, locationAccuracy, userKeywords, gender, yearOfBirth, testMode, sdkVersion, userId, userCategories, custom, count
	};
}
