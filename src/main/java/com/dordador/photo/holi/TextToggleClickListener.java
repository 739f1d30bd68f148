/*
 * Flips popupLayout between VISIBLE and INVISIBLE on each click, and a GONE popup also becomes
 * VISIBLE. TextHideClickListener and TextCaptureClickListener, by contrast, only hide it.
 */
package com.dordador.photo.holi;

import android.view.View;

class TextToggleClickListener implements View.OnClickListener {

    final TextActivity activity;

    TextToggleClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupLayout.getVisibility() == View.VISIBLE) {
            activity.popupLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.popupLayout.setVisibility(View.VISIBLE);
        }
    }
}
