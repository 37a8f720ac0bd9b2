/*
 * Each change of the switch writes its boolean to the given SharedPreferences and copies it to
 * AgreementActivity.downloadChecked, so the field and the stored value agree. apply() saves in the
 * background.
 */
package com.fenveno.magicalinstadp;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class PreferenceCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final AgreementActivity activity;
    final SharedPreferences prefs;

    PreferenceCheckedListener(AgreementActivity act, SharedPreferences preferences) {
        this.activity = act;
        this.prefs = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try{
            SharedPreferences.Editor editor = this.prefs.edit();
            // The key is the app_name string resource, so a different app name or translation
            // reads and writes a different key.
            editor.putBoolean(this.activity.getString(R.string.app_name),isChecked);
            editor.apply();
            this.activity.downloadChecked = isChecked;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
