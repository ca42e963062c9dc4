/*
 * Stand-in for the Adjust SDK's OnDeviceIdsRead callback (see Adjust.java in this folder).
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {

    void onGoogleAdIdRead(String googleAdId);
}
