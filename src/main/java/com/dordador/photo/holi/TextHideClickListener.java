/*
 * Hides popupLayout using INVISIBLE, which, unlike GONE, keeps the space it takes in the layout.
 */
package com.dordador.photo.holi;

import android.view.View;

class TextHideClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextHideClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(View.INVISIBLE);
    }
}
