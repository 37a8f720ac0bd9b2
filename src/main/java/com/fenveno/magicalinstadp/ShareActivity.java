/*
 * Shows a saved image with share, wallpaper, rate and delete controls, and fills a container with
 * a banner ad from one of three networks. onCreate resolves the "ImagePath" extra into the static
 * imagePath that the delete listeners read, then loads the preview, attaches the click listeners
 * and starts the first banner. showBanner and rotateBanner pick the network from the shared Global
 * bannerNetwork value (1 AdMob, 2 Facebook, 3 StartApp), load it and advance that value, and the
 * AdMob banner listener calls back into them on failure. The lifecycle methods pause, resume and
 * destroy whichever ad views were created.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import utils.AdChecker;
import utils.AdConfigEntry;

import java.io.File;

public class ShareActivity extends Activity
{

	/**
	 * Static so that DeleteConfirmListener can read it without a reference to the activity. After
	 * onCreate it holds the full path, or null when the launching intent had no "ImagePath" extra.
	 */
	static String imagePath;

	String shareText;

	Context context;
	
	/**
	 * Ad unit ids read from the ad repository in showBanner and rotateBanner; the load methods
	 * read these fields, so they must be set before a load is called.
	 */
	String fbBannerId,admobBannerId;
	
	AdChecker adHelper = null;


	
	/**
	 * Suffix appended to the ad resource keys and also set as the StartApp banner tag, so every ad
	 * entry key is specific to this activity.
	 */
	String adTag="ShareActivity";
	private StartAppAd 		startAppAd 		= null;
	private Banner			startAppBanner	= null;
	private com.google.android.gms.ads.AdView	admobView	= null;
	private AdView			fbAdView		= null;
	/**
	 * Compared with the configured refresh limit in rotateBanner, which resets it to zero once it
	 * has reached that limit.
	 */
	int bannerCounter = 0;
	int adCounter = 0;
	
	
	@Override
	protected 
	void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public 
	void onBackPressed() 
	{
		super.onBackPressed();
		try 
		{
			// Swaps the default exit animation for a fade; it runs after super.onBackPressed,
			// which has already started finishing the activity.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected 
	void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{
			setContentView(R.layout.activity_share);
			
			context=this;
	
			
			adHelper=new AdChecker(this);
			
		LinearLayout	llAd = (LinearLayout)findViewById(R.id.llAds);
			
			findViewById(R.id.imgImage).setVisibility(View.VISIBLE);
			findViewById(R.id.pager).setVisibility(View.GONE);
			
			
			// Without the extra, imagePath is set to null and the whole setup below is skipped,
			// leaving the screen without listeners, preview or banner.
			if(getIntent().hasExtra("ImagePath"))
			{
				imagePath=getIntent().getStringExtra("ImagePath");
			}
			else
			{
				imagePath= null;
			}
			
			if(imagePath!= null)
			{
				
				// The share text links to the store URL from the ad settings when one is present.
				// Otherwise it falls back to the Play Store page built from the package name,
				// which is also used when no ad settings exist.
				if(Global.adSettings!=null){
				String url=Global.adSettings.getStoreUrl();
				
				
				if(url!=null){
					shareText="Made with #"+getResources().getString(R.string.app_name)+" android app. \n Download now "+url;
				}else{
					shareText="Made with #"+getResources().getString(R.string.app_name)+" android app. \n Download now https://play.google.com/store/apps/details?id="+getPackageName();
				}
				}else{
					shareText="Made with #"+getResources().getString(R.string.app_name)+" android app. \n Download now https://play.google.com/store/apps/details?id="+getPackageName();
				}
				
				// The extra is treated as relative to a folder named after the app on external
				// storage; for example "a.jpg" with app name X becomes "<storage>/X/a.jpg".
				imagePath=Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/"+imagePath;
				
				loadPreview();
				
				findViewById(R.id.imgWp).setOnClickListener(new WpClickListener(this));
				findViewById(R.id.imgFb).setOnClickListener(new FbClickListener(this));
				findViewById(R.id.imgIg).setOnClickListener(new IgClickListener(this));
				findViewById(R.id.imgShare).setOnClickListener(new ShareChooserClickListener(this));
				findViewById(R.id.imgSetWall).setOnClickListener(new SetWallClickListener(this));
				findViewById(R.id.imgRate).setOnClickListener(new RateClickListener(this));
				
				findViewById(R.id.imgDel).setOnClickListener(new DeleteClickListener(ShareActivity.this));
				
				// A banner is requested only with a network connection and loaded ad settings,
				// since showBanner reads Global.adSettings without a null check.
				if(adHelper.isNetworkAvailable()&&Global.adSettings!=null){
					showBanner(llAd);
					}

			}

			
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	@Override
	public 
	void onDestroy() 
	{
		if (admobView != null)
		{
			admobView.destroy();
		}
		if (fbAdView != null)
		{
			fbAdView.destroy();
			fbAdView = null;
		}
		super.onDestroy();
	}

	@Override
	public 
	void onPause() 
	{
		// Pauses the AdMob view and StartApp while the activity is hidden; onResume below mirrors
		// this.
		if (admobView != null)
		{
			admobView.pause();
		}
		if (startAppAd != null)
		{
			startAppAd.onPause();
		}
		super.onPause();
	}

	@Override
	public 
	void onResume() 
	{
		if (admobView != null)
		{
			admobView.resume();
		}
		if (startAppAd != null)
		{
			startAppAd.onResume();
		}
		super.onResume();
	}

	/**
	 * Tries the Play Store app through the market scheme first; when no activity handles that
	 * intent, the same page is opened by its web URL.
	 */
	final void openPlayStore() {
	    try {
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
	    } catch (ActivityNotFoundException e2) {
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
	    }
	}

	
	private 
	void loadPreview()
	{
		try 
		{
			File mFile = new File(imagePath);
			// When the file is missing nothing is loaded, so the image view keeps whatever the
			// layout gives it.
			if (mFile.exists())
			{
				// Ion shows icon_preview while the file decodes and icon_error if loading fails.
				Builders.IV.F<?> request = Ion.with((ImageView)findViewById(R.id.imgImage));
				request.placeholder(R.drawable.icon_preview);
				request.error(R.drawable.icon_error);
				((Builders.IV.F<?>) request).load(mFile.getAbsolutePath());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Loads a banner from the current network, then switches to the next enabled network
	public void showBanner(LinearLayout llAD) {
		
		try{
		if(adHelper.isNetworkAvailable()){
			// The branch is chosen by the shared bannerNetwork value, and only if that network and
			// its banner are enabled. If the value names a disabled network, nothing loads and the
			// value stays, so every later call also does nothing.
			if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
				// The config key is the resource string plus adTag. A missing entry or empty value
				// skips the load, but the network still advances below.
				AdConfigEntry admobConfig=Global.adRepository.getEntry(getResources().getString(R.string.admob_banner)+adTag);
				if(admobConfig!=null){
				if(!admobConfig.getValue().equalsIgnoreCase(""))
				{
					admobBannerId=admobConfig.getValue();
					admobBannerId=admobBannerId.trim();
					loadAdMobSmartBanner(llAD);
				}}
				// After loading, the value moves to the next enabled network, preferring Facebook
				// and then StartApp. For example, with Facebook off and StartApp on, 1 becomes 3;
				// with both off it stays 1, so AdMob is used again.
				if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
					Global.getInstance().bannerNetwork =2;
				}
				else	if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
					Global.getInstance().bannerNetwork =3;
				}
			}else	if(Global.getInstance().bannerNetwork ==2 && (Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
				AdConfigEntry admobConfig=Global.adRepository.getEntry(getResources().getString(R.string.fb_banner)+adTag);
				if(admobConfig!=null){
				if(!admobConfig.getValue().equalsIgnoreCase(""))
				{
					fbBannerId=admobConfig.getValue();
					fbBannerId=fbBannerId.trim();
					loadFacebookBanner(llAD);
				}}
				// From Facebook the order is StartApp, then AdMob.
				if(Global.getInstance().bannerNetwork ==2 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
					Global.getInstance().bannerNetwork =3;
				}
				else if(Global.getInstance().bannerNetwork ==2&&(Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
					Global.getInstance().bannerNetwork =1;
				}
				
			}
			else	if(Global.getInstance().bannerNetwork ==3 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
				// StartApp needs no id lookup. From 3 the order is AdMob, then Facebook.
				loadStartAppBanner(llAD);
				if(Global.getInstance().bannerNetwork ==3&&(Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
					Global.getInstance().bannerNetwork =1;
				}
				else if(Global.getInstance().bannerNetwork ==3&&(Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
					Global.getInstance().bannerNetwork =2;
				}
			}
		}
		
		}catch(Exception ex){
			// Any exception, including one from a null Global.adSettings, is printed and
			// swallowed, so it never reaches callers such as ShareAdMobBannerListener.
			ex.printStackTrace();
		}
	}
	// Same rotation as showBanner, limited by the configured banner limit
	public void rotateBanner(LinearLayout llAD) {
		try{
		if(adHelper.isNetworkAvailable()){
			// Once the counter has reached the refresh limit, it is reset to zero and no banner
			// loads on this call; otherwise rotation proceeds as in showBanner.
			if(bannerCounter>=Global.adSettings.getBannerRefreshLimit().intValue()){
				bannerCounter=0;
			}
			else{
						if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
							AdConfigEntry admobConfig=Global.adRepository.getEntry(getResources().getString(R.string.admob_banner)+adTag);
							if(admobConfig!=null){
							if(!admobConfig.getValue().equalsIgnoreCase(""))
							{
								admobBannerId=admobConfig.getValue();
								admobBannerId=admobBannerId.trim();
								// Unlike showBanner, this path uses loadAdMobBanner, a fixed
								// 320x50 banner, instead of the smart banner.
								loadAdMobBanner(llAD);
							}}
							if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
								Global.getInstance().bannerNetwork =2;
							}
							else	if(Global.getInstance().bannerNetwork ==1 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
								Global.getInstance().bannerNetwork =3;
							}
						}else	if(Global.getInstance().bannerNetwork ==2 && (Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
							AdConfigEntry admobConfig=Global.adRepository.getEntry(getResources().getString(R.string.fb_banner)+adTag);
							if(admobConfig!=null){
							if(!admobConfig.getValue().equalsIgnoreCase(""))
							{
								fbBannerId=admobConfig.getValue();
								fbBannerId=fbBannerId.trim();
								loadFacebookBanner(llAD);
							}}
							if(Global.getInstance().bannerNetwork ==2 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
								Global.getInstance().bannerNetwork =3;
							}
							else if(Global.getInstance().bannerNetwork ==2 && (Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
								Global.getInstance().bannerNetwork =1;
							}
							
						}
						else	if(Global.getInstance().bannerNetwork ==3 && (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled())){
							loadStartAppBanner(llAD);
							if(Global.getInstance().bannerNetwork ==3&&(Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())){
								Global.getInstance().bannerNetwork =1;
							}
							else if(Global.getInstance().bannerNetwork ==3&&(Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())){
								Global.getInstance().bannerNetwork =2;
							}
						}
					
			
		}
		
		 
		}}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public 
	void loadFacebookBanner(LinearLayout llAD) 
	{
		// Clearing the container first keeps a single banner in it, whichever network loaded
		// before.
		llAD.removeAllViews();
		// Tablets get the 90-high Facebook size and other devices the 50-high one.
		if (Global.isTablet)
		{
			fbAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_90);	
		}
		else
		{
			fbAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
		}

		// Add the ad view to your activity layout
		llAD.addView(fbAdView);

		// Initiate a generic request to load it with an ad
		fbAdView.loadAd();

		fbAdView.setAdListener(new ShareAdListener(this, llAD));
	}
	public 
	void loadAdMobBanner(LinearLayout llAd) 
	{
		

		llAd.removeAllViews();
		// Create an ad.
		admobView = new com.google.android.gms.ads.AdView(this);
		// Fixed 320 by 50 size, unlike the SMART_BANNER used by loadAdMobSmartBanner.
		com.google.android.gms.ads.AdSize adsize=new com.google.android.gms.ads.AdSize(320, 50);
		admobView.setAdSize(adsize);
		admobView.setAdUnitId(admobBannerId);
		llAd.addView(admobView);

		AdRequest adRequest;
		
		// Both request branches register the test device from resources. The only difference is
		// the network extras bundle from Global.getAdMobExtras when Global.useAdMobExtras is set.
		if (Global.useAdMobExtras)
		{
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}
		else
		{
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}

		// Start loading the ad in the background.
		admobView.loadAd(adRequest);
		// The listener sends load failures back to rotateBanner or showBanner with the same
		// container.
		admobView.setAdListener(new ShareAdMobBannerListener(this,llAd));
	}
	public 
	void loadAdMobSmartBanner(LinearLayout llAd) 
	{
		

		llAd.removeAllViews();
		
		// Create an ad.
		admobView = new com.google.android.gms.ads.AdView(this);
		// SMART_BANNER sizes the ad to the screen width; otherwise this matches loadAdMobBanner,
		// including the extras choice and the failure listener.
		admobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		admobView.setAdUnitId(admobBannerId);
		llAd.addView(admobView);

		AdRequest adRequest;
		
		if (Global.useAdMobExtras)
		{
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}
		else
		{
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = builder.build();
		}

		// Start loading the ad in the background.
		admobView.loadAd(adRequest);
		admobView.setAdListener(new ShareAdMobBannerListener(this,llAd));
	}
	public 
	void loadStartAppBanner(LinearLayout llAd) 
	{
		try 
		{
			// Without a network the container is left as it is, not cleared.
			if(adHelper.isNetworkAvailable()){
			llAd.removeAllViews();
			// The banner is created with StartAdListenerBanner for this container, tagged with
			// adTag, and added at full width with wrapped height.
			startAppBanner = new Banner(this, new StartAdListenerBanner(this,llAd));
			startAppBanner.setAdTag(adTag);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			llAd.addView(startAppBanner, p);	
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
