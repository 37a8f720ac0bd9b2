// Stand-in for StartApp's Banner: a plain view that joins the layout; it never fills an ad by itself.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private final BannerListener bannerListener;
    private String adTag;

    public Banner(Context context, BannerListener bannerListener) {
        super(context);
        this.bannerListener = bannerListener;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }
}
