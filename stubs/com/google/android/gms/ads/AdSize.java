// Stand-in for Google Mobile Ads' AdSize: a width and a height; SMART_BANNER is the full width with an automatic height.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
