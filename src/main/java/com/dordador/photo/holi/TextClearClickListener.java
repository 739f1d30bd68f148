/*
 * Wires the clear button to clearText with true, so the input and the preview are both emptied.
 */
package com.dordador.photo.holi;

import android.view.View;

/**
 * Every click calls clearText(true). The clicked view is not used.
 */
class TextClearClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextClearClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearText(true);
    }
}
