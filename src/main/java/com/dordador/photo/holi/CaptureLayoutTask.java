/*
 * Works in three steps. First it waits one second in the background. Then it posts a UI-thread
 * draw of captureArea. Finally onPostExecute opens FinaleActivity and finishes StartPhotoActivity.
 * doInBackground and onPostExecute only delegate to captureInBackground and showFinale.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

/**
 * Renders captureArea to a bitmap, stores it in appState, then moves on to FinaleActivity.
 */
class CaptureLayoutTask extends AsyncTask<Void, Void, Void> {
    final StartPhotoActivity activity;

    CaptureLayoutTask(StartPhotoActivity activity){
        this.activity = activity;
    }

    protected Void captureInBackground(Void... params) {
        try {
            // The pause runs on the background thread, so the UI stays responsive. An interrupt
            // just ends the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        // The view is drawn on the UI thread; this runs there before showFinale.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The size comes from captureArea's current layout, so the snapshot is a full-size
                // ARGB_8888 copy of what it shows.
                Bitmap b = Bitmap.createBitmap(activity.captureArea.getWidth(),
                        activity.captureArea.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                activity.captureArea.draw(canvas);

                activity.appState.setMainBitmap(b);
            }
        });

        return null;
    }

    protected void showFinale(Void result) {
        super.onPostExecute(result);

        Intent s = new Intent(activity, FinaleActivity.class);
        activity.startActivity(s);
        // finish() removes the start screen from the back stack, so pressing back from
        // FinaleActivity does not come back here.
        activity.finish();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return captureInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showFinale(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
