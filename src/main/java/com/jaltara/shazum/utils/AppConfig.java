/*
 * Holds compile-time settings: the Deezer app id read by DeezerUtil, the host and key pair for the
 * identify service, and on/off flags for ads and exclusive mode.
 */
package com.jaltara.shazum.utils;

public class AppConfig {
    public static final String DEEZER_APPID = "YOUR_DEEZER_APP_ID";
    public static final String AR_CLOUD_HOST = "identify-eu-west-1.acrcloud.com";
    public static final String AR_CLOUD_ACCESS_KEY = "YOUR_ACRCLOUD_ACCESS_KEY";
    public static final String AR_CLOUD_ACCESS_SECRET = "YOUR_ACRCLOUD_ACCESS_SECRET";
    public static final boolean SHOW_HOME_PAGE_AD = true;
    public static final boolean SHOW_CHART_AD = true;
    public static final boolean SHOW_SEARCH_AD = true;
    public static final boolean IS_EXCLUSIVE_APP = false;

    /**
     * The private constructor keeps the class constant-only.
     */
    private AppConfig() {
    }
}
