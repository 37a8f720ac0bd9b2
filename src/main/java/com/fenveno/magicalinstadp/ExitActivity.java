/*
 * Exit screen that shows up to twelve promoted app tiles and three actions. onCreate binds the
 * twelve ImageViews. When online, it fills Global.moreApps from the ad repository if the list is
 * empty, then passes it to loadApps, which sets each tile's image and link tag and attaches click
 * listeners. The list is cached in Global, so the repository is queried only while that list is
 * empty. Back and Cancel both finish with RESULT_OK and code "12".
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import utils.AdChecker;
import utils.AdEntry;

public class ExitActivity extends Activity {
	
	/**
	 * Tiles are filled in order from the first twelve entries of the app list.
	 */
	ImageView appButton1, appButton2, appButton3, appButton4, appButton5, appButton6, appButton7, appButton8, appButton9, appButton10, appButton11, appButton12 ;
	
	/**
	 * Needs at least twelve entries: entry i's link becomes tile i's tag, and its image URL is
	 * loaded with Ion. With fewer entries, get() throws IndexOutOfBoundsException, which is caught
	 * and logged; because every tag is set before any listener, no tile gets a click listener in
	 * that case.
	 */
	public void loadApps(ArrayList<AdEntry> apps){
		
		try{	
			
			appButton1.setTag(apps.get(0).getLink());
			Ion.with(appButton1).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(0).getImageUrl());

			appButton2.setTag(apps.get(1).getLink());
			Ion.with(appButton2).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(1).getImageUrl());
			
			appButton3.setTag(apps.get(2).getLink());
			Ion.with(appButton3).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(2).getImageUrl());
			
			appButton4.setTag(apps.get(3).getLink());
			Ion.with(appButton4).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(3).getImageUrl());
			
			appButton5.setTag(apps.get(4).getLink());
			Ion.with(appButton5).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(4).getImageUrl());
			
			appButton6.setTag(apps.get(5).getLink());
			Ion.with(appButton6).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(5).getImageUrl());

			appButton7.setTag(apps.get(6).getLink());
			Ion.with(appButton7).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(6).getImageUrl());
			
			appButton8.setTag(apps.get(7).getLink());
			Ion.with(appButton8).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(7).getImageUrl());
			
			appButton9.setTag(apps.get(8).getLink());
			Ion.with(appButton9).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(8).getImageUrl());
			
			appButton10.setTag(apps.get(9).getLink());
			Ion.with(appButton10).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(9).getImageUrl());
			
			appButton11.setTag(apps.get(10).getLink());
			Ion.with(appButton11).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(10).getImageUrl());
			
			appButton12.setTag(apps.get(11).getLink());
			Ion.with(appButton12).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(apps.get(11).getImageUrl());
			
			// Each tile gets its own AppButtonClickListener bound to this activity; listeners are
			// attached only after every tile has been filled.
			appButton1.setOnClickListener(new AppButtonClickListener(this));
			appButton2.setOnClickListener(new AppButtonClickListener(this));
			appButton3.setOnClickListener(new AppButtonClickListener(this));
			appButton4.setOnClickListener(new AppButtonClickListener(this));
			appButton5.setOnClickListener(new AppButtonClickListener(this));
			appButton6.setOnClickListener(new AppButtonClickListener(this));
			appButton7.setOnClickListener(new AppButtonClickListener(this));
			appButton8.setOnClickListener(new AppButtonClickListener(this));
			appButton9.setOnClickListener(new AppButtonClickListener(this));
			appButton10.setOnClickListener(new AppButtonClickListener(this));
			appButton11.setOnClickListener(new AppButtonClickListener(this));
			appButton12.setOnClickListener(new AppButtonClickListener(this));

		} catch(Exception e) {
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}	
	
	@Override
	public void onBackPressed() {
		// Same result as the Cancel listener: RESULT_OK with code "12", followed by a fade
		// transition.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("code","12");
		
		setResult(RESULT_OK,returnIntent);
		finish();
		
		try{
			overridePendingTransition( android.R.anim.fade_in,android.R.anim.fade_out );
		}catch(Exception e){
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	
		setContentView( R.layout.activity_exit );
		
		appButton1 = (ImageView) findViewById(R.id.btn_app1);
		appButton2 = (ImageView) findViewById(R.id.btn_app2);
		appButton3 = (ImageView) findViewById(R.id.btn_app3);
		appButton4 = (ImageView) findViewById(R.id.btn_app4);
		appButton5 = (ImageView) findViewById(R.id.btn_app5);
		appButton6 = (ImageView) findViewById(R.id.btn_app6);
		appButton7 = (ImageView) findViewById(R.id.btn_app7);
		appButton8 = (ImageView) findViewById(R.id.btn_app8);
		appButton9 = (ImageView) findViewById(R.id.btn_app9);
		appButton10 = (ImageView) findViewById(R.id.btn_app10);
		appButton11 = (ImageView) findViewById(R.id.btn_app11);
		appButton12 = (ImageView) findViewById(R.id.btn_app12);
		
		// When offline, the list is not touched and the tiles keep whatever the layout shows.
		AdChecker networkChecker = new AdChecker(this);
		
		if( networkChecker.isNetworkAvailable()){
			
			// A null list becomes an empty one, so the next check asks the repository for data.
			if(Global.moreApps == null){
				Global.moreApps = new ArrayList<AdEntry>();
			}
			
			// Only an empty list is refilled, so a list loaded earlier is reused across visits. If
			// the repository returns an empty or null list, no tiles are loaded.
			if ( Global.moreApps != null && Global.moreApps.size() <= 0 ){
				Global.moreApps = Global.adRepository.getApps();
			}
			
			if (Global.moreApps != null &&  Global.moreApps.size() > 0 ){
				this.loadApps(Global.moreApps);
			}
			
		}	
		
		// OK goes to ExitButtonListener, Cancel to ExitConfirmListener and the more-apps view to
		// MoreAppsClickListener; these are wired whether or not the tiles loaded.
		findViewById(R.id.txtOk).setOnClickListener(new ExitButtonListener( this ));
		findViewById(R.id.txtCancel).setOnClickListener(new ExitConfirmListener(this));
		findViewById(R.id.moreapp).setOnClickListener(new MoreAppsClickListener(this));
		
	  }

}
