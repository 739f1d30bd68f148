package com.dordador.photo.holi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The effect dialog's gallery over frameResIds, so a position indexes the same frame.
 */
class EffectGalleryAdapter extends BaseAdapter {
    final EffectActivity activity;

    EffectGalleryAdapter(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.frameResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.frameResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(activity.frameResIds[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(120, 120));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
