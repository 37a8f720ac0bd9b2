// Stand-in for Google's AdMobAdapter: only its class names the network extras of an AdMob request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
