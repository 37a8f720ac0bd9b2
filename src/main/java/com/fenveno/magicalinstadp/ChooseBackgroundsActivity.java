/*
 * Shows a grid of images read from the app's assets, with an ad strip that holds a banner from one
 * of three networks. onCreate loads the first banner through loadBannerAd when a network is
 * available and ad settings exist. It then builds an EmojiAdapter whose cells load asset images
 * with Ion and attach a click listener for each position. The shared Global.bannerNetwork value
 * picks the network (1 AdMob, 2 Facebook, 3 StartApp) and is moved on after each attempt, so
 * successive calls rotate among the enabled networks. The lifecycle overrides pause, resume and
 * destroy whichever banner objects exist.
 */
package com.fenveno.magicalinstadp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;

import utils.AdChecker;
import utils.AdConfigEntry;

public class ChooseBackgroundsActivity extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * Supplies the grid cells; it is built in onCreate from Global.stickerCount and the folder
	 * index passed in the intent.
	 */
	private EmojiAdapter adapter;
	/**
	 * Asset folder index read from the "pos" intent extra, defaulting to 1; it becomes the first
	 * path segment of every cell image.
	 */
	int position; 
	/**
	 * File suffix from the "ext" intent extra, appended to each cell's asset path; if the extra is
	 * missing it is null and the path ends in the text null.
	 */
	String extension;
	
	Context context;
	AdChecker networkChecker = null;
	
	/**
	 * Appended to the banner config keys and used as the StartApp ad tag, so ad units can be
	 * configured per screen.
	 */
	String screenName = "ChooseBackgroundsActivity";
	private StartAppAd startAppAd = null;
	private Banner startAppBanner = null;
	private com.google.android.gms.ads.AdView adMobBanner = null;
	private AdView  fbBanner =  null;
	/**
	 * Compared against the banner refresh limit in showAdByConfig; reaching the limit resets it to
	 * zero and skips that call.
	 */
	int adShowCounter = 0;
	int interstitialCount = 0;
	
	/**
	 * Ad unit id taken from the config entry and trimmed; both AdMob loaders read it.
	 */
	String admobBannerId;
	String fbBannerId;
	
	/**
	 * Replaces the strip's content with a fixed 320x50 AdMob banner using admobBannerId, which the
	 * caller must already have set.
	 */
	public void loadAdMobBanner(LinearLayout llAds) {
		
		llAds.removeAllViews();

		// Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
		adMobBanner = new com.google.android.gms.ads.AdView(this);
		com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(320, 50);
		adMobBanner.setAdSize(adSize);
		adMobBanner.setAdUnitId(admobBannerId);

		// Add the AdView to the view hierarchy.
		llAds.addView(adMobBanner);

		// Create an ad request.
		com.google.android.gms.ads.AdRequest adRequest;

		// Both branches register the test device from resources; only this branch also attaches
		// the extras bundle from Global for the AdMob adapter.
		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adRequestBuilder.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adRequestBuilder.build();
		}
		// Start loading the ad.
		adMobBanner.loadAd(adRequest);
		
		adMobBanner.setAdListener(new AdLoadListener(this,llAds));
		
	}
	
	
	/**
	 * Same flow as loadAdMobBanner but with the SMART_BANNER size, which fits the banner to the
	 * screen width; loadBannerAd uses this method, while showAdByConfig uses the fixed-size one.
	 */
	public void loadAdMobSmartBanner(LinearLayout llAds) {
		
		llAds.removeAllViews();

		// Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
		adMobBanner = new com.google.android.gms.ads.AdView(this);
		adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adMobBanner.setAdUnitId(admobBannerId);

		// Add the AdView to the view hierarchy.
		llAds.addView(adMobBanner);

		// Create an ad request.
		com.google.android.gms.ads.AdRequest adRequest;

		if (Global.useAdMobExtras) {
			com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
			adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adRequestBuilder.build();
		} else {
			com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adRequestBuilder.build();
		}
		// Start loading the ad.
		adMobBanner.loadAd(adRequest);
		
		adMobBanner.setAdListener(new AdLoadListener(this,llAds));
		
	}

	/**
	 * Clears the strip and builds a Facebook banner from fbBannerId, using the 90-high size when
	 * Global.isTablet is set and the 50-high size otherwise.
	 */
	public void loadFacebookBanner(LinearLayout llAds) {
		
		llAds.removeAllViews();
		
		if(Global.isTablet){
			fbBanner = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_90);
		}else{
			fbBanner = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
		}
		
		llAds.addView(fbBanner);

         // Initiate a request to load an ad.
		fbBanner.loadAd();
		
		fbBanner.setAdListener(new ChooseBackgroundsFacebookAdListener(this,llAds));
	}

	/**
	 * Refresh entry point: shows one banner from the network selected by Global.bannerNetwork,
	 * then moves that selection on so the next call tries another enabled network. Nothing happens
	 * when offline or when the counter has reached Global.adSettings.getBannerRefreshLimit(). Any
	 * exception, such as one from a null networkChecker or missing ad settings, is printed and
	 * swallowed.
	 */
	public void showAdByConfig(LinearLayout llAds) {
		
		try{
			if(!networkChecker.isNetworkAvailable()){
				return;
			}
			// Reaching the limit resets the counter and skips this round, so the next call can
			// load again.
			if(adShowCounter >= Global.adSettings.getBannerRefreshLimit()){
				adShowCounter = 0;
				return;
			}
			
			AdConfigEntry adEntry = null;
			
			// Network 1 is used only if AdMob and its banner are both enabled; a disabled
			// selection matches no branch, so no banner is shown and the selection stays
			// unchanged.
			if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

				adEntry = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + screenName);
				
				// A missing entry or empty value skips loading, but the selection still advances
				// below.
				if (adEntry != null && !adEntry.getValue().equalsIgnoreCase("")) {
					admobBannerId = adEntry.getValue();
					admobBannerId = admobBannerId.trim();
					this.loadAdMobBanner(llAds);
				}
				
				// From AdMob the next choice is Facebook if enabled, otherwise StartApp; the
				// second line only acts if the first left the value at 1. Example: Facebook
				// disabled and StartApp enabled gives 1 -> 3, and both disabled keeps 1.
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ) ? 2 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ) ? 3 :  Global.getInstance().bannerNetwork ;
			
			} else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {
				
				adEntry = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + screenName);
				
				if (adEntry != null && !adEntry.getValue().equalsIgnoreCase("")) {
					fbBannerId = adEntry.getValue();
					fbBannerId = fbBannerId.trim();
					this.loadFacebookBanner(llAds);
				}
				
				// From Facebook the next choice is StartApp if enabled, otherwise AdMob.
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ) ? 3 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 :  Global.getInstance().bannerNetwork ;
				
			} else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
				
				this.loadStartAppBanner(llAds);
				
				// From StartApp the next choice is AdMob if enabled, otherwise Facebook.
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ) ? 2 :  Global.getInstance().bannerNetwork ;
				
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Initial banner load called from onCreate: the same network selection and rotation as
	 * showAdByConfig, but with no refresh-limit check and with the AdMob smart banner size.
	 */
	public void loadBannerAd(LinearLayout llAds){
		try{
			
			if(!networkChecker.isNetworkAvailable()){
				return;
			}
			
			AdConfigEntry adEntry = null;
			
			if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

				adEntry = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + screenName);
				
				if (adEntry != null && !adEntry.getValue().equalsIgnoreCase("")) {
					admobBannerId = adEntry.getValue();
					admobBannerId = admobBannerId.trim();
					this.loadAdMobSmartBanner(llAds);
				}
				
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ) ? 2 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ) ? 3 :  Global.getInstance().bannerNetwork ;
			
			} else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {
				
				adEntry = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + screenName);
				
				if (adEntry != null && !adEntry.getValue().equalsIgnoreCase("")) {
					fbBannerId = adEntry.getValue();
					fbBannerId = fbBannerId.trim();
					this.loadFacebookBanner(llAds);
				}
				
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ) ? 3 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 :  Global.getInstance().bannerNetwork ;
				
			} else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
				
				this.loadStartAppBanner(llAds);
				
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 :  Global.getInstance().bannerNetwork ;
				Global.getInstance().bannerNetwork =  ( Global.getInstance().bannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ) ? 2 :  Global.getInstance().bannerNetwork ;
				
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * StartApp needs no unit id here; the banner is created with a listener bound to this activity
	 * and strip, tagged with screenName, and stretched to the strip's width.
	 */
	public void loadStartAppBanner(LinearLayout llAds) {
		try {
			
			if(!networkChecker.isNetworkAvailable()){
				return;
			}
			
			llAds.removeAllViews();
			startAppBanner = new Banner(this, new ChooseBackgroundsBannerListener(this,llAds));
			startAppBanner.setAdTag(screenName);
			LinearLayout.LayoutParams adParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llAds.addView(startAppBanner, adParameters);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	@Override
	public void onBackPressed() {
		// After the default back handling, a fade transition replaces the default exit animation;
		// a failure in that step is logged to Crashlytics.
		super.onBackPressed();
		try{
			overridePendingTransition( android.R.anim.fade_in,android.R.anim.fade_out );
		}catch(Exception e){
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// All setup sits in one try block, so a failure at any step leaves the later steps
			// undone and is only logged.
			setContentView(R.layout.activity_view_smiley);
			context = this;
			
			networkChecker = new AdChecker(this); 
			LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
			
			// The banner is requested only when the device is online and ad settings have been
			// loaded into Global.
			if( networkChecker.isNetworkAvailable() && Global.adSettings != null){				
				this.loadBannerAd(llAds);
			}
			
			position = getIntent().getIntExtra("pos", 1);
			extension =  getIntent().getStringExtra("ext");
			
			GridView gridView = (GridView) findViewById(R.id.gridview);
			// Global.stickerCount sets the number of cells; cell i shows asset image i from the
			// folder given by position.
			adapter = new EmojiAdapter(ChooseBackgroundsActivity.this, Global.stickerCount, position);
			gridView.setAdapter(adapter);
		}catch(Exception e){
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}
	
	@Override
	public void onDestroy(){
		
		// Each banner is destroyed only if it was created; the Facebook reference is also cleared.
		if(adMobBanner != null){
			adMobBanner.destroy();
		}
		
		if(fbBanner != null){
			fbBanner.destroy();
			fbBanner = null;
		}
		
		super.onDestroy();
	}
	
	 @Override
		public void onPause() {
		    // Forwards the pause to the AdMob banner and to the StartApp ad object when either
		    // exists, before calling the superclass.
		    if (adMobBanner != null) {
		    	adMobBanner.pause();
		    }
		    if (startAppAd != null) {
			      startAppAd.onPause();
			    }
		    super.onPause();
		  }

		  /** Called when returning to the activity */
		  @Override
		  public void onResume() {
		    if (adMobBanner != null) {
		    	adMobBanner.resume();
		    }
		    if (startAppAd != null) {
			      startAppAd.onResume();
			    }
		    super.onResume();
		  }
		
	
	/**
	 * Grid adapter with count cells; each cell shows the asset image
	 * folderIndex/position+extension and gets a click listener for its position.
	 */
	class EmojiAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		int count;
		int folderIndex;
		final ChooseBackgroundsActivity activity = ChooseBackgroundsActivity.this;

		EmojiAdapter(Context context, int count, int index) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.count = count;
			this.folderIndex = index;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return count;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled cell views through a ViewHolder kept in the view tag, so the ImageView
		 * lookup happens only when a cell is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_item_emoji, parent, false);
				holder = new ViewHolder();
				holder.picture = (ImageView) convertView.findViewById(R.id.picture);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int loader = R.drawable.icon_preview;

			Builders.IV.F<?> imageLoader = (Ion.with(holder.picture)).placeholder(loader).error(R.drawable.icon_error);
			imageLoader.load("file:///android_asset/" + folderIndex + "/" + position + extension);

			// A new listener is attached on every bind, so a recycled view always carries the
			// position it currently shows.
			convertView.setOnClickListener(new ChooseBackgroundItemClickListener(this, position));
			
			return convertView;
		}

		private class ViewHolder {
			ImageView picture;
		}
	}
	
}
