/*
 * Splash screen built on QuickSdkSplashActivity; when onSplashStop runs, it either opens the
 * game's main activity directly or first shows a privacy dialog. A "hasShowDialog" flag in the
 * private "data" SharedPreferences records consent, and only the exact string "true" skips the
 * dialog. Accepting the dialog stores "true" and then starts the game; declining ends the whole
 * process. The main activity's class name comes from the Q_MAINACTIVITY entry of the UniSDK
 * parameters.
 */
package com.dorvafen.unisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

public class QuickSplashActivity extends QuickSdkSplashActivity {

	private static final String LOGTAG = "requestActivity";
	private final String[] PERMISSIONS = new String[] {

	};

	private static final int REQUEST_CODE = 0x01;
	private static final int REQUEST_PERMISSION_CODE = 0x02;

	private WebView mWebView = null;
	private String secretTxt = null;
	private TextView mTextView = null;

	private Context m_context;
	private Activity m_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_context = this;
		m_activity = this;

		// Landscape is requested on every API level except 26 (O).
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	/**
	 * Resolves the class by its fully qualified name, then finishes the splash so Back does not
	 * return to it. If the class cannot be found, the error is only printed and the splash stays
	 * open.
	 */
	private void StartGameActivity() {
		String gameActivity = UniSDK.getInstance().getSDKParams()
				.getString("Q_MAINACTIVITY");
		Log.d("UniSDK", "Q_MAINACTIVITY" + gameActivity);
		try {
			Intent intent = new Intent(this, Class.forName(gameActivity));
			startActivity(intent);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void showClauseDialog(final SharedPreferences sp) {
		Sdk.getInstance().showPrivace(this, new BaseCallBack() {
			@Override
			public void onSuccess(Object... arg0) {
				// commit writes the flag synchronously before the game starts, so the next launch
				// reads "true" and skips the dialog.
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("hasShowDialog", "true");
				editor.commit();
				StartGameActivity();
			}

			@Override
			public void onFailed(Object... arg0) {
				System.exit(0);
			}
		});
	}

	@Override
	public void onSplashStop() {

		SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		String hasShow = sp.getString("hasShowDialog", "");

		// Any other value, including the "" default on first launch, leads to the dialog; the
		// "false" written below changes nothing for this check.
		if (hasShow.equals("true")) {
			StartGameActivity();
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("hasShowDialog", "false");
			editor.commit();
			showClauseDialog(sp);
		}

	}
}
