/*
 * Feeds a ViewPager with full-screen ImageViews, one per file path, and decodes each picture at
 * reduced size to save memory. The path list is a static field, so every instance shares whichever
 * list the latest constructor stored. The activity is used only to create views.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    Activity activity;
    public static ArrayList<String> imagePaths;

    public ImagePagerAdapter(Activity activity, ArrayList<String> imgPath) {
        super();
        // Stores the caller's list itself, not a copy, so later changes to it show up in getCount
        // and instantiateItem.
        ImagePagerAdapter.imagePaths = imgPath;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(final View container, int position) {

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File f = new File(imagePaths.get(position));
        // A missing file leaves the ImageView out of the pager, but it is still returned as the
        // page key. isViewFromObject depends on the view and the key being the same object.
        if(f.exists()) {
            imageView.setImageBitmap(decodeSampledBitmap(imagePaths.get(position), 600, 600));
            ((ViewPager) container).addView(imageView, 0);
        }
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions. The second decodes with a
     * power-of-two inSampleSize that keeps both sides at or above the requested size. It returns
     * null when reading fails, including for a missing file.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        Bitmap bitmap = null;
        try {

            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = new FileInputStream(path);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            // Calculate inSampleSize

            // Raw height and width of image
            final int photoWidth = options.outWidth;
            final int photoHeight = options.outHeight;

            int inSampleSize = 1;

            // Doubling continues while one more halving keeps both sides at or above the request.
            // For a 2400 by 1800 photo and a 600 by 600 request: at 1, 1200 and 900 pass, so the
            // size becomes 2. At 2, 600 passes but 450 fails, so the bitmap comes out about 1200
            // by 900.
            while (photoWidth / inSampleSize / 2 >= reqWidth && photoHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;

            InputStream inputStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return bitmap;
    }
}
