/*
 * Turns the consent status fetched by the consent SDK into an ad mode on AgreementActivity: a
 * stored PERSONALIZED or NON_PERSONALIZED answer is applied directly, while UNKNOWN leads either
 * to the consent form or to personalized ads.
 */
package com.fenveno.magicalinstadp;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentStatusUpdateListener implements ConsentInfoUpdateListener{
    final AgreementActivity activity;

    ConsentStatusUpdateListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        switch (consentStatus) {
            case PERSONALIZED:
                Log.d(AgreementActivity.logTag, "Showing Personalized ads");
                this.activity.setPersonalizedAds();
                break;
            case NON_PERSONALIZED:
                Log.d(AgreementActivity.logTag, "Showing Non-Personalized ads");
                this.activity.setNonPersonalizedAds();
                break;
            case UNKNOWN:
                Log.d(AgreementActivity.logTag, "Requesting Consent");
                // The form is loaded only when the request location is in the EEA or could not be
                // determined; elsewhere an UNKNOWN status goes straight to personalized ads
                // without asking.
                if (ConsentInformation.getInstance(this.activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    this.activity.loadConsentForm();
                } else {
                    activity.setPersonalizedAds();
                }
                break;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {

    }
}
