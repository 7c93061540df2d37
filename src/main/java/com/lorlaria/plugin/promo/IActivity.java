package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Proxy that intercepts part of the activities' lifecycle.
 */
public class IActivity {
    IActivityBase mIActivityBase;

    /**
     * Constructor.
     */
    public IActivity(Activity activity) {
        mIActivityBase = new ActivityLifecycleImpl(activity);
    }

    /**
     * Handles the event when activity start to create.
     */
    public void onBeforeCreate(Bundle savedInstanceState) {
        if (mIActivityBase != null) {
            mIActivityBase.onBeforeCreate(savedInstanceState);
        }
    }

    /**
     * Handles the event when activity already created.
     */
    public void onAfterCreate(Bundle savedInstanceState) {
        if (mIActivityBase != null) {
            mIActivityBase.onAfterCreate(savedInstanceState);
        }
    }

    /**
     * Handles the event when device configuration changed.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mIActivityBase != null) {
            mIActivityBase.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Handles the event when "Back" key pressed.
     */
    public void onBackPressed() {
        if (mIActivityBase != null) {
            mIActivityBase.onBackPressed();
        }
    }

    /**
     * Handles the event when at the very beginning of activity destroying.
     */
    public void onDestroy() {
        if (mIActivityBase != null) {
            mIActivityBase.onDestroy();
        }
    }

    /**
     * Handles the event when after activity resumed.
     */
    public void onResume() {
        if (mIActivityBase != null) {
            mIActivityBase.onResume();
        }
    }

    /**
     * Handles the event when activity stopped.
     */
    public void onStop() {
        if (mIActivityBase != null) {
            mIActivityBase.onStop();
        }
    }
}
