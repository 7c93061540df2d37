/*
 * Hands an activity's creation to a BrowserPage: onBeforeCreate passes the saved state to
 * onCreateWindow and onAfterCreate passes it to setupContent. One BrowserPage is built per
 * instance in the constructor and reused for both steps.
 */
package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.os.Bundle;

import com.lorlaria.plugin.pb.ad.BrowserPage;

/**
 * Implementation of the Activity lifecycle interception callbacks.
 */
public class ActivityLifecycleImpl extends IActivityBase {
    private BrowserPage delegate;

    /**
     * Constructor.
     */
    public ActivityLifecycleImpl(Activity activity) {
        super(activity);

        delegate = new BrowserPage(activity);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        delegate.onCreateWindow(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        delegate.setupContent(savedInstanceState);
    }
}
