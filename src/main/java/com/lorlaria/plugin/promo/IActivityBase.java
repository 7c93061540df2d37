/*
 * The hooks are public and empty, so a host proxy can call every one of them; a subclass overrides
 * only those it needs and reaches its activity through the final field.
 */
package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle callbacks that IActivity forwards. Each one does nothing unless a subclass overrides it.
 */
public class IActivityBase {
    protected final Activity activity;

    public IActivityBase(Activity activity) {
        this.activity = activity;
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
