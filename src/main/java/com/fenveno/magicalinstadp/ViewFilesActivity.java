/*
 * Shows a grid of the images saved in the app's folder on external storage, with banner ads
 * beneath it. onCreate binds a ViewFilesAdapter to the grid and starts LoadFilesTask, which lists
 * the folder on the UI thread, sorts it newest first in the background and hands paths to the
 * adapter one at a time. The banner area is shown only once two or more files exist, and
 * showBanner picks AdMob, Facebook or StartApp from the shared Global bannerNetwork value,
 * advancing it so later requests use another enabled network. Ad views are paused, resumed and
 * destroyed along with the activity.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ViewFilesActivity extends Activity {
	/**
	 * Static path list that ShareClickListener and SingleDeleteConfirmListener index with the
	 * pager's current item.
	 */
	public static ArrayList<String> imagePaths = new ArrayList<>();
	ViewFilesAdapter adapter;
	TextView noPhotoText;
	Context context;
	LoadFilesTask loadTask;
	/**
	 * Created in onCreate; every method that calls isNetworkAvailable on it relies on onCreate
	 * having run first.
	 */
	utils.AdChecker adPolicy = null;
	/**
	 * tag is appended to the banner resource strings to form the ad-config keys for this screen
	 * and is also the StartApp banner's ad tag.
	 */
	String admobBannerId,fbBannerId,tag = "ViewFilesActivity";
	AdapterView.OnItemClickListener itemClickListener = (new ViewFilesItemClickListener(this));
	private StartAppAd startAppAd = null;
	private Banner startAppBanner = null;
	private com.google.android.gms.ads.AdView admobView = null;
	private AdView facebookView = null;
	/**
	 * bannerIndex is checked against the banner refresh limit in rotateBanner and reset to 0 once
	 * it reaches it.
	 */
	int bannerIndex = 0, pageIndex = 0;

	/**
	 * Starts a fresh LoadFilesTask with execute(), which runs on AsyncTask's serial executor
	 * rather than the thread pool used in onCreate.
	 */
	private void loadFiles(){
		loadTask = new ViewFilesActivity.LoadFilesTask(adapter);
		loadTask.execute();
	}

	/**
	 * INVISIBLE keeps both views' space in the layout, so the grid does not shift when ads are
	 * hidden.
	 */
	public void hideAdLayouts(){
		LinearLayout llshowAds,llAds;
		llshowAds = (LinearLayout)findViewById(R.id.llshowHideAds);
		llshowAds.setVisibility(View.INVISIBLE);
		llAds = (LinearLayout)findViewById(R.id.llAds);
		llAds.setVisibility(LinearLayout.INVISIBLE);
	}

	public void showAdLayouts(){
		LinearLayout llshowAds,llAds;
		llshowAds = (LinearLayout)findViewById(R.id.llshowHideAds);
		llshowAds.setVisibility(View.VISIBLE);
		llAds = (LinearLayout)findViewById(R.id.llAds);
		llAds.setVisibility(LinearLayout.VISIBLE);
		// Requiring Global.adSettings to be non-null keeps showBanner's settings lookups from
		// running on a null object.
		if (adPolicy.isNetworkAvailable() && Global.adSettings!=null)showBanner(llAds);
	}


	/**
	 * Same network rotation as showBanner, but AdMob gets a fixed 320x50 banner, and when
	 * bannerIndex has reached the refresh limit the call only resets the index to 0 and shows
	 * nothing.
	 */
	public void rotateBanner(LinearLayout llBanner){
		utils.AdConfigEntry adConfig = null;
		try{
			if(adPolicy.isNetworkAvailable()){
				if(bannerIndex >= Global.adSettings.getBannerRefreshLimit()){
					bannerIndex = 0;
				}          
				else{
					// show the current network's banner, then move on to the next enabled network
					switch(Global.getInstance().bannerNetwork){
					case 1 : 
						if(Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
							adConfig = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + tag );
							// A missing entry or an empty id skips the AdMob banner, but the
							// network still advances below because those checks sit outside this
							// if.
							if(adConfig!=null && !adConfig.getValue().equalsIgnoreCase("")){
								admobBannerId = adConfig.getValue();
								admobBannerId = admobBannerId.trim();
								showAdMobBanner(llBanner);
							}
							// Same advance order as in showBanner: Facebook is preferred, then
							// StartApp.
							if(Global.getInstance().bannerNetwork==1 && Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
								Global.getInstance().bannerNetwork = 2;
							}
							if(Global.getInstance().bannerNetwork==1 && Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
								Global.getInstance().bannerNetwork = 3;
							}
						}
						break;
					case 2 : 		 
						if(Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
							adConfig = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + tag );
							if(adConfig!=null && !adConfig.getValue().equalsIgnoreCase("")){
								fbBannerId = adConfig.getValue();
								fbBannerId = fbBannerId.trim();
								showFacebookBanner(llBanner);
							}
							if(Global.getInstance().bannerNetwork==2 && Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
								Global.getInstance().bannerNetwork = 3;
							}
							if(Global.getInstance().bannerNetwork==2 && Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
								Global.getInstance().bannerNetwork = 1;
							}
						}
						break;
					case 3 :  
						if(Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
							showStartAppBanner(llBanner);
							if(Global.getInstance().bannerNetwork==3 && Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
								Global.getInstance().bannerNetwork = 1;
							}
							if(Global.getInstance().bannerNetwork==3 && Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
								Global.getInstance().bannerNetwork = 2;
							}
						}
						break;
					}
				}
				
			}
		}catch(Exception e){
			// Any exception, such as a null Global.adSettings, is printed and swallowed, so banner
			// trouble never stops the screen.
			e.printStackTrace();
		}
	}

	/**
	 * Called from showAdLayouts; here AdMob uses the adaptive SMART_BANNER size instead of
	 * rotateBanner's fixed 320x50.
	 */
	public void showBanner(LinearLayout llBanner){
		try{ 
			if(adPolicy.isNetworkAvailable()){
				utils.AdConfigEntry adConfig = null;
				// show the current network's banner, then move on to the next enabled network
				switch(Global.getInstance().bannerNetwork){
				case 1 : 
					if(Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
						adConfig = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + tag);
						if(adConfig!=null && !adConfig.getValue().equalsIgnoreCase("")){
							admobBannerId = adConfig.getValue();
							admobBannerId = admobBannerId.trim();
							showAdMobSmartBanner(llBanner);
						}
						// Each check also requires bannerNetwork to still be 1, so only the first
						// enabled candidate wins: with all three enabled 1 becomes 2, with
						// Facebook off it becomes 3, and with both off it stays 1.
						if(Global.getInstance().bannerNetwork==1 && Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
							Global.getInstance().bannerNetwork = 2;
						}
						if(Global.getInstance().bannerNetwork==1 && Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
							Global.getInstance().bannerNetwork = 3;
						}
					}
					break;
				case 2 : 		 
					if(Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
						adConfig = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + tag);
						if(adConfig!=null && !adConfig.getValue().equalsIgnoreCase("")){
							fbBannerId = adConfig.getValue();
							fbBannerId = fbBannerId.trim();
							showFacebookBanner(llBanner);
						}
						// From Facebook the order is StartApp first, then AdMob, so with all
						// networks enabled the sequence cycles 1, 2, 3, 1.
						if(Global.getInstance().bannerNetwork==2 && Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
							Global.getInstance().bannerNetwork = 3;
						}
						if(Global.getInstance().bannerNetwork==2 && Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
							Global.getInstance().bannerNetwork = 1;
						}
					}
					break;
				case 3 :  
					// StartApp needs no id lookup; its banner is shown whenever StartApp banners
					// are enabled, then the network moves to AdMob or, failing that, Facebook.
					if(Global.adSettings.isStartAppBannerEnabled()&& Global.adSettings.isStartAppEnabled()){
						showStartAppBanner(llBanner);
						if(Global.getInstance().bannerNetwork==3 && Global.adSettings.isAdMobBannerEnabled()&& Global.adSettings.isAdMobEnabled()){
							Global.getInstance().bannerNetwork = 1;
						}
						if(Global.getInstance().bannerNetwork==3 && Global.adSettings.isFacebookBannerEnabled()&& Global.adSettings.isFacebookEnabled()){
							Global.getInstance().bannerNetwork = 2;
						}

					}
					break;
				}				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the container's content with a new StartApp banner at full width and content
	 * height; its ViewFilesBannerListener gets this activity and the same layout.
	 */
	public void showStartAppBanner(LinearLayout llBanner){
		try{
			if(adPolicy.isNetworkAvailable()){
				LinearLayout.LayoutParams lbanner;
				llBanner.removeAllViews();
				startAppBanner = new Banner(this,new ViewFilesBannerListener(this,llBanner));
				startAppBanner.setAdTag(tag);
				lbanner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);       
				llBanner.addView(startAppBanner, lbanner);    		
			}
		}catch(Exception e){
			e.printStackTrace();
		}	  
	}

	/**
	 * Only request code 5 with RESULT_OK reloads the grid; any other result keeps the current
	 * list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataResult) {
		if (requestCode == 5 && resultCode == RESULT_OK) {
			try{
				loadFiles();	
			}catch (Exception e) {
				e.printStackTrace();
				com.crashlytics.android.Crashlytics.logException(e);
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			// The fade transition comes after super.onBackPressed() has begun finishing, which is
			// when overridePendingTransition applies to the exit.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}catch (Exception e) {
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_viewfiles);	
			context = this;
			noPhotoText = (TextView)findViewById(R.id.txtNoPhoto);
			adPolicy = new utils.AdChecker(this);			
			LinearLayout llAds = (LinearLayout)findViewById(R.id.llAds);
			// With a network the ad area starts hidden and is shown later by LoadFilesTask once
			// two or more files are found; without one it stays as the layout defines it.
			if(adPolicy.isNetworkAvailable()){
				hideAdLayouts();
			}
			GridView gridView = (GridView)findViewById(R.id.gridview);
			adapter = new ViewFilesAdapter(this);
			gridView.setAdapter(adapter);
			loadTask = new ViewFilesActivity.LoadFilesTask(adapter);
			// The first load runs on the thread pool executor, so it need not queue behind other
			// AsyncTasks on the serial one.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			gridView.setOnItemClickListener(itemClickListener);
		}catch (Exception e) {
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}

	}
	@Override
	public void onDestroy() {
		// Ad views are destroyed before the activity so they stop loading and release their
		// resources.
		if (admobView != null) {
			admobView.destroy();
		}
		if (facebookView != null) {
			facebookView.destroy();
			facebookView = null;
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// Ads are paused with the activity so they stop refreshing while it is off screen, and
		// onResume restarts them.
		if (admobView != null) {
			admobView.pause();
		}

		if( startAppAd!= null) startAppAd.onPause();

		super.onPause();
	}
	@Override
	public void onResume() {
		if (admobView != null) {
			admobView.resume();
		}
		if( startAppAd!= null) startAppAd.onResume();
		super.onResume();
	}	

	/**
	 * Global.isTablet selects the 90-high Facebook banner on tablets and the 50-high one
	 * otherwise; fbBannerId has to be set by showBanner or rotateBanner first.
	 */
	public void showFacebookBanner(LinearLayout llBanner){
		llBanner.removeAllViews();
		if(Global.isTablet){
			facebookView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_90);
		}else{
			facebookView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
		}

		llBanner.addView(facebookView);
		facebookView.loadAd();
		facebookView.setAdListener(new ViewFilesFacebookAdListener(this, llBanner));
	}

	/**
	 * Builds a fixed 320x50 AdMob banner from admobBannerId, which the caller sets first; with
	 * Global.useAdMobExtras the request also carries Global.getAdMobExtras, and both branches add
	 * the test device id from resources.
	 */
	public void showAdMobBanner(LinearLayout llBanner){
		llBanner.removeAllViews();
		admobView = new com.google.android.gms.ads.AdView(this);
		com.google.android.gms.ads.AdSize adsize = new com.google.android.gms.ads.AdSize(320, 50);
		admobView.setAdSize(adsize);
		admobView.setAdUnitId(admobBannerId);
		llBanner.addView(admobView);
		com.google.android.gms.ads.AdRequest adRequest;
		if(Global.useAdMobExtras){
			com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());		
			adBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adBuilder.build();
		}else{
			com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();		
			adBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adBuilder.build();	
		}
		admobView.loadAd(adRequest);
		admobView.setAdListener(new ViewFilesInterstitialListener(this, llBanner));
	}

	/**
	 * Differs from showAdMobBanner only in the SMART_BANNER size, which fits the banner width to
	 * the screen.
	 */
	public void showAdMobSmartBanner(LinearLayout llBanner){
		llBanner.removeAllViews();
		admobView = new com.google.android.gms.ads.AdView(this);
		admobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		admobView.setAdUnitId(admobBannerId);
		llBanner.addView(admobView);
		com.google.android.gms.ads.AdRequest adRequest;
		if(Global.useAdMobExtras){
			com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());		
			adBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adBuilder.build();
		}else{
			com.google.android.gms.ads.AdRequest.Builder adBuilder = new com.google.android.gms.ads.AdRequest.Builder();		
			adBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			adRequest = adBuilder.build();	
		}
		admobView.loadAd(adRequest);
		admobView.setAdListener(new ViewFilesInterstitialListener(this,llBanner));
	}

	/**
	 * onPreExecute lists the folder on the UI thread, doInBackground sorts and publishes each
	 * path, onProgressUpdate adds it to the adapter on the UI thread, and onPostExecute refreshes
	 * the grid after the last one.
	 */
	public class LoadFilesTask extends AsyncTask<Void, String, Void> {
		ViewFilesAdapter adapter;
		File[] files;
		File storageDir;

		public LoadFilesTask(ViewFilesAdapter adapter){
			this.adapter = adapter;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if (files != null) {
				// Newest first by lastModified; equal times fall back to reverse path order, so
				// a.jpg and b.jpg saved together come out b.jpg then a.jpg.
				Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified()) : b.compareTo(a));
				for (int i = 0, length = (files.length - 1); i <= length; i++) {
					do {
						// publishProgress hands each absolute path to onProgressUpdate on the UI
						// thread.
						publishProgress(new String[]{files[i].getAbsolutePath()});
					} while (isCancelled());
				}
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			// The folder is the app name under the external storage root; listFiles returns null
			// if it is missing or not a directory, which is then handled like an empty folder.
			storageDir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
			if(adapter!=null){
				// Clearing first means a reload from onActivityResult starts from an empty adapter
				// instead of adding the same paths twice.
				adapter.clearItems();	        
			}
			if(storageDir!=null){
				files = storageDir.listFiles();	    	   
			}else{
				files = null;    		 
			}
			if(files == null){	    	   
				noPhotoText.setVisibility(View.VISIBLE);
				hideAdLayouts();
			}else{
				if (files.length==0){
					noPhotoText.setVisibility(View.VISIBLE);
					hideAdLayouts();
				}
				else{
					noPhotoText.setVisibility(View.GONE);
					// Ads appear only with two or more files; with exactly one, the no-photo text
					// is hidden but the ad area keeps its earlier visibility.
					if (files.length>=2){
						showAdLayouts();
					}
				}
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Paths are added one by one in onProgressUpdate; this single notifyDataSetChanged
			// refreshes the grid after all of them.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Each update carries exactly one path, so only values[0] is read.
			adapter.addItem(values[0]);
			super.onProgressUpdate(values);
		}
	}
}
