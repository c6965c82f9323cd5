/*
 * Stand-in for the Quick SDK's callback (the SDK is a sign-in service that no registry serves).
 */
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... args);

    void onFailed(Object... args);
}
