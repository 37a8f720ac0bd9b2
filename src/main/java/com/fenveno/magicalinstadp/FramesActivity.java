/*
 * Lets the user decorate one photo, passed in the "pic" extra, on a square editing area. onCreate
 * loads a downsampled, EXIF-rotated copy of the photo and fills three Gallery strips: background
 * images from TextSettings.selectedFolder, 59 colour-filter thumbnails and font families. It also
 * wires a StickerView that holds text and drawable stickers. Results from child activities return
 * through onActivityResult and are keyed by request codes 1, 5 and 8. Saving snapshots
 * galleryImageLayout on the UI thread, writes a JPEG on a background thread, then opens
 * ShareActivity through launchWithAd, which may show an interstitial first. Banner and
 * interstitial ads rotate between three networks through the shared counters
 * Global.getInstance().bannerNetwork and interstitialNetwork.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import utils.AdChecker;
import utils.AdConfigEntry;
import utils.FileHelper;

/**
 * Registered in onCreate as the item-selected listener of fontGallery only, so onItemSelected
 * always receives a font-family position.
 */
public class FramesActivity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * imageWidth, imageHeight and imageMatrix are written by decodeThumbnail after it has rotated
     * a thumbnail. They are set only when the EXIF read succeeds, so they keep their earlier
     * values if it fails.
     */
    public static int imageWidth;
    public static int imageHeight;
    public static Matrix imageMatrix;
    static com.xiaopo.flying.sticker.TextSticker textSticker;
    public String[] imageNames;
    public Typeface typeface;
    FileHelper fileHelper = null;
    /**
     * Created lazily by getFontHandler and shared by both font requests. onDestroy quits its
     * looper.
     */
    private Handler fontHandler = null;
    Gallery effectGallery;
    FrameLayout cameraPreview;
    ViewGroup galleryImageLayout;
    Context context;
    ImageView framesImage;
    String tag = "FramesActivity";
    com.xiaopo.flying.sticker.TextSticker currentSticker;
    StickerView stickerView;
    String[] fontFamilies;
    File picFile;
    Gallery fontGallery;
    int screenWidth;
    int screenHeight;
    String picPath;
    String text;
    String fontFamilyName;
    Gallery myGallery;
    /**
     * The downsampled, rotated photo from loadScaledBitmap. It stays null if the "pic" path is
     * missing, and onActivityResult recycles it before finishing on code "12".
     */
    Bitmap originalBitmap;
    /**
     * Starts as the same object as originalBitmap, not as a copy.
     */
    Bitmap previewBitmap;
    LinearLayout textOptions;
    LinearLayout fontStyleLayout;
    View framesView;
    LinearLayout bottomBar;
    AdChecker adChecker;
    String admobBannerId;
    String admobInterId;
    String fbBannerId;
    String fbInterId;
    /**
     * pendingIntent, pendingRequestCode and finishAfterAd are filled by launchWithAd and cleared
     * by startPendingIntent. A request code of 0 means "start without waiting for a result".
     */
    Intent pendingIntent = null;
    int pendingRequestCode = 0;
    /**
     * Set to true only after SavePhotoTask writes the file. While it is false, onBackPressed asks
     * for confirmation instead of leaving.
     */
    private boolean saved = false;
    private StartAppAd startAppAd = null;
    private Banner startAppBanner = null;
    private com.google.android.gms.ads.AdView adMobBanner = null;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    private AdView fbBanner = null;
    private InterstitialAd fbInterstitial = null;
    /**
     * When true, startPendingIntent finishes this activity after starting the pending intent, or
     * on its own if no intent is pending.
     */
    Boolean finishAfterAd = false;
    /**
     * Defaults to true. prepareInterstitial sets it to false when the active interstitial network
     * has no configured unit id, and launchWithAd then skips the ad delay.
     */
    Boolean adReady = true;
    int adCounter = 0;
    /**
     * Compared against Global.adSettings.getBannerRefreshLimit() in rotateBanner. When it reaches
     * the limit it is reset to 0 and that call loads no banner.
     */
    int bannerCounter = 0;

    /**
     * Asks the downloadable-fonts provider for the family passed in and delivers the result to
     * TypefaceCallback on the background "fonts" thread. The certificate array lets the platform
     * verify the provider package.
     */
    private void loadFontFamily(String fontFamilyName) {
        FontsContractCompat.requestFont(this, new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                new FontQueryBuilder(fontFamilyName).build(),
                R.array.com_google_android_gms_fonts_certs),
                new TypefaceCallback(this),
                getFontHandler());
    }

    /**
     * Creates the "fonts" HandlerThread on first use and reuses it afterwards, so repeated font
     * selections do not start new threads. The thread must be started before getLooper() returns a
     * looper.
     */
    private Handler getFontHandler() {
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        return fontHandler;
    }

    /**
     * Same request as loadFontFamily, but it takes the family from the fontFamilyName field, which
     * onActivityResult sets, and reports to FramesFontCallback instead.
     */
    private void loadTextFont() {
        FontsContractCompat.requestFont(this, new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                new FontQueryBuilder(fontFamilyName).build(),
                R.array.com_google_android_gms_fonts_certs),
                new FramesFontCallback(this),
                getFontHandler());
    }

    /**
     * Adapter for myGallery. Each position is a file name from imageNames, decoded from
     * TextSettings.selectedFolder. getView creates a new ImageView and decodes the file again on
     * every call.
     */
    public class ThumbnailAdapter extends BaseAdapter {
        int background;
        private Context context;

        public ThumbnailAdapter(Context c) {
            context = c;
            // The styled attributes are obtained and recycled without being read. The background
            // is always the fixed box drawable.
            TypedArray attr = obtainStyledAttributes(R.styleable.Gallery1);
            background = R.drawable.box;
            attr.recycle();
        }

        public int getCount() {
            return imageNames.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of each dimension to keep thumbnails small, for example 1600x1200
            // becomes 200x150.
            options.inSampleSize = 8;
            Bitmap scaledBm = BitmapFactory.decodeFile(TextSettings.selectedFolder + "/" + imageNames[position], options);

            imageView.setImageBitmap(scaledBm);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each thumbnail cell is 180x150 pixels. FIT_XY stretches the image to fill the cell
            // whatever its aspect ratio.
            imageView.setLayoutParams(new Gallery.LayoutParams(180, 150));
            imageView.setPadding(5, 5, 5, 5);
            imageView.setBackgroundResource(background);
            return imageView;
        }
    }

    /**
     * Builds a new AdMob interstitial for admobInterId, which prepareInterstitial must set first.
     * The request always registers the test device id from resources, and the network extras
     * bundle is added only when Global.useAdMobExtras is true.
     */
    public void loadAdMobInterstitial() {
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(this.admobInterId);
        com.google.android.gms.ads.AdRequest adRequest;
        if (Global.useAdMobExtras) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras())
                    .addTestDevice(getResources().getString(R.string.a_TestDeviceID)).build();
        } else {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.a_TestDeviceID)).build();
        }
        this.adMobInterstitial.loadAd(adRequest);

        // The listener is attached after loadAd is called and receives this activity so it can act
        // on the load and close events.
        this.adMobInterstitial.setAdListener(new FramesAdMobListener(this));
    }

    /**
     * Loads a banner into llAds from the network named by Global.getInstance().bannerNetwork (1
     * AdMob, 2 Facebook, 3 StartApp), if that network and its banner are enabled. It then advances
     * the shared counter for the next screen. AdMob and Facebook load only when a non-empty unit
     * id is stored under the resource key plus this.tag. Any exception is printed and the banner
     * is skipped.
     */
    public void showBanner(LinearLayout llAds) {

        try {

            if (this.adChecker.isNetworkAvailable()) {
                if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobBannerEnabled() && Global.adSettings.isAdMobEnabled()) {
                    AdConfigEntry ad = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + this.tag);
                    if (ad != null && !ad.getValue().equalsIgnoreCase("")) {
                        this.admobBannerId = ad.getValue();
                        this.admobBannerId = this.admobBannerId.trim();
                        loadAdMobSmartBanner(llAds);
                    }
                    // These two lines advance the counter to the next enabled network. The first
                    // line tries network 2, and the second tries 3 only if the counter is still 1.
                    // For example, from 1 with Facebook disabled and StartApp enabled, the counter
                    // becomes 3. If neither is enabled, it stays at 1.
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 1 || !Global.adSettings.isFacebookBannerEnabled().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 2;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 1 || !Global.adSettings.isStartAppBannerEnabled().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 3;
                } else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookBannerEnabled() && Global.adSettings.isFacebookEnabled()) {
                    AdConfigEntry ad2 = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + this.tag);
                    if (ad2 != null && !ad2.getValue().equalsIgnoreCase("")) {
                        this.fbBannerId = ad2.getValue();
                        this.fbBannerId = this.fbBannerId.trim();
                        loadFacebookBanner(llAds);
                    }
                    // From network 2, the counter moves on to StartApp (3) first and falls back to
                    // AdMob (1), so the rotation order is 1, 2, 3, 1, skipping disabled networks.
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 2 || !Global.adSettings.isStartAppBannerEnabled().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 3;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 2 || !Global.adSettings.isAdMobBannerEnabled().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 1;
                } else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppBannerEnabled() && Global.adSettings.isStartAppEnabled()) {
                    loadStartAppBanner(llAds);
                    // From network 3, the counter wraps to AdMob (1) first and falls back to
                    // Facebook (2).
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 3 || !Global.adSettings.isAdMobBannerEnabled().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 1;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 3 || !Global.adSettings.isFacebookBannerEnabled().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 2;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs fbInterId to be set by prepareInterstitial first. The listener is attached before
     * loadAd, so it sees the load result.
     */
    public void loadFbInterstitial() {

        this.fbInterstitial = new InterstitialAd(this, this.fbInterId);
        this.fbInterstitial.setAdListener(new FramesFacebookInterstitialListener(this));

        this.fbInterstitial.loadAd();
    }

    /**
     * AUTOMATIC mode lets the StartApp library pick the ad format. Load events go to
     * FramesStartAppListener.
     */
    public void loadStartAppAd() {

        this.startAppAd = new StartAppAd(this);
        this.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new FramesStartAppListener(this));

    }

    /**
     * Opens a colour-wheel dialog that starts at TextSettings.accentColor with density 12. The
     * positive button hands the choice to StickerDialogListener, and the negative button closes
     * through EmptyDialogListener.
     */
    public void showColorPicker() {
        com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = com.flask.colorpicker.builder.ColorPickerDialogBuilder
                .with(this);

        builder.setTitle(getResources().getString(R.string.title_font_color));

        builder.initialColor(TextSettings.accentColor).wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);

        builder.density(12);

        builder.setOnColorSelectedListener(new EmptyStickerListener(this));

        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                new StickerDialogListener(this));

        builder.setNegativeButton(getResources().getString(R.string.action_cancel),
                new EmptyDialogListener(this));

        builder.build().show();
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. Each request code is handled independently, and a
     * cancelled result leaves the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 returns the sticker text, a typeface index and a colour. The index selects
        // fontFamilies[index], and the font is fetched asynchronously by loadTextFont. An index
        // outside fontFamilies throws, and the exception is only printed.
        if (requestCode == 1 && resultCode == -1) {
            try {
                this.text = data.getStringExtra("text");

                TextSettings.mode = data.getExtras().getInt("textTypeface");

                this.fontFamilyName = this.fontFamilies[TextSettings.mode];

                TextSettings.accentColor = data.getExtras().getInt("textColor");

                loadTextFont();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Request 5 is the leave-confirmation screen that onBackPressed opens. Code "11" saves the
        // photo, and code "12" leaves without saving. Any other code does nothing, and a missing
        // "code" extra throws here.
        if (requestCode == 5 && resultCode == -1) {
            String returnCode = data.getStringExtra("code");
            if (returnCode.equals("11")) {
                try {
                    new SavePhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (returnCode.equals("12")) {
                // The bitmap is recycled only on this exit path, just before finish().
                if (this.originalBitmap != null) {
                    this.originalBitmap.recycle();
                }
                finish();
            }
        }

        // Request 8 returns an asset path. The asset is opened as a Drawable and added as a new
        // sticker. Failures are printed and also reported to Crashlytics.
        if (requestCode == 8 && resultCode == -1) {
            try {
                Drawable d = Drawable.createFromStream(getAssets().open(data.getStringExtra("imgPath")), null);
                this.stickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(d));
            } catch (Exception e) {
                e.printStackTrace();
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Until a save succeeds, back opens ConfirmLeaveBeforeSave with request code 5, and its answer
     * is handled in onActivityResult. After saving, back behaves normally. Both paths use a fade
     * transition.
     */
    public void onBackPressed() {
        if (!this.saved) {
            startActivityForResult(new Intent(this, ConfirmLeaveBeforeSave.class), 5);
            try {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
            try {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the whole editor. The steps are: square canvas, background folder, ads, sticker
     * view, font gallery, photo, thumbnail and filter galleries, then button listeners. Any
     * exception logs to Crashlytics, shows a failure toast and closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView((int) R.layout.activity_frames);

            this.saved = false;

            this.context = this;

            this.fileHelper = new FileHelper();

            this.adChecker = new AdChecker(this);


            // The screen width in pixels is used below as both sides of the editing area.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;
            screenWidth = displaymetrics.widthPixels;


            // Making galleryImageLayout screenWidth by screenWidth gives a square canvas, for
            // example 1080x1080 on a 1080-pixel-wide screen. SavePhotoTask later captures this
            // same layout.
            RelativeLayout im_fm = (RelativeLayout) findViewById(R.id.galleryImageLayout);
            ViewGroup.LayoutParams params = im_fm.getLayoutParams();
            params.height = screenWidth;
            params.width = screenWidth;
            im_fm.requestLayout();

            // Without a folder from MainActivity, the path is built from external storage, a
            // resource path segment, the package name and a hidden folder named
            // TextSettings.folderName. ThumbnailAdapter reads image files from this folder.
            if (MainActivity.folderPath == null) {
                TextSettings.selectedFolder = Environment.
                        getExternalStorageDirectory().toString() + getResources().getString(R.string.folder_path)
                        + getPackageName() + "/." + TextSettings.folderName;
            } else {
                TextSettings.selectedFolder = MainActivity.folderPath;
            }
            this.imageNames = this.fileHelper.getFileNames(TextSettings.selectedFolder);


            LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);

            // Ads are requested only when the network is up and ad settings have been loaded.
            // showBanner and prepareInterstitial both dereference Global.adSettings.
            if (this.adChecker.isNetworkAvailable() && Global.adSettings != null) {
                showBanner(llAds);
                prepareInterstitial();
            }


            this.stickerView = (StickerView) findViewById(R.id.sticker_view_new);


            com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp)
                    , 0
            );
            deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());


            com.xiaopo.flying.sticker.BitmapStickerIcon scaleIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                    3
            );
            scaleIcon.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());


            com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                    1
            );
            flipIcon.setIconEvent(new com.xiaopo.flying.sticker.FlipHorizontallyEvent());


            // Each sticker gets three corner controls, for delete, zoom and horizontal flip.
            // setConstrained(true) keeps stickers inside the view's bounds while they are moved.
            this.stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
            this.stickerView.setBackgroundColor(Color.TRANSPARENT);
            this.stickerView.setLocked(false);
            this.stickerView.setConstrained(true);
            this.stickerView.setOnTouchListener(new FramesTouchListener(this));


            findViewById(R.id.emoji_smily).setOnClickListener(new OpenBackgroundsClickListener(this));


            // fontFamilies supplies both the font-gallery items and the names that the typeface
            // index from request 1 and the gallery position are mapped to.
            this.fontFamilies = getResources().getStringArray(R.array.family_names);

            this.fontGallery = (Gallery) findViewById(R.id.fontGalley);
            this.fontGallery.setAdapter(new FontAdapter(this, this.fontFamilies));
            this.fontGallery.setOnItemSelectedListener(this);


            this.galleryImageLayout = (ViewGroup) findViewById(R.id.galleryImageLayout);
            this.cameraPreview = (FrameLayout) findViewById(R.id.camera_preview1);
            this.framesImage = (ImageView) findViewById(R.id.imgFrames);

            this.bottomBar = (LinearLayout) findViewById(R.id.bottombar_Main);
            this.textOptions = (LinearLayout) findViewById(R.id.llTextOptions);
            this.fontStyleLayout = (LinearLayout) findViewById(R.id.llFontStyle);
            this.fontStyleLayout.setVisibility(View.GONE);
            this.textOptions.setVisibility(View.GONE);

            this.bottomBar.setVisibility(View.VISIBLE);

            findViewById(R.id.flip).setOnClickListener(new ApplyFrameClickListener(this));

            // The photo path comes from the starting intent. When it is missing or the file does
            // not exist, the user sees a failure toast and the activity is finished.
            this.picPath = getIntent().getStringExtra("pic");

            if (this.picPath != null) {
                if (new File(this.picPath).exists()) {
                    this.originalBitmap = loadScaledBitmap(this.picPath);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();
                finish();
            }
            // The preview starts as the unfiltered photo. The photo is shown through a
            // TransformView added to the camera_preview1 frame.
            this.previewBitmap = this.originalBitmap;

            this.framesView = new TransformView(this, this.originalBitmap);
            this.cameraPreview.addView(this.framesView);

            this.myGallery = (Gallery) findViewById(R.id.myGallery);
            this.myGallery.setAdapter(new ThumbnailAdapter(this));

            this.myGallery.setOnItemClickListener(new BackgroundItemClickListener(this));


            this.effectGallery = (Gallery) findViewById(R.id.myGallery1);

            // The filter strip is filled only when a readable thumbnail can be decoded. Otherwise
            // effectGallery keeps no adapter.
            if (this.picPath != null && new File(this.picPath).exists()) {
                Bitmap thumbnail = decodeThumbnail(this.picPath);

                if (thumbnail != null) {
                    this.effectGallery.setAdapter(new FilterAdapter(this, thumbnail));
                    this.effectGallery.setOnItemClickListener(new FrameItemClickListener(this));

                }
            }


            // The toolbar buttons are effects toggle, text, back from text mode, add text, text
            // colour, font style and save. Each gets its own listener class that receives this
            // activity.
            findViewById(R.id.effect).setOnClickListener(new ToggleGalleryClickListener(this));
            findViewById(R.id.text).setOnClickListener(new InternetCheckClickListener(this));

            findViewById(R.id.textBack).setOnClickListener(new ViewModeToggleClickListener(this));


            findViewById(R.id.btnTextAdd).setOnClickListener(new OpenTextEditorClickListener(this));


            findViewById(R.id.btnTextColor).setOnClickListener(new TextColorClickListener(this));

            findViewById(R.id.btnFontStyle).setOnClickListener(new FontStyleClickListener(this));


            findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(this, getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void onDestroy() {
        if (this.adMobBanner != null) {
            this.adMobBanner.destroy();
        }
        if (this.fbBanner != null) {
            this.fbBanner.destroy();
            this.fbBanner = null;
        }
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
            this.fbInterstitial = null;
        }
        if (this.fontHandler != null) {
            // quitSafely lets already queued font callbacks finish before the "fonts" thread
            // stops.
            this.fontHandler.getLooper().quitSafely();
        }

        super.onDestroy();
    }

    /**
     * Applies a newly selected font only when the current sticker is a TextSticker.
     * TextSettings.mode stores the position, so a later text edit sees the same choice. Selections
     * made with no sticker or with a drawable sticker are ignored.
     */
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            if (arg2 >= 0) {
                if (this.stickerView.getCurrentSticker() instanceof com.xiaopo.flying.sticker.TextSticker) {
                    TextSettings.mode = arg2;
                    loadFontFamily(this.fontFamilies[TextSettings.mode]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Forwards the pause to the AdMob banner and the StartApp ad so they stop refreshing while the
     * screen is hidden.
     */
    public void onPause() {
        if (this.adMobBanner != null) {
            this.adMobBanner.pause();
        }
        if (this.startAppAd != null) {
            this.startAppAd.onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the same two ad objects that onPause paused.
     */
    public void onResume() {
        if (this.adMobBanner != null) {
            this.adMobBanner.resume();
        }
        if (this.startAppAd != null) {
            this.startAppAd.onResume();
        }
        super.onResume();
    }

    /**
     * Chooses a decode sample size from the file size in units of 10,000 bytes. Up to 50 units
     * gives 1, up to 250 gives 2, below 1500 gives 4, below 3000 gives 8, up to 4500 gives 12, and
     * anything larger gives 16. For example, a 3,000,000-byte file is 300 units, so it is decoded
     * at 1/4 of each side. decodeWithSample then applies the EXIF rotation.
     */
    public Bitmap loadScaledBitmap(String impPath) {
        long fileSize = folderSize(new File(impPath)) / 10000;
        int sampleSize = 1;
        if (fileSize > 50) {
            if (fileSize > 50 && fileSize <= 250) {
                sampleSize = 2;
            } else if (fileSize > 250 && fileSize < 1500) {
                sampleSize = 4;
            } else if (fileSize >= 1500 && fileSize < 3000) {
                sampleSize = 8;
            } else if (fileSize >= 3000 && fileSize <= 4500) {
                sampleSize = 12;
            } else if (fileSize >= 4500) {
                sampleSize = 16;
            }
        }
        return decodeWithSample(impPath, sampleSize);
    }

    /**
     * Replaces whatever is in llbanner with a new StartApp banner tagged with this.tag, at full
     * width and wrap-content height. Nothing changes when the network is down.
     */
    public void loadStartAppBanner(LinearLayout llbanner) {
        try {
            if (this.adChecker.isNetworkAvailable()) {
                llbanner.removeAllViews();
                this.startAppBanner = new Banner(this, new FramesBannerListener(this, llbanner));
                this.startAppBanner.setAdTag(tag);

                LinearLayout.LayoutParams bannerParameters =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llbanner.addView(this.startAppBanner, bannerParameters);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles the sample size while half the source is still larger than the target in both
     * dimensions. For a 4000x3000 image and a 30x30 target, halves are 2000x1500. The loop reaches
     * 32 (62x46, both above 30) and stops at 64 because 1500/64 is 23. A source already within the
     * target returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Maps a filter index to an effect. Index 2 is grayscale, and indexes 1 and 3 to 58 multiply
     * the colours by a fixed tint. Index 0 and any other value return the same bitmap object
     * unchanged. FilterAdapter relies on these numbers matching its positions 0 to 58.
     */
    public Bitmap applyFilter(Bitmap bitmap, int filter) {
        switch (filter) {

            case 1:
                return applyColorTint(bitmap, Color.rgb(213, 216, 220));

            case 2:
                return toGrayscale(bitmap);

            case 3:
                return applyColorTint(bitmap, Color.LTGRAY);


            case 4:
                return applyColorTint(bitmap, Color.rgb(242, 215, 213));

            case 5:
                return applyColorTint(bitmap, Color.rgb(230, 176, 170));

            case 6:
                return applyColorTint(bitmap, Color.rgb(217, 136, 128));


            case 7:
                return applyColorTint(bitmap, Color.rgb(250, 219, 216));

            case 8:
                return applyColorTint(bitmap, Color.rgb(245, 183, 177));

            case 9:
                return applyColorTint(bitmap, Color.rgb(241, 148, 138));


            case 10:
                return applyColorTint(bitmap, Color.rgb(235, 222, 240));

            case 11:
                return applyColorTint(bitmap, Color.rgb(215, 189, 226));

            case 12:
                return applyColorTint(bitmap, Color.rgb(232, 218, 239));


            case 13:
                return applyColorTint(bitmap, Color.rgb(210, 180, 222));

            case 14:
                return applyColorTint(bitmap, Color.rgb(187, 143, 206));

            case 15:
                return applyColorTint(bitmap, Color.rgb(212, 230, 241));


            case 16:
                return applyColorTint(bitmap, Color.rgb(169, 204, 227));

            case 17:
                return applyColorTint(bitmap, Color.rgb(127, 179, 213));

            case 18:
                return applyColorTint(bitmap, Color.rgb(214, 234, 248));


            case 19:
                return applyColorTint(bitmap, Color.rgb(174, 214, 241));

            case 20:
                return applyColorTint(bitmap, Color.rgb(133, 193, 233));

            case 21:
                return applyColorTint(bitmap, Color.rgb(209, 242, 235));

            case 22:
                return applyColorTint(bitmap, Color.rgb(163, 228, 215));

            case 23:
                return applyColorTint(bitmap, Color.rgb(118, 215, 196));


            case 24:
                return applyColorTint(bitmap, Color.rgb(208, 236, 231));

            case 25:
                return applyColorTint(bitmap, Color.rgb(162, 217, 206));

            case 26:
                return applyColorTint(bitmap, Color.rgb(115, 198, 182));


            case 27:
                return applyColorTint(bitmap, Color.rgb(212, 239, 223));

            case 28:
                return applyColorTint(bitmap, Color.rgb(169, 223, 191));

            case 29:
                return applyColorTint(bitmap, Color.rgb(125, 206, 160));

            case 30:
                return applyColorTint(bitmap, Color.rgb(213, 245, 227));


            case 31:
                return applyColorTint(bitmap, Color.rgb(171, 235, 198));

            case 32:
                return applyColorTint(bitmap, Color.rgb(130, 224, 170));

            case 33:
                return applyColorTint(bitmap, Color.rgb(252, 243, 207));


            case 34:
                return applyColorTint(bitmap, Color.rgb(249, 231, 159));

            case 35:
                return applyColorTint(bitmap, Color.rgb(247, 220, 111));

            case 36:
                return applyColorTint(bitmap, Color.rgb(253, 235, 208));


            case 37:
                return applyColorTint(bitmap, Color.rgb(250, 215, 160));

            case 38:
                return applyColorTint(bitmap, Color.rgb(248, 196, 113));

            case 39:
                return applyColorTint(bitmap, Color.rgb(250, 229, 211));


            case 40:
                return applyColorTint(bitmap, Color.rgb(245, 203, 167));

            case 41:
                return applyColorTint(bitmap, Color.rgb(240, 178, 122));

            case 42:
                return applyColorTint(bitmap, Color.rgb(246, 221, 204));

            case 43:
                return applyColorTint(bitmap, Color.rgb(237, 187, 153));

            case 44:
                return applyColorTint(bitmap, Color.rgb(229, 152, 102));


            case 45:
                return applyColorTint(bitmap, Color.rgb(242, 243, 244));

            case 46:
                return applyColorTint(bitmap, Color.rgb(229, 231, 233));

            case 47:
                return applyColorTint(bitmap, Color.rgb(215, 219, 221));


            case 48:
                return applyColorTint(bitmap, Color.rgb(234, 237, 237));

            case 49:
                return applyColorTint(bitmap, Color.rgb(213, 219, 219));

            case 50:
                return applyColorTint(bitmap, Color.rgb(191, 201, 202));


            case 51:
                return applyColorTint(bitmap, Color.rgb(229, 232, 232));

            case 52:
                return applyColorTint(bitmap, Color.rgb(204, 209, 209));

            case 53:
                return applyColorTint(bitmap, Color.rgb(178, 186, 187));

            case 54:
                return applyColorTint(bitmap, Color.rgb(214, 219, 223));

            case 55:
                return applyColorTint(bitmap, Color.rgb(174, 182, 191));

            case 56:
                return applyColorTint(bitmap, Color.rgb(133, 146, 158));

            case 57:
                return applyColorTint(bitmap, Color.rgb(171, 178, 185));

            case 58:
                return applyColorTint(bitmap, Color.rgb(128, 139, 150));
        }

        // Reached for index 0 and for out-of-range indexes. No copy is made.
        return bitmap;

    }

    // method to start pending intent
    public void startPendingIntent() {
        // Starts the stored intent and clears the pending state. A positive request code uses
        // startActivityForResult. Otherwise finishAfterAd starts it and closes this screen, or
        // starts it and reloads an interstitial for the next time. With no intent but
        // finishAfterAd set, it only finishes.
        if (this.pendingIntent != null && this.pendingRequestCode > 0) {
            startActivityForResult(this.pendingIntent, this.pendingRequestCode);
            this.pendingIntent = null;
            this.pendingRequestCode = 0;
            try {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (this.pendingIntent != null && this.finishAfterAd.booleanValue()) {
            startActivity(this.pendingIntent);
            this.pendingRequestCode = 0;
            this.pendingIntent = null;
            this.finishAfterAd = false;
            try {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }

            finish();
        } else if (this.pendingIntent != null) {
            startActivity(this.pendingIntent);
            this.pendingRequestCode = 0;
            this.pendingIntent = null;
            this.finishAfterAd = false;
            try {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                prepareInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (this.finishAfterAd.booleanValue()) {
            finish();
        }
    }

    /**
     * Decodes the file at the given sample size, then rotates it by the EXIF orientation into a
     * new bitmap. An unreadable EXIF block or a missing tag is treated as orientation 1, meaning
     * no rotation.
     */
    public Bitmap decodeWithSample(String imagePath, int sample) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, opt);
        ExifInterface exifReader = null;
        try {
            exifReader = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String exif = null;
        if (exifReader != null) {
            exif = exifReader.getAttribute("Orientation");
        }
        // The tag is read as a string and parsed as an int. Tag values other than 3, 6 and 8 give
        // 0 degrees.
        int orientation = exif != null ? Integer.parseInt(exif) : 1;
        // EXIF orientation 6 gives 90 degrees, 3 gives 180 and 8 gives 270. For example, a
        // portrait photo stored sideways with tag 6 is turned 90 degrees so it appears upright.
        int exifToDegrees = orientation == 8 ? 270 : orientation == 3 ? 180 : orientation == 6 ? 90 : 0;
        Matrix matrx = new Matrix();
        matrx.setRotate((float) exifToDegrees, (float) bmp.getWidth(), (float) bmp.getHeight());
        // With filter=true, createBitmap resamples smoothly. The returned bitmap has the rotated
        // dimensions, so a 400x300 source at 90 degrees becomes 300x400.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrx, true);
    }

    /**
     * Does the same network rotation as showBanner but loads a fixed 320x50 AdMob banner instead
     * of a smart banner. Each time bannerCounter has reached the refresh limit, one call only
     * resets the counter and leaves the current banner in place.
     */
    public void rotateBanner(LinearLayout llbanner) {

        try {
            if (this.adChecker.isNetworkAvailable()) {
                if (this.bannerCounter >= Global.adSettings.getBannerRefreshLimit().intValue()) {
                    this.bannerCounter = 0;
                } else if (Global.getInstance().bannerNetwork == 1 && Global.adSettings.isAdMobBannerEnabled() && Global.adSettings.isAdMobEnabled()) {
                    AdConfigEntry ad = Global.adRepository.getEntry(getResources().getString(R.string.admob_banner) + this.tag);
                    if (ad != null && !ad.getValue().equalsIgnoreCase("")) {
                        this.admobBannerId = ad.getValue();
                        this.admobBannerId = this.admobBannerId.trim();
                        loadAdMobBanner(llbanner);
                    }
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 1 || !Global.adSettings.isFacebookBannerEnabled().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 2;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 1 || !Global.adSettings.isStartAppBannerEnabled().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 3;
                } else if (Global.getInstance().bannerNetwork == 2 && Global.adSettings.isFacebookBannerEnabled() && Global.adSettings.isFacebookEnabled()) {
                    AdConfigEntry ad2 = Global.adRepository.getEntry(getResources().getString(R.string.fb_banner) + this.tag);
                    if (ad2 != null && !ad2.getValue().equalsIgnoreCase("")) {
                        this.fbBannerId = ad2.getValue();
                        this.fbBannerId = this.fbBannerId.trim();
                        loadFacebookBanner(llbanner);
                    }
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 2 || !Global.adSettings.isStartAppBannerEnabled().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 3;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 2 || !Global.adSettings.isAdMobBannerEnabled().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 1;
                } else if (Global.getInstance().bannerNetwork == 3 && Global.adSettings.isStartAppBannerEnabled() && Global.adSettings.isStartAppEnabled()) {
                    loadStartAppBanner(llbanner);
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 3 || !Global.adSettings.isAdMobBannerEnabled().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 1;
                    Global.getInstance().bannerNetwork = Global.getInstance().bannerNetwork != 3 || !Global.adSettings.isFacebookBannerEnabled().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().bannerNetwork : 2;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null or missing file and the byte length for a plain file, which is how
     * loadScaledBitmap uses it. For a directory it walks all subfolders breadth-first and sums
     * every child's length, including the directory entries themselves.
     */
    public long folderSize(File directory) {
        long length = 0;
        if (directory == null || !directory.exists()) {
            return 0;
        }
        if (!directory.isDirectory()) {
            return directory.length();
        }
        // The list is used as a FIFO queue. Each directory found is appended and visited later, so
        // no recursion depth limit applies.
        List<File> files = new LinkedList<>();
        files.add(directory);
        while (!files.isEmpty()) {
            File file = files.remove(0);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (!(listFiles == null || listFiles.length == 0)) {
                    for (File child : listFiles) {
                        length += child.length();
                        if (child.isDirectory()) {
                            files.add(child);
                        }
                    }
                }
            }
        }
        return length;
    }

    /**
     * Loads an interstitial only for the network currently named by
     * Global.getInstance().interstitialNetwork, provided that network and its interstitial are
     * enabled. AdMob and Facebook need a non-empty unit id, or adReady becomes false. If no branch
     * matches, adReady keeps its previous value.
     */
    public void prepareInterstitial() {
        if (Global.adSettings.isAdMobInterstitial() && Global.getInstance().interstitialNetwork == 1 && Global.adSettings.isAdMobEnabled()) {
            AdConfigEntry ad = Global.adRepository.getEntry(getResources().getString(R.string.admob_inter) + this.tag);
            if (ad == null || ad.getValue().equalsIgnoreCase("")) {
                this.adReady = false;
            } else {
                this.admobInterId = ad.getValue();
                this.admobInterId = this.admobInterId.trim();
                loadAdMobInterstitial();
                this.adReady = true;

            }
        } else if (Global.adSettings.isFacebookInterstitial() && Global.getInstance().interstitialNetwork == 2 && Global.adSettings.isFacebookEnabled()) {
            AdConfigEntry ad2 = Global.adRepository.getEntry(getResources().getString(R.string.fb_inter) + this.tag);
            if (ad2 == null || ad2.getValue().equalsIgnoreCase("")) {
                this.adReady = false;
            } else {
                this.fbInterId = ad2.getValue();
                this.fbInterId = this.fbInterId.trim();
                loadFbInterstitial();
                this.adReady = true;

            }
        } else if (Global.adSettings.isStartAppInterstitial() && Global.getInstance().interstitialNetwork == 3 && Global.adSettings.isStartAppEnabled()) {
            loadStartAppAd();
            this.adReady = true;

        }
    }

    /**
     * Replaces the contents of llbanner with a Facebook banner for fbBannerId, 90 dp high on
     * tablets and 50 dp otherwise. The listener is attached after loadAd and is given the
     * container.
     */
    public void loadFacebookBanner(LinearLayout llbanner) {
        llbanner.removeAllViews();

        if (Global.isTablet) {
            this.fbBanner = new AdView(this, this.fbBannerId, AdSize.BANNER_HEIGHT_90);
        } else {
            this.fbBanner = new AdView(this, this.fbBannerId, AdSize.BANNER_HEIGHT_50);
        }

        llbanner.addView(this.fbBanner);

        this.fbBanner.loadAd();

        this.fbBanner.setAdListener(new FramesFacebookAdListener(this, llbanner));
    }

    /**
     * Builds the small source image for the filter strip in two passes. The first pass only reads
     * the image bounds. The second decodes at the sample size calculateInSampleSize picks for a
     * 30x30 target. The result is then rotated by the EXIF orientation, and its size and the
     * rotation matrix are stored in the static fields.
     */
    public Bitmap decodeThumbnail(String imagePath) {

        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns
        // null, so no pixels are loaded.
        o.inJustDecodeBounds = true;

        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, o);


        o.inSampleSize = calculateInSampleSize(o, 30, 30);

        o.inDither = false;
        o.inPurgeable = true;
        o.inInputShareable = true;
        o.inJustDecodeBounds = false;

        imageBitmap = BitmapFactory.decodeFile(imagePath, o);

        try {
            ExifInterface exif = new ExifInterface(imagePath);

            Matrix matrix = new Matrix();

            // A missing tag reads as 0. Like any value other than 3, 6 or 8, it leaves the matrix
            // as the identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            if (orientation == 6) {

                matrix.postRotate(90);

            } else if (orientation == 3) {

                matrix.postRotate(180);

            } else if (orientation == 8) {

                matrix.postRotate(270);

            }

            // If the second decode returned null, getWidth throws a NullPointerException here,
            // which the IOException handler does not catch.
            imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(),
                    matrix, true);

            // These statics are assigned only after a successful rotation, so they describe the
            // last thumbnail made by any FramesActivity instance.
            FramesActivity.imageWidth = imageBitmap.getWidth();
            FramesActivity.imageHeight = imageBitmap.getHeight();
            FramesActivity.imageMatrix = matrix;
        } catch (IOException e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }

        return imageBitmap;
    }


    /**
     * Copies the bitmap into a mutable ARGB_8888 bitmap and redraws it through a colour matrix
     * with saturation 0. This turns each pixel into its luminance-weighted gray.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {

        Bitmap bmpGrayscale = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);


        Canvas c = new Canvas(bmpGrayscale);

        ColorMatrix cm = new ColorMatrix();

        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

        Paint paint = new Paint();

        paint.setColorFilter(f);

        c.drawBitmap(bmpGrayscale, 0, 0, paint);

        return bmpGrayscale;

    }


    /**
     * Tints a copy of the bitmap that is one pixel narrower and one pixel shorter than the source.
     * It redraws that copy through a LightingColorFilter, so the source bitmap is never modified.
     */
    public Bitmap applyColorTint(Bitmap b, int color) {

        Bitmap mutableBitmap = b.createBitmap(b, 0, 0, b.getWidth() - 1, b.getHeight() - 1);

        Paint p = new Paint();


        // LightingColorFilter multiplies each RGB channel by the same channel of color divided by
        // 255, then adds the matching channel of the second argument. For example, a red value of
        // 200 with tint red 213 becomes about 167, so whites take on the tint colour.
        ColorFilter filter = new LightingColorFilter(color, 1);

        p.setColorFilter(filter);

        Canvas canvas = new Canvas(mutableBitmap);

        canvas.drawBitmap(mutableBitmap, 0, 0, p);

        canvas.save();

        canvas.restore();

        return mutableBitmap;

    }

    /**
     * Same request setup as loadAdMobInterstitial, but it builds a SMART_BANNER AdView for
     * admobBannerId, which showBanner sets. The view is added to the emptied container before
     * loading, and FramesAdListener receives the container.
     */
    public void loadAdMobSmartBanner(LinearLayout llbanner) {
        llbanner.removeAllViews();
        this.adMobBanner = new com.google.android.gms.ads.AdView(this);
        this.adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        this.adMobBanner.setAdUnitId(this.admobBannerId);
        llbanner.addView(this.adMobBanner);
        com.google.android.gms.ads.AdRequest adRequest;
        if (Global.useAdMobExtras) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras()
                    ).addTestDevice(getResources().getString(R.string.a_TestDeviceID))
                    .build();
        } else {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(
                            getResources().getString(R.string.a_TestDeviceID)).build();
        }
        this.adMobBanner.loadAd(adRequest);

        this.adMobBanner.setAdListener(new FramesAdListener(this, llbanner));
    }

    /**
     * Used by rotateBanner. It is identical to loadAdMobSmartBanner except that the ad size is a
     * fixed 320x50.
     */
    public void loadAdMobBanner(LinearLayout llbanner) {
        llbanner.removeAllViews();
        this.adMobBanner = new com.google.android.gms.ads.AdView(this);
        com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(320, 50);
        this.adMobBanner.setAdSize(adSize);
        this.adMobBanner.setAdUnitId(this.admobBannerId);
        llbanner.addView(this.adMobBanner);
        com.google.android.gms.ads.AdRequest adRequest;
        if (Global.useAdMobExtras) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras())
                    .addTestDevice(getResources().getString(R.string.a_TestDeviceID)).build();
        } else {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(
                            getResources().getString(R.string.a_TestDeviceID)).build();

        }
        this.adMobBanner.loadAd(adRequest);

        this.adMobBanner.setAdListener(new FramesAdListener(this, llbanner));
    }

    /**
     * Shows an interstitial from the current network if one is loaded. Otherwise it calls
     * startPendingIntent at once. It then advances interstitialNetwork with the same 1, 2, 3
     * rotation used for banners. When an ad is shown, this method does not start the pending
     * intent itself.
     */
    public void showInterstitial() {

        // StartApp's automatic interstitials are switched off while this method chooses an ad.
        // They are switched back on at the end, so two ads are not shown together.
        if (Global.adSettings.isStartAppAutoInterstitial()) {
            StartAppAd.disableAutoInterstitial();
        }

        if (Global.getInstance().interstitialNetwork == 1 && Global.adSettings.isAdMobInterstitial() && Global.adSettings.isAdMobEnabled()) {
            if (this.adMobInterstitial == null || !this.adMobInterstitial.isLoaded()) {
                startPendingIntent();

            } else {
                this.adMobInterstitial.show();
            }
            // From AdMob (1), the counter moves to Facebook (2) if it is enabled, otherwise to
            // StartApp (3). If neither is enabled it stays at 1.
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 1 || !Global.adSettings.isFacebookInterstitial().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 2;
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 1 || !Global.adSettings.isStartAppInterstitial().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 3;
        } else if (Global.getInstance().interstitialNetwork == 2 && Global.adSettings.isFacebookInterstitial() && Global.adSettings.isFacebookEnabled()) {
            if (this.fbInterstitial == null || !this.fbInterstitial.isAdLoaded()) {
                startPendingIntent();

            } else {
                this.fbInterstitial.show();
            }
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 2 || !Global.adSettings.isStartAppInterstitial().booleanValue() || !Global.adSettings.isStartAppEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 3;
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 2 || !Global.adSettings.isAdMobInterstitial().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 1;
        } else if (Global.getInstance().interstitialNetwork == 3 && Global.adSettings.isStartAppInterstitial() && Global.adSettings.isStartAppEnabled()) {
            if (this.startAppAd == null || !this.startAppAd.isReady()) {
                startPendingIntent();

            } else {
                this.startAppAd.showAd(new FramesAdDisplayListener(this));
            }
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 3 || !Global.adSettings.isAdMobInterstitial().booleanValue() || !Global.adSettings.isAdMobEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 1;
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork != 3 || !Global.adSettings.isFacebookInterstitial().booleanValue() || !Global.adSettings.isFacebookEnabled().booleanValue() ? Global.getInstance().interstitialNetwork : 2;
        } else {
            // Reached when the current network is disabled. The user still continues to the
            // pending screen without an ad.
            startPendingIntent();
        }
        if (Global.adSettings.isStartAppAutoInterstitial()) {
            StartAppAd.enableAutoInterstitial();
        }
    }

    /**
     * Stores the target intent, request code and finish flag, then decides whether an interstitial
     * may come first. It falls straight through to startPendingIntent when offline, when no
     * network has interstitials enabled, or when adReady is false. Exceptions are printed, and the
     * intent is then not started.
     */
    public void launchWithAd(Intent intent, int requestCode, boolean finishAfterAd) {
        try {
            this.pendingIntent = intent;
            this.pendingRequestCode = requestCode;
            this.finishAfterAd = finishAfterAd;
            if (!this.adChecker.isNetworkAvailable()) {
                startPendingIntent();
                return;
            }
            // Checks whether any of the three networks has both the network and its interstitial
            // enabled. The network the counter currently points at is checked later, in
            // showInterstitial.
            if ((Global.adSettings.isFacebookEnabled().booleanValue() && Global.adSettings.isFacebookInterstitial().booleanValue())
                    || (Global.adSettings.isStartAppEnabled().booleanValue() && Global.adSettings.isStartAppInterstitial().booleanValue())
                    || (Global.adSettings.isAdMobEnabled().booleanValue() && Global.adSettings.isAdMobInterstitial().booleanValue())) {
                if (this.adReady.booleanValue()) {
                    // A one-second progress dialog runs before showInterstitial, on the AsyncTask
                    // default serial executor.
                    new AdDelayTask().execute(new Void[0]);
                } else {
                    startPendingIntent();
                }
            } else {
                startPendingIntent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // CLASS TO SAVE PHOTO TO STORAGE

    class SavePhotoTask extends AsyncTask<Void, Void, String> {
        /**
         * Snapshot of galleryImageLayout taken in onPreExecute on the UI thread. It is the
         * drawing-cache bitmap, which stays valid until the cache is disabled in onPostExecute.
         */
        Bitmap bmp;

        SavePhotoTask() {
        }

        /**
         * Writes bmp as a JPEG at quality 100 into a folder named after the app on external
         * storage and asks the media scanner to index it. Returns only the file name, without its
         * directory. Any failure, including a null bmp, returns null.
         */
        protected String doInBackground(Void... params) {
            String path = "";
            try {

                // mkdirs creates any missing parent folders. Its return value is not checked, so a
                // failure shows up as an exception when the stream is opened.
                File myDir = new File(Environment.getExternalStorageDirectory() + "/" + FramesActivity.this.getResources().getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // Names follow the pattern Photo_ddMMyyyy_HHmmss.jpg. Two saves within the same
                // second get the same name, and FileOutputStream then overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                String fileName = "Photo_";
                path = fileName + timeStamp + ".jpg";

                File file = new File(myDir.getAbsolutePath(), path);

                // The finally block closes the stream even when compress throws.
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                } finally {
                    outStream.close();
                }

                // Passing null MIME types lets the scanner infer the type from the extension.
                // SavedPhotoScanListener receives the scan result.
                MediaScannerConnection.scanFile(FramesActivity.this,
                        new String[]{
                                file.toString()
                        }, null,
                        new SavedPhotoScanListener(this));

            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
            return path;
        }

        /**
         * Hides the galleries and the font panel and locks the stickers before capture. This runs
         * on the UI thread, so the snapshot holds only the photo area and its stickers.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (FramesActivity.this.fontStyleLayout != null) {
                    FramesActivity.this.fontStyleLayout.setVisibility(View.GONE);
                }
                if (FramesActivity.this.myGallery != null) {
                    FramesActivity.this.myGallery.setVisibility(View.GONE);
                }
                if (FramesActivity.this.effectGallery != null) {
                    FramesActivity.this.effectGallery.setVisibility(View.GONE);
                }

                if (FramesActivity.this.stickerView != null) {
                    FramesActivity.this.stickerView.setLocked(true);
                }

                if (FramesActivity.this.galleryImageLayout == null) {
                    FramesActivity.this.galleryImageLayout = (ViewGroup) FramesActivity.this.findViewById(R.id.galleryImageLayout);
                }

                // The drawing cache must be enabled before getDrawingCache returns a bitmap of the
                // layout.
                FramesActivity.this.galleryImageLayout.setDrawingCacheEnabled(true);

                bmp = FramesActivity.this.galleryImageLayout.getDrawingCache();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            try {
                // Disabling the cache after the write releases the snapshot bitmap.
                FramesActivity.this.galleryImageLayout.setDrawingCacheEnabled(false);
                if (filePath == null) {
                    Toast.makeText(FramesActivity.this, FramesActivity.this.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FramesActivity.this, "Photo Saved Successfully", Toast.LENGTH_SHORT).show();
                // Marking the photo as saved makes a later back press leave without the
                // confirmation screen.
                FramesActivity.this.saved = true;
                Intent i_photo = new Intent(FramesActivity.this, ShareActivity.class);
                i_photo.putExtra("ImagePath", filePath);


                // launchWithAd receives request code 0 and finishAfterAd false, so
                // startPendingIntent takes its plain-start branch and this editor stays open
                // behind ShareActivity. Without ad settings, ShareActivity starts directly.
                if (Global.adSettings != null) {
                    FramesActivity.this.launchWithAd(i_photo, 0, false);
                } else {
                    FramesActivity.this.startActivity(i_photo);

                    FramesActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancellable "loading ads" dialog for about one second, then calls
     * showInterstitial on the UI thread. The dialog is built when the task is constructed, using
     * the activity context saved in onCreate.
     */
    private class AdDelayTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = new ProgressDialog(FramesActivity.this.context);

        private AdDelayTask() {
        }

        protected Void doInBackground(Void... params) {
            try {
                // The sleep runs on a worker thread, so the UI stays responsive while the dialog
                // is up. An interrupt only ends the wait early.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.setMessage(FramesActivity.this.getResources().getString(R.string.msg_ads));
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The dialog is dismissed before showInterstitial, so it is gone before an ad or the next
         * screen appears.
         */
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                FramesActivity.this.showInterstitial();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter for effectGallery. It precomputes every filtered version of the thumbnail once, in
     * the constructor, so scrolling only reuses stored bitmaps.
     */
    public class FilterAdapter extends BaseAdapter {
        ArrayList<Bitmap> filteredBitmaps;
        Bitmap sourceBitmap = null;
        int background;
        private Context context;

        public FilterAdapter(Context context, Bitmap thumbnail) {
            this.context = context;
            this.sourceBitmap = thumbnail;
            this.background = R.drawable.box;
            prepareFilters(this.sourceBitmap);
        }

        /**
         * Runs applyFilter for indexes 0 to 58 inclusive, giving 59 entries. Each gallery position
         * equals its filter index. Entry 0 is the thumbnail object itself, and every other entry
         * is a new bitmap.
         */
        public void prepareFilters(Bitmap thumbnail) {
            this.filteredBitmaps = new ArrayList();
            for (int i = 0; i <= 58; i++) {
                Bitmap filteredBitmap = FramesActivity.this.applyFilter(thumbnail, i);
                this.filteredBitmaps.add(filteredBitmap);
            }
        }

        public int getCount() {
            return this.filteredBitmaps.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Creates a new 180x150 cell for each call, with the same box background and padding as
         * ThumbnailAdapter, and ignores convertView.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView = new ImageView(this.context);
            imageView.setImageBitmap(this.filteredBitmaps.get(position));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(this.background);

            imageView.setLayoutParams(new Gallery.LayoutParams(180, 150));
            imageView.setPadding(5, 5, 5, 5);
            return imageView;
        }
    }
}
