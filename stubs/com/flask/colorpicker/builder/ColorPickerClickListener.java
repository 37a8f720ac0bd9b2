// Stand-in for the colour picker library's ColorPickerClickListener: the dialog's OK button, handed the
// selected colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
