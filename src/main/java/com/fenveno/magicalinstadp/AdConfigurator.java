/*
 * Chooses one ad network for banners and one for interstitials from an AdSettings object, then
 * starts the SDKs those settings enable. For each slot, applySettings tests AdMob, then Facebook,
 * then StartApp, and records the choice as 1, 2 or 3 in bannerNetwork and interstitialNetwork. A
 * value of 0 means no network has been chosen yet. Every test requires the slot to still be 0, so
 * a slot that already holds a choice keeps it across later calls.
 */
package com.fenveno.magicalinstadp;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import utils.AdChecker;
import utils.AdSettings;

public class AdConfigurator {
    public AdSettings adSettings;
    /**
     * Stays 0 until applySettings finds an enabled banner network.
     */
    int bannerNetwork = 0;
    int interstitialNetwork = 0;
    AdChecker preferenceStore = null;
    Context context;

    public AdConfigurator(Context context) {
        this.context = context;
        preferenceStore = new AdChecker(this.context);
    }

    /**
     * A null argument is stored and the method returns at once, leaving both network choices and
     * the SDKs untouched. Example: AdMob is on but its banner is off, and Facebook and its banner
     * are on. The banner slot stays 0 after the AdMob test and becomes 2 at the Facebook test.
     */
    public void applySettings(AdSettings settings) {
        adSettings = settings;
        if(adSettings == null){
            return;
        }

        // 1 = AdMob, 2 = Facebook, 3 = StartApp; the first enabled network wins
        bannerNetwork = (
                bannerNetwork == 0 &&
                        adSettings.isAdMobBannerEnabled() &&
                        adSettings.isAdMobEnabled() ) ?
                1 : bannerNetwork;

        interstitialNetwork = (
                interstitialNetwork == 0 &&
                        adSettings.isAdMobInterstitial() &&
                        adSettings.isAdMobEnabled() ) ?
                1 : interstitialNetwork;

        bannerNetwork = (
                bannerNetwork == 0 &&
                        adSettings.isFacebookBannerEnabled() &&
                        adSettings.isFacebookEnabled() ) ?
                2 : bannerNetwork;

        interstitialNetwork = (
                interstitialNetwork == 0 &&
                        adSettings.isFacebookInterstitial() &&
                        adSettings.isFacebookEnabled() ) ?
                2 : interstitialNetwork;

        bannerNetwork = (
                bannerNetwork == 0 &&
                        adSettings.isStartAppBannerEnabled() &&
                        adSettings.isStartAppEnabled()) ?
                3 : bannerNetwork;

        interstitialNetwork = (
                interstitialNetwork == 0 &&
                        adSettings.isStartAppInterstitial() &&
                        adSettings.isStartAppEnabled()) ?
                3 : interstitialNetwork;

        if (adSettings.isAdMobEnabled()) {
            initAdMob();
        }

        // If the current process is the Audience Network ads process, the method returns before
        // initialize. Nothing follows this block, so only the Facebook step is skipped.
        if (adSettings.isFacebookEnabled()) {
            if(AudienceNetworkAds.isInAdsProcess(context)) {
                return;
            }
            AudienceNetworkAds.initialize(context);
        }

    }

    private void initAdMob() {
        MobileAds.initialize(context, context.getResources().getString(R.string.ggl_app_id));
    }

}
