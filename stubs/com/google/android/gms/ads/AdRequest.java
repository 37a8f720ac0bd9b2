// Stand-in for Google Mobile Ads' AdRequest and its Builder: the builder takes what the app adds; nothing is sent.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
