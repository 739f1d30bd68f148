/*
 * Reuses the sticker adapter's thumbnail views, giving it the effect activity's frame list instead
 * of stickerResIds.
 */
package com.dordador.photo.holi;

/**
 * The effect dialog's gallery over frameResIds, so a position indexes the same frame.
 */
class EffectGalleryAdapter extends FinaleStickerAdapter {

    EffectGalleryAdapter(EffectActivity activity) {
        super(activity, activity.frameResIds);
    }
}
