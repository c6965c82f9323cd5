/*
 * Passes itself to UniSDK.onAppCreate right after the base onCreate has run.
 */
package com.dorvafen.unisdk;

import android.app.Application;

public class UniApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UniSDK.getInstance().onAppCreate(this);
    }
}
