/*
 * Records the tapped list position as EffectActivity.selectedFrame, then calls showProgressDialog.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final EffectActivity activity;

    EffectItemClickListener(EffectActivity activity){
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // The selection is stored first, so whatever showProgressDialog starts sees the new
        // position.
        activity.selectedFrame = position;
        activity.showProgressDialog();
    }

}
