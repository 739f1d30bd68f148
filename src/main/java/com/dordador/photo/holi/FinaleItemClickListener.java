/*
 * Applies a tapped frame on the finale screen. It stores the index on the activity and in
 * appState, decodes the matching frame resource scaled to the screen size into mainImage, and then
 * hides the gallery.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.AdapterView;

class FinaleItemClickListener implements AdapterView.OnItemClickListener {
    final FinaleActivity activity;

    FinaleItemClickListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

        activity.selectedIndex = position;
        activity.appState.setSelectedFrame(activity.selectedIndex);
        // position indexes frameResIds, so the gallery's items must follow that array's order.
        // screenWidth and screenHeight are the target size for the sampled decode.
        activity.mainImage.setImageBitmap(FinaleActivity.decodeSampledResource(activity,
                activity.frameResIds[activity.selectedIndex],
                activity.screenWidth, activity.screenHeight));
        activity.backgroundGallery.setVisibility(View.INVISIBLE);
    }

}
