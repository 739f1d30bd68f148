/*
 * Opens TextActivity the way the app does. A green photo goes into FinaleActivity, its text button
 * is pressed, and TextActivity is built from the intent that started, so the edited-bitmap
 * snapshot is a real one. The tests cover the tool popup, bold, the colour picker dialog, the
 * text-size bar, placing the rendered text over the photo, and sharing behind an interstitial.
 */
package com.dordador.photo.holi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dordador.photo.holi.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    AppCstVar app;
    TextActivity activity;

    @Before
    public void openFromTheFrameScreen() {
        app = (AppCstVar) RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        app.setMainBitmap(photo);
        FinaleActivity finale = Robolectric.setupActivity(FinaleActivity.class);
        idle();
        finale.findViewById(R.id.btn_text).performClick();
        // The intent FinaleActivity started is reused so TextActivity receives exactly what the
        // app passes it.
        Intent next = shadowOf(finale).getNextStartedActivity();
        activity = Robolectric.buildActivity(TextActivity.class, next).setup().get();
        idle();
    }

    private void type(String text) {
        activity.textInput.setText(text);
    }

    private static int iconColour(ImageView view) {
        // Reads a pixel of the icon so the bold button's on and off images can be told apart.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showsTheSnapshotWithTheTextTools() {
        ImageView photo = activity.findViewById(R.id.photo_view);
        // The photo view holds the snapshot object itself; the popup starts visible, and the text
        // preview sits inside drawTextLayout.
        assertSame(app.getEditedBitmap(), ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());
        assertSame(activity.drawTextLayout, activity.textView.getParent());
    }

    @Test
    public void popupTogglesAndHidesAndClearEmptiesTheText() {
        View toggle = activity.findViewById(R.id.btn_text_tools);
        // The tools button toggles the popup, and hide only hides it.
        toggle.performClick();
        assertEquals(View.INVISIBLE, activity.popupLayout.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.popupLayout.getVisibility());
        activity.findViewById(R.id.btn_hide).performClick();
        assertEquals(View.INVISIBLE, activity.popupLayout.getVisibility());

        type("Holi");
        // After a bold click the preview shows the typed text; clear must empty both the input and
        // the preview.
        activity.boldButton.performClick();
        assertEquals("Holi", activity.textView.getText().toString());
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("", activity.textInput.getText().toString());
        assertEquals("", activity.textView.getText().toString());
    }

    @Test
    public void boldFlipsWithItsIconAndTypeface() {
        int off = iconColour(activity.boldButton);
        type("Holi");
        activity.boldButton.performClick();
        assertTrue(activity.bold);
        assertTrue(activity.textView.getTypeface().isBold());
        int on = iconColour(activity.boldButton);
        assertTrue(on != off);

        activity.boldButton.performClick();
        assertFalse(activity.bold);
        Typeface normal = activity.textView.getTypeface();
        // When bold is off, a null typeface is accepted as well as a non-bold one.
        assertTrue(normal == null || !normal.isBold());
        assertEquals(off, iconColour(activity.boldButton));
    }

    private static List<SeekBar> seekBars(View view, List<SeekBar> found) {
        // Walks the dialog's view tree depth-first in child order, so the bars come back in layout
        // order.
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void colourPickedRestylesAndCancelKeepsIt() {
        type("Holi");
        activity.findViewById(R.id.btn_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> bars = seekBars(picker.getWindow().getDecorView(), new ArrayList<>());
        // The first three bars act as red, green and blue: setting them to 0, 128 and 255 and
        // pressing the positive button yields rgb(0, 128, 255).
        bars.get(0).setProgress(0);
        bars.get(1).setProgress(128);
        bars.get(2).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the dialog's click handling finish before the colour is read.
        idle();
        assertEquals(Color.rgb(0, 128, 255), activity.textView.getCurrentTextColor());
        assertEquals("Holi", activity.textView.getText().toString());

        activity.findViewById(R.id.btn_color).performClick();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        seekBars(picker.getWindow().getDecorView(), new ArrayList<>()).get(0).setProgress(255);
        // Moving a bar and then pressing the negative button keeps both textColor and the preview
        // on the earlier colour.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.rgb(0, 128, 255), activity.textColor);
        assertEquals(Color.rgb(0, 128, 255), activity.textView.getCurrentTextColor());
    }

    @Test
    public void sizeBarAppliesOnlyOnRelease() {
        SeekBar bar = activity.findViewById(R.id.text_size_bar);
        float before = activity.textView.getTextSize();
        float y = bar.getHeight() / 2f;
        // While the finger is down near the right end, the progress rises above 60 but the text
        // size must not change.
        Device.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y);
        Device.touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, y);
        assertTrue(bar.getProgress() > 60);
        assertEquals(before, activity.textView.getTextSize(), 0);

        Device.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, y);
        // On release, the size becomes the progress taken as sp and converted to px with the
        // display metrics.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, bar.getProgress(),
                activity.getResources().getDisplayMetrics());
        assertEquals(size, activity.textView.getTextSize(), 0.01);
    }

    @Test
    public void placeRendersThePreviewOverThePhoto() {
        type("Holi");
        activity.boldButton.performClick();
        idle();
        // Place renders drawTextLayout into a bitmap of the same size, puts it in touchImage and
        // hides the popup.
        activity.findViewById(R.id.btn_place).performClick();

        Bitmap placed = ((BitmapDrawable) activity.touchImage.getDrawable()).getBitmap();
        assertEquals(activity.drawTextLayout.getWidth(), placed.getWidth());
        assertEquals(activity.drawTextLayout.getHeight(), placed.getHeight());
        int red = 0;
        for (int x = 0; x < placed.getWidth(); x++) {
            for (int y = 0; y < placed.getHeight(); y++) {
                red += placed.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        // The rendered bitmap must hold more than 20 pixels of pure red.
        assertTrue(red > 20);
        assertEquals(View.INVISIBLE, activity.popupLayout.getVisibility());
    }

    @Test
    public void shareSavesThePhotoWithTextOnceThroughTheInterstitial() {
        View share = activity.findViewById(R.id.btn_share);
        // The first share shows the interstitial, which uses it up, and records that in the
        // application object. The shared file sits in the app_name folder and is not empty.
        share.performClick();
        assertFalse(activity.interstitialAd.isLoaded());
        assertTrue(app.isTextAdShown());
        File shared = Device.sharedFile(shadowOf(activity).getNextStartedActivity());
        assertTrue(shared.getParentFile().getName().equals(activity.getString(R.string.app_name)));
        assertTrue(shared.length() > 0);

        // After a reload, a second share skips the ad and still shares a file that exists.
        idle();
        share.performClick();
        assertTrue(activity.interstitialAd.isLoaded());
        assertTrue(Device.sharedFile(shadowOf(activity).getNextStartedActivity()).exists());
    }

    @Test
    public void bannerShowsOnceTheAdLoads() {
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The banner's container must be visible as well.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_adView).getVisibility());
    }
}
