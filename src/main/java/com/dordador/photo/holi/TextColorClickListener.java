/*
 * Opens an AmbilWarna colour picker seeded with the current textColor. The chosen colour is then
 * applied by TextColorPickListener.
 */
package com.dordador.photo.holi;

import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextColorClickListener implements View.OnClickListener {

    final TextActivity activity;

    TextColorClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing this lets the pick listener reach the activity through its owner field.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(activity,
                activity.textColor,
                new TextColorPickListener(this));
        colorPicker.show();
    }
}
