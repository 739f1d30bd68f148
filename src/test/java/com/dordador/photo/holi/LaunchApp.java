/*
 * Each activity is set up in turn and the main looper is idled. Its decor view is then drawn into
 * an ARGB bitmap of the view's size, and that bitmap is written as a lossless PNG.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's two launcher screens in Robolectric and writes what each shows to
 * target/screens/&lt;Activity&gt;.png. Not part of the test run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        screen(Robolectric.setupActivity(StartPhotoActivity.class));
        screen(Robolectric.setupActivity(EffectActivity.class));
    }

    private static void screen(Activity activity) throws Exception {
        // Lets queued layout and posted work finish, so the decor view has a size and its content
        // is in place before it is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so this step needs a decor view
        // that has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(
                new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + dir + "/" + activity.getClass().getSimpleName() + ".png");
    }
}
