/*
 * Stand-in for the component framework's RetValManager, which sends results to the live-testing
 * companion; no companion runs here, so an error goes to the log.
 */
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
    public static void sendError(String error) {
        Log.e("RetValManager", String.valueOf(error));
    }
}
