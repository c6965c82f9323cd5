/*
 * Connects the game's calls to the Quick SDK and sends its answers back to the game. Each instance
 * method uses the activity that UniSDK.init stored, so init must have run first, and login and
 * logout results go to the listener given there. initSDK reads the product code and key from
 * SDKParams. Role data is flattened into an ordered string map. Both exit paths end by finishing
 * the activity and killing the process.
 */
package com.dorvafen.unisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class QSDK {

    private static QSDK instance;

    public static QSDK getInstance() {
        if (instance == null) {
            instance = new QSDK();
        }
        return instance;
    }

    /**
     * Null until UniSDK.init has run.
     */
    private Activity getActivity() {
        return UniSDK.getInstance().getContext();
    }

    /**
     * Expects params holding both product entries; the params UniSDK.onAppCreate loads at process
     * start are one source of them.
     */
    public void initSDK(SDKParams params) {
        Sdk.getInstance().init(getActivity(), params.getString("Q_PRODUCT_CODE"),
                params.getString("Q_PRODUCT_KEY"));
    }

    public void login() {
        Sdk.getInstance().login(getActivity(), new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                // On success the SDK gives the user id first and the token second as plain
                // objects; both are cast to String and handed to the listener in that order.
                UniSDK.getInstance().getListener().onLoginSuccess((String) args[0], (String) args[1]);
            }

            @Override
            public void onFailed(Object... args) {
                // Only the first failure argument is read, and it is used as the message.
                UniSDK.getInstance().getListener().onLoginFailed((String) args[0]);
            }
        });
    }

    public void loginOut() {
        Sdk.getInstance().logout(getActivity(), new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                UniSDK.getInstance().getListener().onLogout();
            }

            // A failed logout is dropped, so the game hears nothing in that case.
            @Override
            public void onFailed(Object... args) {
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
        // A LinkedHashMap keeps the put order, so the map reaches submitRoleInfo, and prints, with
        // type first and roleLevel last.
        Map<String, String> roleInfo = new LinkedHashMap<String, String>();
        // dataType is sent as its decimal string, so TYPE_LEVEL_UP becomes "3".
        roleInfo.put("type", String.valueOf(data.dataType));
        roleInfo.put("serverId", data.serverID);
        roleInfo.put("serverName", data.serverName);
        roleInfo.put("roleId", data.roleID);
        roleInfo.put("roleName", data.roleName);
        roleInfo.put("roleLevel", data.roleLevel);
        Sdk.getInstance().submitRoleInfo(getActivity(), roleInfo);
    }

    public void uploadInfo(String event) {
        Sdk.getInstance().uploadEvent(getActivity(), event);
    }

    /**
     * Finishes the game and ends the process at once.
     */
    public void exitDirectly() {
        getActivity().finish();
        // killProcess ends the whole process, not only this activity, after the activity has been
        // marked finishing.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Shows the text at url in a dialog.
     */
    public void showClauseDialog(String url) {
        WebView webView = new WebView(getActivity());
        // Each call makes a new WebView and a new dialog around it.
        webView.loadUrl(url);
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setView(webView)
                .setPositiveButton("OK", null)
                .show();
    }

    public void gotoWebPage(String url) {
        // Hands the URL to whatever activity handles ACTION_VIEW for it, outside the game.
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showQuickPrivate() {
        // Both callbacks are empty, so agreeing or declining has no effect here.
        Sdk.getInstance().showPrivace(getActivity(), new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onFailed(Object... args) {
            }
        });
    }

    /**
     * Asks the player to confirm, then exits directly.
     */
    public void exit() {
        // Nothing ends unless the player presses Exit; Cancel has no listener and only dismisses
        // the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("Exit")
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDirectly();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
