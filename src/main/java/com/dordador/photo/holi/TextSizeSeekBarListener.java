/*
 * Stores the size bar position as textSize while the user drags. textView is redrawn only when the
 * drag ends, using the current text, colour, size and bold flag.
 */
package com.dordador.photo.holi;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.widget.SeekBar;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    TextSizeSeekBarListener(TextActivity activity){
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // The raw progress is the size later passed to setTextSize, which reads it as scaled
        // pixels. Progress 0 therefore gives zero-size text.
        activity.textSize = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Redrawing here rather than in onProgressChanged means the preview updates once per drag.
        activity.textView.setText("" + activity.textInput.getText().toString());
        activity.textView.setTextColor(activity.textColor);
        activity.textView.setTextSize(activity.textSize);
        // The bold flag chooses the weight.
        if (!activity.bold) {
            activity.textView.setTypeface(null, Typeface.NORMAL);
        } else {
            activity.textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
