/*
 * Snapshots drawTextLayout into a new ARGB_8888 bitmap of the same size, shows it in touchImage
 * and hides the editing popup.
 */
package com.dordador.photo.holi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

class TextCaptureClickListener implements View.OnClickListener {

    final TextActivity activity;

    TextCaptureClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The size is the laid-out width and height, so the layout must already be measured. A
        // zero size makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(activity.drawTextLayout.getWidth(),
                activity.drawTextLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        activity.drawTextLayout.draw(canvas);
        activity.touchImage.setImageBitmap(b);

        activity.popupLayout.setVisibility(View.INVISIBLE);
    }
}
