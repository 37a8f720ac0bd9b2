// Stand-in for Google's consent SDK ConsentFormListener: a() is onConsentFormLoaded, b() onConsentFormOpened;
// onConsentFormClosed hears the user's choice. Callbacks do nothing unless overridden.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void a() {
    }

    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
