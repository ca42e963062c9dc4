/*
 * Holds the string keys and fixed values that Utility.generateURL joins into a query string, plus
 * the deeplink parameter names that Utility.processAdjustParams and setLogsAdjust read. Nothing
 * here is computed: every member is a compile-time constant.
 */
package com.taldatia.alldownloader.downloadmanger.handler;

public class CommonParam {
    public static final String APP_TOKEN = "YOUR_APP_TOKEN";

    /**
     * generateURL sends this key with KEY_BSEX as its value, so the request carries flowName=BsEx.
     */
    public static final String KEY_FLOW_NAME = "flowName";
    public static final String KEY_BSEX = "BsEx";
    public static final String KEY_IS_BURL = "BUrl";

    public static final String KEY_IS_B = "isB";
    public static final String KEY_GPSAD_ID = "gpsAdid";
    public static final String KEY_PACKAGE_NAME = "packageName";

    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_TYPE_OF_BUILD = "typeOfBuild";

    public static final String KEY_MODEL = "model";
    public static final String KEY_PLATFORM_ID = "platformId";
    /**
     * Sent as platformId=1 on every generated URL.
     */
    public static final String VALUE_PLATFORM_ID = "1";

    public static final String KEY_LANG = "lang";

    public static final String KEY_OS_VERSION = "osVersion";

    public static final String KEY_DEVICE_ID = "deviceId";

    public static final String KEY_IS_PREMIUM = "isPremium";

    public static final String KEY_REFERRING_LINK = "referringLink";

    public static final String KEY_IS_TRACKING_PLATFORM = "trackingPlatform";
    /**
     * Used as the value of both trackingPlatform and utm_source in generateURL.
     */
    public static final String VALUE_IS_ADJUST = "Adjust";

    public static final String KEY_IS_UTM_SOURCE = "utm_source";

    public static final String KEY_IS_UTM_MEDIUM = "utm_medium";

    public static final String KEY_IS_UTM_CAMPAIGN = "utm_campaign";
    /**
     * Used as the utm_campaign value in generateURL.
     */
    public static final String VALUE_IS_EXTERNAL = "External";

    public static final String KEY_SUP_SDK = "supSdks";
    public static final String VALUE_SUP_SDK = "1";
    public static final String KEY_SUP_DEEPLINKS = "supDeeplinks";
    public static final String VALUE_SUP_DEEPLINKS = "1";
    /**
     * Deeplink parameter read by Utility.setLogsAdjust, where only "true" in any letter case turns
     * on Logcat output.
     */
    public static final String KEY_LOGS = "logs";

    public static final String KEY_COUNTRY = "country";


    public static final String KEY_TOBELOADED = "tobeloaded";

    /**
     * Deeplink parameter: only the exact lowercase value "true" sets SplashActivity.showNative.
     */
    public static final String nativeFeature = "nativeFeature";

    public static final String CHECK_NATIVE_URL = "https://check.example/check.aspx";


    public static final String PRIVACY_POLICY_URL = "https://privacy.example/policy";
}
