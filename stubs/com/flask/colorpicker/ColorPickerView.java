// Stand-in for the colour picker library's ColorPickerView: a strip showing the selected colour over a grid
// of swatches (`density` hues in light, full and dark shades, and a row of greys from white to black);
// a tap on a swatch selects its colour and tells the listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {
    // the look of the library's wheel; this picker has one look for all
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final View preview;
    private final OnColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        float[][] shades = {{0.4f, 1f}, {1f, 1f}, {1f, 0.55f}};
        for (float[] shade : shades) {
            LinearLayout row = addRow(context, size);
            for (int i = 0; i < density; i++) {
                addSwatch(row, Color.HSVToColor(new float[]{360f * i / density, shade[0], shade[1]}));
            }
        }
        LinearLayout greys = addRow(context, size);
        for (int i = 0; i < density; i++) {
            int grey = 255 - 255 * i / (density - 1);
            addSwatch(greys, Color.rgb(grey, grey, grey));
        }
        selectedColor = initialColor;
        preview.setBackgroundColor(initialColor);
    }

    private LinearLayout addRow(Context context, int size) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        return row;
    }

    private void addSwatch(LinearLayout row, final int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            selectedColor = color;
            preview.setBackgroundColor(color);
            // This throws if the dialog was built without a colour listener, whereas the library
            // just tells no one.
            listener.onColorSelected(color);
        });
        row.addView(swatch, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
