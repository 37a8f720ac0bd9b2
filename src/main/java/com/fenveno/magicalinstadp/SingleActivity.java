/*
 * Displays the images listed in ViewFilesActivity.imagePaths in a swipeable ViewPager that opens
 * at the index given in the "pos" extra. Its buttons are wired to share, delete, rate and per-app
 * share listeners, each constructed with this activity. It also fills the llAds container with one
 * banner, picked by the shared Global.getInstance().bannerNetwork value (1, 2 or 3). After each
 * attempt that value moves on, so the next banner request goes to another enabled network. The
 * AdMob view is paused and resumed with the activity, and the AdMob and Facebook views are
 * destroyed in onDestroy.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SingleActivity extends Activity {

	ViewPager pager;
	/**
	 * Page index read from the "pos" extra in onCreate; it becomes the pager's first visible item.
	 */
	int position = 0;
	/**
	 * Width and height, in pixels, are filled from the default display's metrics in onCreate.
	 */
	int screenWidth;
	int screenHeight;
	Bundle extras;

	/**
	 * Built in onCreate from the app name plus a store link.
	 */
	String shareText;
	String shareSource;
	int pagePosition = 0;

	/**
	 * Created in onCreate; loadBanner, rotateBanner and loadStartAppBanner all call it, so they
	 * rely on onCreate having run first.
	 */
	utils.AdChecker networkChecker = null;
	/**
	 * Appended to the banner string resources to form repository keys, and set as the StartApp
	 * banner tag.
	 */
	String tag = "SingleActivity";

	/**
	 * Set from a trimmed repository entry just before loadFacebookBanner runs, which passes it to
	 * the AdView constructor.
	 */
	String facebookBannerId;
	/**
	 * Set from a trimmed repository entry just before loadAdMobBanner or loadAdMobSmallBanner
	 * runs; both read it as the ad unit id.
	 */
	String admobBannerId;

	private StartAppAd startAppAd = null;

	private Banner startAppBanner = null;
	private com.google.android.gms.ads.AdView adMobView = null;
	private AdView facebookAdView = null;

	int sharePosition;
	/**
	 * Compared against the configured refresh limit in rotateBanner and reset to 0 once it reaches
	 * it.
	 */
	int bannerCounter = 0;

	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The fade transition is applied after super.onBackPressed() has started finishing the
		// activity; any exception is logged to Crashlytics instead of propagating.
		super.onBackPressed();
		try {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup sits in one try block, so a failure at any step skips every later step but
		// leaves the activity open. For example, getExtras() returns null when the intent has no
		// extras, and the resulting exception stops setup there.
		try {
			setContentView(R.layout.activity_share);
			context = this;
			networkChecker = new utils.AdChecker(this);
			LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);

			// The link is the configured store URL when adSettings exists and supplies one;
			// otherwise it is the store web page built from this package name.
			if (Global.adSettings != null) {
				String packageName = Global.adSettings.getStoreUrl();
				if (packageName != null) {
					shareText = "Made with #" + this.getResources().getString(R.string.app_name) + " android app. \n" + " Download now " + packageName;
				} else {
					shareText = "Made with #" + this.getResources().getString(R.string.app_name) + " android app. \n" + " Download now " + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
				}
			} else {
				shareText = "Made with #" + this.getResources().getString(R.string.app_name) + " android app. \n" + " Download now " + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
			}

			extras = getIntent().getExtras();
			// getInt returns 0 when "pos" is absent, so the pager then opens on the first image.
			position = extras.getInt("pos");

			pager = (ViewPager) findViewById(R.id.pager);

			View ivImage = findViewById(R.id.imgImage);
			// The single-image view in activity_share is hidden, and the pager is shown in its
			// place.
			ivImage.setVisibility(View.GONE);

			pager.setVisibility(View.VISIBLE);

			ImagePagerAdapter adapter = new ImagePagerAdapter(this, ViewFilesActivity.imagePaths);
			pager.setAdapter(adapter);

			// setCurrentItem comes after setAdapter, because the pager needs the adapter's page
			// count to move to the requested index.
			pager.setCurrentItem(position);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			screenHeight = displaymetrics.heightPixels;
			screenWidth = displaymetrics.widthPixels;

			pager.setOnTouchListener(new SingleTouchListener(this));
			pager.setOnPageChangeListener(new SingleViewPagerListener(this));

			// The imgSetWall button is bound to the share listener.
			findViewById(R.id.imgSetWall).setOnClickListener(new ShareClickListener(this));

			findViewById(R.id.imgDel).setOnClickListener(new DeleteConfirmClickListener(this));
			findViewById(R.id.imgRate).setOnClickListener(new SingleActivityClickListener(this));
			findViewById(R.id.imgFb).setOnClickListener(new FacebookShareClickListener(this));
			findViewById(R.id.imgIg).setOnClickListener(new InstagramShareClickListener(this));
			findViewById(R.id.imgWp).setOnClickListener(new WhatsAppShareClickListener(this));
			findViewById(R.id.imgShare).setOnClickListener(new GenericShareClickListener(this));

			// loadBanner dereferences Global.adSettings without checking it, so both conditions
			// are checked before the first banner request.
			if (networkChecker.isNetworkAvailable() && (Global.adSettings != null)) {
				loadBanner(llAds);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	// Shows a banner from the current network (1 = AdMob, 2 = Facebook, 3 = StartApp), then moves on to the next enabled one
	public void loadBanner(LinearLayout llAses) {
		// Example: bannerNetwork is 1, AdMob banners are enabled and the entry is present, so an
		// AdMob banner loads. The value then becomes 2 if Facebook banners are enabled, otherwise
		// 3 if StartApp banners are enabled, otherwise it stays 1. If the current network is
		// disabled, no branch matches, nothing loads and the value is unchanged. The value also
		// advances when the entry is missing or blank, so a network without an id is skipped next
		// time.
		try {
			if (networkChecker.isNetworkAvailable()) {
				if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

					// The key combines the resource string with tag, so this screen looks up its
					// own ad unit id.
					utils.AdConfigEntry entry = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + tag);

					if (entry != null && !entry.getValue().equalsIgnoreCase("")) {
						admobBannerId = entry.getValue();
						admobBannerId = admobBannerId.trim();
						loadAdMobBanner(llAses);
					}
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;

					// This line re-checks for 1, so StartApp is chosen only when the Facebook line
					// above left the value unchanged; Facebook therefore comes before StartApp
					// after AdMob.
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
				} else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {

					utils.AdConfigEntry entry = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + tag);

					if (entry != null && !entry.getValue().equalsIgnoreCase("")) {
						facebookBannerId = entry.getValue();
						facebookBannerId = facebookBannerId.trim();
						loadFacebookBanner(llAses);
					}

					// After Facebook, StartApp is preferred over AdMob; with all three enabled,
					// the order cycles 1, 2, 3, 1.
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;

				} else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
					// StartApp needs no unit id from the repository, so this branch loads straight
					// away.
					loadStartAppBanner(llAses);
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;

				}
			}
		} catch (Exception e) {
			// Failures here are only printed and not sent to Crashlytics; a null Global.adSettings
			// ends up here too.
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// The ad views are resumed before super.onResume() and paused before super.onPause().
		if (adMobView != null) {
			adMobView.resume();
		}
		if (startAppAd != null) {
			startAppAd.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (adMobView != null) {
			adMobView.pause();
		}

		if (startAppAd != null) {
			startAppAd.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adMobView != null) {
			adMobView.destroy();
		}
		if (facebookAdView != null) {
			facebookAdView.destroy();
			facebookAdView = null;
		}
		super.onDestroy();
	}

	public void loadAdMobBanner(LinearLayout llAses) {

		// Clearing the container first means it only ever holds the newest banner; the previous
		// AdMob view is simply replaced in the field.
		llAses.removeAllViews();

		adMobView = new com.google.android.gms.ads.AdView(this);

		// SMART_BANNER lets the view size itself to the screen width; the small variant below uses
		// a fixed size instead.
		adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

		adMobView.setAdUnitId(admobBannerId);

		llAses.addView(adMobView);

		com.google.android.gms.ads.AdRequest adRequest;
		// Both paths register the same test device id; only the useAdMobExtras path adds Global's
		// extras bundle for AdMobAdapter.
		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder adb = new com.google.android.gms.ads.AdRequest.Builder();
			adb.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			adb.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adb.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder adb = new com.google.android.gms.ads.AdRequest.Builder();
			adb.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adb.build();
		}

		adMobView.loadAd(adRequest);

		// The listener receives the container, so it can act on the same layout this banner was
		// placed in.
		adMobView.setAdListener(new SingleAdListener(this, llAses));
	}

	public void loadAdMobSmallBanner(LinearLayout llAses) {

		llAses.removeAllViews();

		adMobView = new com.google.android.gms.ads.AdView(this);

		// A fixed 320 by 50 dp size, used by rotateBanner in place of the smart size that
		// loadBanner uses.
		com.google.android.gms.ads.AdSize small = new com.google.android.gms.ads.AdSize(320, 50);

		adMobView.setAdSize(small);

		adMobView.setAdUnitId(admobBannerId);

		llAses.addView(adMobView);

		com.google.android.gms.ads.AdRequest adRequest;
		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder adb = new com.google.android.gms.ads.AdRequest.Builder();
			adb.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			adb.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adb.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder adb = new com.google.android.gms.ads.AdRequest.Builder();
			adb.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adb.build();
		}

		adMobView.loadAd(adRequest);

		adMobView.setAdListener(new SingleAdListener(this, llAses));
	}

	public void loadStartAppBanner(LinearLayout llAses) {
		try {
			// The network is re-checked here because this method can be reached without passing
			// through loadBanner's own check.
			if (networkChecker.isNetworkAvailable()) {
				llAses.removeAllViews();
				startAppBanner = new Banner(this, new SingleBannerListener(this, llAses));
				startAppBanner.setAdTag(tag);
				int width = LinearLayout.LayoutParams.MATCH_PARENT;
				int height = LinearLayout.LayoutParams.WRAP_CONTENT;
				// The banner fills the container's width and wraps its own height.
				LinearLayout.LayoutParams layfloat = new LinearLayout.LayoutParams(width, height);
				llAses.addView(startAppBanner, layfloat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFacebookBanner(LinearLayout llAses) {
		llAses.removeAllViews();
		// Global.isTablet is set in SplashActivity from the isTablet resource; tablets get the
		// 90-tall Facebook banner and other devices the 50-tall one.
		if (Global.isTablet) {
			facebookAdView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_90);
		} else {
			facebookAdView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
		}

		llAses.addView(facebookAdView);

		facebookAdView.loadAd();

		facebookAdView.setAdListener(new SingleActivityAdListener(this, llAses));
	}

	int spare = 0;

	// Same network rotation as loadBanner, but resets once the counter reaches the configured limit
	public void rotateBanner(LinearLayout llAses) {
		// When the counter has reached the limit, this call only resets it to 0 and loads nothing,
		// so the next call rotates again. For example, with a limit of 3 and bannerCounter at 3,
		// this call clears the counter and leaves the current banner in place.
		try {
			if (networkChecker.isNetworkAvailable()) {
				if (bannerCounter >= Global.adSettings.getBannerRefreshLimit()) {
					bannerCounter = 0;
				} else {
					if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

						utils.AdConfigEntry entry = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + tag);

						if (entry != null && !entry.getValue().equalsIgnoreCase("")) {
							admobBannerId = entry.getValue();
							admobBannerId = admobBannerId.trim();
							// Unlike loadBanner, the AdMob branch here uses the fixed-size banner.
							loadAdMobSmallBanner(llAses);
						}
						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;

						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
					} else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {

						utils.AdConfigEntry entry = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + tag);

						if (entry != null && !entry.getValue().equalsIgnoreCase("")) {
							facebookBannerId = entry.getValue();
							facebookBannerId = facebookBannerId.trim();
							loadFacebookBanner(llAses);
						}

						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;

					} else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
						loadStartAppBanner(llAses);
						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;
						Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void openPlayStore() {
		try {
			// The market: scheme opens the store app. If no activity handles it, the failure is
			// logged and the store web page is opened instead, with no further fallback.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			Crashlytics.logException(e);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

}
