/*
 * Saves each contrast bar value in appState and redraws photoBitmap into a new ARGB_8888 bitmap
 * through a scaling ColorMatrix. The result is then shown in previewView, with alpha left
 * unchanged.
 */
package com.dordador.photo.holi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

/**
 * Previews contrast by scaling each colour channel.
 */
class ContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustDialogClickListener owner;

    ContrastSeekBarListener(AdjustDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int contrast,
                                  boolean fromUser) {

        // The raw bar value is stored, not the factor, so the adjust dialog can put the bar back
        // at the same position.
        owner.activity.appState.setContrast(contrast);

        Bitmap b = Bitmap.createBitmap(
                owner.activity.photoBitmap.getWidth(),
                owner.activity.photoBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // The factor is (progress + 64) / 128. Progress 64 gives 1.0 (no change), 0 gives 0.5 and
        // 192 gives 2.0. The division is done in double before the cast to float.
        float value = (float) ((contrast + 64) / 128.0);

        // Scale the red, green and blue channels by the contrast factor
        ColorMatrix cm = new ColorMatrix(new float[]{value, 0, 0, 0, 0, 0,
                value, 0, 0, 0, 0, 0, value, 0, 0, 0, 0, 0, 1, 0});

        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        Canvas canvas = new Canvas(b);

        canvas.drawBitmap(owner.activity.photoBitmap, 0, 0, paint);

        owner.activity.previewView.setImageBitmap(b);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
