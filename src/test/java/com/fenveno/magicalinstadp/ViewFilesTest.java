/*
 * Checks the saved-photos grid of ViewFilesActivity under Robolectric. Each test writes real JPEGs
 * into the "Magical Insta DP" folder, each with its own width and a later modified time, so the
 * grid's order can be read back from the bitmaps its cells show. openGrid waits for the load task
 * and draws one frame so the cells exist. A tap is followed into SingleActivity through the intent
 * the grid started, and a delete there is handed back to the grid as an activity result.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ViewFilesTest {
    File folder;

    @Before
    public void setUp() {
        // These Global fields are static and outlive a single test, so they are set again before
        // each test.
        Global.adSettings = null;
        Global.adRepository = new utils.AdRepository();
        Global.adConfigurator = null;
        folder = new File(Environment.getExternalStorageDirectory(), "Magical Insta DP");
    }

    // saved one minute apart, in the order given (the last is the newest); photo i is 10 + i pixels wide
    File[] save(String... names) throws Exception {
        folder.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(folder, names[i]);
            // With three names the photos are 10, 11 and 12 pixels wide, so a cell's bitmap width
            // tells which file it shows.
            ImageIO.write(new BufferedImage(10 + i, 10, BufferedImage.TYPE_INT_RGB), "jpg", files[i]);
            // For three names the times are 1600000000000, 1600000060000 and 1600000120000 ms, so
            // the order by time is the order of the arguments, whatever the names.
            files[i].setLastModified(1600000000000L + i * 60000L);
        }
        return files;
    }

    // shown as a user sees it: visible, then its window measured, laid out and drawn
    static ViewFilesActivity openGrid(int photos) throws Exception {
        ViewFilesActivity grid = Robolectric.buildActivity(ViewFilesActivity.class).setup().get();
        GridView view = grid.findViewById(R.id.gridview);
        // Both conditions must hold, so the test goes on only after the load task has ended with
        // the expected number of photos.
        StartTest.waitFor(() -> view.getAdapter().getCount() == photos && grid.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        // A GridView adds its cell views only when laid out; without this frame getChildCount is 0
        // and cellPhotoWidths gives an empty list.
        drawWindow(grid);
        return grid;
    }

    // what a device does for a frame: measures, lays out and draws the activity's window
    static Bitmap drawWindow(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        return screen;
    }

    // the width of the photo each cell of the grid shows, in grid order
    static List<Integer> cellPhotoWidths(ViewFilesActivity grid) {
        GridView view = grid.findViewById(R.id.gridview);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            ImageView picture = view.getChildAt(i).findViewById(R.id.picture);
            // This expects each cell's picture to be a BitmapDrawable; any other drawable makes
            // the cast throw ClassCastException.
            widths.add(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        }
        return widths;
    }

    @Test
    public void gridListsSavedPhotosNewestFirstAndTapOpensPagerThere() throws Exception {
        // The names are out of alphabetical order. A sort by name (a, b, c) would give widths 12,
        // 10, 11, while newest first (a, c, b) gives 12, 11, 10, so the two orders can't be
        // confused.
        File[] saved = save("b.jpg", "c.jpg", "a.jpg");
        ViewFilesActivity grid = openGrid(3);
        assertEquals(Arrays.asList(saved[2].getPath(), saved[1].getPath(), saved[0].getPath()), ViewFilesActivity.imagePaths);
        assertEquals(Arrays.asList(12, 11, 10), cellPhotoWidths(grid));
        assertEquals(View.GONE, grid.findViewById(R.id.txtNoPhoto).getVisibility());

        GridView view = grid.findViewById(R.id.gridview);
        // Position 1 is the middle photo, c.jpg. No cell view is passed, so the click handler has
        // only the position and id to go on.
        view.performItemClick(null, 1, view.getItemIdAtPosition(1));
        ShadowActivity.IntentForResult next = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(SingleActivity.class.getName(), next.intent.getComponent().getClassName());
        // The default of -1 makes a missing "pos" extra fail the check instead of passing as 0.
        assertEquals(1, next.intent.getIntExtra("pos", -1));
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, next.intent).setup().get();
        assertEquals(1, single.pager.getCurrentItem());
    }

    @Test
    public void emptyFolderShowsNoPhotoText() throws Exception {
        folder.mkdirs();
        // The mkdirs call leaves the folder present but empty, so this covers zero photos rather
        // than a missing folder.
        ViewFilesActivity grid = openGrid(0);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txtNoPhoto).getVisibility());
    }

    @Test
    public void deleteInPagerRemovesThatPhotoAndGridShowsOneFewer() throws Exception {
        File[] saved = save("a.jpg", "b.jpg", "c.jpg");
        ViewFilesActivity grid = openGrid(3);
        GridView view = grid.findViewById(R.id.gridview);
        // With a, b and c saved in that order, c is the newest, so position 2 is a.jpg, saved[0].
        view.performItemClick(null, 2, view.getItemIdAtPosition(2));
        ShadowActivity.IntentForResult next = shadowOf(grid).getNextStartedActivityForResult();
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, next.intent).setup().get();

        single.findViewById(R.id.imgDel).performClick();
        // In this dialog the negative button is the one that deletes, as the checks below show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click left queued on the main looper, so its effects are in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertTrue(saved[1].exists() && saved[2].exists());
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());

        // Hands SingleActivity's result back to the grid as the system would after it finishes;
        // the grid is then expected to reload.
        shadowOf(grid).receiveResult(next.intent, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        StartTest.waitFor(() -> view.getAdapter().getCount() == 2 && grid.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList(saved[2].getPath(), saved[1].getPath()), ViewFilesActivity.imagePaths);
    }
}
