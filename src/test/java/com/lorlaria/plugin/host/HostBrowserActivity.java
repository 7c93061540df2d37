/*
 * Creates the library proxy first and calls it on both sides of super.onCreate.
 */
package com.lorlaria.plugin.host;

import android.app.Activity;
import android.os.Bundle;

import com.lorlaria.plugin.promo.IActivity;

/**
 * The host's browser activity: it hands its creation to the library's IActivity, as a host app does.
 */
public class HostBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IActivity proxy = new IActivity(this);
        // Runs before super.onCreate, so the proxy acts ahead of the platform's own creation; a
        // host must keep this order of the three calls.
        proxy.onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        proxy.onAfterCreate(savedInstanceState);
    }
}
