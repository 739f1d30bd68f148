/*
 * On API 11 and above, the view's alpha is set directly. Below that, a zero-length AlphaAnimation
 * with fill-after holds the level.
 */
package com.dordador.photo.holi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.widget.SeekBar;

/**
 * Applies the opacity bar to previewView and records the value in appState.
 */
class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustDialogClickListener owner;

    OpacitySeekBarListener(AdjustDialogClickListener owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(SeekBar seekBar, int opacity,
                                  boolean fromUser) {

        owner.activity.appState.setOpacity(opacity);

        // setAlpha exists only from API 11 onward. That is why NewApi is suppressed here and older
        // devices take the animation path.
        if (Build.VERSION.SDK_INT < 11) {
            // Start and end alpha are the same value, so the animation just fixes one level.
            // Duration 0 and setFillAfter keep it applied after it ends.
            AlphaAnimation alphaAnim = new AlphaAnimation(owner.activity.appState.getOpacity(),
                    owner.activity.appState.getOpacity());
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            owner.activity.previewView.startAnimation(alphaAnim);
        } else {
            // The bar value is divided by the bar's maximum. For example, with a maximum of 255
            // and progress 51, alpha becomes 0.2.
            owner.activity.previewView
                    .setAlpha((float) opacity / owner.activity.opacitySeekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
