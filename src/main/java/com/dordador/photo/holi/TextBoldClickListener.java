/*
 * After the flip, textView is rebuilt from the input text, colour, size and bold flag. These are
 * the same steps the colour and size listeners use.
 */
package com.dordador.photo.holi;

import android.graphics.Typeface;
import android.view.View;

/**
 * Each click flips the bold flag and swaps the button icon to match.
 */
class TextBoldClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextBoldClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.bold) {
            activity.bold = false;
            // ic_bolds marks bold as off and ic_boldss marks it as on.
            activity.boldButton.setImageResource(R.drawable.ic_bolds);
        } else {
            activity.bold = true;
            activity.boldButton.setImageResource(R.drawable.ic_boldss);
        }

        // Refreshing text, colour and size here keeps textView in step with textInput, even if the
        // text was edited since the last refresh.
        activity.textView.setText("" + activity.textInput.getText().toString());
        activity.textView.setTextColor(activity.textColor);
        activity.textView.setTextSize(activity.textSize);
        if (!activity.bold) {
            // A null typeface with a style selects the default family in that weight.
            activity.textView.setTypeface(null, Typeface.NORMAL);
        } else {
            activity.textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
