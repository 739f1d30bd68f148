package com.dordador.photo.holi;

import android.graphics.Typeface;
import android.view.View;

/**
 * Each click flips hasTextChanged and swaps the button icon to match.
 */
class TextBoldClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextBoldClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.hasTextChanged) {
            activity.hasTextChanged = false;
            activity.boldButton.setImageResource(R.drawable.ic_bolds);
        } else {
            activity.hasTextChanged = true;
            activity.boldButton.setImageResource(R.drawable.ic_boldss);
        }

        // The restyle runs after the flip, so it uses the new weight.
        activity.textView.setText("" + activity.textInput.getText().toString());
        activity.textView.setTextColor(activity.textColor);
        activity.textView.setTextSize(activity.defaultTextSize);
        if (!activity.hasTextChanged) {
            activity.textView.setTypeface(null, Typeface.NORMAL);
        } else {
            activity.textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
