package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import adhelper.AdChecker;
import adhelper.AdConfigEntry;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.f_2;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class TextActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	EditText textInput;
	TextView colorButton;
	public Typeface typeface;
	Context context;
	String text;

	String[] fontFamilies;
	private Handler fontHandler = null;

	AdChecker adChecker = null;
	String tag = "TextActivity";
	String admobBannerId;
	private StartAppAd startAppAd = null;
	private Banner startAppBanner = null;
	private f_2 adMobView = null;
	private AdView fbAdView = null;
	String fbBannerId;
	int adRotationIndex = 0;
	int unusedCounter = 0;

	private void loadFontFamily(String familyName) {
		String query = new FontQueryBuilder(familyName).build();
		final FontLoadCallback fontLoadCallback = new FontLoadCallback(this);

		b.g.f.p.a(
				this,
				new b.g.f.a_2("com.google.android.gms.fonts",
						"com.google.android.gms", query,
						R.array.com_google_android_gms_fonts_certs),
				fontLoadCallback, getFontHandler());
	}

	private Handler getFontHandler() {
		if (fontHandler == null) {
			HandlerThread handlerThread = new HandlerThread("fonts");
			handlerThread.start();
			fontHandler = new Handler(handlerThread.getLooper());
		}
		return fontHandler;
	}

	// displays Facebook Ad
	public void showFbBanner(LinearLayout llMsg) {
		llMsg.removeAllViews();

		if (Global.useLargeBanner) {
			fbAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_90);
		} else {
			fbAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
		}

		llMsg.addView(fbAdView);
		fbAdView.loadAd();

		fbAdView.setAdListener(new TextFacebookAdListener(this, llMsg));
	}

	// Rotating Ads
	public void showRotatingBanner(LinearLayout llMsg) {
		try {

			if (adChecker.canShowAds()) {
				if (adRotationIndex >= Global.adSettings.getMaxBannerRotations()) {
					adRotationIndex = 0;
					return;
				}

				if (Global.getAdState().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled()
						&& Global.adSettings.isAdMobBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adIds
							.find(
									getResources().getString(R.string.admob_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getAdId().equalsIgnoreCase("")) {
						admobBannerId = adConfigEntry.getAdId();
						admobBannerId = admobBannerId.trim();
						showAdMobSmallBanner(llMsg);
					}

					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 1
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 1
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getAdState().bannerNetwork;

				} else if (Global.getAdState().bannerNetwork == 2
						&& Global.adSettings.isFacebookEnabled() && Global.adSettings
						.isFacebookBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adIds
							.find(
									getResources().getString(R.string.fb_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getAdId().equalsIgnoreCase("")) {
						fbBannerId = adConfigEntry.getAdId();
						fbBannerId = fbBannerId.trim();
						showFbBanner(llMsg);
					}

					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 2
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 2
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getAdState().bannerNetwork;

				} else if (Global.getAdState().bannerNetwork == 3
						&& Global.adSettings.isStartAppEnabled() && Global.adSettings
						.isStartAppBannerEnabled()) {
					showStartAppBanner(llMsg);
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 3
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 3
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getAdState().bannerNetwork;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Ads by specific types

	public void showBannerByType(LinearLayout llMsg) {
		try {

			if (adChecker.canShowAds()) {

				if (Global.getAdState().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled()
						&& Global.adSettings.isAdMobBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adIds
							.find(
									getResources().getString(R.string.admob_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getAdId().equalsIgnoreCase("")) {
						admobBannerId = adConfigEntry.getAdId();
						admobBannerId = admobBannerId.trim();
						showAdMobBanner(llMsg);
					}
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 1
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 1
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getAdState().bannerNetwork;

				} else if (Global.getAdState().bannerNetwork == 2
						&& Global.adSettings.isFacebookEnabled() && Global.adSettings
						.isFacebookBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adIds
							.find(
									getResources().getString(R.string.fb_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getAdId().equalsIgnoreCase("")) {
						fbBannerId = adConfigEntry.getAdId();
						fbBannerId = fbBannerId.trim();
						showFbBanner(llMsg);
					}
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 2
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 2
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getAdState().bannerNetwork;

				} else if (Global.getAdState().bannerNetwork == 3
						&& Global.adSettings.isStartAppEnabled() && Global.adSettings
						.isStartAppBannerEnabled()) {
					showStartAppBanner(llMsg);
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 3
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getAdState().bannerNetwork;
					Global.getAdState().bannerNetwork = (Global.getAdState().bannerNetwork == 3
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getAdState().bannerNetwork;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// displays StartApp Ad
	public void showStartAppBanner(LinearLayout llMsg) {
		try {
			if (adChecker.canShowAds()) {
				llMsg.removeAllViews();
				startAppBanner = new Banner(this,
						new TextBannerListener(this, llMsg));
				startAppBanner.setAdTag(tag);
				LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llMsg.addView(startAppBanner, bannerParameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
			com.crashlytics.android.a_2.a(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnColor:
			showColorPicker();
			break;
		case R.id.btnApply:
			try {
				// update text before switching
				if (textInput.getText().toString().equals(""))
					text = getResources().getString(R.string.enter_text);
				else
					text = textInput.getText().toString();

				Intent returnIntent = new Intent();
				if (text.trim().equalsIgnoreCase("")) {
					returnIntent.putExtra("text",
							getResources().getString(R.string.enter_text));
				} else {
					returnIntent.putExtra("text", text);
				}
				returnIntent.putExtra("textTypeface", TextSettings.typefaceIndex);
				returnIntent.putExtra("textColor", TextSettings.textColor);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
				try {
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.crashlytics.android.a_2.a(e);
			}
			break;
		case R.id.btnClear:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.text_activity);
			context = this;
			adChecker = new AdChecker(this);

			// Banner ad initialization
			LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
			if (adChecker.canShowAds() && Global.adSettings != null) {
				showBannerByType(llAds);
			}
			textInput = (EditText) findViewById(R.id.tvw);
			colorButton = (TextView) findViewById(R.id.btnColor);

			text = textInput.getText().toString();

			textInput.setTextColor(TextSettings.textColor);
			textInput.setHintTextColor(TextSettings.textColor);
			colorButton.setBackgroundColor(TextSettings.textColor);

			fontFamilies = getResources().getStringArray(R.array.family_names);

			Gallery fontSelectionGallery = (Gallery) findViewById(R.id.fontGalley);
			FontAdapter fontAdapter = new FontAdapter(this, fontFamilies);
			fontSelectionGallery.setAdapter(fontAdapter);
			fontSelectionGallery.setOnItemSelectedListener(this);
			fontSelectionGallery.setSelection(TextSettings.typefaceIndex);

			findViewById(R.id.btnColor).setOnClickListener(this);
			findViewById(R.id.btnApply).setOnClickListener(this);
			findViewById(R.id.btnClear).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			com.crashlytics.android.a_2.a(e);
		}
	}

	// Destroy ads
	@Override
	public void onDestroy() {
		if (adMobView != null) {
			adMobView.a();
		}
		if (fbAdView != null) {
			fbAdView.destroy();
			fbAdView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 0) {
			TextSettings.typefaceIndex = position;
			loadFontFamily(fontFamilies[TextSettings.typefaceIndex]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onPause() {
		if (adMobView != null) {
			adMobView.b();
		}
		if (startAppAd != null) {
			startAppAd.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adMobView != null) {
			adMobView.c();
		}
		if (startAppAd != null) {
			startAppAd.onResume();
		}

		super.onResume();
	}

	// displays AdMob Ad
	public void showAdMobBanner(LinearLayout llMsg) {

		llMsg.removeAllViews();
		adMobView = new f_2(this);

		adMobView.setAdSize(com.google.android.gms.ads.e_2.g);
		adMobView.setAdUnitId(admobBannerId);

		llMsg.addView(adMobView);

		com.google.android.gms.ads.d_2 adRequest;
		if (Global.useNetworkExtras) {
			com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
			builder.a(AdMobAdapter.class, Global.getNetworkExtras());
			builder.b(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.a();
		} else {
			com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
			builder.b(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.a();
		}
		adMobView.a(adRequest);

		adMobView
				.setAdListener(new TextInterstitialListener(this, llMsg));
	}

	public void showColorPicker() {
		c.d.a.a.c_2 colorPicker = c.d.a.a.c_2
				.a(this);
		colorPicker.a("Choose color");
		colorPicker
				.b(TextSettings.textColor);
		colorPicker.a(c.d.a.e_2.a_2.FLOWER);
		colorPicker.a(12);
		colorPicker
				.a(new ProgressCallback(this));
		colorPicker.a("ok", new ColorPickerListener(this));
		colorPicker.a("cancel", new NoOpDialogClickListener(this));
		colorPicker.a().show();
	}

	// AdMob banner with height 50px
	public void showAdMobSmallBanner(LinearLayout llMsg) {
		llMsg.removeAllViews();
		adMobView = new f_2(this);
		com.google.android.gms.ads.e_2 smallADsize = new com.google.android.gms.ads.e_2(320, 50);
		adMobView.setAdSize(smallADsize);
		adMobView.setAdUnitId(admobBannerId);

		llMsg.addView(adMobView);

		com.google.android.gms.ads.d_2 adRequest;
		if (Global.useNetworkExtras) {
			com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
			builder.a(AdMobAdapter.class, Global.getNetworkExtras());
			builder.b(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.a();
		} else {
			com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
			builder.b(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.a();
		}
		adMobView.a(adRequest);

		adMobView.setAdListener(new AdMobSmallBannerListener(this,
				llMsg));
	}

}
