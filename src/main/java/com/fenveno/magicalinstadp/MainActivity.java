/*
 * Runs the home screen, which picks a photo for the editor and fills the ad banner. onCreate
 * builds the shared folder paths and wires the buttons. It asks the server for the frame list when
 * the "get_frame" extra is set, and shows a banner once ad settings exist. A picked photo comes
 * back through onActivityResult, which gives FramesActivity a file path under "pic" and first
 * copies the content when it is not a plain file. Banners rotate over networks 1 (AdMob), 2
 * (Audience Network) and 3 (StartApp) through Global.getInstance().bannerNetwork, which each
 * showing moves on.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import utils.AdChecker;
import utils.AdConfigEntry;

public class MainActivity extends Activity {
    /**
     * Static, so other screens can read the frame folder without this activity; every onCreate
     * builds it again.
     */
    public static String folderPath;
    public static File photoDirectory;
    /**
     * Request code shared with PickPhotoClickListener; onActivityResult acts only on results that
     * carry it.
     */
    static final int PICK_PHOTO = 1;
    /**
     * Read by LoadFramesTask, which downloads the image of each entry.
     */
    List<FrameInfo> frames = new ArrayList<>();
    AdChecker adChecker;
    LinearLayout llPanel;
    /**
     * Appended to the banner key resource to name this screen's placement in Global.adRepository,
     * and also used as the StartApp ad tag.
     */
    String tag = "MainActivity";
    /**
     * Compared with the refresh limit in showRotatingBanner, which sets it back to zero once the
     * limit is reached.
     */
    int bannerErrorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adChecker = new AdChecker(this);
        // The "/." before the folder name gives a dot folder, hidden by convention, under the
        // package's own directory.
        folderPath = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder_path)
                + getPackageName() + "/." + TextSettings.folderName;
        photoDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        llPanel = (LinearLayout) findViewById(R.id.llPanel);
        findViewById(R.id.btnPickPhoto).setOnClickListener(new PickPhotoClickListener(this));
        findViewById(R.id.btnMyPhotos).setOnClickListener(new OpenViewFilesClickListener(this));
        findViewById(R.id.btnPanel).setOnClickListener(new MainToggleClickListener(this));

        // No request is queued unless the extra is set and a connection is up.
        if (getIntent().getBooleanExtra("get_frame", false) && adChecker.isNetworkAvailable()) {
            Volley.newRequestQueue(getApplicationContext()).add(new AccountInfoRequest(this, Request.Method.POST,
                    Global.serverUrl + "/frame_list", new FrameListResponseListener(this), new MainErrorListener(this)));
        }
        // The null check has to come first, because isBannerEnabled reads Global.adSettings
        // without checking it; with no settings loaded the ad layout stays empty.
        if (adChecker.isNetworkAvailable() && Global.adSettings != null) {
            showBannerByType((LinearLayout) findViewById(R.id.llAds));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no URI are ignored, and the screen stays as it was.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                String path = uri.getPath();
                // Only a file URI has a path the editor can open; any other scheme, such as
                // content, is copied into the cache file "picked_photo", and each new pick
                // overwrites that file.
                if (!"file".equals(uri.getScheme())) {
                    File picked = new File(getCacheDir(), "picked_photo");
                    copy(getContentResolver().openInputStream(uri), new FileOutputStream(picked));
                    path = picked.getAbsolutePath();
                }
                Intent intent = new Intent(this, FramesActivity.class);
                intent.putExtra("pic", path);
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes both streams when it is done, also after a failure, so callers hand them over and
     * must not use them again.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 only at the end of the stream; each round writes the n bytes it just
            // read, so a 20000-byte input takes writes of 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    boolean isPanelOpen() {
        return llPanel.getVisibility() == View.VISIBLE;
    }

    void openPanel() {
        llPanel.setVisibility(View.VISIBLE);
    }

    void closePanel() {
        // GONE rather than INVISIBLE, so the closed panel takes no layout space.
        llPanel.setVisibility(View.GONE);
    }

    // Downloads each listed frame into the frames folder, skipping those already there
    class LoadFramesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            File folder = new File(folderPath);
            // The result is ignored, since mkdirs returns false when the folder already exists.
            folder.mkdirs();
            for (FrameInfo frame : frames) {
                String url = frame.getImageUrl();
                // Names the file after the last path segment of the URL, so ".../frames/a.webp"
                // becomes "a.webp"; two URLs that end alike share one file, and the second is
                // skipped.
                File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
                try {
                    // Frames already on disk are not fetched again.
                    if (!file.exists()) {
                        InputStream in = new URL(url).openStream();
                        try {
                            copy(in, new FileOutputStream(file));
                        } finally {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // a frame cut short is not kept, so that the next run downloads it again
                    file.delete();
                }
            }
            return null;
        }
    }

    /**
     * Maps 1 to AdMob, 2 to Audience Network and any other value to StartApp; a network counts
     * only when both its network switch and its banner switch are on.
     */
    boolean isBannerEnabled(int network) {
        switch (network) {
            case 1: return Global.adSettings.isAdMobBannerEnabled() && Global.adSettings.isAdMobEnabled();
            case 2: return Global.adSettings.isFacebookBannerEnabled() && Global.adSettings.isFacebookEnabled();
            default: return Global.adSettings.isStartAppBannerEnabled() && Global.adSettings.isStartAppEnabled();
        }
    }

    public void showBannerByType(LinearLayout llBanner) {
        try {
            int network = Global.getInstance().bannerNetwork;
            if (adChecker.isNetworkAvailable() && isBannerEnabled(network)) {
                // StartApp needs no placement id, so only networks 1 and 2 look one up.
                if (network == 3) {
                    showStartAppBanner(llBanner);
                } else {
                    AdConfigEntry adConfig = Global.adRepository.getEntry(getString(network == 1 ? R.string.admob_banner : R.string.fb_banner) + tag);
                    // A missing or empty placement shows nothing on this turn, but the loop below
                    // still moves on to the next network.
                    if (adConfig != null && !adConfig.getValue().equalsIgnoreCase("")) {
                        if (network == 1) {
                            showAdMobBanner(llBanner, adConfig.getValue().trim());
                        } else {
                            showFacebookBanner(llBanner, adConfig.getValue().trim());
                        }
                    }
                }
                // show the current network's banner, then move on to the next enabled network
                for (int next = network % 3 + 1; next != network; next = next % 3 + 1) {
                    // Example: from 1 the loop tries 2, then 3; if both are off it comes back to 1
                    // and stops, leaving bannerNetwork at 1.
                    if (isBannerEnabled(next)) {
                        Global.getInstance().bannerNetwork = next;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, a null Global.adSettings included, is logged and swallowed, so the
            // screen keeps working without a banner.
            e.printStackTrace();
        }
    }

    public void showRotatingBanner(LinearLayout llBanner) {
        // Once the count reaches the limit it is reset and nothing is shown, which ends the
        // retries; with a limit of 5, a count of 5 shows no banner and starts again from 0.
        if (bannerErrorCount >= Global.adSettings.getBannerRefreshLimit()) {
            bannerErrorCount = 0;
        } else {
            showBannerByType(llBanner);
        }
    }

    void showAdMobBanner(LinearLayout llBanner, String adUnitId) {
        // Clears the previous banner so the layout holds one ad at a time.
        llBanner.removeAllViews();
        com.google.android.gms.ads.AdView admobView = new com.google.android.gms.ads.AdView(this);
        admobView.setAdSize(new com.google.android.gms.ads.AdSize(320, 50));
        admobView.setAdUnitId(adUnitId);
        llBanner.addView(admobView);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        // Network extras are added only when Global.useAdMobExtras is set.
        if (Global.useAdMobExtras) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
        }
        builder.addTestDevice(getString(R.string.a_TestDeviceID));
        admobView.loadAd(builder.build());
        // The listener gets the same layout, so its callbacks can act on this container.
        admobView.setAdListener(new MainInterstitialListener(this, llBanner));
    }

    void showFacebookBanner(LinearLayout llBanner, String placementId) {
        llBanner.removeAllViews();
        // Tablets get the banner 90 high and phones the one 50 high.
        AdView facebookView = new AdView(this, placementId, Global.isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        llBanner.addView(facebookView);
        facebookView.loadAd();
        facebookView.setAdListener(new BannerAdListener(this, llBanner));
    }

    void showStartAppBanner(LinearLayout llBanner) {
        llBanner.removeAllViews();
        Banner startAppBanner = new Banner(this, new MainBannerListener(this, llBanner));
        startAppBanner.setAdTag(tag);
        // Full width, and as tall as its content.
        llBanner.addView(startAppBanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
