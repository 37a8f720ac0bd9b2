// Stand-in for Google's consent SDK ConsentInfoUpdateListener: hears the consent status kept on the device.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
