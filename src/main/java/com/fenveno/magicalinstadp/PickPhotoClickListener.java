package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

// Opens the system's image picker; MainActivity.onActivityResult takes the picked photo on to the editor
class PickPhotoClickListener implements View.OnClickListener {

    final MainActivity activity;

    PickPhotoClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), MainActivity.PICK_PHOTO);
    }
}
