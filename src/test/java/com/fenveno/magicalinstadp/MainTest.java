/*
 * Robolectric tests for the main screen: picking a photo, downloading frames into a hidden folder
 * on external storage, the my-photos button and the panel toggle. Before each test a stub server
 * is started on a free port and serverUrl points at it; after each test it is stopped. start
 * builds MainActivity with the get_frame extra that the home screen sends, so each test chooses
 * whether the frame download runs. The frame tests compare downloaded files with the served ones
 * by their bytes or their length.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The served frame files, read to compare against the downloaded copies.
     */
    File served = new File("stubs/server/data/frames");

    @Before
    public void setUp() throws Exception {
        Global.adSettings = null;
        Global.adRepository = new utils.AdRepository();
        Global.adConfigurator = null;
        Global.serverUrl = "http://127.0.0.1:" + server.AppServer.start(0, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.AppServer.stop();
    }

    MainActivity start(boolean getFrame) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("get_frame", getFrame)).setup().get();
    }

    @Test
    public void pickedImageReachesFramesActivityAsPic() throws Exception {
        MainActivity main = start(false);
        main.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick must start nothing and leave the screen open.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] image = Files.readAllBytes(new File(served, "frame1.png").toPath());
        // The shadow content resolver returns the bytes of a served frame for this uri. After
        // RESULT_OK the frames screen is expected, with "pic" naming a local file that holds
        // exactly those bytes, so the image has been copied out of the uri.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent frames = shadowOf(main).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        assertArrayEquals(image, Files.readAllBytes(new File(frames.getStringExtra("pic")).toPath()));
    }

    @Test
    public void getFrameDownloadsServedFramesSkippingThoseThere() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.fenveno.magicalinstadp/.photoframes");
        folder.mkdirs();
        // A stale frame1.png containing "old" must survive, because existing names are expected to
        // be skipped, while frame2 and frame3 are fetched.
        Files.write(new File(folder, "frame1.png").toPath(), "old".getBytes());
        start(true);
        // The download runs in the background, so the test waits until both missing frames reach
        // their served length; a partial file would be shorter.
        StartTest.waitFor(() -> new File(folder, "frame3.png").length() == new File(served, "frame3.png").length()
                && new File(folder, "frame2.png").length() == new File(served, "frame2.png").length());
        assertEquals(folder.getPath(), MainActivity.folderPath);
        assertArrayEquals(Files.readAllBytes(new File(served, "frame2.png").toPath()),
                Files.readAllBytes(new File(folder, "frame2.png").toPath()));
        assertEquals("old", new String(Files.readAllBytes(new File(folder, "frame1.png").toPath())));
    }

    // a frame whose connection drops partway is not kept; the frame after it still comes
    @Test
    public void aFrameCutShortIsNotKept() throws Exception {
        // A one-off server on a free port. Length 0 in sendResponseHeaders means chunked output,
        // and it writes 10 bytes and then throws, so the response is cut short.
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        cut.start();
        try {
            MainActivity main = start(false);
            // The frame list is fed straight to the listener: the cut frame first, then a served
            // frame2. This shows that a failed download does not stop the next one.
            new FrameListResponseListener(main).onResponse("{\"success\":1,\"frames\":["
                    + "{\"frame_id\":\"1\",\"frame_name\":\"cut.png\",\"frame_path\":\"http://127.0.0.1:" + cut.getAddress().getPort() + "/cut.png\"},"
                    + "{\"frame_id\":\"2\",\"frame_name\":\"frame2.png\",\"frame_path\":\"" + Global.serverUrl + "/frames/frame2.png\"}]}");
            File frame2 = new File(MainActivity.folderPath, "frame2.png");
            StartTest.waitFor(() -> frame2.length() == new File(served, "frame2.png").length());
            // Checked only once frame2 is complete; by then no cut.png may be left in the folder.
            assertFalse(new File(MainActivity.folderPath, "cut.png").exists());
        } finally {
            cut.stop(0);
        }
    }

    @Test
    public void noFramesAskedWithGetFrameOffOrNetworkDown() throws Exception {
        start(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first start has get_frame off and the second has no active network; neither is
        // expected to fetch frames.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(true);
        // There is no condition to wait for, so the looper is run for about a second (20 passes of
        // 50 ms) to give any download time to appear.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(new File(MainActivity.folderPath, "frame1.png").exists());
    }

    @Test
    public void myPhotosOpensSavedPhotosAndPanelToggles() {
        MainActivity main = start(false);
        main.findViewById(R.id.btnMyPhotos).performClick();
        assertEquals(ViewFilesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // My photos is expected to open ViewFilesActivity and to leave the photo directory in
        // place.
        assertTrue(MainActivity.photoDirectory.isDirectory());

        View panel = main.findViewById(R.id.llPanel);
        // Each click flips the panel: the first shows it and the second hides it.
        main.findViewById(R.id.btnPanel).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.btnPanel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
