// Stand-in for Audience Network's InterstitialAdListener: an AdListener that also hears when the interstitial
// is displayed and dismissed. The stand-in interstitial never calls it by itself.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
