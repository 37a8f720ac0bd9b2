/*
 * Robolectric tests for adding stickers and text in the frame editor. setUp reuses EditorTest's
 * setup, sets Global.stickerCount to 4 and opens FramesActivity on EditorTest's photo, so every
 * test starts in the editor. The sticker chooser and the text screen are built from the editor's
 * request intents, and their results are fed back with receiveResult. The typeface callbacks are
 * called directly with a built-in typeface, so no font download is needed.
 */
package com.fenveno.magicalinstadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.DrawableSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    /**
     * The editor, opened fresh for each test.
     */
    FramesActivity frames;

    @Before
    public void setUp() throws Exception {
        new EditorTest().setUp();
        // The chooser grid is expected to show this many entries.
        Global.stickerCount = 4;
        frames = EditorTest.open(EditorTest.photo.getPath());
    }

    // taps a swatch in the shown colour picker, then OK; gives the swatch's colour
    static int pickColour() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reaches into the dialog's view: the fifth child of the root's third child is clicked as
        // a colour swatch, so this depends on the picker's layout. The swatch's background colour
        // is returned so it can be compared with what the screen later reports.
        View swatch = ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2)).getChildAt(4);
        swatch.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    @Test
    public void aChosenStickerReachesTheStickerView() {
        frames.findViewById(R.id.emoji_smily).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(frames).getNextStartedActivityForResult();
        // Sticker choice uses request code 8. ChooseBackgroundsActivity is built from the same
        // intent so it plays the started screen.
        assertEquals(8, ask.requestCode);
        Activity chooser = Robolectric.buildActivity(ChooseBackgroundsActivity.class, ask.intent).setup().get();
        GridView grid = chooser.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        grid.getChildAt(2).performClick();
        // Clicking the third cell is expected to return imgPath "1/2.png".
        assertEquals("1/2.png", shadowOf(chooser).getResultIntent().getStringExtra("imgPath"));
        shadowOf(frames).receiveResult(ask.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // After the result comes back, the sticker view's current sticker should be a drawable
        // sticker.
        assertTrue(frames.stickerView.getCurrentSticker() instanceof DrawableSticker);
    }

    // the text screen gives enter_text when empty, else the words, with the font index and colour;
    // the editor adds them as a text sticker when the typeface arrives
    @Test
    public void theTextScreenReturnsWordsFontAndColourAndTheEditorAddsThem() {
        frames.findViewById(R.id.text).performClick();
        assertEquals(View.VISIBLE, frames.findViewById(R.id.llTextOptions).getVisibility());
        frames.findViewById(R.id.btnTextAdd).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(frames).getNextStartedActivityForResult();
        // The text screen uses request code 1. Two TextActivity instances are built from the same
        // intent, and the first is left empty.
        assertEquals(1, ask.requestCode);

        TextActivity empty = Robolectric.buildActivity(TextActivity.class, ask.intent).setup().get();
        empty.findViewById(R.id.btnApply).performClick();
        // Applying with no words returns "Enter text" as the text.
        assertEquals("Enter text", shadowOf(empty).getResultIntent().getStringExtra("text"));

        TextActivity text = Robolectric.buildActivity(TextActivity.class, ask.intent).setup().get();
        ((EditText) text.findViewById(R.id.tvw)).setText("Hello");
        ((Gallery) text.findViewById(R.id.fontGalley)).setSelection(2);
        // The gallery selection is delivered through the main looper, so the looper is idled
        // before the colour and apply steps.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.btnColor).performClick();
        int colour = pickColour();
        text.findViewById(R.id.btnApply).performClick();
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(2, result.getIntExtra("textTypeface", -1));
        assertEquals(colour, result.getIntExtra("textColor", 0));

        shadowOf(frames).receiveResult(ask.intent, Activity.RESULT_OK, result);
        // The editor keeps the family name at index 2 of family_names and waits for a typeface.
        // Calling FramesFontCallback plays that arrival, and only then is the sticker expected,
        // carrying the words, the colour and the given typeface.
        assertEquals(frames.getResources().getStringArray(R.array.family_names)[2], frames.fontFamilyName);
        new FramesFontCallback(frames).onTypefaceRetrieved(Typeface.MONOSPACE);
        TextSticker sticker = (TextSticker) frames.stickerView.getCurrentSticker();
        assertEquals("Hello", sticker.getText());
        assertEquals(colour, sticker.getPaint().getColor());
        assertSame(Typeface.MONOSPACE, sticker.getPaint().getTypeface());
    }

    // with a text sticker selected: btnTextColor recolours it, btnFontStyle shows the fonts, whose typeface it takes
    @Test
    public void theSelectedTextStickerTakesANewColourAndFont() {
        frames.findViewById(R.id.btnTextAdd).performClick();
        // The result is sent straight back with font index 0 and opaque black text (0xff000000).
        // The DEFAULT typeface is then delivered, so a text sticker is current.
        shadowOf(frames).receiveResult(shadowOf(frames).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("text", "Hi").putExtra("textTypeface", 0).putExtra("textColor", 0xff000000));
        new FramesFontCallback(frames).onTypefaceRetrieved(Typeface.DEFAULT);
        frames.findViewById(R.id.btnTextColor).performClick();
        int colour = pickColour();
        TextSticker sticker = (TextSticker) frames.stickerView.getCurrentSticker();
        assertEquals(colour, sticker.getPaint().getColor());

        frames.findViewById(R.id.btnFontStyle).performClick();
        assertEquals(View.VISIBLE, frames.findViewById(R.id.llFontStyle).getVisibility());
        ((Gallery) frames.findViewById(R.id.fontGalley)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting index 3 in the font gallery is expected to set TextSettings.mode to 3.
        // TypefaceCallback then applies the retrieved typeface to the selected sticker.
        assertEquals(3, TextSettings.mode);
        new TypefaceCallback(frames).onTypefaceRetrieved(Typeface.SERIF);
        assertSame(Typeface.SERIF, sticker.getPaint().getTypeface());
    }

    @Test
    public void offlineTextShowsTheToastAndNotTheBar() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping text is expected to show a toast and leave the text
        // options bar hidden.
        shadowOf(manager).setActiveNetworkInfo(null);
        frames.findViewById(R.id.text).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, frames.findViewById(R.id.llTextOptions).getVisibility());
    }
}
