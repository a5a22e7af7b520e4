/*
 * Looks up the app's own package info with its meta-data on each call and returns a string or int
 * value.
 */
package com.valnenex.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class Util {

    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Null both when the manifest has no meta-data and when the key is missing.
        return metaData == null ? null : metaData.getString(key);
    }

    /**
     * 0 when the key is missing.
     */
    public static int getIntFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt also gives 0 when the value stored under the key is not an int.
        return metaData == null ? 0 : metaData.getInt(key);
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
