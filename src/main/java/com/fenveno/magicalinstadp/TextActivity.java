/*
 * Screen for typing sticker text and choosing its font and colour, which hands these back to the
 * calling activity as a result and also fills a banner slot with ads. Selecting a font in the
 * gallery stores its index in TextSettings.mode and requests that family from the Google Play
 * downloadable-font provider on a background thread created when first needed. For banners, the
 * shared Global.getInstance().bannerNetwork value (1, 2 or 3) picks a network, and the unit id is
 * looked up in Global.adRepository under a resource string plus this class's tag. That value is
 * then advanced so the next call tries another enabled network. Lifecycle callbacks pause, resume
 * and destroy the ad views that were created and stop the font thread.
 */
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

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import utils.AdChecker;
import utils.AdConfigEntry;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class TextActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	EditText textInput;
	TextView colorButton;
	public Typeface typeface;
	Context context;
	String text;

	/**
	 * Family names from R.array.family_names; a gallery position is used directly as an index into
	 * this array.
	 */
	String[] fontFamilies;
	/**
	 * Created on the first font request by getFontHandler; its looper is quit in onDestroy.
	 */
	private Handler fontHandler = null;

	AdChecker adChecker = null;
	/**
	 * Appended to the ad config keys so this screen looks up its own entries; also set as the
	 * StartApp banner's ad tag.
	 */
	String tag = "TextActivity";
	String admobBannerId;
	private StartAppAd startAppAd = null;
	private Banner startAppBanner = null;
	private com.google.android.gms.ads.AdView adMobView = null;
	private AdView fbAdView = null;
	String fbBannerId;
	/**
	 * Compared with the banner refresh limit in showRotatingBanner, which resets it to 0 once it
	 * reaches that limit.
	 */
	int adRotationIndex = 0;
	int unusedCounter = 0;

	/**
	 * Builds the provider query string for the family and issues an asynchronous font request,
	 * verified against the certificate array. FontLoadCallback receives the outcome, and the fetch
	 * uses the handler from getFontHandler.
	 */
	private void loadFontFamily(String familyName) {
		String query = new FontQueryBuilder(familyName).build();
		final FontLoadCallback fontLoadCallback = new FontLoadCallback(this);

		FontsContractCompat.requestFont(
				this,
				new FontRequest("com.google.android.gms.fonts",
						"com.google.android.gms", query,
						R.array.com_google_android_gms_fonts_certs),
				fontLoadCallback, getFontHandler());
	}

	/**
	 * Starts a single HandlerThread named "fonts" on the first call and reuses its handler for
	 * every later request until onDestroy quits its looper.
	 */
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

		if (Global.isTablet) {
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

			if (adChecker.isNetworkAvailable()) {
				// Once the counter reaches the configured limit, it is reset to 0 and the call
				// returns without showing an ad or advancing the network.
				if (adRotationIndex >= Global.adSettings.getBannerRefreshLimit()) {
					adRotationIndex = 0;
					return;
				}

				// Each branch requires both the network's global switch and its banner switch.
				// When the current network's switches are off, no branch matches and bannerNetwork
				// keeps its value.
				if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled()
						&& Global.adSettings.isAdMobBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adRepository
							.getEntry(
									getResources().getString(R.string.admob_banner) + tag);
					// A missing or empty config entry skips showing the ad, but the network is
					// still advanced below.
					if (adConfigEntry != null
							&& !adConfigEntry.getValue().equalsIgnoreCase("")) {
						admobBannerId = adConfigEntry.getValue();
						admobBannerId = admobBannerId.trim();
						showAdMobSmallBanner(llMsg);
					}

					// From 1, the next network is Facebook if enabled, otherwise StartApp; the
					// second assignment only applies while the value is still 1. Example: Facebook
					// off and StartApp on turns 1 into 3, and both off leaves it at 1.
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;

				} else if (Global.getInstance().bannerNetwork == 2
						&& Global.adSettings.isFacebookEnabled() && Global.adSettings
						.isFacebookBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adRepository
							.getEntry(
									getResources().getString(R.string.fb_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getValue().equalsIgnoreCase("")) {
						fbBannerId = adConfigEntry.getValue();
						fbBannerId = fbBannerId.trim();
						showFbBanner(llMsg);
					}

					// From 2 the order is StartApp first, then AdMob. Example: StartApp off and
					// AdMob on turns 2 into 1.
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;

				} else if (Global.getInstance().bannerNetwork == 3
						&& Global.adSettings.isStartAppEnabled() && Global.adSettings
						.isStartAppBannerEnabled()) {
					showStartAppBanner(llMsg);
					// From 3 the order is AdMob first, then Facebook, which completes the cycle 1,
					// 2, 3.
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;
				}

			}
		} catch (Exception e) {
			// Any exception, such as one caused by Global.adSettings being null, is only printed,
			// so the slot may be left cleared or empty.
			e.printStackTrace();
		}
	}

	// Ads by specific types

	public void showBannerByType(LinearLayout llMsg) {
		try {

			if (adChecker.isNetworkAvailable()) {

				if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled()
						&& Global.adSettings.isAdMobBannerEnabled()) {
					AdConfigEntry adConfigEntry = Global.adRepository
							.getEntry(
									getResources().getString(R.string.admob_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getValue().equalsIgnoreCase("")) {
						admobBannerId = adConfigEntry.getValue();
						admobBannerId = admobBannerId.trim();
						showAdMobBanner(llMsg);
					}
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 1
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;

				} else if (Global.getInstance().bannerNetwork == 2
						&& Global.adSettings.isFacebookEnabled() && Global.adSettings
						.isFacebookBannerEnabled()) {
					// The Facebook unit id comes from the repository key built from fb_banner plus
					// tag, and is trimmed before use.
					AdConfigEntry adConfigEntry = Global.adRepository
							.getEntry(
									getResources().getString(R.string.fb_banner) + tag);
					if (adConfigEntry != null
							&& !adConfigEntry.getValue().equalsIgnoreCase("")) {
						fbBannerId = adConfigEntry.getValue();
						fbBannerId = fbBannerId.trim();
						showFbBanner(llMsg);
					}
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2
							&& Global.adSettings.isStartAppEnabled() && Global.adSettings
							.isStartAppBannerEnabled()) ? 3 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 2
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;

				} else if (Global.getInstance().bannerNetwork == 3
						&& Global.adSettings.isStartAppEnabled() && Global.adSettings
						.isStartAppBannerEnabled()) {
					showStartAppBanner(llMsg);
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3
							&& Global.adSettings.isAdMobEnabled() && Global.adSettings
							.isAdMobBannerEnabled()) ? 1 : Global.getInstance().bannerNetwork;
					Global.getInstance().bannerNetwork = (Global.getInstance().bannerNetwork == 3
							&& Global.adSettings.isFacebookEnabled() && Global.adSettings
							.isFacebookBannerEnabled()) ? 2 : Global.getInstance().bannerNetwork;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// displays StartApp Ad
	public void showStartAppBanner(LinearLayout llMsg) {
		try {
			if (adChecker.isNetworkAvailable()) {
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
			com.crashlytics.android.Crashlytics.logException(e);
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
				// Whitespace-only text is also replaced by enter_text in the result, even though
				// text itself keeps the spaces.
				if (text.trim().equalsIgnoreCase("")) {
					returnIntent.putExtra("text",
							getResources().getString(R.string.enter_text));
				} else {
					returnIntent.putExtra("text", text);
				}
				// The font is returned as its gallery index from TextSettings.mode rather than as
				// a typeface, and the colour as the accent colour int.
				returnIntent.putExtra("textTypeface", TextSettings.mode);
				returnIntent.putExtra("textColor", TextSettings.accentColor);
				// The result is set before finish so that the caller receives RESULT_OK together
				// with these extras.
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
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case R.id.btnClear:
			// Finishes without setting a result, so the caller gets the default cancelled result
			// and no extras.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any setup failure is printed and sent to Crashlytics, which can leave the screen only
		// partly wired up.
		try {
			setContentView(R.layout.text_activity);
			context = this;
			adChecker = new AdChecker(this);

			// Banner ad initialization
			LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
			// Banners are requested only when the network is available and ad settings have
			// already been loaded into Global.
			if (adChecker.isNetworkAvailable() && Global.adSettings != null) {
				showBannerByType(llAds);
			}
			textInput = (EditText) findViewById(R.id.tvw);
			colorButton = (TextView) findViewById(R.id.btnColor);

			text = textInput.getText().toString();

			// The input text, its hint and the colour button all start in the shared accent colour
			// so they match the current choice.
			textInput.setTextColor(TextSettings.accentColor);
			textInput.setHintTextColor(TextSettings.accentColor);
			colorButton.setBackgroundColor(TextSettings.accentColor);

			fontFamilies = getResources().getStringArray(R.array.family_names);

			Gallery fontSelectionGallery = (Gallery) findViewById(R.id.fontGalley);
			FontAdapter fontAdapter = new FontAdapter(this, fontFamilies);
			fontSelectionGallery.setAdapter(fontAdapter);
			fontSelectionGallery.setOnItemSelectedListener(this);
			// Restores the gallery to the last chosen font index kept in TextSettings.mode.
			fontSelectionGallery.setSelection(TextSettings.mode);

			findViewById(R.id.btnColor).setOnClickListener(this);
			findViewById(R.id.btnApply).setOnClickListener(this);
			findViewById(R.id.btnClear).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}

	// Destroy ads
	@Override
	public void onDestroy() {
		if (adMobView != null) {
			adMobView.destroy();
		}
		if (fbAdView != null) {
			fbAdView.destroy();
			fbAdView = null;
		}
		if (fontHandler != null) {
			fontHandler.getLooper().quitSafely();
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 0) {
			TextSettings.mode = position;
			loadFontFamily(fontFamilies[TextSettings.mode]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onPause() {
		// Forwards the pause to the AdMob view and the StartApp ad if they exist, before the
		// superclass call.
		if (adMobView != null) {
			adMobView.pause();
		}
		if (startAppAd != null) {
			startAppAd.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adMobView != null) {
			adMobView.resume();
		}
		if (startAppAd != null) {
			startAppAd.onResume();
		}

		super.onResume();
	}

	// displays AdMob Ad
	public void showAdMobBanner(LinearLayout llMsg) {

		llMsg.removeAllViews();
		adMobView = new com.google.android.gms.ads.AdView(this);

		adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adMobView.setAdUnitId(admobBannerId);

		llMsg.addView(adMobView);

		com.google.android.gms.ads.AdRequest adRequest;
		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			builder.addTestDevice(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}
		adMobView.loadAd(adRequest);

		// TextInterstitialListener receives the slot so that load results can act on this layout.
		adMobView
				.setAdListener(new TextInterstitialListener(this, llMsg));
	}

	/**
	 * Opens a flower-style colour wheel dialog with density 12, starting at the current accent
	 * colour. ProgressCallback is the selection listener, ColorPickerListener handles "ok", and
	 * NoOpDialogClickListener handles "cancel".
	 */
	public void showColorPicker() {
		com.flask.colorpicker.builder.ColorPickerDialogBuilder colorPicker = com.flask.colorpicker.builder.ColorPickerDialogBuilder
				.with(this);
		colorPicker.setTitle("Choose color");
		colorPicker
				.initialColor(TextSettings.accentColor);
		colorPicker.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
		colorPicker.density(12);
		colorPicker
				.setOnColorSelectedListener(new ProgressCallback(this));
		colorPicker.setPositiveButton("ok", new ColorPickerListener(this));
		colorPicker.setNegativeButton("cancel", new NoOpDialogClickListener(this));
		colorPicker.build().show();
	}

	// AdMob banner with height 50px
	public void showAdMobSmallBanner(LinearLayout llMsg) {
		llMsg.removeAllViews();
		adMobView = new com.google.android.gms.ads.AdView(this);
		com.google.android.gms.ads.AdSize smallADsize = new com.google.android.gms.ads.AdSize(320, 50);
		adMobView.setAdSize(smallADsize);
		adMobView.setAdUnitId(admobBannerId);

		llMsg.addView(adMobView);

		com.google.android.gms.ads.AdRequest adRequest;
		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			builder.addTestDevice(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice(getResources()
					.getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}
		adMobView.loadAd(adRequest);

		adMobView.setAdListener(new TextInterstitialListener(this,
				llMsg));
	}

}
