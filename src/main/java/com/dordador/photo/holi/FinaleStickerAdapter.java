/*
 * Feeds a Gallery one thumbnail per resource id; a position is both the array index and the item
 * id, so a click's position maps straight back into the array.
 */
package com.dordador.photo.holi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The background gallery over the frames' thumbnails, stickerResIds; FinaleItemClickListener
 * indexes frameResIds by the same position. EffectGalleryAdapter shows the effect frames with it.
 */
class FinaleStickerAdapter extends BaseAdapter {
    final Context context;
    final Integer[] resIds;

    FinaleStickerAdapter(Context context, FinaleActivity activity) {
        this(context, activity.stickerResIds);
    }

    FinaleStickerAdapter(Context context, Integer[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return resIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call and convertView is not reused.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resIds[position]);
        // Each thumbnail is 120 by 120 pixels, and FIT_XY stretches the image to fill it without
        // keeping its aspect ratio.
        imageView.setLayoutParams(new Gallery.LayoutParams(120, 120));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
