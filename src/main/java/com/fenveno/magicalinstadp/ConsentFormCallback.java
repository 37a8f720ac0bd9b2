/*
 * Handles the ad consent form's events for AgreementActivity: once the form has loaded it asks the
 * activity to show it, and when the form closes it maps the user's answer to personalized or
 * non-personalized ads. The open and error events are only logged under AgreementActivity.logTag.
 */
package com.fenveno.magicalinstadp;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener{
    final AgreementActivity activity;

    ConsentFormCallback( AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onConsentFormLoaded() {
        // Consent form loaded successfully.
        Log.d(AgreementActivity.logTag, "Requesting Consent: onConsentFormLoaded");
        // The form can be shown only after loading finishes, so showing it waits for this callback
        // instead of following the load request.
        this.activity.showConsentForm();
    }

    @Override
    public void onConsentFormOpened() {
        // Consent form was displayed.
        Log.d(AgreementActivity.logTag, "Requesting Consent: onConsentFormOpened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d(AgreementActivity.logTag, "Requesting Consent: onConsentFormClosed");
        // Consent form was closed.
        if (userPrefersAdFree) {
            Log.d(AgreementActivity.logTag, "Requesting Consent: User prefers AdFree");
        } else {
            Log.d(AgreementActivity.logTag, "Requesting Consent: Requesting consent again");
            switch (consentStatus) {
                // UNKNOWN is treated the same as an explicit NON_PERSONALIZED answer, so
                // personalized ads need a PERSONALIZED result.
                case UNKNOWN:
                    this.activity.setNonPersonalizedAds();
                    break;
                case PERSONALIZED:
                    this.activity.setPersonalizedAds();
                    break;
                case NON_PERSONALIZED:
                    this.activity.setNonPersonalizedAds();
                    break;
            }
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        Log.d(AgreementActivity.logTag, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
        // Consent form error.
    }
}
