/*
 * Opens a translucent adjustment dialog over the start screen, but only once a photo has been
 * decoded. It wires the dialog's opacity, brightness and contrast bars to listeners. Each listener
 * writes its new value into activity.appState and redraws activity.previewView. The bars are kept
 * on activity, so OpacitySeekBarListener can read opacitySeekBar's maximum.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

class AdjustDialogClickListener implements View.OnClickListener {
    final StartPhotoActivity activity;

    AdjustDialogClickListener(StartPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With no decoded photo the click does nothing, so the bar listeners, which draw from
        // photoBitmap, are only attached once a bitmap exists.
        if (activity.photoBitmap != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.options_dialog);
            dialog.setCancelable(true);
            dialog.setTitle("Opacity");

            // The background is a partly transparent white, so the preview behind the dialog stays
            // visible while the bars move.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor("#77ffffff")));

            dialog.show();

            activity.opacitySeekBar = (SeekBar) dialog
                    .findViewById(R.id.seekbar_opacity);
            // Bars start from the values saved in appState.
            activity.opacitySeekBar.setProgress((int) activity.appState.getOpacity());

            activity.brightnessSeekBar = (SeekBar) dialog
                    .findViewById(R.id.seekbar_brightness);
            activity.brightnessSeekBar.setProgress((int) activity.appState
                    .getBrightness());

            activity.contrastSeekBar = (SeekBar) dialog
                    .findViewById(R.id.contrastr_brightness);
            activity.contrastSeekBar.setProgress((int) activity.appState
                    .getContrast());

            // Listeners are attached after setProgress, so restoring the saved values neither
            // triggers a redraw nor writes back to appState.
            activity.opacitySeekBar
                    .setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

            activity.brightnessSeekBar
                    .setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

            activity.contrastSeekBar
                    .setOnSeekBarChangeListener(new ContrastSeekBarListener(this));
        }
    }
}
