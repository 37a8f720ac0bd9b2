// Stand-in for the colour picker library's ColorPickerDialogBuilder: builds an AlertDialog around a
// ColorPickerView that starts at the initial colour; OK hands the selected colour to the positive listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density;
    private OnColorSelectedListener colorListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    // with
    public static ColorPickerDialogBuilder a(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    // setTitle
    public ColorPickerDialogBuilder a(String title) {
        builder.setTitle(title);
        return this;
    }

    // initialColor
    public ColorPickerDialogBuilder b(int color) {
        initialColor = color;
        return this;
    }

    // wheelType
    public ColorPickerDialogBuilder a(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    // density: the number of hues offered
    public ColorPickerDialogBuilder a(int density) {
        this.density = density;
        return this;
    }

    // setOnColorSelectedListener
    public ColorPickerDialogBuilder a(OnColorSelectedListener listener) {
        colorListener = listener;
        return this;
    }

    // setPositiveButton
    public ColorPickerDialogBuilder a(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    // setNegativeButton
    public ColorPickerDialogBuilder a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    // build
    public AlertDialog a() {
        final ColorPickerView picker = new ColorPickerView(context, initialColor, density, colorListener);
        builder.setView(picker);
        builder.setPositiveButton(positiveText, (dialog, which) ->
                positiveListener.a(dialog, picker.getSelectedColor(), new Integer[]{picker.getSelectedColor()}));
        return builder.create();
    }
}
