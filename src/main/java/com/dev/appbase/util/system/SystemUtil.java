/*
 * Reads device facts through the xUtils application context: a device identifier, the package
 * version name and code, screen size, connectivity, and a classification of the active connection.
 * checkNetworkType combines three sources. It takes the connection type from ConnectivityManager
 * and the radio generation from getMobileNetType. It guesses the carrier first from the preferred
 * APN's user column, then from the connection's extra info. Failures are caught and turned into
 * fallback values rather than thrown.
 */
package com.dev.appbase.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dev.appbase.util.common.DimenUtils;

import org.xutils.x;

public class SystemUtil {
    /**
     * APN names compared in lower case with the preferred APN user or the connection extra info,
     * to choose the carrier prefix of the result.
     */
    private static final String CMWAP = "cmwap";
    private static final String CMNET = "cmnet";
    private static final String NET_3G = "3gnet";
    private static final String UNINET = "uninet";
    private static final String UNIWAP = "uniwap";
    private static final String WAP_3G = "3gwap";
    private static final String CTNET = "ctnet";
    private static final String CTWAP = "ctwap";
    /**
     * Generation codes returned by getMobileNetType and switched on in checkNetworkType; 0 always
     * leads to NetWorkType.OTHER.
     */
    private static final int NET_TYPE_UNKONW = 0;
    private static final int NET_TYPE_2G = 2;
    private static final int NET_TYPE_3G = 3;
    private static final int NET_TYPE_4G = 4;

    /**
     * Content URI of the preferred APN row; its user column is read to detect the CT carrier
     * group.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private SystemUtil() {

    }


    /**
     * Tries the telephony device id, then the secure ANDROID_ID setting, and finally a fixed text,
     * so the result is never null. Any exception is printed and treated as no value, moving on to
     * the next source.
     */
    public static String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imei == null) {
            try {
                imei = Settings.Secure.getString(x.app().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imei == null) {
            imei = "sorry! i have no imei!!!";
        }
        return imei;
    }

    /**
     * Returns null if the package lookup fails.
     */
    public static String getVersionName() {
        PackageManager packageManager = x.app().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(x.app().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 if the package lookup fails, so callers can tell a missing code from a real one.
     */
    public static int getVersionCode() {
        PackageManager packageManager = x.app().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(x.app().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network at all.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static int getScreenWidth() {
        return DimenUtils.getScreenWidth();
    }


    public static int getScreenHeight() {
        return DimenUtils.getScreenHeight();
    }

    /**
     * Returns NONE when the active network is missing or unavailable, WIFI for Wi-Fi, and a
     * carrier-plus-generation value for mobile. Any other connection type, unmatched carrier or
     * unknown generation gives OTHER, and any exception is printed and also gives OTHER.
     */
    public static NetWorkType checkNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return NetWorkType.NONE;
            } else {
                int netType = activeNetworkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return NetWorkType.WIFI;
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    // Read before the carrier checks so that the APN branch and the extra-info
                    // branch map the same generation code.
                    int mobileNetType = getMobileNetType();
                    //判断电信
                    try {
                        // Any exception here, including a missing user column or an empty cursor,
                        // is swallowed and control falls through to the extra-info check.
                        Cursor c = x.app().getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            String user = c.getString(c.getColumnIndex("user"));

                            if (!TextUtils.isEmpty(user)) {
                                // A matching user returns from inside the switch for every
                                // generation, so the extra-info check is not reached. For example,
                                // user "ctnet" with an EVDO_A radio gives 3 and so CT_3G.
                                if (user.startsWith(SystemUtil.CTWAP) || user.startsWith(SystemUtil.CTNET)) {
                                    switch (mobileNetType) {
                                        case NET_TYPE_2G:
                                            return NetWorkType.CT_2G;
                                        case NET_TYPE_3G:
                                            return NetWorkType.CT_3G;
                                        case NET_TYPE_4G:
                                            return NetWorkType.CT_4G;
                                        default:
                                            return NetWorkType.OTHER;
                                    }
                                }
                            }
                            c.close();
                        }
                    } catch (Exception e) {
                        //TODO: log
                    }

                    //判断其他
                    String netMode = activeNetworkInfo.getExtraInfo();
                    Log.n.i("==================netmode:" + netMode);
                    // When extra info is null, neither carrier group is checked and the method
                    // ends with OTHER.
                    if (netMode != null) {
                        // Lowered so that values like "3GNET" match the lower-case constants;
                        // "3GNET" with an HSDPA radio gives 3 and so CU_3G.
                        netMode = netMode.toLowerCase();
                        // A name matching neither group leaves this switch without returning, and
                        // the method returns OTHER at its end.
                        switch (netMode) {
                            case WAP_3G:
                            case UNINET:
                            case NET_3G:
                            case UNIWAP:
                                // Every case of this inner switch returns, so control never falls
                                // from the CU group into the CM group below.
                                switch (mobileNetType) {
                                    case NET_TYPE_2G:
                                        return NetWorkType.CU_2G;
                                    case NET_TYPE_3G:
                                        return NetWorkType.CU_3G;
                                    case NET_TYPE_4G:
                                        return NetWorkType.CU_4G;
                                    default:
                                        return NetWorkType.OTHER;
                                }
                            case CMNET:
                            case CMWAP:
                                switch (mobileNetType) {
                                    case NET_TYPE_2G:
                                        return NetWorkType.CM_2G;
                                    case NET_TYPE_3G:
                                        return NetWorkType.CM_3G;
                                    case NET_TYPE_4G:
                                        return NetWorkType.CM_4G;
                                    default:
                                        return NetWorkType.OTHER;
                                }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return NetWorkType.OTHER;
        }
        return NetWorkType.OTHER;

    }

    /**
     * Maps the TelephonyManager radio type to a generation code. GPRS, EDGE, CDMA, 1xRTT and iDEN
     * give 2. The UMTS, HSPA and EVDO families and eHRPD give 3, LTE gives 4, and any other value
     * gives 0.
     */
    private static int getMobileNetType() {
        TelephonyManager telephonyManager = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NET_TYPE_UNKONW;
            default:
                return NET_TYPE_UNKONW;
        }
    }

}
