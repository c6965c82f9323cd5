/*
 * Checks the SDKTools helpers under Robolectric against a plain activity. It covers reading assets
 * and meta-data, the encoded device identity string, blank-text and network checks, and the
 * clipboard. It also covers finding a channel name from an entry in the APK's META-INF folder.
 * Each test sets up the state it reads, such as meta-data or a small zip file.
 */
package com.dorvafen.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SDKToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so every test gets its own fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void assetSettings() {
        assertEquals("com.dorvafen.game.GameActivity",
                SDKTools.getSDKParams(activity).getString("Q_MAINACTIVITY"));
        // getAssetConfigs joins the file's lines with no separator, so the three entries run
        // together.
        assertEquals("Q_MAINACTIVITY=com.dorvafen.game.GameActivityQ_PRODUCT_CODE=demo_product_code"
                        + "Q_PRODUCT_KEY=demo_product_key",
                SDKTools.getAssetConfigs(activity, "uni_developer_config.properties"));
        // A missing asset gives null from both readers, not an empty result.
        assertNull(SDKTools.getAssetPropConfig(activity, "missing.properties"));
        assertNull(SDKTools.getAssetConfigs(activity, "missing.properties"));
    }

    @Test
    public void deviceIdentity() {
        String mac = SDKTools.getMacAddress(activity);
        assertTrue(mac.startsWith("android-"));
        // substring(8) drops the "android-" prefix; the rest is Base64 without line wrapping
        // around a small JSON object.
        String json = new String(Base64.decode(mac.substring(8), Base64.NO_WRAP));
        // Pattern.quote keeps any regex characters in Build.MODEL literal; imei must be a
        // 36-character hex-and-dash string, and the decoded JSON is the failure message.
        assertTrue(json, json.matches("\\{\"mac\":\"[^\"]+\",\"model\":\"" + Pattern.quote(Build.MODEL)
                + "\",\"imei\":\"[0-9a-f-]{36}\"\\}"));
        // A null argument gives an empty string.
        assertEquals("", SDKTools.getDeviceUA(null));
    }

    @Test
    public void emptyTextAndNetwork() {
        assertTrue(SDKTools.isNullOrEmpty(null));
        // Whitespace-only text counts as empty.
        assertTrue(SDKTools.isNullOrEmpty("  "));
        assertFalse(SDKTools.isNullOrEmpty("a"));
        assertTrue(SDKTools.isNetworkAvailable(activity));
        // Robolectric starts with an active network, so clearing it is what makes the check return
        // false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(SDKTools.isNetworkAvailable(activity));
    }

    @Test
    public void metaData() {
        Bundle meta = new Bundle();
        meta.putInt("CHANNEL", 100);
        // This edits the package info that the package manager hands out, so getMetaData sees the
        // new Bundle.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        // An int entry comes back as its decimal string, and an absent key comes back as "".
        assertEquals("100", SDKTools.getMetaData(activity, "CHANNEL"));
        assertEquals("", SDKTools.getMetaData(activity, "ABSENT"));
        assertEquals(100, SDKTools.getMetaData(activity).getInt("CHANNEL"));
    }

    @Test
    public void clipboard() {
        // An empty clipboard reads as "", and a copied string reads back unchanged.
        assertEquals("", SDKTools.getSystemKeyboard(activity));
        SDKTools.copyToClipBoard(activity, "code-42");
        assertEquals("code-42", SDKTools.getSystemKeyboard(activity));
    }

    @Test
    public void logicChannel() throws Exception {
        // A zip built here serves as the installed APK; only entry names matter, so the entries
        // carry no data.
        File apk = tmp.newFile("app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.putNextEntry(new ZipEntry("META-INF/ch_1001_b"));
        zip.close();
        // Pointing sourceDir at the zip makes getLogicChannel scan its entries.
        activity.getApplicationInfo().sourceDir = apk.getPath();
        // With prefix "ch", the entry ch_1001_b yields the text after "ch_"; a prefix with no
        // matching entry gives null.
        assertEquals("1001_b", SDKTools.getLogicChannel(activity, "ch"));
        assertNull(SDKTools.getLogicChannel(activity, "none"));
    }
}
