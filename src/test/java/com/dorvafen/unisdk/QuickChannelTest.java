/*
 * Drives the Quick channel end to end under Robolectric, with GameActivity as host and Sdk
 * answering. The tests click Sdk's dialogs and read its log lines under "QuickSdk". They cover the
 * first-launch consent after the splash, and login, logout and switchLogin reaching the game's
 * status text. They also cover role data and events handed to Sdk, the names loginCustom acts on,
 * and back leading to a confirmed exit.
 */
package com.dorvafen.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvafen.game.GameActivity;
import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickChannelTest {

    /**
     * Idling the main looper after the click makes sure anything the click posts has run before
     * the caller checks state.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null when this test has shown no dialog, which laterLaunchSkipsDialog relies on.
     */
    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads the TextView that GameActivity sets as its content under id text1; its listener writes
     * login and logout results there.
     */
    private static String status(GameActivity game) {
        return ((TextView) game.findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * True only when some line under the "QuickSdk" tag equals msg exactly; this is how Sdk's
     * init, role, event and logout calls are observed.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSdk")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private static QuickSplashActivity launchSplash() {
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        // Advances the main looper clock by SPLASH_MILLIS, so the delayed onSplashStop posted in
        // onCreate has run before the splash is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        return splash;
    }

    private static Intent assertStartsGame(QuickSplashActivity splash) {
        // getNextStartedActivity takes the intent off the queue; it must name GameActivity, and
        // the splash must already be finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    private static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndStartsGame() {
        QuickSplashActivity splash = launchSplash();
        // The dialog shown after the splash is the consent dialog; its positive button stores the
        // flag and moves on.
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Mode 0 is MODE_PRIVATE; the flag is stored as the string "true", and the empty default
        // shows when it is absent.
        assertEquals("true", splash.getSharedPreferences("data", 0).getString("hasShowDialog", ""));
        // Building GameActivity from the splash's intent runs its onCreate, which starts login, so
        // the newest dialog is Login.
        Robolectric.buildActivity(GameActivity.class, assertStartsGame(splash)).setup();
        assertEquals("Login", shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void laterLaunchSkipsDialog() {
        // commit writes synchronously, so the splash reads the flag when it launches below.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit()
                .putString("hasShowDialog", "true").commit();
        QuickSplashActivity splash = launchSplash();
        // No dialog is shown at all, yet the game still starts.
        assertNull(latestDialog());
        assertStartsGame(splash);
    }

    @Test
    public void initSDKHandsProductCodeAndKeyToQuickSdk() {
        startGame();
        // The code and key match the entries of uni_developer_config.properties that SDKToolsTest
        // reads.
        assertTrue(logged("init demo_product_code demo_product_key"));
    }

    @Test
    public void loginAnswersReachGame() {
        GameActivity game = startGame();
        // The login dialog's EditText has id edit; what is typed there becomes the user id.
        AlertDialog login = latestDialog();
        ((EditText) login.findViewById(android.R.id.edit)).setText("alice");
        click(login, AlertDialog.BUTTON_POSITIVE);
        // The token is a fresh random UUID on each login, so only its shape is matched.
        assertTrue(status(game).matches("Logged in: alice, token \\S+"));

        // The failure still reaches this game's status, because results go to the listener that
        // UniSDK holds.
        new QUser(game).login();
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Login failed: login cancelled", status(game));
    }

    @Test
    public void logoutAndSwitchLoginReachGame() {
        GameActivity game = startGame();
        QUser user = new QUser(game);
        // Sdk calls onSuccess at once, so the status is already updated on return.
        user.logout();
        assertEquals("Logged out", status(game));
        ((TextView) game.findViewById(android.R.id.text1)).setText("");
        // The status was cleared first, so "Logged out" here can only come from switchLogin
        // itself.
        user.switchLogin();
        assertEquals("Logged out", status(game));
    }

    @Test
    public void submitExtraDataHandsRoleToQuickSdk() {
        UserExtraData data = new UserExtraData();
        data.dataType = UserExtraData.TYPE_LEVEL_UP;
        data.serverID = "7";
        data.serverName = "S7";
        data.roleID = "r1";
        data.roleName = "Hero";
        data.roleLevel = "12";
        new QUser(startGame()).submitExtraData(data);
        // The expected text is the map's toString in put order, so a changed key order or key name
        // fails this check.
        assertTrue(logged("role {type=3, serverId=7, serverName=S7, roleId=r1, roleName=Hero, roleLevel=12}"));
    }

    @Test
    public void loginCustomNames() {
        GameActivity game = startGame();
        QUser user = new QUser(game);
        // upload_pay leads to the event pay, and upload_login leads to the event login.
        user.loginCustom("upload_pay");
        user.loginCustom("upload_login");
        assertTrue(logged("event pay") && logged("event login"));

        user.loginCustom("show_year");
        // AlertDialog places a view given through setView inside the frame with id custom, so its
        // first child is the WebView.
        WebView page = (WebView) ((ViewGroup) latestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("http://update.example/download/newyear.txt", shadowOf(page).getLastLoadedUrl());

        user.loginCustom("show_icp");
        // show_icp starts a view intent instead of showing a dialog.
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", web.getDataString());

        for (String name : new String[] {"show_yinsi", "show_xieyi"}) {
            // Comparing with the previous dialog proves that each name opens a new Privacy dialog
            // rather than leaving an old one on top.
            AlertDialog before = latestDialog();
            user.loginCustom(name);
            assertTrue(latestDialog() != before);
            assertEquals("Privacy", shadowOf(latestDialog()).getTitle().toString());
        }

        AlertDialog before = latestDialog();
        // An unknown name shows nothing and starts nothing; the queue of started activities is
        // empty because the show_icp intent was already taken.
        user.loginCustom("unknown");
        assertSame(before, latestDialog());
        assertNull(shadowOf(game).getNextStartedActivity());

        // exit_game skips the confirmation and ends at once.
        user.loginCustom("exit_game");
        assertTrue(game.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAsksThenExits() {
        GameActivity game = startGame();
        // Back only shows the confirmation; the game keeps running until Exit is pressed.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
