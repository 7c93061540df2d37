/*
 * Checks that a response with a success status but an empty bid list still reaches the ad's
 * listener as failure 3001.
 */
package com.lorlaria.plugin.pb.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestCallbackTest {
    private int failure;

    @Test
    public void answerWithoutABidEndsAs3001() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(activity, "full-9", "320x480");
        ad.setListener(new AdListener() {
            public void onRequestSuccess() {
            }

            public void onRequestFailed(int code, String message) {
                failure = code;
            }

            public void onShowSuccess() {
            }

            public void onClickAd() {
            }

            public void onLoadingFinish() {
            }
        });
        // Status 1000 with a seatbid array that holds no entries: the content parses but has no
        // bid, so the success status alone does not count as a load.
        new AdRequestCallback(ad).onAdLoaded(new AdResponse("{\"seatbid\":[]}", null, 1000));
        assertEquals(3001, failure);
    }
}
