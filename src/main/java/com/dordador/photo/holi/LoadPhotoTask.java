/*
 * Decodes the photo at activity.photoPath in the background, behind a loading dialog that cannot
 * be cancelled. The bitmap is stored on activity and in appState. The dialog is then dismissed and
 * PhotoCropActivity is started with request code 35. AsyncTask runs onPreExecute, doInBackground
 * and onPostExecute in that order, and the last two delegate to loadPhoto and openCropper.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.os.AsyncTask;

class LoadPhotoTask extends AsyncTask<Void, Void, Void> {
    final StartPhotoActivity activity;

    LoadPhotoTask(StartPhotoActivity activity) {
        this.activity = activity;
    }

    protected Void loadPhoto(Void... params) {
        // This runs on the background thread, so photoBitmap and appState are set before
        // onPostExecute opens the cropper.
        activity.photoBitmap = activity.decodePhoto(activity.photoPath);
        activity.appState.setMainBitmap(activity.photoBitmap);

        return null;
    }

    protected void openCropper(Void result) {
        super.onPostExecute(result);

        // Any exception from dismiss is swallowed, so the cropper still opens.
        try {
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

        activity.loadingDialog = LoadingDialog.create(activity,"","");
        // Not cancelable, so the user cannot close the dialog while decoding runs.
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

}
