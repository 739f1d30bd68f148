/*
 * Checks photoBitmap at click time. Each click with a photo starts a new CaptureLayoutTask, since
 * an AsyncTask instance can execute only once; a click without a photo shows a short toast.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.Toast;

/**
 * Captures the adjusted photo and moves on; without a photo it only asks for one.
 */
class StartNextClickListener implements View.OnClickListener {
    final StartPhotoActivity activity;

    StartNextClickListener(StartPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoBitmap != null) {
            new CaptureLayoutTask(activity).execute();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "" + activity.getString(R.string.text_photofirst),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
