/*
 * Runs in three steps: onPreExecute shows a loading dialog on the main thread, doInBackground
 * decodes photoPath off it and stores the bitmap in both the activity and appState, and
 * onPostExecute closes the dialog and starts the cropper. The cropper reads appState's main
 * bitmap, so the store has to finish first; AsyncTask runs doInBackground before onPostExecute,
 * which guarantees this.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Decodes the photo at photoPath in the background, then opens PhotoCropActivity with request code
 * 35, as LoadPhotoTask does.
 */
class LoadCameraPhotoTask extends AsyncTask<Void, Void, Void> {

    final StartPhotoActivity activity;

    LoadCameraPhotoTask(StartPhotoActivity activity) {
        this.activity = activity;
    }

    protected Void loadPhoto(Void... params) {
        // decodeFile returns null for a file it cannot decode, and that null is stored in both
        // places too.
        activity.photoBitmap = activity.decodePhoto(activity.photoPath);
        activity.appState.setMainBitmap(activity.photoBitmap);

        return null;
    }

    protected void openCropper(Void result) {
        super.onPostExecute(result);

        try {
            // Exceptions from dismiss are ignored, so the cropper is still started.
            activity.loadingDialog.dismiss();
        } catch (Exception e) {
        }

        Intent caIntent = new Intent(activity,
                PhotoCropActivity.class);
        activity.startActivityForResult(caIntent, 35);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadPhoto(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        openCropper(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shown before doInBackground and not cancelable until openCropper dismisses it.
        activity.loadingDialog = LoadingDialog
                .create(activity, "", "");
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();

    }

}
