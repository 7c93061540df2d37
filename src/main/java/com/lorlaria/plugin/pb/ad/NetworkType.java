/*
 * Six fixed, privately constructed connection kinds on BaseEnum, valued 0 to 5 from Wi-Fi down to
 * unknown. DeviceInfo returns them from getNetworkType and maps them to text in
 * getNetworkTypeName.
 */
package com.lorlaria.plugin.pb.ad;

import com.lorlaria.plugin.promo.BaseEnum;

public final class NetworkType extends BaseEnum {
    public static final NetworkType NET_WIFI = new NetworkType("Net_Wifi", 0);
    public static final NetworkType NET_4G = new NetworkType("Net_4G", 1);
    public static final NetworkType NET_3G = new NetworkType("Net_3G", 2);
    public static final NetworkType NET_2G = new NetworkType("Net_2G", 3);
    public static final NetworkType NOT_CONNECTED = new NetworkType("Net_NotConnected", 4);
    public static final NetworkType NET_UNKNOWN = new NetworkType("Net_Unknown", 5);
    private static final NetworkType[] ALL_TYPES = {
        NET_WIFI, NET_4G, NET_3G, NET_2G, NOT_CONNECTED, NET_UNKNOWN
    };

    private NetworkType(String name, int value) {
        super(name, value);
    }

}
