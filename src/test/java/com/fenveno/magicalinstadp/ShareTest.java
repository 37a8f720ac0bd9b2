/*
 * Robolectric tests for the share screen. It receives a saved photo's file name as ImagePath and
 * offers sending to three particular apps, a general share, set-as, rating and deletion. setUp
 * clears the static Global ad state and FileProvider's cached roots, then writes a three-byte
 * photo into the app's folder on external storage. install registers a fake receiving activity for
 * a package; with checkActivities(true), starting an intent that no activity resolves throws
 * instead of being recorded. assertSharesPhoto queries each shared uri and checks that it resolves
 * to that same photo.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The store link expected at the end of the share text when the server gives no store_url.
     */
    static final String PLAY = "https://play.google.com/store/apps/details?id=com.fenveno.magicalinstadp";
    static final String TEXT = "Made with #Magical Insta DP android app. \n Download now ";
    File photo;

    @Before
    public void setUp() throws Exception {
        Global.adSettings = null;
        Global.adRepository = new utils.AdRepository();
        Global.adConfigurator = null;
        // FileProvider keeps its roots in a static cache, while each Robolectric test has its own external storage
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is read by reflection under the name sCache;
        // clearing the map makes roots resolve again against this test's storage.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File folder = new File(Environment.getExternalStorageDirectory(), "Magical Insta DP");
        folder.mkdirs();
        // The name contains a space, and assertSharesPhoto expects it back unchanged as the
        // display name.
        photo = new File(folder, "photo 1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
    }

    ShareActivity open() {
        // Only the file name is passed; the activity is expected to find the file in its folder on
        // external storage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("ImagePath", photo.getName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static void install(String pkg) {
        // Only the package and the ACTION_SEND image filter matter for resolving; the activity
        // class name is made up from the package.
        ComponentName app = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException(e);
        }
        // Adding the activity makes the package resolvable, and the filter lets an image send
        // aimed at that package match it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    // the uri must lead through the app's FileProvider to the photo itself (its name and its 3 bytes)
    void assertSharesPhoto(ShareActivity share, Uri uri) {
        // Every shared uri is expected to use this authority. The query must return a row whose
        // display name and size of 3 match the file written in setUp.
        assertEquals("com.fenveno.magicalinstadp.provider", uri.getAuthority());
        try (Cursor c = share.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(photo.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void shareButtonsSendPhotoAndTextToTheirApp() {
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        int[] ids = {R.id.imgWp, R.id.imgFb, R.id.imgIg};
        for (String app : apps) install(app);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = open();
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // Each button's intent targets its app by package, carries the share text plus the
            // store link, and grants read permission so the receiver can open the uri.
            assertEquals(apps[i], sent.getPackage());
            assertEquals(TEXT + PLAY, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertSharesPhoto(share, (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void missingAppShowsItsToast() {
        install("com.whatsapp");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = open();
        share.findViewById(R.id.imgFb).performClick();
        // Only the first app is installed, so the other two buttons are expected to show a
        // not-installed toast each and start nothing.
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.imgIg).performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void shareOffersChooserSetAsOffersPhotoAndRateOpensStore() {
        ShareActivity share = open();
        share.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. The inner intent has no package, so
        // any app may take it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(send.getPackage());
        assertEquals(TEXT + PLAY, send.getStringExtra(Intent.EXTRA_TEXT));
        assertSharesPhoto(share, (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.imgSetWall).performClick();
        // Set-as is also wrapped in a chooser. Here the photo uri is the inner intent's data, not
        // EXTRA_STREAM.
        Intent setAs = ((Intent) shadowOf(share).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertSharesPhoto(share, setAs.getData());

        share.findViewById(R.id.imgRate).performClick();
        Intent rate = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.fenveno.magicalinstadp", rate.getDataString());
    }

    @Test
    public void shareTextTakesServersStoreUrlOnlyWhenItHasOne() throws Exception {
        // A present store_url replaces the default link. An empty object or a JSON null both fall
        // back to the store link.
        Global.adSettings = new utils.AdSettings(new JSONObject("{\"store_url\":\"https://example.org/app\"}"));
        assertEquals(TEXT + "https://example.org/app", open().shareText);
        Global.adSettings = new utils.AdSettings(new JSONObject("{}"));
        assertEquals(TEXT + PLAY, open().shareText);
        Global.adSettings = new utils.AdSettings(new JSONObject("{\"store_url\":null}"));
        assertEquals(TEXT + PLAY, open().shareText);
    }

    @Test
    public void deleteAsksThenRemovesPhotoScansAndCloses() {
        ShareActivity share = open();
        share.findViewById(R.id.imgDel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is labelled Cancel and keeps the photo and the screen. The negative
        // button is labelled OK and is expected to delete the file, ask the media scanner to
        // rescan its path, show a toast and finish.
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handling posted on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.exists());
        assertFalse(share.isFinishing());

        share.findViewById(R.id.imgDel).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
