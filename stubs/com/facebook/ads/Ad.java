// Stand-in for Audience Network's Ad: what its listeners are told about (a banner or an interstitial).
package com.facebook.ads;

public interface Ad {
}
