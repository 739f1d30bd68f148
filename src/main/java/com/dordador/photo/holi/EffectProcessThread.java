/*
 * Runs EffectActivity.applyFrame away from the UI thread, then signals the activity's handler.
 */
package com.dordador.photo.holi;

class EffectProcessThread extends Thread {
    final EffectActivity activity;

    EffectProcessThread(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.applyFrame();
        } catch (Exception e) {
        }

        // Message 0 is sent even when applyFrame throws, so the handler is notified every time.
        activity.handler.sendEmptyMessage(0);
    }
}
