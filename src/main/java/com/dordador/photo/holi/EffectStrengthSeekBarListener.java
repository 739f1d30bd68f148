/*
 * Tracks the strength bar in EffectActivity.opacity while the user drags. showProgressDialog is
 * called only when the user lets go, so reprocessing is started once per drag rather than on every
 * step.
 */
package com.dordador.photo.holi;

import android.widget.SeekBar;

class EffectStrengthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final EffectActivity activity;
    EffectStrengthSeekBarListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The raw progress is stored with no scaling, and this also runs on programmatic
        // setProgress calls.
        activity.opacity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.showProgressDialog();
    }

}
