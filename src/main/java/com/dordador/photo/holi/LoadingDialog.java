/*
 * create sets the title and message, switches on indeterminate mode so no progress value is
 * needed, and returns the dialog unshown, leaving cancelability and show() to the caller.
 */
package com.dordador.photo.holi;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog shown while a photo is decoded or an effect is applied.
 */
class LoadingDialog extends ProgressDialog {

    LoadingDialog(Context context) {
        super(context);
    }

    static LoadingDialog create(Context context, CharSequence title, CharSequence message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }
}
