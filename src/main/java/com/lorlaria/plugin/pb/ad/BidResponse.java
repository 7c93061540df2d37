/*
 * Parses the content once in the constructor and keeps only the markup, so getAdMarkup neither
 * throws nor returns null; parse failures are logged, not thrown.
 */
package com.lorlaria.plugin.pb.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OpenRTB bid response carried in an AdResponse's content. The ad's markup is the adm of the
 * first bid of the first seat bid; content with no bid, or that is not JSON, gives "".
 */
public class BidResponse {
    private String adMarkup = "";

    public BidResponse(AdResponse response) {
        try {
            JSONObject bid = new JSONObject(response.getContent())
                    .getJSONArray("seatbid").getJSONObject(0)
                    .getJSONArray("bid").getJSONObject(0);
            // optString gives an empty string when the bid has no adm, the same result as no bid
            // at all.
            adMarkup = bid.optString("adm");
        } catch (JSONException e) {
            AdLogger.error("no bid in the response");
        }
    }

    public String getAdMarkup() {
        return adMarkup;
    }
}
