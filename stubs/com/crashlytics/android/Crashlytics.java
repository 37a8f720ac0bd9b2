// Stand-in for Crashlytics: logException writes the exception to the Android log instead of a crash report.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
