/*
 * Writes the frame screen's picture through saveImageToStorage with false; a null result ends the
 * click before any chooser opens, otherwise the file is sent with ACTION_SEND.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Saves ll1's picture without a toast and, once it is written, opens the share chooser with its
 * file.
 */
class FinaleShareClickListener implements View.OnClickListener {
    final FinaleActivity activity;

    FinaleShareClickListener(FinaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = activity.saveImageToStorage(false);
        if (file == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        // The receiving app reads the picture through this file Uri.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(share, "Share image"));
    }
}
