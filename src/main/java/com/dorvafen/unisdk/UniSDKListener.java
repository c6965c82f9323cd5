package com.dorvafen.unisdk;

/**
 * What the game hears from the channel.
 */
public interface UniSDKListener {

    void onLoginSuccess(String userId, String token);

    void onLoginFailed(String msg);

    void onLogout();
}
