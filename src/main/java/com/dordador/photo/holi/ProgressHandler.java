/*
 * Built on the main looper, so a message sent from the effect worker is handled on the UI thread,
 * where the dialog and preview may be changed. Any what value other than 0 is ignored.
 */
package com.dordador.photo.holi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0, sent by EffectProcessThread once applyFrame has run, closes the loading dialog and
 * shows resultBitmap in the effect dialog's preview.
 */
class ProgressHandler extends Handler {
    final EffectActivity activity;

    ProgressHandler(EffectActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.progressDialog.dismiss();
            activity.previewImage.setImageBitmap(activity.resultBitmap);
        }
    }
}
