/*
 * Started for a result by LoadCameraPhotoTask, it exchanges the bitmap through appState, not the
 * intent. Touches are stored in bitmap pixels, so onClick crops with cropRect directly, and only
 * the on-screen frame is mapped back to view pixels. Each move rebuilds cropRect from the
 * ACTION_DOWN point.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the app state's main bitmap; a drag marks the rectangle to keep, and Done stores that part
 * of the bitmap back in the app state and returns RESULT_OK. Done without a mark keeps it whole.
 */
public class PhotoCropActivity extends Activity implements View.OnTouchListener,
        View.OnClickListener {

    AppCstVar appState;
    Bitmap photo;
    ImageView cropImage;
    View cropFrame;
    /**
     * Bitmap coordinates of the last ACTION_DOWN; a move with no earlier down starts from 0, 0.
     */
    int startX, startY;
    Rect cropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        appState = (AppCstVar) getApplication();
        photo = appState.getMainBitmap();
        cropImage = (ImageView) findViewById(R.id.crop_image);
        cropFrame = findViewById(R.id.crop_frame);
        cropImage.setImageBitmap(photo);
        cropImage.setOnTouchListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /**
     * Maps the touch from view pixels to bitmap pixels through the inverse of the image matrix,
     * clamped to the bitmap, and shows the marked rectangle over the photo. Without a photo there
     * is nothing to mark.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (photo == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        Matrix toBitmap = new Matrix();
        cropImage.getImageMatrix().invert(toBitmap);
        // The drawable's intrinsic size can differ from the bitmap's through density scaling, so
        // this turns drawable units into bitmap pixels: a 1000 px wide bitmap shown as a 500 unit
        // drawable maps 200 to 400.
        toBitmap.postScale((float) photo.getWidth() / cropImage.getDrawable().getIntrinsicWidth(),
                (float) photo.getHeight() / cropImage.getDrawable().getIntrinsicHeight());
        toBitmap.mapPoints(point);
        // Clamping to the width, not width minus one, lets the rect reach the right edge, since
        // Rect's right bound is exclusive.
        int x = Math.max(0, Math.min(photo.getWidth(), Math.round(point[0])));
        int y = Math.max(0, Math.min(photo.getHeight(), Math.round(point[1])));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        }
        // min and max order the corners, so a drag up or left still gives a valid rect.
        cropRect = new Rect(Math.min(startX, x), Math.min(startY, y),
                Math.max(startX, x), Math.max(startY, y));

        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.bottom};
        // Inverting again gives the bitmap-to-view mapping for placing the frame.
        toBitmap.invert(toBitmap);
        toBitmap.mapPoints(corners);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(corners[2] - corners[0]), Math.round(corners[3] - corners[1]));
        params.leftMargin = Math.round(corners[0]);
        params.topMargin = Math.round(corners[1]);
        cropFrame.setLayoutParams(params);
        cropFrame.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (cropRect != null && !cropRect.isEmpty()) {
            appState.setMainBitmap(Bitmap.createBitmap(photo, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height()));
        }
        // RESULT_OK is set on both paths, so StartPhotoActivity's code 35 branch reloads the main
        // bitmap either way.
        setResult(RESULT_OK);
        finish();
    }
}
