// Stand-in for Google Mobile Ads' AdRequest and its Builder: the builder takes what the app adds; nothing is sent.
// Builder: a(Class, Bundle) is addNetworkExtrasBundle, b(String) addTestDevice, a() build.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public Builder a(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
