/*
 * Holds the polling helper that the other test classes share, plus an end-to-end start test.
 * waitFor checks a condition repeatedly, running main-looper tasks in between. The start test
 * grants the permissions, serves stub data, and checks the frames and sticker count the splash
 * leaves behind. It then prints the home screen's visible view tree.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, running the main looper between checks so
     * results posted back to the main thread get handled. The final call gives the assert its
     * answer, so a condition that becomes true on the last try still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void startWithPermissionsCopiesFramesCountsStickersAndOpensHome() throws Exception {
        // With every permission granted up front, the splash is expected to go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeTest.PERMISSIONS);
        Global.serverUrl = "http://127.0.0.1:" + server.AppServer.start(0, new File("stubs/server/data"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), home.getComponent().getClassName());
        File frames = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.fenveno.magicalinstadp/.photoframes");
        // Expects three files in the frames folder and a Global.stickerCount of 4 after the
        // splash.
        assertEquals(3, frames.list().length);
        assertEquals(4, Global.stickerCount);
        // Settings load in the background; waiting here keeps the server up until they arrive, and
        // only then is it stopped.
        waitFor(() -> Global.adRepository.loadSettings() != null);
        server.AppServer.stop();
        // what the home screen shows, as the README's start prints it
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = agreement.findViewById(android.R.id.content);
        printVisible((ViewGroup) root.getChildAt(0), "");
    }

    /**
     * Walks the tree depth first and prints each visible view with its id entry name, its text in
     * quotes or else its content description in brackets, and its checked state for check boxes.
     * Hidden views and everything under them are skipped, and each level indents two more spaces.
     */
    static void printVisible(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) continue;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    : view.getContentDescription() != null ? " (" + view.getContentDescription() + ")" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
                    + (view instanceof CheckBox ? " checked=" + ((CheckBox) view).isChecked() : ""));
            if (view instanceof ViewGroup) printVisible((ViewGroup) view, indent + "  ");
        }
    }
}
