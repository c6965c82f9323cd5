/*
 * Stands in for the game that hosts this SDK: it hands UniSDK its activity and listener,
 * constructs QUser, logs in and shows the result; back asks QUser to exit.
 */
package com.dorvafen.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvafen.unisdk.QUser;
import com.dorvafen.unisdk.UniSDK;
import com.dorvafen.unisdk.UniSDKListener;

public class GameActivity extends Activity {

    private QUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView status = new TextView(this);
        status.setId(android.R.id.text1);
        setContentView(status);
        UniSDK.getInstance().init(this, new UniSDKListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                status.setText("Logged in: " + userId + ", token " + token);
            }

            @Override
            public void onLoginFailed(String msg) {
                status.setText("Login failed: " + msg);
            }

            @Override
            public void onLogout() {
                status.setText("Logged out");
            }
        });
        user = new QUser(this);
        user.login();
    }

    @Override
    public void onBackPressed() {
        user.exit();
    }
}
