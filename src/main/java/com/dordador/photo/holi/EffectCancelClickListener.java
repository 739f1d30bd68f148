/*
 * Closes the effect dialog without applying anything. Unlike the apply listener, it leaves
 * effectView as it is.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.view.View;

class EffectCancelClickListener implements View.OnClickListener {

    final EffectActivity activity;
    private final Dialog dialog;

    EffectCancelClickListener(EffectActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
