/*
 * Robolectric tests of the ad flow. They cover settings served by a local stub server or built
 * from JSON, banner rotation over the enabled networks, the banner refresh limit, the interstitial
 * fallback, and screens with no ads when the server cannot be reached. Ad state lives in static
 * Global fields that outlive a test, so reset clears them before each test, and stopServer stops
 * the server only when a test started it. The banner helper calls showBanner, and each call moves
 * the rotation one network on.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import utils.AdRepository;
import utils.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Set only by the test that starts the server, so stopServer knows there is one to stop.
     */
    boolean serverRunning;

    @Before
    public void reset() {
        // Global keeps static state shared by every test in the JVM; each field is set back so one
        // test's settings cannot carry into the next.
        Global.adSettings = null;
        Global.adRepository = new AdRepository();
        Global.adConfigurator = null;
        Global.useAdMobExtras = false;
        Global.isTablet = false;
        // Grants the permissions the home tests use, so screens that need them can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeTest.PERMISSIONS);
    }

    @After
    public void stopServer() {
        if (serverRunning) {
            server.AppServer.stop();
        }
    }

    // Splash loads the settings, the home screen's Start applies them
    static Intent startThroughHome(Callable<Boolean> loaded) throws Exception {
        // Waits until the splash is finishing and the caller's condition holds, for example that a
        // placement has arrived.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitFor(() -> splash.isFinishing() && loaded.call());
        // Throws away the splash's own next screen; the flow goes on from a newly built agreement
        // screen.
        shadowOf(splash).getNextStartedActivity();
        AgreementActivity home = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        home.findViewById(R.id.txt_start).performClick();
        StartTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Each call shows a banner in llAds, so calls one after another walk through the rotation.
     */
    static LinearLayout banner(ViewFilesActivity screen) {
        LinearLayout llAds = (LinearLayout) screen.findViewById(R.id.llAds);
        screen.showBanner(llAds);
        return llAds;
    }

    static void useSettings(String json) throws Exception {
        Global.adSettings = new AdSettings(new JSONObject(json));
        // applySettings picks the starting networks from the settings; the rotation test checks
        // that the banner rotation starts at the first network whose banner is enabled.
        Global.getInstance().applySettings(Global.adSettings);
    }

    @Test
    public void serverSettingsReachTheBannerOfTheFirstNetwork() throws Exception {
        // The server answers from the stub data folder and returns the port it listens on, which
        // then becomes the server URL.
        int port = server.AppServer.start(0, new File("stubs/server/data"));
        serverRunning = true;
        Global.serverUrl = "http://127.0.0.1:" + port;
        // Waits for a Facebook banner placement, a sign that the placements have loaded.
        startThroughHome(() -> Global.adRepository.getEntry("fb_banner_ViewFilesActivity") != null);
        assertTrue(Global.adSettings.isAdMobEnabled());
        assertEquals(5, Global.adSettings.getBannerRefreshLimit().intValue());
        assertSame(RuntimeEnvironment.getApplication(), Global.getInstance().context);
        // Both rotations start at network 1, AdMob.
        assertEquals(1, Global.getInstance().bannerNetwork);
        assertEquals(1, Global.getInstance().interstitialNetwork);

        // as with two saved photos or more, the saved photos screen shows its banner
        ViewFilesActivity screen = Robolectric.buildActivity(ViewFilesActivity.class).setup().get();
        // The first banner is AdMob, with the unit id stored for this screen.
        screen.showAdLayouts();
        com.google.android.gms.ads.AdView adMob = (com.google.android.gms.ads.AdView)
                ((LinearLayout) screen.findViewById(R.id.llAds)).getChildAt(0);
        assertEquals("ca-app-pub-0000000000000000/banner-ViewFilesActivity", adMob.getAdUnitId());
        // The second banner on the same layout shows that the rotation has moved to Audience
        // Network.
        com.facebook.ads.AdView facebook = (com.facebook.ads.AdView) banner(screen).getChildAt(0);
        assertEquals("000000000000000_banner_ViewFilesActivity", facebook.getPlacementId());
    }

    @Test
    public void bannersRotateOverTheEnabledNetworksOnly() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        useSettings("{admob_enabled:true,facebook_enabled:true,startapp_enabled:true,admob_banner:true,"
                + "facebook_banner:true,startapp_banner:true,banner_refresh_limit:5}");
        Global.adRepository.addPlacement(new JSONObject("{name:admob_banner_ViewFilesActivity,value:a1}"));
        Global.adRepository.addPlacement(new JSONObject("{name:fb_banner_ViewFilesActivity,value:f1}"));
        ViewFilesActivity screen = Robolectric.buildActivity(ViewFilesActivity.class).setup().get();
        // With all three networks on, four calls go 1, 2, 3 and back to 1.
        assertTrue(banner(screen).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner(screen).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner(screen).getChildAt(0) instanceof com.startapp.android.publish.ads.banner.Banner);
        assertTrue(banner(screen).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Audience Network off: AdMob and StartApp take turns
        Global.adConfigurator = null;
        useSettings("{admob_enabled:true,facebook_enabled:false,startapp_enabled:true,admob_banner:true,"
                + "facebook_banner:true,startapp_banner:true,banner_refresh_limit:5}");
        // The new settings start the rotation again at AdMob, although the previous run had moved
        // on to Audience Network.
        assertTrue(banner(screen).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner(screen).getChildAt(0) instanceof com.startapp.android.publish.ads.banner.Banner);
        assertTrue(banner(screen).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // the first enabled network starts the rotation
        Global.adConfigurator = null;
        // AdMob is off and Audience Network's banner is off, so StartApp, network 3, is the first
        // one enabled.
        useSettings("{admob_enabled:false,facebook_enabled:true,startapp_enabled:true,admob_banner:true,"
                + "facebook_banner:false,startapp_banner:true}");
        assertEquals(3, Global.getInstance().bannerNetwork);
    }

    @Test
    public void bannerLimitResetsTheCounterAndLoadsNothing() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        useSettings("{admob_enabled:true,facebook_enabled:true,admob_banner:true,facebook_banner:true,"
                + "banner_refresh_limit:2}");
        Global.adRepository.addPlacement(new JSONObject("{name:admob_banner_FramesActivity,value:a1}"));
        Global.adRepository.addPlacement(new JSONObject("{name:fb_banner_FramesActivity,value:f1}"));
        // A 20x20 PNG gives the editor a real photo to open.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(pic));
        FramesActivity editor = Robolectric.buildActivity(FramesActivity.class,
                new Intent().putExtra("pic", pic.getPath())).setup().get();
        LinearLayout llAds = (LinearLayout) editor.findViewById(R.id.llAds);
        // two Audience Network failures reach the limit; the next AdMob no-fill rotates no further
        new FramesFacebookAdListener(editor, llAds).onError(null, null);
        new FramesFacebookAdListener(editor, llAds).onError(null, null);
        // Emptied so the check below shows whether the next failure adds a banner.
        llAds.removeAllViews();
        // 3 is AdMob's no-fill error code.
        new FramesAdListener(editor, llAds).onAdFailedToLoad(3);
        assertEquals(0, editor.bannerCounter);
        assertEquals(0, llAds.getChildCount());
        // With the counter back at 0, the next failure rotates again and an Audience Network
        // banner is added.
        new FramesAdListener(editor, llAds).onAdFailedToLoad(3);
        assertTrue(llAds.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void withNoInterstitialReadyThePendingScreenStartsAndTheNetworkMovesOn() throws Exception {
        AgreementActivity home = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The settings are applied after the screen is built, with interstitials on for both AdMob
        // and Audience Network.
        useSettings("{admob_enabled:true,facebook_enabled:true,admob_interstitial:true,facebook_interstitial:true}");
        assertEquals(1, Global.getInstance().interstitialNetwork);
        Intent next = new Intent(home, MainActivity.class);
        // With no interstitial loaded, the test expects the given intent itself to start and the
        // interstitial network to move from 1 to 2.
        home.startWithInterstitial(next, 0, false);
        StartTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertSame(next, shadowOf(home).getNextStartedActivity());
        assertEquals(2, Global.getInstance().interstitialNetwork);
        // This start does not close the home screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void serverDownMeansNoAdsAndTheScreensStillWork() throws Exception {
        // A local address with no stub server behind it, so the settings request gets no answer.
        Global.serverUrl = "http://127.0.0.1:9";
        // The condition is always true, so only the splash finishing is waited for.
        Intent main = startThroughHome(() -> true);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Settings stay null, and each banner check below expects an empty layout.
        assertNull(Global.adSettings);
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(0, ((LinearLayout) mainScreen.findViewById(R.id.llAds)).getChildCount());
        ViewFilesActivity files = Robolectric.buildActivity(ViewFilesActivity.class).setup().get();
        files.showAdLayouts();
        assertEquals(0, ((LinearLayout) files.findViewById(R.id.llAds)).getChildCount());
        AgreementActivity home = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Even without ad settings, back on the home screen still starts a screen for a result.
        home.onBackPressed();
        assertNotNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
