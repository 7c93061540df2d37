/*
 * Runnable that opens targetClass from the activity and then finishes that activity.
 */
package com.lorlaria.plugin.promo;

import android.app.Activity;
import android.content.Intent;

class SplashLauncher implements Runnable {
    private final Activity activity;
    private final Class targetClass;

    SplashLauncher(Activity activity, Class clazz) {
        this.activity = activity;
        this.targetClass = clazz;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, targetClass));
        // Finishing after the start removes the launching screen from the back stack.
        activity.finish();
    }
}
