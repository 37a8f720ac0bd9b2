/*
 * Robolectric tests of the photo editor, FramesActivity. They cover opening a photo with the
 * frames folder and the filter list, putting a frame over it, filters and flip, dragging the
 * photo, multi-touch tracking, saving to the app folder and opening the share screen, the answers
 * of the leave dialog, and photos that cannot be opened. setUp writes a 40x30 photo and three
 * 20x20 frames to emulated external storage, and it clears static settings that other tests may
 * change. Pixel checks read the drawn window, so a red photo lets photoLeft find where the photo
 * sits.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    static File photo;

    // a photo and three frames in the frames folder, no ad settings
    @Before
    public void setUp() throws Exception {
        // Static state is set back: no ad settings, no frame folder left by an earlier
        // MainActivity, and the text settings the editor starts with.
        Global.adSettings = null;
        MainActivity.folderPath = null;
        TextSettings.accentColor = 0xfff37735;
        TextSettings.mode = 1;
        TextSettings.shader = null;
        // The hidden frames folder under the package directory, whose files the editor lists.
        File frames = new File(Environment.getExternalStorageDirectory(), "Android/data/com.fenveno.magicalinstadp/.photoframes");
        frames.mkdirs();
        for (String name : new String[]{"frame1.webp", "frame2.webp", "frame3.webp"}) {
            // PNG data written under .webp names; only the names and content that can be decoded
            // matter here.
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", new File(frames, name));
        }
        // A 40x30 black photo; tests that check pixels swap it for a red one.
        photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
    }

    /**
     * The editor reads the photo's path from the "pic" extra.
     */
    static FramesActivity open(String pic) {
        return Robolectric.buildActivity(FramesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class).putExtra("pic", pic)).setup().get();
    }

    /**
     * Waits until an activity has been started, then returns its intent.
     */
    static Intent startedBy(Activity activity) throws Exception {
        StartTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    // the share screen opens with a Photo_<time>.jpg that is in the app folder
    static void assertSavedAndShared(Intent share) {
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String name = share.getStringExtra("ImagePath");
        // Expects Photo_, then 8 digits, an underscore, 6 digits and .jpg; on failure the message
        // shows the name.
        assertTrue(name, name.matches("Photo_\\d{8}_\\d{6}\\.jpg"));
        // The saved file must be in the app folder and must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/Magical Insta DP", name).length() > 0);
        assertEquals("Photo Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensThePhotoWithTheFramesFolderAndTheFilters() {
        FramesActivity frames = open(photo.getPath());
        assertFalse(frames.isFinishing());
        // Frame names come in name order.
        assertEquals(Arrays.asList("frame1.webp", "frame2.webp", "frame3.webp"), Arrays.asList(frames.imageNames));
        Gallery myGallery = frames.findViewById(R.id.myGallery);
        assertEquals(3, myGallery.getAdapter().getCount());
        assertEquals(View.VISIBLE, myGallery.getVisibility());
        // The number of entries the test expects in the filter gallery.
        assertEquals(59, ((Gallery) frames.findViewById(R.id.myGallery1)).getAdapter().getCount());
        // The editor and TransformView draw from one shared bitmap.
        assertEquals(frames.originalBitmap, TransformView.sourceBitmap);
    }

    @Test
    public void aChosenFrameGoesOverThePhoto() {
        FramesActivity frames = open(photo.getPath());
        Gallery myGallery = frames.findViewById(R.id.myGallery);
        // Clicks position 1 with id 1; the frame view then has a bitmap background.
        myGallery.performItemClick(myGallery.getChildAt(0), 1, 1);
        assertTrue(frames.findViewById(R.id.imgFrames).getBackground() instanceof BitmapDrawable);
    }

    static void writeRedPhoto() throws Exception {
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 40, 30);
        ImageIO.write(red, "png", photo);
    }

    @Test
    public void effectSwitchesGalleriesAndFilterAndFlipReplaceThePhoto() throws Exception {
        writeRedPhoto();
        FramesActivity frames = open(photo.getPath());
        Gallery filters = frames.findViewById(R.id.myGallery1);
        // Effect shows the filter gallery and hides the frame gallery.
        frames.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.GONE, frames.findViewById(R.id.myGallery).getVisibility());
        Bitmap photoBitmap = frames.originalBitmap;
        // Filter 2 gives TransformView a new source bitmap and leaves originalBitmap as it was.
        filters.performItemClick(null, 2, 2);
        assertNotSame(photoBitmap, TransformView.sourceBitmap);
        // the grey filter: the red photo is drawn grey, in the middle of the photo's view
        Bitmap screen = ViewFilesTest.drawWindow(frames);
        int[] at = new int[2];
        frames.framesView.getLocationInWindow(at);
        // Reads the pixel at the centre of the photo's view and expects the grey value for the red
        // input.
        assertEquals(0xff363636, screen.getPixel(at[0] + frames.framesView.getWidth() / 2, at[1] + frames.framesView.getHeight() / 2));
        // Flip makes a new originalBitmap, and TransformView's source becomes that same bitmap.
        frames.findViewById(R.id.flip).performClick();
        assertNotSame(photoBitmap, frames.originalBitmap);
        assertEquals(frames.originalBitmap, TransformView.sourceBitmap);
        // A second tap on Effect brings the frame gallery back.
        frames.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(View.VISIBLE, frames.findViewById(R.id.myGallery).getVisibility());
    }

    // where the red photo's left edge is drawn, on the middle row of the photo's view
    static int photoLeft(FramesActivity frames) {
        Bitmap screen = ViewFilesTest.drawWindow(frames);
        int[] at = new int[2];
        frames.framesView.getLocationInWindow(at);
        // Scans the middle row from x = 0 up to the first pure red pixel, so writeRedPhoto must
        // come first and the photo must cross that row.
        int x = 0;
        while (screen.getPixel(x, at[1] + frames.framesView.getHeight() / 2) != 0xffff0000) x++;
        return x;
    }

    // a touch with its pointers, each given as id, x, y
    static MotionEvent touch(int action, int... pointers) {
        // Three ints per pointer: (0, 10, 10, 1, 50, 50) gives a count of 2, with id 0 at (10, 10)
        // and id 1 at (50, 50).
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = pointers[3 * i];
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = pointers[3 * i + 1];
            points[i].y = pointers[3 * i + 2];
        }
        // Down and event times are 0, both precisions are 1 and the other fields are 0; only the
        // action, the ids and the coordinates matter here.
        return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // a finger moves the photo with it, going on after a jump of 64 pixels or more; a finger lifted is let go
    @Test
    public void aFingerMovesThePhotoPastAJumpAndLiftedFingersAreLetGo() throws Exception {
        writeRedPhoto();
        FramesActivity frames = open(photo.getPath());
        int left = photoLeft(frames);
        // Down at x 100, then moves of 5, 100 and 10 pixels along one row.
        for (int[] at : new int[][]{{100, 100}, {105, 100}, {205, 100}, {215, 100}}) {
            frames.framesView.dispatchTouchEvent(touch(at[0] == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, at[0], at[1]));
        }
        frames.framesView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 215, 100));
        // The photo ends up 10 pixels to the right: only the last move shows, and neither the
        // first small step nor the 100-pixel jump does.
        assertEquals(left + 10, photoLeft(frames));

        // two fingers down, the first lifted, then the other, whose index is no longer its id
        MultiTouchTracker tracker = new MultiTouchTracker(2);
        tracker.onPointerEvent(touch(MotionEvent.ACTION_DOWN, 0, 10, 10));
        // Index 1 goes into the action's index bits, so the new finger is the one at index 1.
        tracker.onPointerEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, 10, 1, 50, 50));
        // No index bits are set, so the pointer at index 0, with id 0, is lifted.
        tracker.onPointerEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 10, 10, 1, 50, 50));
        // Only id 1 is left, and it is now at index 0.
        tracker.onPointerEvent(touch(MotionEvent.ACTION_UP, 1, 50, 50));
        assertEquals(0, tracker.getActivePointerCount());
    }

    @Test
    public void saveWritesThePhotoAndOpensTheShareScreen() throws Exception {
        FramesActivity frames = open(photo.getPath());
        // a file where the app folder goes: the save fails, says so and opens nothing
        File folder = new File(Environment.getExternalStorageDirectory(), "Magical Insta DP");
        // createNewFile returns true only when nothing was there yet, so the setup itself is
        // checked.
        assertTrue(folder.createNewFile());
        frames.findViewById(R.id.save).performClick();
        // waitFor keeps polling until the error toast is the latest one.
        StartTest.waitFor(() -> frames.getString(R.string.msg_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertTrue(folder.delete());
        // With the file gone, the same button saves and opens the share screen.
        frames.findViewById(R.id.save).performClick();
        assertSavedAndShared(startedBy(frames));
    }

    // back asks; "14" stays, "11" saves (and then back leaves without asking), "12" leaves
    @Test
    public void eachAnswerOfTheLeaveDialogDoesWhatItSays() throws Exception {
        FramesActivity frames = open(photo.getPath());
        answer(frames, 0);
        assertFalse(frames.isFinishing());
        assertNull(shadowOf(frames).getNextStartedActivity());
        answer(frames, R.id.txtOk);
        assertSavedAndShared(startedBy(frames));
        frames.onBackPressed();
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertTrue(frames.isFinishing());

        // A new editor, since the first one has finished.
        FramesActivity other = open(photo.getPath());
        answer(other, R.id.txtCancel);
        assertTrue(other.isFinishing());
    }

    // presses back on the editor, then the dialog's button (0: the dialog's back)
    private static void answer(FramesActivity frames, int button) {
        frames.onBackPressed();
        ShadowActivity.IntentForResult ask = shadowOf(frames).getNextStartedActivityForResult();
        // The dialog is opened for a result with request code 5.
        assertEquals(5, ask.requestCode);
        // startActivityForResult is also recorded as a plain start, and throwing it away keeps it
        // out of the later checks of started activities.
        shadowOf(frames).getNextStartedActivity();
        ConfirmLeaveBeforeSave dialog = Robolectric.buildActivity(ConfirmLeaveBeforeSave.class, ask.intent).setup().get();
        if (button == 0) {
            dialog.onBackPressed();
        } else {
            dialog.findViewById(button).performClick();
        }
        assertTrue(dialog.isFinishing());
        // Gives the dialog's result code and data back to the editor as its activity result.
        shadowOf(frames).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void aMissingPhotoClosesTheEditorWithAToast() {
        // A path to a file that does not exist.
        FramesActivity frames = open(new File(photo.getParent(), "gone.jpg").getPath());
        assertTrue(frames.isFinishing());
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the second check cannot pass on it.
        ShadowToast.reset();
        // An intent with no "pic" extra at all also closes the editor with the same toast.
        frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        assertTrue(frames.isFinishing());
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
    }
}
