package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class ColorPickerListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final TextActivity activity;

    ColorPickerListener(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        TextSettings.accentColor = i;
        activity.textInput.setHintTextColor(TextSettings.accentColor);
        activity.textInput.setTextColor(TextSettings.accentColor);
        activity.colorButton.setBackgroundColor(TextSettings.accentColor);
    }
}
