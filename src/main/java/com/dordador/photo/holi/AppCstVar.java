/*
 * Keeps editing state in the one Application object so separate activities can pass it between
 * them: the working bitmaps, adjustment values with defaults of 50 for brightness and contrast and
 * 100 for opacity, the chosen frame index, a file path and three ad-shown flags. Every member is a
 * plain getter or setter with no checks or copying, so callers share the same Bitmap objects, and
 * the state lasts only as long as the process.
 */
package com.dordador.photo.holi;

import android.app.Application;
import android.graphics.Bitmap;

public class AppCstVar extends Application {

    /**
     * FinaleActivity shows this exact bitmap in its movable image view.
     */
    private Bitmap mainBitmap;
    private float brightness = 50;
    private float contrast = 50;
    /**
     * FinaleActivity indexes its eight-entry frame array with this value, so it must stay in 0 to
     * 7 there.
     */
    private int selectedFrame = 0;
    private float opacity = 100;
    private String filePath;
    private boolean shareAdShown = false;
    private boolean textAdShown = false;
    private boolean backgroundAdShown = false;
    private Bitmap editedBitmap;

    /**
     * @return the mainBitmap
     */
    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSelectedFrame(int selectedFrame) {
        this.selectedFrame = selectedFrame;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setShareAdShown(boolean shareAdShown) {
        this.shareAdShown = shareAdShown;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setEditedBitmap(Bitmap editedBitmap) {
        this.editedBitmap = editedBitmap;
    }

    public void setTextAdShown(boolean textAdShown) {
        this.textAdShown = textAdShown;
    }

    public float getContrast() {
        return contrast;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setBackgroundAdShown(boolean backgroundAdShown) {
        this.backgroundAdShown = backgroundAdShown;
    }

    /**
     * @return the opacity
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * @return the brightness
     */
    public float getBrightness() {
        return brightness;
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public boolean isShareAdShown() {
        return shareAdShown;
    }

    public boolean isTextAdShown() {
        return textAdShown;
    }

    public boolean isBackgroundAdShown() {
        return backgroundAdShown;
    }

    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }
}
