/*
 * Confirms the effect dialog by showing activity.resultBitmap in effectView and then closing the
 * dialog.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.view.View;

class EffectApplyClickListener implements View.OnClickListener {

    final EffectActivity activity;
    private final Dialog dialog;

    EffectApplyClickListener(EffectActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // resultBitmap is read at click time, so the last processed result is what effectView
        // receives.
        activity.effectView.setImageBitmap(activity.resultBitmap);
        dialog.cancel();
    }
}
