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

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * FinaleActivity uses this value as an index into its eight-entry frameResIds array, so it
     * must stay in the range 0 to 7.
     */
    public void setEffectIndex(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * @return the maxValue
     */
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * @return the offsetX
     */
    public float getOffsetX() {
        return offsetX;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }
}
