// Stands in for the MLwifi library: written for this project from how its code calls it.
package com.airlinemates.mlwifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;

/** The Wi-Fi connection's SSID and signal strength, from WifiManager. */
public class MLwifi {
    @SuppressWarnings("deprecation")
    private static WifiInfo info() {
        WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The SSID without its quotes; "&lt;unknown ssid&gt;" as Android reports it when there is none; "" without Wi-Fi. */
    public static String WifiSSID() {
        WifiInfo i = info();
        String ssid = i == null ? null : i.getSSID();
        if (ssid == null)
            return "";
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    /** Signal strength 0..100 from the connection's RSSI. */
    @SuppressWarnings("deprecation")
    public int WifiSignalPct() {
        WifiInfo i = info();
        return i == null ? 0 : WifiManager.calculateSignalLevel(i.getRssi(), 101);
    }
}
