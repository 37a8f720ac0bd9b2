/*
 * Process-wide state shared through static fields: the app Context, the ad settings and
 * repository, the list of other apps, and flags such as tablet layout and sticker count.
 * getInstance lazily builds one AdConfigurator from context, so context must be set first.
 * loadAdConfig POSTs the package name to serverUrl plus "/ads" with Volley. ServerResponseHandler
 * handles the reply, and SilentErrorListener takes any failure.
 */
package com.fenveno.magicalinstadp;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import utils.AdEntry;
import utils.AdRepository;
import utils.AdSettings;

public class Global {
    // The app's server (stubs/server stands in for it); tests point it at the replacement they start
    public static String serverUrl = "http://127.0.0.1:8080";
    public static String resultKey = "result";
    public static Context context;
    public static AdSettings adSettings;
    public static AdRepository adRepository = new AdRepository();
    public static ArrayList<AdEntry> moreApps;
    public static boolean useAdMobExtras = false;
    public static boolean isTablet = false;
    public static int stickerCount = 0;
    static AdConfigurator adConfigurator;

    public static AdConfigurator getInstance() {
        if (adConfigurator == null) {
            adConfigurator = new AdConfigurator(context);
        }
        return adConfigurator;
    }

    // Extras that ask AdMob for non-personalised ads
    public static Bundle getAdMobExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    public static void loadAdConfig(String packageName) {
        // Makes a fresh Volley request queue on each call from the static context, so context must
        // be set before this runs.
        Volley.newRequestQueue(context).add(new AppPackageRequest(Request.Method.POST, serverUrl + "/ads",
                new ServerResponseHandler(), new SilentErrorListener(), packageName));
    }
}
