package com.dordador.photo.holi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The background gallery over the frames' thumbnails, stickerResIds; FinaleItemClickListener
 * indexes frameResIds by the same position.
 */
class FinaleStickerAdapter extends BaseAdapter {
    final Context context;
    final FinaleActivity activity;

    FinaleStickerAdapter(Context context, FinaleActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.stickerResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.stickerResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(activity.stickerResIds[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(120, 120));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
