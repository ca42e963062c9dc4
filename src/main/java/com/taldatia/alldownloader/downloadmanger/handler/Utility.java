/*
 * Stores deeplink attribution data and device facts in SharedPreferenceData, then joins them into
 * a tracking URL. processAdjustParams must run first: when the deeplink has a tobeloaded
 * parameter, it saves the base URL, the encoded referring link and the deeplink-user flag.
 * generateURL reads those saved values, adds device values that are cached in preferences on first
 * lookup, and builds the query string. openExternal then opens a URL in a browser task. When no
 * base URL was stored, generateURL returns "".
 */
package com.taldatia.alldownloader.downloadmanger.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.provider.Settings;
import android.util.Log;

import com.taldatia.alldownloader.downloadmanger.activities.SplashActivity;

import java.net.URLEncoder;
import java.util.Locale;

public class Utility {
    public static void setDeeplinkUser(Context context, boolean isDeeplinkUser) {
        SharedPreferenceData.setBooleanPrefs(SharedPreferenceData.KEY_IS_DEEPLINK_USER, context, isDeeplinkUser);
    }

    public static boolean isDeeplinkUser(Context context) {
        return SharedPreferenceData.getBooleanPrefs(SharedPreferenceData.KEY_IS_DEEPLINK_USER, context);
    }

    public static void setSecondTime(Context context, boolean isSecondTime) {
        SharedPreferenceData.setBooleanPrefs(SharedPreferenceData.KEY_IS_SECOND_TIME, context, isSecondTime);
    }

    /**
     * Reads the preference stored under the "isFirstTime" key string.
     */
    public static boolean isSecondTime(Context context) {
        return SharedPreferenceData.getBooleanPrefs(SharedPreferenceData.KEY_IS_SECOND_TIME, context);
    }

    public static void setReferringLink(Context context, String referringLink) {
        SharedPreferenceData.setStringPrefs(SharedPreferenceData.KEY_REFERRING_LINK, context, referringLink);
    }

    public static String getReferringLink(Context context) {
        return SharedPreferenceData.getStringPrefs(SharedPreferenceData.KEY_REFERRING_LINK, context);
    }

    public static void setDeviceID(Context context, String deviceID) {
        SharedPreferenceData.setStringPrefs(SharedPreferenceData.KEY_DEVICE_ID, context, deviceID);
    }

    public static String getDeviceID(Context context) {
        return SharedPreferenceData.getStringPrefs(SharedPreferenceData.KEY_DEVICE_ID, context);
    }

    public static void setPackageID(Context context, String packageID) {
        SharedPreferenceData.setStringPrefs(SharedPreferenceData.KEY_PACKAGE_ID, context, packageID);
    }

    public static String getPackageID(Context context) {
        return SharedPreferenceData.getStringPrefs(SharedPreferenceData.KEY_PACKAGE_ID, context);
    }

    public static void setLoadURL(Context context, String url) {
        SharedPreferenceData.setStringPrefs(SharedPreferenceData.KEY_TOBELOADED, context, url);
    }

    public static String getLoadURL(Context context) {
        return SharedPreferenceData.getStringPrefs(SharedPreferenceData.KEY_TOBELOADED, context);
    }

    public static void setAdvertisingID(Context context, String advertisingID) {
        SharedPreferenceData.setStringPrefs(SharedPreferenceData.KEY_ADVERTISING_ID, context, advertisingID);
    }

    public static String getAdvertisingID(Context context) {
        return SharedPreferenceData.getStringPrefs(SharedPreferenceData.KEY_ADVERTISING_ID, context);
    }


    /**
     * The value depends only on the flag that processAdjustParams sets, so it stays "NoDeeplink"
     * until a deeplink with tobeloaded has been handled.
     */
    public static String getUTM_Medium(Context context) {

        if (isDeeplinkUser(context)) {
            return "Deeplink";
        } else {
            return "NoDeeplink";
        }
    }

    /**
     * Runs two independent steps, each in its own try, so a failure in the first does not skip the
     * nativeFeature check.
     */
    public static void processAdjustParams(Context context, Uri deepLinkUri) {
        try {
            // If tobeloaded is absent, getQueryParameter returns null and equals throws; the outer
            // catch then skips the whole block, so nothing is stored and the deeplink-user flag
            // stays as it was.
            if (!deepLinkUri.getQueryParameter(CommonParam.KEY_TOBELOADED).equals("")) {
                setLoadURL(context, "https://" + deepLinkUri.getQueryParameter(CommonParam.KEY_TOBELOADED).toString());

                try {
                    // Stores the whole deeplink URI form-encoded, so it can later go as one value
                    // into the referringLink parameter of the query string without being encoded
                    // again.
                    setReferringLink(context, URLEncoder.encode(deepLinkUri.toString(), "UTF-8"));
                } catch (Exception ex) {
                }

                try {
                    setLogsAdjust(deepLinkUri);
                } catch (Exception e) {
                }

                setDeeplinkUser(context, true);
            }
        } catch (Exception ex) {

        }
        try {
            // Only the exact string "true" sets the flag, and nothing here ever resets it to
            // false. A missing parameter throws, and the empty catch ignores it.
            if (deepLinkUri.getQueryParameter(CommonParam.nativeFeature).equals("true")) {
                SplashActivity.showNative = true;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The flag is set on every call, so a deeplink without logs=true also turns logging off. A
     * missing parameter throws a NullPointerException, which lands in the catch and sets false.
     */
    public static void setLogsAdjust(Uri deepLinkUri) {
        try {
            String isLogs = deepLinkUri.getQueryParameter(CommonParam.KEY_LOGS).toString();
            if (isLogs.equalsIgnoreCase("true")) {
                // Uses Log directly, so this line prints even though ALLOW_LOG is still false at
                // this point.
                Log.e("setLogsAdjust", "logs");
                Logcat.ALLOW_LOG = true;
            } else {
                Logcat.ALLOW_LOG = false;
            }
        } catch (Exception e) {
            Logcat.ALLOW_LOG = false;
        }
    }

    /**
     * Returns the cached package id when one is stored. Otherwise it asks the Context and caches
     * the answer, so later calls skip the system lookup.
     */
    public static String getPackageName(Context context) {
        String packageNameGlobal = getPackageID(context);
        if (packageNameGlobal == null || packageNameGlobal.isEmpty()) {
            try {
                if (context != null) {
                    packageNameGlobal = context.getPackageName();
                    setPackageID(context, packageNameGlobal);
                    return packageNameGlobal;
                } else {
                    return "";
                }

            } catch (Exception ex) {
                Logcat.e("getPackageName error", "" + ex.toString());
                return "";
            }
        } else
            return packageNameGlobal;
    }

    /**
     * Always 1, whatever build is installed.
     */
    public static int getAppVersionCode() {
        return 1;
    }

    /**
     * Always 1, whatever build is installed.
     */
    public static int getTypeOfBuild() {
        return 1;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        // Only spaces are removed so the value fits the query string; for example "Model A1"
        // becomes "ModelA1". Other characters are sent as they are.
        return Build.MODEL.replace(" ", "");
    }

    /**
     * Prefers the cached id; otherwise reads ANDROID_ID. Only a non-empty id is cached, and a null
     * becomes "" so generateURL never writes "null".
     */
    public static String getDeviceIdFromDevice(Context context) {
        String deviceId = getDeviceID(context);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId != null && !deviceId.isEmpty()) {
                setDeviceID(context, deviceId);
                return deviceId;
            } else if (deviceId == null) {
                return "";
            } else {
                return deviceId;
            }
        } else {
            return deviceId;
        }
    }

    /**
     * Does not store its result. generateURL reads getAdvertisingID, so a caller must pass this
     * value to setAdvertisingID first, or gpsAdid goes out empty. Any exception from the lookup
     * leaves "".
     */
    public static String generateAdvertisingId(Context context) {
        String advertisingId = "";
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return advertisingId;
    }

    public static String getCountry(Context context) {
        try {
            // Reads the country of the first configured locale; any exception, including a null
            // context, gives "".
            return context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception ex) {
            return "";
        }

    }

    /**
     * Works only when c is an Activity. Any other Context fails the cast, the outer empty catch
     * swallows the error, and nothing opens.
     */
    public static void openExternal(Context c, String url) {
        try {
            Log.e("tag", "openExternal: " + url);
            Activity activity = (Activity) c;
            Uri uri = Uri.parse(url);

            // NO_HISTORY keeps the page out of the back stack, and the NEW_TASK, NEW_DOCUMENT and
            // MULTIPLE_TASK flags make each call open in its own task.
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK;

            Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(flags)
                    .putExtra(Browser.EXTRA_APPLICATION_ID, c.getPackageName());
            try {
                // First targets one fixed browser package. If that package is missing,
                // startActivity throws, and the retry below clears the package so the system picks
                // any app that can handle the URL.
                intent.setPackage("com.android.chrome");
                activity.startActivity(intent);
            } catch (Exception ex) {
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
        }
    }


    public static String generateURL(Context context) {

        String composeURL = "";
        try {
            // Returns "" when no base URL was stored, meaning processAdjustParams never saw a
            // tobeloaded parameter.
            if (getLoadURL(context).isEmpty() && getLoadURL(context).equals("")) {
                return composeURL;
            } else {
                composeURL = getLoadURL(context) + "?";
                String packageName = CommonParam.KEY_PACKAGE_NAME + "=" + getPackageName(context) + "&";

                String flowName = CommonParam.KEY_FLOW_NAME + "=" + CommonParam.KEY_BSEX + "&";
                String osVersion = CommonParam.KEY_OS_VERSION + "=" + getOsVersion() + "&";
                String appVersionCode = CommonParam.KEY_APP_VERSION_CODE + "=" + getAppVersionCode() + "&";
                String typeOfBuild = CommonParam.KEY_TYPE_OF_BUILD + "=" + getTypeOfBuild() + "&";
                String model = CommonParam.KEY_MODEL + "=" + getModel() + "&";
                String platformId = CommonParam.KEY_PLATFORM_ID + "=" + CommonParam.VALUE_PLATFORM_ID + "&";
                String lang = CommonParam.KEY_LANG + "=" + Locale.getDefault().getLanguage() + "&";
                // Apart from referringLink, which was encoded when stored, no value is
                // URL-encoded, and getModel only removes spaces.
                String deviceId = CommonParam.KEY_DEVICE_ID + "=" + getDeviceIdFromDevice(context) + "&";
                // Always sends false; no stored state is consulted.
                String isPremium =CommonParam.KEY_IS_PREMIUM + "=false&";

                // Reads the cached advertising id and does not fetch one, so this is empty unless
                // setAdvertisingID ran earlier.
                String gpsAdid = CommonParam.KEY_GPSAD_ID + "=" + getAdvertisingID(context) + "&";
                String referringLink = CommonParam.KEY_REFERRING_LINK + "=" + getReferringLink(context) + "&";
                String trackingPlatform = CommonParam.KEY_IS_TRACKING_PLATFORM + "=" + CommonParam.VALUE_IS_ADJUST + "&";
                String utm_source = CommonParam.KEY_IS_UTM_SOURCE + "=" + CommonParam.VALUE_IS_ADJUST + "&";

                String utm_medium = CommonParam.KEY_IS_UTM_MEDIUM + "=" + getUTM_Medium(context) + "&";

                String utm_campaign = CommonParam.KEY_IS_UTM_CAMPAIGN + "=" + CommonParam.VALUE_IS_EXTERNAL + "&";
                String supSdks = CommonParam.KEY_SUP_SDK + "=" + CommonParam.VALUE_SUP_SDK + "&";
                String supDeeplinks = CommonParam.KEY_SUP_DEEPLINKS + "=" + CommonParam.VALUE_SUP_DEEPLINKS;


                composeURL = composeURL + packageName + flowName + osVersion + appVersionCode +
                        typeOfBuild + model + platformId + lang + deviceId + isPremium + gpsAdid + referringLink
                        + trackingPlatform + utm_source + utm_medium + utm_campaign + supSdks + supDeeplinks;

                // Uses Log directly, so the full URL, including the device and advertising ids, is
                // printed even when Logcat.ALLOW_LOG is false.
                Log.e("tag", "generateURL: " + composeURL);

            }
        } catch (Exception ex) {
            // Any exception while building the URL gives "", the same value as the case with no
            // stored base URL.
            return "";
        }

        return composeURL;
    }
}
