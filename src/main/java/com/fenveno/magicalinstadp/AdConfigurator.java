package com.fenveno.magicalinstadp;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import adconfig.AdChecker;
import adconfig.AdSettings;

public class AdConfigurator {
    public AdSettings adSettings;
    int firstAdType = 0;
    int fallbackAdType = 0;
    AdChecker preferenceStore = null;
    Context context;

    public AdConfigurator(Context context) {
        this.context = context;
        preferenceStore = new AdChecker(this.context);
    }

    public void applySettings(AdSettings settings) {
        adSettings = settings;
        if(adSettings == null){
            return;
        }

        // 1 = AdMob, 2 = Facebook, 3 = StartApp; the first enabled network wins
        firstAdType = (
                firstAdType == 0 &&
                        adSettings.isAdMobBanner() &&
                        adSettings.isAdMobEnabled() ) ?
                1 : firstAdType;

        fallbackAdType = (
                fallbackAdType == 0 &&
                        adSettings.isAdMobInterstitial() &&
                        adSettings.isAdMobEnabled() ) ?
                1 : fallbackAdType;

        firstAdType = (
                firstAdType == 0 &&
                        adSettings.isFacebookBanner() &&
                        adSettings.isFacebookEnabled() ) ?
                2 : firstAdType;

        fallbackAdType = (
                fallbackAdType == 0 &&
                        adSettings.isFacebookInterstitial() &&
                        adSettings.isFacebookEnabled() ) ?
                2 : fallbackAdType;

        firstAdType = (
                firstAdType == 0 &&
                        adSettings.isStartAppBanner() &&
                        adSettings.isStartAppEnabled()) ?
                3 : firstAdType;

        fallbackAdType = (
                fallbackAdType == 0 &&
                        adSettings.isStartAppInterstitial() &&
                        adSettings.isStartAppEnabled()) ?
                3 : fallbackAdType;

        if (adSettings.isAdMobEnabled()) {
            initAdMob();
        }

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
