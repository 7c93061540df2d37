/*
 * Defines three fixed, privately constructed ad-mode constants on BaseEnum, each pairing a name
 * with a value from 0 to 2, and keeps them in a private array.
 */
package com.lorlaria.plugin.pb.ad;

import com.lorlaria.plugin.promo.BaseEnum;

public final class AdsMode extends BaseEnum {
    public static final AdsMode ADS_START = new AdsMode("Ads_Start", 0);
    public static final AdsMode ADS_DEFAULT = new AdsMode("Ads_Default", 1);
    public static final AdsMode ADS_ADS = new AdsMode("Ads_Ads", 2);
    private static final AdsMode[] ADS_MODES = {
        ADS_START, ADS_DEFAULT, ADS_ADS
    };

    private AdsMode(String name, int value) {
        super(name, value);
    }
}
