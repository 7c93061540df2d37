/*
 * Checks under Robolectric that Helper.showAdvSplash, called with a null second argument and an
 * empty JSONObject, starts the given activity and finishes the host only after the main looper has
 * run a full 1000 ms.
 */
package com.lorlaria.plugin.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorlaria.plugin.host.HostBrowserActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Test
    public void splashStartsTheGivenActivityOneSecondLater() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Helper.showAdvSplash(host, null, new JSONObject(), HostBrowserActivity.class);

        // One millisecond short of the delay, so no activity may have started yet and the host
        // must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(host.isFinishing());

        // The final millisecond reaches 1000 ms and lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HostBrowserActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
