// Stand-in for Google Mobile Ads' AdListener: callbacks that do nothing unless overridden. The stand-in ads never
// call them by themselves. c() is onAdLeftApplication, d() onAdLoaded, e() onAdOpened, l() onAdClicked.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void l() {
    }
}
