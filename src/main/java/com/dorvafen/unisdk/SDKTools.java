/*
 * Collects static helpers that the SDK layer calls for configuration, device details and small
 * platform tasks. Configuration comes from an assets properties file, which is parsed into a map
 * and wrapped in SDKParams, and from manifest meta-data. Device details cover the first IPv4
 * address, a wlan0 MAC, the model and a WebView user agent; getMacAddress packs MAC, model and a
 * random id into a Base64 JSON token. Clipboard access is posted to the UI thread, and
 * getLogicChannel reads a channel suffix from entry names inside the installed APK. Most methods
 * catch their own exceptions and fall back to a default result instead of throwing.
 */
package com.dorvafen.unisdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    /**
     * If the asset cannot be opened or parsed, getAssetPropConfig returns null, and that null is
     * what SDKParams receives.
     */
    public static SDKParams getSDKParams(Context context) {
        Map<String, String> param = getAssetPropConfig(context, "uni_developer_config.properties");
        return new SDKParams(param);
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first IPv4 address
     * that is not loopback. When several networks are up, that order decides the pick. Returns ""
     * when none is found or the lookup throws.
     */
    public static String getIPAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("getIPAddress", e.toString());
        }
        return "";
    }

    /**
     * Returns a new random UUID string on each call; nothing is read from the device or from
     * context, so successive calls differ.
     */
    public static String getIMEI(Context context) {
        String deviceid = "";
        try {
            deviceid = UUID.randomUUID().toString();
        } catch (Exception e) {
            System.out.println("get deviceId failure.");
            e.printStackTrace();
        }

        return deviceid;
    }

    /**
     * Builds {"mac":...,"model":...,"imei":...} by string concatenation and encodes it with Base64
     * in NO_WRAP mode so the token has no line breaks. The result is prefixed with "android-".
     * Because the imei field is a fresh random UUID, the token changes on each call.
     */
    public static String getMacAddress(Activity context) {
        String deviceid = "";
        // Kept only when getDeviceMac returns null, which happens when wlan0 reports no hardware
        // address. Otherwise the real MAC or a random UUID replaces it.
        String macAddress = "00:00:00:00:00";
        String modelStr = "";

        try {
            try {
                deviceid = UUID.randomUUID().toString();
            } catch (Exception e) {
                System.out.println("get deviceId failure.");
                e.printStackTrace();
            }

            String mac = getDeviceMac(context);
            if (mac != null) {
                macAddress = mac;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        modelStr = Build.MODEL;

        String jsonStr = "{\"mac\":\"" + macAddress + "\","
                + "\"model\":\"" + modelStr + "\","
                + "\"imei\":\"" + deviceid + "\"}";

        byte[] encodeData = Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP);

        return "android-" + new String(encodeData);
    }

    /**
     * Looks only at the interface named wlan0, ignoring case. Each hardware byte is printed as two
     * uppercase hex digits plus a colon, and the final colon is dropped, so bytes 0x1A, 0xB2 and
     * so on give "1A:B2:...". %02X prints a negative byte as its unsigned value.
     */
    public static String getDeviceMac(Activity context) {
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();

                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] addr = intf.getHardwareAddress();
                    // An empty or missing address returns null at once and skips the UUID fallback
                    // below, unlike the case where no wlan0 exists.
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString();
                    break;
                }
            }
        } catch (SocketException e) {

        }

        // Reached when no wlan0 interface exists or the enumeration threw, so the caller gets a
        // random UUID rather than a MAC.
        if (TextUtils.isEmpty(macSerial)) {
            macSerial = UUID.randomUUID().toString();
        }

        return macSerial;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * True only when an active network exists and reports itself available. No active network, a
     * null service or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                if (info.isAvailable()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whitespace-only text counts as empty: "  " gives true, while " a " gives false.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Reads a text asset line by line and joins the lines with the line breaks removed, so lines
     * "a" and "b" become "ab". Returns null if the asset is missing or reading fails.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            String result = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closing the BufferedReader also closes the wrapped reader. The second close then has
            // no further effect, but it covers the case where only inputReader was created.
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            Properties prop = new Properties();
            prop.load(bufReader);
            Map<String, String> config = new HashMap<String, String>();
            for (String key : prop.stringPropertyNames()) {
                String keyStr = key.trim();
                String value = prop.getProperty(keyStr).trim();
                if (!config.containsKey(keyStr))
                    config.put(keyStr, value);
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the application's manifest meta-data bundle, which is null when the manifest
     * declares none; lookup failures also give null.
     */
    public static Bundle getMetaData(Context context) {
        Bundle bundle = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bundle;
    }

    /**
     * Has three results to tell apart: null when the lookup threw, "" when there is no meta-data
     * or no such key, and otherwise the value turned into text by string concatenation. A numeric
     * manifest value such as 100 is stored as an Integer and comes back as "100".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                if (applicationInfo.metaData.containsKey(key)) {
                    return applicationInfo.metaData.get(key) + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "";
    }

    /**
     * Posts the copy to the UI thread, so a call from another thread returns before the clipboard
     * is set.
     */
    public static void copyToClipBoard(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                ClipboardManager cm =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
        });
    }

    /**
     * Reads plain clipboard text on the UI thread and blocks the caller on futureTask.get() until
     * that read has run. Called from the UI thread, runOnUiThread runs the task at once, so get()
     * does not wait; from a worker thread it waits for the UI queue. Returns "" when the clipboard
     * has no text, below API 11, or when the wait is interrupted or the read throws.
     */
    public static String getSystemKeyboard(final Activity activity) {
        FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {
            @SuppressLint("NewApi")
            @Override
            public String call() throws Exception {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cm =
                            (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm.hasText()) {
                        return cm.getText().toString();
                    }
                }
                return "";
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return futureTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Finds the first APK entry starting with "META-INF/" + channel and returns the part after its
     * first underscore. For example, "META-INF/ch_1001_b" gives "1001_b". Returns null when
     * nothing matches or nothing follows the underscore: "META-INF/ch_" splits into one piece
     * because trailing empty parts are dropped. An underscore inside channel itself moves the cut
     * into the prefix.
     */
    public static String getLogicChannel(Context context, String channel) {
        // sourceDir is the path of the installed base APK, opened below as a zip archive so its
        // entry names can be scanned. The archive is closed in finally whether or not a match was
        // found.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = "META-INF/" + channel;
        String ret = null;
        ZipFile sourceZip = null;
        try {
            sourceZip = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> enumeration = sourceZip.entries();
            String name = null;
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = enumeration.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    name = entryName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(name)) {
                String[] splits = name.split("_");
                if (splits != null && splits.length >= 2) {
                    ret = name.substring(splits[0].length() + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sourceZip != null) {
                try {
                    sourceZip.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Creates a WebView on the given activity only to read its default user agent. Returns "" for
     * a null activity or when creation or the read throws.
     */
    public static String getDeviceUA(Activity activity) {
        String userAgentString = "";
        try {
            WebView webView;
            WebSettings webSettings;
            if (activity != null) {
                webView = new WebView(activity);
                webSettings = webView.getSettings();
            } else {
                Log.e("UniSDK", "Context is null.");
                return userAgentString;
            }
            userAgentString = webSettings.getUserAgentString();
        } catch (Exception e) {
            Log.v("UniSDK", "Can not getSettings UserAgent.");
            e.printStackTrace();
        }

        return userAgentString;
    }
}
