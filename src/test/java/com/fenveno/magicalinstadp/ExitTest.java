/*
 * Robolectric tests for the exit screen that the home screen opens on back. Each test first resets
 * the static Global ad state, then builds ExitActivity and checks what its twelve app buttons,
 * more-apps link and OK, Cancel and back produce. The first test serves stub data from a local
 * server, loads the ad config and waits for the background load before building the screen, so the
 * buttons come from the served apps.json. The other tests use no apps or a hand-made list in
 * Global.moreApps. The round-trip test feeds the exit screen's result back into the home activity
 * to see which answer ends it.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import utils.AdEntry;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Button ids in display order: index i is expected to carry the link of entry i in apps.json,
     * so this order must match the served list.
     */
    static final int[] BUTTONS = {R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4, R.id.btn_app5, R.id.btn_app6,
            R.id.btn_app7, R.id.btn_app8, R.id.btn_app9, R.id.btn_app10, R.id.btn_app11, R.id.btn_app12};

    @Before
    public void setUp() {
        // Global fields are static and outlive a single test in the same JVM, so each is cleared
        // here; a fresh AdRepository keeps apps loaded by one test out of the next.
        Global.adSettings = null;
        Global.adRepository = new utils.AdRepository();
        Global.adConfigurator = null;
        Global.moreApps = null;
        Global.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void servedAppsCarryTheirLinksAndATapOpensIt() throws Exception {
        // Port 0 lets AppServer pick a free port, whose number start returns and which is joined
        // into the base URL; the finally block stops the server even when an assertion fails.
        Global.serverUrl = "http://127.0.0.1:" + server.AppServer.start(0, new File("stubs/server/data"));
        try {
            Global.loadAdConfig(RuntimeEnvironment.getApplication().getPackageName());
            // Loading runs in the background; waitFor runs main-looper tasks until all twelve
            // served apps have arrived, or fails after about ten seconds.
            StartTest.waitFor(() -> Global.adRepository.getApps().size() == 12);
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(new File("stubs/server/data/apps.json").toPath()), "UTF-8"));
            for (int i = 0; i < 12; i++) {
                ImageView button = (ImageView) exit.findViewById(BUTTONS[i]);
                String link = apps.getJSONObject(i).getString("link");
                assertEquals(link, button.getTag());
                // Each click is expected to start one ACTION_VIEW intent for the tag's link;
                // getNextStartedActivity removes it, so the next round sees only its own intent.
                button.performClick();
                Intent view = shadowOf(exit).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(link, view.getDataString());
            }
            // Ion loads when drawn: the placeholder gives way to the served 96x96 icon
            ImageView icon = (ImageView) exit.findViewById(R.id.btn_app1);
            // Drawing onto a throwaway 128x128 bitmap makes the icon load; the wait ends when the
            // drawable's intrinsic width becomes 96, the size of the served icon.
            StartTest.waitFor(() -> {
                icon.getDrawable().draw(new Canvas(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
                return icon.getDrawable().getIntrinsicWidth() == 96;
            });
        } finally {
            server.AppServer.stop();
        }
    }

    @Test
    public void moreAppsOpensThePublishersStorePage() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.moreapp).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://search?q=pub:" + exit.getString(R.string.account_name), view.getDataString());
    }

    @Test
    public void okEndsTheHomeScreenCancelAndBackKeepIt() {
        AgreementActivity home = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Three rounds: Cancel, then 0 standing for the back key, then OK. OK must come last
        // because it is the answer that finishes home, and every round reuses the same home
        // activity.
        int[] taps = {R.id.txtCancel, 0, R.id.txtOk};
        for (int tap : taps) {
            home.onBackPressed();
            Intent intent = shadowOf(home).getNextStartedActivity();
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
            if (tap == 0) {
                exit.onBackPressed();
            } else {
                exit.findViewById(tap).performClick();
            }
            ShadowActivity shadow = shadowOf(exit);
            assertTrue(exit.isFinishing());
            // OK is expected to answer code "11"; Cancel and back answer "12".
            assertEquals(tap == R.id.txtOk ? "11" : "12", shadow.getResultIntent().getStringExtra("code"));
            // The exit result goes back to home, and only "11" should make home finish.
            shadowOf(home).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            assertEquals(tap == R.id.txtOk, home.isFinishing());
        }
    }

    @Test
    public void withNoOrFewAppsTheScreenOpensAndOkWorks() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // With Global.moreApps null and nothing loaded, the buttons carry no tag, yet OK still
        // returns RESULT_OK with code "11".
        assertNull(exit.findViewById(R.id.btn_app1).getTag());
        exit.findViewById(R.id.txtOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertEquals("11", shadowOf(exit).getResultIntent().getStringExtra("code"));

        // With a single entry, only the first button gets its link and the second stays untagged,
        // and OK still works.
        Global.moreApps = new ArrayList<AdEntry>();
        Global.moreApps.add(new AdEntry("https://play.google.com/store/apps/details?id=a", "http://127.0.0.1:1/a.png"));
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=a", exit.findViewById(R.id.btn_app1).getTag());
        assertNull(exit.findViewById(R.id.btn_app2).getTag());
        exit.findViewById(R.id.txtOk).performClick();
        assertEquals("11", shadowOf(exit).getResultIntent().getStringExtra("code"));
    }
}
