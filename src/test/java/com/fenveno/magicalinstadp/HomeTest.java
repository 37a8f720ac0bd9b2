/*
 * Robolectric tests for the start and home screens. They cover SplashActivity's handling of the
 * storage and internet permissions, and AgreementActivity's download check box, its dialogs, its
 * consent choice and its exit round trip. Before each test the static Global ad state is cleared
 * and serverUrl is set to a fixed local address, so values left by other tests do not carry over.
 * The helpers build a fully set-up home activity and read the text of the HTML view inside a shown
 * dialog; other test classes reuse them along with PERMISSIONS.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.AdRepository;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The grant-result arrays in the tests match these entries by index, and StartTest grants this
     * same list.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

    @Before
    public void reset() {
        Global.adSettings = null;
        Global.adRepository = new AdRepository();
        Global.adConfigurator = null;
        // Reset to false so the consent test can see each button move the flag.
        Global.useAdMobExtras = false;
        Global.serverUrl = "http://127.0.0.1:9";
    }

    static AgreementActivity home() {
        return Robolectric.buildActivity(AgreementActivity.class).setup().get();
    }

    static String dialogText(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtHTML)).getText().toString();
    }

    @Test
    public void startAsksAgainWhenRefusedClosesWhenRefusedForGoodAndGoesOnOnceGranted() throws Exception {
        // refused for good ("don't ask again"): the start closes instead of asking again
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        // Grant result -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. With storage denied
        // and no rationale set, the denial counts as final, so the test expects no new request
        // (the same request object) and the splash finishing.
        refused.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1, 0});
        assertSame(asked, shadowOf(refused).getLastRequestedPermission());
        assertTrue(refused.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, first.requestCode);
        // A rationale for the first permission means the denial is not final, so the splash is
        // expected to ask again, which yields a new request object, and to stay open.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1, -1});
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());

        // With everything granted the splash goes on in the background; the test waits for it to
        // finish, and the next started activity must be the home screen.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0});
        StartTest.waitFor(() -> splash.isFinishing());
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadCheckBoxIsKeptAndReachesMainAsGetFrame() throws Exception {
        // The box starts checked. Unchecking it on one instance must persist, so a second, freshly
        // built home shows it unchecked.
        CheckBox chk = (CheckBox) home().findViewById(R.id.chkDownload);
        assertTrue(chk.isChecked());
        chk.performClick();

        AgreementActivity home = home();
        assertFalse(((CheckBox) home.findViewById(R.id.chkDownload)).isChecked());
        home.findViewById(R.id.txt_start).performClick();
        // The start tap launches the main screen asynchronously. peek waits without removing the
        // intent, so getNextStartedActivity still finds it.
        StartTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasExtra("get_frame"));
        // getBooleanExtra's default of true would let a missing extra pass as true; hasExtra
        // together with false proves the unchecked state was sent.
        assertFalse(main.getBooleanExtra("get_frame", true));
    }

    @Test
    public void privacyPolicyAndHowToUseOpenTheirDialogs() {
        AgreementActivity home = home();
        home.findViewById(R.id.imgPrivacyPolicy).performClick();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        assertTrue(dialogText(privacy).startsWith("Privacy policy"));

        home.findViewById(R.id.txtHowtoUse).performClick();
        AlertDialog howTo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(howTo.isShowing());
        assertTrue(dialogText(howTo).startsWith("How to use"));
    }

    @Test
    public void consentChoiceSetsTheAdsMode() {
        AgreementActivity home = home();
        View gdpr = home.findViewById(R.id.imgGDPRPolicy);
        assertEquals(View.VISIBLE, gdpr.getVisibility());

        gdpr.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dialog's posted click handling before the check. The
        // negative button is expected to turn the extras on and the positive button to turn them
        // off.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Global.useAdMobExtras);

        gdpr.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Global.useAdMobExtras);
    }

    @Test
    public void exitAnswerElevenClosesHomeAndTwelveStays() {
        AgreementActivity leaving = home();
        leaving.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(leaving).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // The exit screen is started for result with request code 5. receiveResult stands in for
        // its answer without building ExitActivity.
        assertEquals(5, exit.requestCode);
        shadowOf(leaving).receiveResult(exit.intent, Activity.RESULT_OK, new Intent().putExtra("code", "11"));
        assertTrue(leaving.isFinishing());

        AgreementActivity staying = home();
        staying.onBackPressed();
        exit = shadowOf(staying).getNextStartedActivityForResult();
        assertNotNull(exit);
        shadowOf(staying).receiveResult(exit.intent, Activity.RESULT_OK, new Intent().putExtra("code", "12"));
        assertFalse(staying.isFinishing());
    }
}
