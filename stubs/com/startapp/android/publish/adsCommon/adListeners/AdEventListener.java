// Stand-in for StartApp's AdEventListener (an interstitial loaded or not). The stand-in never calls it by itself.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
