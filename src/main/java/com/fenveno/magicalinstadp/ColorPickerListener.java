/*
 * Applies the colour confirmed in the picker dialog: it is stored in the static
 * TextSettings.accentColor, and that value is then pushed to textInput's text and hint colours and
 * to colorButton's background, so all three match.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class ColorPickerListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final TextActivity activity;

    ColorPickerListener(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] allColors) {
        TextSettings.accentColor = i;
        activity.textInput.setHintTextColor(TextSettings.accentColor);
        activity.textInput.setTextColor(TextSettings.accentColor);
        activity.colorButton.setBackgroundColor(TextSettings.accentColor);
    }
}
