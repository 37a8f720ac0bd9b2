/*
 * Shares the image on the single viewer's current page: it reads the pager's current item, looks
 * up that path in ViewFilesActivity.imagePaths and offers the file to other apps through a
 * chooser. The file goes out as a content URI from the app's FileProvider with read and write
 * grants, and an unexpected failure ends in a toast plus a Crashlytics report.
 */
package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
	final SingleActivity activity;
	
	ShareClickListener(SingleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
       File shareFile;
       Uri fileUri;       
       try{
           activity.sharePosition = activity.pager.getCurrentItem();
           // Guards the list lookup: with 3 paths and the pager on item 3 the index is out of
           // range, so an error toast is shown instead of throwing.
           if(activity.sharePosition>=ViewFilesActivity.imagePaths.size()){
               Toast.makeText(activity, activity.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();  
           }else{
               shareFile = new File(ViewFilesActivity.imagePaths.get(activity.sharePosition));
               // The authority is the package name plus ".provider", which has to match the
               // FileProvider this app declares or getUriForFile throws.
               fileUri =  FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", shareFile);
               Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
               shareIntent.setType("image/*");
               shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
               shareIntent.setDataAndType(fileUri, "image/*");
               shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
               shareIntent.putExtra("mimeType", "image/*");
               shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               try {
                   // If no installed app can take the image, ActivityNotFoundException is caught
                   // here and a short toast replaces the chooser.
                   activity.startActivityForResult(Intent.createChooser(shareIntent, "Share to"), 11); 
               } catch (ActivityNotFoundException e){
                   Toast.makeText(activity, "Failed to take action.", Toast.LENGTH_SHORT).show();
               }
           }
       }catch(Exception e){
           e.printStackTrace();
           Toast.makeText(activity.getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();                                  
           com.crashlytics.android.Crashlytics.logException(e);     
       }											
	}
}
