/*
 * ImageView that measures itself as a square half the screen width; for example, a 1080-pixel-wide
 * screen gives a 540 by 540 view.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays 0 until a measure succeeds in reading the display metrics.
     */
    int screenWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        if (screenWidth > 0)
            setMeasuredDimension(screenWidth / 2, screenWidth / 2);
        else setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
