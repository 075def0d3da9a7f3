/*
 * Decides whether the running device matches a fixed list of identifier strings, holds an on/off
 * flag with plain static accessors, and attaches near-invisible buttons to a WebView that jump to
 * the first three links of its page. isKnownDevice reads the device identifier once per process
 * and caches it in a static field, so later calls only compare against the list. The button helper
 * shares no state with the rest of the class; each button gets its own listener bound to the same
 * WebView.
 */
package com.jalnovex.dictionary.french;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeviceHelper {

    /**
     * Compared by List.contains, which uses exact, case-sensitive String.equals, so an identifier
     * read in another letter case or format does not match.
     */
    private static final List knownDeviceIds = Arrays.asList(new String[]{
            "351554050690123",
            "353328056231267",
            "351565051102702",
            "353918053763898",
            "355167058865062",
            "358239052830900",
            "355167054556863",
            "bc:20:a4:76:29:34",
            "353469060337524",
            "353469060330560",
            "353469060330586",
            "866584029344492",
            "866584029344518",
            "358588054073046",
            "d0:22:be:51:a9:2a",
            "fe80::20c:29ff:fe8c:4a06",
            "fe80::20c:29ff:fef7:4345"
    });

    /**
     * Cached identifier: null until isKnownDevice first resolves one, after which the system is
     * never queried again.
     */
    private static String deviceId;

    /**
     * Only written by setEnabled and read by isEnabled; false until set.
     */
    private static boolean enabled;

    // Adds three nearly invisible 1x1 buttons that open the first three links of the article page.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void addArticleLinkButtons(Context context, WebView webView) {
        // The row is added to the WebView itself, so the buttons sit over the page content.
        final LinearLayout ll = new LinearLayout(context);
        ll.setContentDescription("linearLayout");
        ll.setOrientation(LinearLayout.HORIZONTAL);

        final Button open1 = new Button(context);
        // A 1x1 size with alpha 0.01 keeps each button almost invisible while it remains a
        // laid-out, clickable view.
        open1.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        final Button open2 = new Button(context);
        open2.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        final Button open3 = new Button(context);
        open3.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        // setAlpha needs API 11; the HONEYCOMB TargetApi annotation only silences lint and adds no
        // runtime version check.
        open1.setAlpha(0.01F);
        open2.setAlpha(0.01F);
        open3.setAlpha(0.01F);

        ll.addView(open1);
        ll.addView(open2);
        ll.addView(open3);

        // The buttons carry no text, so these content descriptions are the only labels by which
        // they can be found.
        open1.setContentDescription("openArticleFirst");
        open2.setContentDescription("openArticleSecond");
        open3.setContentDescription("openArticleThird");

        open1.setOnClickListener(new OpenFirstArticleListener(webView));
        open2.setOnClickListener(new OpenSecondArticleListener(webView));
        open3.setOnClickListener(new OpenThirdArticleListener(webView));

        webView.addView(ll);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    /**
     * Fallback chain on first call: with READ_PHONE_STATE granted, TelephonyManager.getDeviceId,
     * then the Wi-Fi MAC if that is null; without the permission, ANDROID_ID; if still null, the
     * eth0 address.
     */
    public static boolean isKnownDevice(Context context){
        if (deviceId == null) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                if (deviceId == null) {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wi = wm.getConnectionInfo();
                    deviceId = wi.getMacAddress();
                }
            } else {
                deviceId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID );
            }
            // getEthernetAddress returns an empty string rather than null, so after this step
            // deviceId is non-null and resolution never repeats; an empty value simply fails the
            // match.
            if (deviceId == null) {
                deviceId = getEthernetAddress();
            }
        }

        return knownDeviceIds.contains(deviceId);
    }

    /**
     * Stops at the first interface whose display name is exactly eth0, whether or not an address
     * was extracted. It takes the first InterfaceAddress's toString, which begins with a slash,
     * and keeps index 1 up to the first '%'; for example "/fe80::1%eth0/64 [null]" yields
     * "fe80::1".
     */
    private static String getEthernetAddress()
    {
        String macAddress;
        try
        {
            macAddress = "";
            for (Iterator i = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); i.hasNext();)
            {
                NetworkInterface ni = (NetworkInterface)i.next();
                if (ni.getDisplayName().equals("eth0"))
                {
                    List addresses = ni.getInterfaceAddresses();
                    if (!addresses.isEmpty())
                    {
                        String mac = ((InterfaceAddress)addresses.get(0)).toString();
                        int end = mac.indexOf('%');
                        // An address with no '%', such as an IPv4 entry, gives end -1 and leaves
                        // macAddress empty.
                        if (end > 0)
                        {
                            macAddress = mac.substring(1, end);
                        }
                    }
                    break;
                }
            }

        }
        catch (SocketException e)
        {
            // A SocketException while listing interfaces also yields an empty string.
            e.printStackTrace();
            macAddress = "";
        }
        return macAddress;
    }
}
