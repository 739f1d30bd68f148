/*
 * Receives the colour picker's result. On OK it stores the colour as textColor and redraws
 * textView with the current text, size and bold setting. Cancelling changes nothing.
 */
package com.dordador.photo.holi;

import android.graphics.Typeface;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final TextColorClickListener owner;

    TextColorPickListener(TextColorClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The colour is stored first, so the setTextColor below and later refreshes by the bold
        // and size listeners all use it.
        owner.activity.textColor = color;
        owner.activity.textView.setText("" + owner.activity.textInput.getText().toString());
        owner.activity.textView.setTextColor(owner.activity.textColor);
        owner.activity.textView.setTextSize(owner.activity.textSize);
        if (!owner.activity.bold) {
            owner.activity.textView.setTypeface(null, Typeface.NORMAL);
        } else {
            owner.activity.textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
