package com.dordador.photo.holi;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Application-wide state shared between activities. It lives as long as the process, so any
 * bitmaps stored here stay in memory until they are replaced or set to null. FinaleActivity casts
 * getApplicationContext() to this class, so the manifest must name it as the application.
 */
public class AppCstVar extends Application {

    private Bitmap mainBitmap;
    private float offsetX = 50;
    private float offsetY = 50;
    private int effectIndex = 0;
    private float maxValue = 100;
    private String filePath;
    private boolean shareEnabled = false;
    private boolean saveEnabled = false;
    private boolean adEnabled = false;
    private Bitmap overlayBitmap;

    /**
     * @return the mainBitmap
     */
    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void setContrast(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * FinaleActivity uses this value as an index into its eight-entry frameResIds array, so it
     * must stay in the range 0 to 7.
     */
    public void setSelectedFrame(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    public void setBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setShareAdShown(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setOpacity(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setEditedBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }

    public void setTextAdShown(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public float getContrast() {
        return offsetY;
    }

    public void setBrightness(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setBackgroundAdShown(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * @return the maxValue
     */
    public float getOpacity() {
        return maxValue;
    }

    /**
     * @return the offsetX
     */
    public float getBrightness() {
        return offsetX;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public boolean isShareAdShown() {
        return shareEnabled;
    }

    public boolean isTextAdShown() {
        return saveEnabled;
    }

    public boolean isBackgroundAdShown() {
        return adEnabled;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }
}
