/*
 * Stand-in for the Quick SDK (a sign-in service that no registry serves). Its privacy dialog and
 * login answer from what the user does; what it is told (init, role data, events, logout) it logs
 * under the tag "QuickSdk".
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.util.Map;
import java.util.UUID;

public class Sdk {

    private static final String TAG = "QuickSdk";
    private static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode + " " + productKey);
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("Agree to the user agreement and privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed();
                    }
                })
                .show();
    }

    /**
     * Success gives the account typed as the user id and a new token; cancel gives failure.
     */
    public void login(Activity activity, final BaseCallBack callBack) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess(account.getText().toString(), UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed("login cancelled");
                    }
                })
                .show();
    }

    public void logout(Activity activity, BaseCallBack callBack) {
        Log.d(TAG, "logout");
        callBack.onSuccess();
    }

    public void submitRoleInfo(Activity activity, Map<String, String> roleInfo) {
        Log.d(TAG, "role " + roleInfo);
    }

    public void uploadEvent(Activity activity, String event) {
        Log.d(TAG, "event " + event);
    }
}
