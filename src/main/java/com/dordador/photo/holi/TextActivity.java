/*
 * Builds the text screen around the snapshot FinaleTextClickListener left in appState's edited
 * bitmap. The style fields bold, textColor and textSize are what the tool listeners change and
 * apply to textView. Sharing renders canvasLayout, holding the photo and placed text, to a JPEG
 * file and offers it to a share chooser; TextShareClickListener may show the interstitial first.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The text screen: the frame screen's snapshot with text tools in popupLayout. The styled text is
 * previewed in textView inside drawTextLayout and placed over the photo as touchImage.
 */
public class TextActivity extends Activity {

    boolean bold = false;
    ImageView boldButton;
    TextView textView;
    EditText textInput;
    /**
     * textColor and textSize are applied to textView in onCreate, and textSize also sets the size
     * bar's starting progress, so the two begin in step.
     */
    int textColor = Color.RED;
    int textSize = 30;
    View drawTextLayout;
    ImageView touchImage;
    View popupLayout;
    View canvasLayout;
    AppCstVar appState;
    InterstitialAd interstitialAd;
    AdView adView;

    final void loadInterstitial() {
        // Each call requests a new ad for the unit set in onCreate.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Empties the typed text and, when preview is true, the preview as well.
     */
    void clearText(boolean preview) {
        // The input is always emptied; with false the preview keeps the last styled text.
        textInput.setText("");
        if (preview) {
            textView.setText("");
        }
    }

    /**
     * Saves the photo with its placed text as a JPEG in the app's folder and, once it is written,
     * offers to share it.
     */
    void shareImage() {
        // canvasLayout must be laid out, as a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvasLayout.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name));
        // The result of mkdirs is not used: an existing folder is fine, and one that could not be
        // made fails when the stream opens.
        dir.mkdirs();
        // A millisecond timestamp keeps file names apart between shares.
        File file = new File(dir, "image" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 asks for the least JPEG compression; compress returns false when
            // encoding fails, and then no chooser opens.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (!written) {
                return;
            }
        } catch (Exception e) {
            // A failure to open, write or close the file ends the method without sharing; the
            // trace is only printed.
            e.printStackTrace();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share image"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        appState = (AppCstVar) getApplication();
        ((ImageView) findViewById(R.id.photo_view)).setImageBitmap(appState.getEditedBitmap());
        canvasLayout = findViewById(R.id.text_canvas);
        touchImage = (ImageView) findViewById(R.id.touchImage);
        popupLayout = findViewById(R.id.popupLayout);
        drawTextLayout = findViewById(R.id.drawTextLayout);
        textView = (TextView) findViewById(R.id.textView);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textInput = (EditText) findViewById(R.id.textInput);
        boldButton = (ImageView) findViewById(R.id.btn_bold);
        boldButton.setOnClickListener(new TextBoldClickListener(this));
        SeekBar sizeBar = (SeekBar) findViewById(R.id.text_size_bar);
        sizeBar.setProgress(textSize);
        sizeBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
        findViewById(R.id.btn_color).setOnClickListener(new TextColorClickListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new TextClearClickListener(this));
        findViewById(R.id.btn_place).setOnClickListener(new TextCaptureClickListener(this));
        findViewById(R.id.btn_hide).setOnClickListener(new TextHideClickListener(this));
        findViewById(R.id.btn_text_tools).setOnClickListener(new TextToggleClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new TextShareClickListener(this));
        // The interstitial is created, loaded and given its listener here, so it can be ready by
        // the time TextShareClickListener checks isLoaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("" + getString(R.string.interstitial_ad_unit_id));
        loadInterstitial();
        interstitialAd.setAdListener(new TextInterstitialListener(this));
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new TextAdListener(this));
    }
}
