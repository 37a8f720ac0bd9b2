/*
 * Entry screen that offers a download checkbox, privacy, how-to-use and consent dialogs, and
 * routes navigation through interstitial ads. onCreate requests consent status and wires the
 * views. DataLoadingTask loads ad settings off the main thread, and then startMainActivity
 * preloads an interstitial and opens MainActivity. Back navigation goes through
 * startWithInterstitial, which stores the target in pendingIntent, pendingRequestCode and
 * finishAfterAd and waits about a second in AdLoadingTask. showInterstitialAd then shows the ad of
 * the network held in Global's interstitialNetwork, or falls back to launchPendingIntent.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import utils.AdChecker;
import utils.AdConfigEntry;

public class AgreementActivity extends Activity {
    /**
     * Mirrors the saved checkbox state and is passed to MainActivity as the "get_frame" extra.
     */
    boolean downloadChecked;
    AdChecker preferenceHelper = null;
    /**
     * Set in onCreate from the external storage root, a resource path and the package name.
     */
    public static String folderPath;
    public static File appDirectory;
    Context context;
    private InterstitialAd fbInterstitial = null;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    private StartAppAd startAppAd = null;
    RequestQueue adManager;
    /**
     * Appended to each network's resource key to form the repository key for this screen's ad unit
     * ID.
     */
    String placementSuffix = "SingleActivity";
    /**
     * Navigation target held back until the interstitial step is over; launchPendingIntent clears
     * it once started.
     */
    Intent pendingIntent = null;
    /**
     * A value above 0 makes launchPendingIntent start pendingIntent for a result with this code; 0
     * means a plain start.
     */
    int pendingRequestCode = 0;
    /**
     * When true, launchPendingIntent finishes this activity after starting the pending target, or
     * on its own when no target is pending.
     */
    Boolean finishAfterAd = false;
    /**
     * fetchInterstitialConfig sets this false when the chosen network has no usable ad unit ID,
     * and startWithInterstitial then skips the ad wait and navigates at once.
     */
    Boolean adsReady = true;
    // GDPR
    public static String logTag = "GDPR";
    /**
     * Built by loadConsentForm and shown later by showConsentForm; stays null until
     * loadConsentForm runs.
     */
    private ConsentForm consentForm;
    String fbInterstitialId, adMobInterstitialId;

    /**
     * Preloads the interstitial only when online and settings are loaded, because
     * fetchInterstitialConfig reads Global.adSettings directly. It then records the tablet flag
     * and opens MainActivity with the checkbox state.
     */
    private void startMainActivity() {
        if (preferenceHelper.isNetworkAvailable() && Global.adSettings != null) {
            fetchInterstitialConfig();
        }
        // Stored in Global from the isTablet resource bool before MainActivity starts.
        Global.isTablet = getResources().getBoolean(R.bool.isTablet);
        Intent openPopup = new Intent(AgreementActivity.this, MainActivity.class);
        openPopup.putExtra("get_frame", downloadChecked);
        startActivity(openPopup);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initViews() {
        // Uses preferences private to this activity. The checkbox state is keyed by the app name
        // string and defaults to checked on first run.
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        downloadChecked = pref.getBoolean(getString(R.string.app_name), true);
        CheckBox chkDownload = (CheckBox) findViewById(R.id.chkDownload);

        chkDownload.setChecked(downloadChecked);
        chkDownload.setOnCheckedChangeListener(new PreferenceCheckedListener(this,pref));
        findViewById(R.id.txt_start).setOnClickListener(new ExecuteTaskClickListener(this));
        findViewById(R.id.imgPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.txtHowtoUse).setOnClickListener(new HowToUseClickListener(this));

        // The GDPR button shows only when the consent SDK reports the device in the EEA or its
        // location as unknown. Elsewhere GONE removes it from the layout entirely.
        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.VISIBLE);
            findViewById(R.id.imgGDPRPolicy).setOnClickListener(new LoadConsentFormClickListener(this));
        }
        else{
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a form that offers both personalized and non-personalized ads, with
     * ConsentFormCallback receiving its events, and starts loading it. Loading is asynchronous, so
     * the form is shown separately through showConsentForm.
     */
    final void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/notes/privacy-policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }

    /**
     * Shows only a form that has been built, and not while the activity is finishing, because a
     * dialog cannot be attached to a window that is going away.
     */
    final void showConsentForm() {
        if(consentForm == null){
            Log.d(logTag, "Consent form is null");
        }
        if (consentForm != null) {
            Log.d(logTag, "Showing consent form");
            if (!isFinishing()) {
                consentForm.show();
            }
        } else {
            Log.d(logTag, "Not Showing consent form");
        }
    }

    /**
     * Reuses the privacy_policy layout but fills its text view with the how-to-use HTML;
     * LinkMovementMethod makes links in that HTML clickable.
     */
    final void showHowToUseDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.privacy_policy, null);
        TextView txtView = (TextView) promptView.findViewById(R.id.txtHTML);
        txtView.setText(Html.fromHtml(getResources().getString(R.string.how_to_use_app)));
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("How to Use");
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new AgreementDismissListener(this));
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the ExitActivity started from onBackPressed. RESULT_OK with code "11"
        // means the user chose to exit, so this screen finishes too. Any other outcome loads a
        // fresh interstitial for the next navigation. Exceptions are printed and ignored.
        if (requestCode == 5) {
            try {
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("code").equals("11")) {
                        finish();
                    } else {
                        if (preferenceHelper.isNetworkAvailable() && Global.adSettings != null) {
                            fetchInterstitialConfig();
                        }
                    }
                } else {
                    if (preferenceHelper.isNetworkAvailable() && Global.adSettings != null) {
                        fetchInterstitialConfig();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AgreementActivity.this, ExitActivity.class);
        // For AdMob the ad path is taken only when an ad is already loaded; otherwise ExitActivity
        // opens directly. Other networks always go through startWithInterstitial, whose helpers
        // check readiness when the ad is due.
        if (preferenceHelper.isNetworkAvailable() && Global.adSettings != null) {
            if (Global.getInstance().interstitialNetwork == 1 && Global.adSettings.isAdMobInterstitial() && Global.adSettings.isAdMobEnabled()) {
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    startWithInterstitial(intent, 5, false);
                } else {
                    startActivityForResult(intent, 5);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } else {
                startWithInterstitial(intent, 5, false);
            }
        } else {
            startActivityForResult(intent, 5);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the try, so Global has a context even if setup below throws.
        Global.context = getApplicationContext();
        // If any step throws, the catch still wires the views so the screen's buttons get
        // listeners.
        try {
            requestConsentStatus();
            preferenceHelper = new AdChecker(AgreementActivity.this);

            // The three parts are joined with no separator added here, so the folder_path resource
            // must carry its own slashes.
            folderPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.folder_path) + getPackageName();
            adManager = Volley.newRequestQueue(getApplicationContext());

            // Unlike folderPath, a slash is inserted between the storage root and the app name.
            appDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
            setContentView(R.layout.activity_home);
            context = AgreementActivity.this;
            initViews();

        } catch (Exception e) {
            e.printStackTrace();
            initViews();
        }
    }

    /**
     * Loads ad settings off the main thread behind a wait dialog the user cannot cancel, then
     * opens MainActivity.
     */
    class DataLoadingTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog = new ProgressDialog(AgreementActivity.this);


        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The repository is read even when offline, but settings are applied to the shared
                // Global instance only when online and loaded.
                if (Global.adRepository != null) {
                    Global.adSettings = Global.adRepository.loadSettings();
                }
                if (preferenceHelper.isNetworkAvailable() && Global.adSettings != null) {
                    Global.getInstance().applySettings(Global.adSettings);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (dialog != null) {
                    dialog.setMessage(getResources().getString(R.string.wait_msg));
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismisses only when the activity is not finishing, because dismissing a dialog
                // attached to a dead window can throw.
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Runs whether or not the dialog was dismissed, so MainActivity opens unless an
                // exception occurs.
                startMainActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releases the Facebook ad when the activity is destroyed and drops the reference.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The StartApp ad is told about pause and resume only once loadStartAppAd has created it.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        super.onResume();
    }

    private void requestConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(AgreementActivity.this);
        // The consent SDK takes an array of publisher IDs; one, read from resources, is sent, and
        // ConsentStatusUpdateListener receives the result.
        String[] publisherIds = {getResources().getString(R.string.a_PublisherID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentStatusUpdateListener(this));
    }

    /**
     * Shows the preloaded interstitial of the current network, or navigates at once if it is not
     * loaded, then advances interstitialNetwork to another enabled network. In each pair, the
     * second test applies only if the first left the value unchanged. Example: the current network
     * is 1, Facebook interstitials are off and StartApp's are on. The first test keeps 1 and the
     * second sets 3. From 2 the order tried is 3 then 1; from 3 it is 1 then 2. If the current
     * network is not configured, no ad shows and the value stays.
     */
    public void showInterstitialAd() {
        // StartApp's automatic interstitial is paused while another interstitial is shown
        if (Global.adSettings.isStartAppAutoInterstitial()) {
            StartAppAd.disableAutoInterstitial();
        }
        if (Global.getInstance().interstitialNetwork == 1 && Global.adSettings.isAdMobInterstitial() && Global.adSettings.isAdMobEnabled()) {
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            } else {
                launchPendingIntent();
            }
            // rotate to the next enabled network for the following interstitial
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 1 &&
                    Global.adSettings.isFacebookInterstitial() &&
                    Global.adSettings.isFacebookEnabled() ?
                    2 : Global.getInstance().interstitialNetwork;

            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 1 &&
                    Global.adSettings.isStartAppInterstitial() &&
                    Global.adSettings.isStartAppEnabled() ?
                    3 : Global.getInstance().interstitialNetwork;

        } else if (Global.getInstance().interstitialNetwork == 2 && Global.adSettings.isFacebookInterstitial() && Global.adSettings.isFacebookEnabled()) {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            } else {
                launchPendingIntent();
            }
            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 2 &&
                    Global.adSettings.isStartAppInterstitial() &&
                    Global.adSettings.isStartAppEnabled() ?
                    3 : Global.getInstance().interstitialNetwork;

            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 2 &&
                    Global.adSettings.isAdMobInterstitial() &&
                    Global.adSettings.isAdMobEnabled() ?
                    1 : Global.getInstance().interstitialNetwork;

        } else if (Global.getInstance().interstitialNetwork == 3 && Global.adSettings.isStartAppInterstitial() && Global.adSettings.isStartAppEnabled()) {
            if (startAppAd != null && startAppAd.isReady()) {
                // AgreementAdDisplayListener receives StartApp's display events for this ad.
                startAppAd.showAd(new AgreementAdDisplayListener(this));
            } else {
                launchPendingIntent();
            }

            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 3 &&
                    Global.adSettings.isAdMobInterstitial() &&
                    Global.adSettings.isAdMobEnabled() ?
                    1 : Global.getInstance().interstitialNetwork;

            Global.getInstance().interstitialNetwork = Global.getInstance().interstitialNetwork == 3 &&
                    Global.adSettings.isFacebookInterstitial() &&
                    Global.adSettings.isFacebookEnabled() ?
                    2 : Global.getInstance().interstitialNetwork;

        } else {
            launchPendingIntent();
        }

        if (Global.adSettings.isStartAppAutoInterstitial()) {
            StartAppAd.enableAutoInterstitial();
        }
    }

    /**
     * Consumes the pending navigation. With a positive request code it starts the target for a
     * result and clears the target. Otherwise it starts the target normally, clears it, and
     * finishes this activity if finishAfterAd was set. With nothing pending, it only finishes when
     * finishAfterAd is set.
     */
    public void launchPendingIntent() {
        if (pendingIntent != null) {
            if (pendingRequestCode > 0) {
                startActivityForResult(pendingIntent, pendingRequestCode);
                pendingIntent = null;
                pendingRequestCode = 0;
                try {
                    // The pending state is already cleared, so a failure of the transition is only
                    // printed and does not undo the navigation.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (finishAfterAd) {
                    startActivity(pendingIntent);
                    pendingIntent = null;
                    pendingRequestCode = 0;
                    finishAfterAd = false;
                    try {
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    startActivity(pendingIntent);
                    pendingIntent = null;
                    pendingRequestCode = 0;
                    finishAfterAd = false;
                    try {
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (finishAfterAd) {
                finish();
            }
        }
    }

    /**
     * Builds a new AdMob interstitial on each call, using the ID stored by
     * fetchInterstitialConfig. With non-personalized consent, Global.getAdMobExtras() is attached
     * as AdMobAdapter network extras. Both branches register the test device ID from resources.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(adMobInterstitialId);
        com.google.android.gms.ads.AdRequest adRequest = null;

        if (Global.useAdMobExtras) {
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getAdMobExtras());
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        } else {
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        }
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AgreementAdMobListener(this));
    }

    /**
     * Preloads the interstitial of the network that interstitialNetwork names, if that network and
     * its interstitials are enabled. The ad unit ID is looked up in Global.adRepository under the
     * network's resource string followed by "SingleActivity", then trimmed. A missing or empty
     * entry sets adsReady false. StartApp needs no ID. If no branch matches, adsReady keeps its
     * previous value.
     */
    public void fetchInterstitialConfig() {
        if (Global.adSettings.isAdMobInterstitial() && Global.getInstance().interstitialNetwork == 1 && Global.adSettings.isAdMobEnabled()) {
            AdConfigEntry config = Global.adRepository.getEntry(getResources().getString(R.string.admob_inter) + placementSuffix);
            if (config != null && !config.getValue().equalsIgnoreCase("")) {
                adMobInterstitialId = config.getValue();
                adMobInterstitialId = adMobInterstitialId.trim();
                loadAdMobInterstitial();
                adsReady = true;
            } else {
                adsReady = false;
            }
        } else if (Global.adSettings.isFacebookInterstitial() && Global.getInstance().interstitialNetwork == 2 && Global.adSettings.isFacebookEnabled()) {
            AdConfigEntry config = Global.adRepository.getEntry(getResources().getString(R.string.fb_inter) + placementSuffix);
            if (config != null && !config.getValue().equalsIgnoreCase("")) {
                fbInterstitialId = config.getValue();
                fbInterstitialId = fbInterstitialId.trim();
                loadFbInterstitial();
                adsReady = true;
            } else {
                adsReady = false;
            }
        } else if (Global.adSettings.isStartAppInterstitial() && Global.getInstance().interstitialNetwork == 3 && Global.adSettings.isStartAppEnabled()) {
            loadStartAppAd();
            adsReady = true;
        }
    }

    public void loadFbInterstitial() {
        // Uses the trimmed ID from fetchInterstitialConfig; AgreementFbAdListener receives this
        // ad's events.
        fbInterstitial = new InterstitialAd(AgreementActivity.this, fbInterstitialId);
        fbInterstitial.setAdListener(new AgreementFbAdListener(this));
        fbInterstitial.loadAd();
    }

    public void loadStartAppAd() {
        // AUTOMATIC lets StartApp pick the ad format; AgreementStartAppListener receives the load
        // result.
        startAppAd = new StartAppAd(AgreementActivity.this);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AgreementStartAppListener(this));
    }

    /**
     * Personalized consent clears Global.useAdMobExtras, so later AdMob requests carry no extras
     * bundle; setNonPersonalizedAds sets it.
     */
    final void setPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(AgreementActivity.this);
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        Global.useAdMobExtras = false;
    }

    final void setNonPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(AgreementActivity.this);
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Global.useAdMobExtras = true;
    }

    /**
     * Same layout as the how-to-use dialog, filled with the licesense_one HTML.
     */
    final void showPrivacyPolicyDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(AgreementActivity.this);
        View promptView = layoutInflater.inflate(R.layout.privacy_policy, null);
        TextView txtView = (TextView) promptView.findViewById(R.id.txtHTML);
        txtView.setText(Html.fromHtml(getResources().getString(R.string.licesense_one)));
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AgreementActivity.this);

        alertDialogBuilder.setTitle("Privacy Policy");
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DismissDialogClickListener(this));
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * The target is stored before any check, so every path that shows no ad ends in
     * launchPendingIntent. The one-second ad wait runs only when online, at least one network has
     * interstitials enabled, and adsReady holds. Example: when offline, onBackPressed's intent
     * starts at once as a result request with code 5.
     */
    public void startWithInterstitial(final Intent intent, final int code, final boolean finish) {
        try {
            pendingIntent = intent;
            pendingRequestCode = code;
            finishAfterAd = finish;
            if (preferenceHelper.isNetworkAvailable()) {
                if ((Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookInterstitial()) ||
                        (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppInterstitial()) ||
                        (Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobInterstitial())) {
                    if (adsReady) {
                        new AdLoadingTask().execute();
                    } else {
                        launchPendingIntent();
                    }
                } else {
                    launchPendingIntent();
                }
            } else {
                launchPendingIntent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AdLoadingTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built with the context field that onCreate sets to this activity.
         */
        ProgressDialog dialog = new ProgressDialog(context);

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A fixed one-second pause on the background thread keeps the ads message visible
                // before the ad shows, while the main thread stays free.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (dialog != null) {
                    dialog.setMessage(getResources().getString(R.string.msg_ads));
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The wait dialog is closed before the interstitial or the next screen appears.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
