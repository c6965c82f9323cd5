package com.dorvafen.unisdk;

import android.app.Activity;
import android.content.Context;

public class UniSDK {

    private static UniSDK instance;

    private SDKParams sdkParams;
    private Activity context;
    private UniSDKListener listener;

    public static UniSDK getInstance() {
        if (instance == null) {
            instance = new UniSDK();
        }
        return instance;
    }

    /**
     * Called when the app process starts, so the params are there before any activity runs.
     */
    public void onAppCreate(Context context) {
        this.sdkParams = SDKTools.getSDKParams(context);
    }

    /**
     * The game hands in its activity and the listener that hears login and logout.
     */
    public void init(Activity activity, UniSDKListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public UniSDKListener getListener() {
        return listener;
    }
}
