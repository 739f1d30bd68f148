/*
 * Redraws the loaded photo with its brightness shifted by the bar position and shows the result in
 * previewView. The raw bar value is saved to appState on every change. Each change draws into a
 * fresh ARGB_8888 bitmap, so photoBitmap itself is left as it was.
 */
package com.dordador.photo.holi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustDialogClickListener owner;

    BrightnessSeekBarListener(AdjustDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int brightness,
                                  boolean fromUser) {

        // The unshifted bar value is stored, so the adjust dialog can restore the bar to the same
        // position later.
        owner.activity.appState.setBrightness(brightness);

        Bitmap b = Bitmap.createBitmap(
                owner.activity.photoBitmap.getWidth(),
                owner.activity.photoBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // The bar is centred on 127. Progress 127 gives offset 0, 200 adds 73 to each of red,
        // green and blue, and 0 subtracts 127. Channel results are clamped to 0..255 and alpha
        // passes through.
        int value = (brightness - 127);

        // Shift the red, green and blue channels by the brightness offset
        ColorMatrix cm = new ColorMatrix(new float[]{1, 0, 0, 0, value,
                0, 1, 0, 0, value, 0, 0, 1, 0, value, 0, 0, 0, 1, 0});

        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        Canvas canvas = new Canvas(b);

        canvas.drawBitmap(owner.activity.photoBitmap, 0,
                0, paint);

        owner.activity.previewView.setImageBitmap(b);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
