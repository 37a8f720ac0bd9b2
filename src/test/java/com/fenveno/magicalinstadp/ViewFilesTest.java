package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewFilesTest {
    File folder;

    @Before
    public void setUp() {
        Global.adSettings = null;
        Global.adRepository = new utils.AdRepository();
        Global.adConfigurator = null;
        folder = new File(Environment.getExternalStorageDirectory(), "Magical Insta DP");
    }

    // saved one minute apart, in the order given (the last is the newest)
    File[] save(String... names) throws Exception {
        folder.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(i);
            }
            files[i].setLastModified(1600000000000L + i * 60000L);
        }
        return files;
    }

    // not made visible: laying out the grid decodes each photo through ImageDecoder (ImageView.setImageURI),
    // which Robolectric's legacy graphics on sdk 35 cannot do
    static ViewFilesActivity openGrid(int photos) throws Exception {
        ViewFilesActivity grid = Robolectric.buildActivity(ViewFilesActivity.class).create().start().resume().get();
        GridView view = grid.findViewById(R.id.gridview);
        StartTest.waitFor(() -> view.getAdapter().getCount() == photos && grid.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        return grid;
    }

    @Test
    public void gridListsSavedPhotosNewestFirstAndTapOpensPagerThere() throws Exception {
        File[] saved = save("b.jpg", "c.jpg", "a.jpg");
        ViewFilesActivity grid = openGrid(3);
        assertEquals(Arrays.asList(saved[2].getPath(), saved[1].getPath(), saved[0].getPath()), ViewFilesActivity.imagePaths);
        assertEquals(View.GONE, grid.findViewById(R.id.txtNoPhoto).getVisibility());

        GridView view = grid.findViewById(R.id.gridview);
        view.performItemClick(null, 1, view.getItemIdAtPosition(1));
        ShadowActivity.IntentForResult next = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(SingleActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getIntExtra("pos", -1));
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, next.intent).setup().get();
        assertEquals(1, single.pager.getCurrentItem());
    }

    @Test
    public void emptyFolderShowsNoPhotoText() throws Exception {
        folder.mkdirs();
        ViewFilesActivity grid = openGrid(0);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txtNoPhoto).getVisibility());
    }

    @Test
    public void deleteInPagerRemovesThatPhotoAndGridShowsOneFewer() throws Exception {
        File[] saved = save("a.jpg", "b.jpg", "c.jpg");
        ViewFilesActivity grid = openGrid(3);
        GridView view = grid.findViewById(R.id.gridview);
        view.performItemClick(null, 2, view.getItemIdAtPosition(2));
        ShadowActivity.IntentForResult next = shadowOf(grid).getNextStartedActivityForResult();
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, next.intent).setup().get();

        single.findViewById(R.id.imgDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertTrue(saved[1].exists() && saved[2].exists());
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());

        shadowOf(grid).receiveResult(next.intent, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        StartTest.waitFor(() -> view.getAdapter().getCount() == 2 && grid.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList(saved[2].getPath(), saved[1].getPath()), ViewFilesActivity.imagePaths);
    }
}
