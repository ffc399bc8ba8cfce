/*
 * Result values of SystemUtil.checkNetworkType: Wi-Fi, none, generation per carrier prefix, or
 * other.
 */
package com.dev.appbase.util.system;

public enum NetWorkType {
    WIFI,
    NONE,
    CT_2G,
    CT_3G,
    CT_4G,
    CM_2G,
    CM_3G,
    CM_4G,
    CU_2G,
    CU_3G,
    CU_4G,
    OTHER
}
