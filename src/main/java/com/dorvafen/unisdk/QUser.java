/*
 * Implements IUser as a thin adapter that forwards user actions to the QSDK singleton. The
 * constructor initialises QSDK with the parameters held by UniSDK, so an instance must exist
 * before any forwarding call. isSupport reports every feature code as supported, and several
 * interface methods have empty bodies.
 */
package com.dorvafen.unisdk;

import android.app.Activity;
import android.util.Log;

public class QUser implements IUser {

    @Override
    public boolean isSupport(int fun) { return true; }

    @Override
    public int childChannelId() { return 0; }

	public QUser(Activity activity) {
        QSDK.getInstance().initSDK(UniSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
        QSDK.getInstance().login();
	}

    @Override
    public void loginFacebook() {
    }

    /**
     * Dispatches named commands to QSDK. A name matched by no case does nothing, and "show_yinsi"
     * and "show_xieyi" fall through to the same privacy call.
     */
    @Override
	public void loginCustom(String name) {
		switch (name) {
			case "upload_pay":
                QSDK.getInstance().uploadInfo("pay");
				break;
			case "upload_login":
                QSDK.getInstance().uploadInfo("login");
				break;
			case "exit_game":
                QSDK.getInstance().exitDirectly();
				break;
            case "show_year":
                QSDK.getInstance().showClauseDialog("http://update.example/download/newyear.txt");
                break;
            case "show_icp":
                QSDK.getInstance().gotoWebPage("https://beian.miit.gov.cn/#/Integrated/index");
                break;
            case "show_yinsi":
            case "show_xieyi":
                QSDK.getInstance().showQuickPrivate();
                break;
		}
	}

    /**
     * Switching accounts and logging out both end in the same loginOut call.
     */
    @Override
    public void switchLogin() {
        QSDK.getInstance().loginOut();
    }

	@Override
	public void queryAntiAddiction() {

	}

	@Override
	public void register() {

	}

	@Override
	public void logout() {
        QSDK.getInstance().loginOut();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		QSDK.getInstance().submitExtraData(data);
		
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public void exit() {
        Log.d("UniSDK", "exit:exit");
		QSDK.getInstance().exit();
	}

    @Override
    public void enterUserCenter() {
    }
}
