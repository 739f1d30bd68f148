/*
 * Renders canvasLayout at its current size into a new ARGB_8888 bitmap, stores it in appState as
 * the edited bitmap and starts TextActivity. TextActivity reads the bitmap back from appState, so
 * the store must come before the start.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshots canvasLayout into appState for TextActivity. FinaleActivity stays open underneath.
 */
class FinaleTextClickListener implements View.OnClickListener {
    final FinaleActivity activity;

    FinaleTextClickListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // createBitmap throws if canvasLayout has zero width or height.
        Bitmap b = Bitmap.createBitmap(activity.canvasLayout.getWidth(),
                activity.canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // draw paints the view with its children as shown now.
        activity.canvasLayout.draw(canvas);

        activity.appState.setEditedBitmap(b);
        Intent t = new Intent(activity, TextActivity.class);
        activity.startActivity(t);
    }
}
