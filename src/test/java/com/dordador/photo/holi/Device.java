/*
 * Supplies the device behaviour the Robolectric tests rely on. Photos are real JPEG files of one
 * solid colour in the cache folder. The Gallery provider answers every query with one row whose
 * DATA column is the static path, and it can be registered under a test authority and under the
 * media store's. waitFor drives the main looper between polls so that results posted to it are
 * delivered.
 */
package com.dordador.photo.holi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part for the tests: the gallery and media store (a content provider whose DATA
 * column names a real file), the camera app, photo files, the main looper and touches.
 */
final class Device {

    /**
     * Runs the tasks waiting on the main looper, where posted results such as onPostExecute are
     * delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as background work finishes. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 polls 20 ms apart, about 10 seconds, with each sleep letting background
        // threads finish before idling delivers what they posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checking once more makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.call());
    }

    static File jpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so the file decodes to one flat colour, up to JPEG
        // rounding.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static File photo(int width, int height) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        return jpeg(File.createTempFile("photo", ".jpg", dir), width, height,
                Color.rgb(100, 60, 20));
    }

    /**
     * The gallery's answer to an image pick: a content Uri whose DATA column names the file, or
     * holds no path when file is null, as for an item that is not on the device.
     */
    static Intent galleryResult(File file) {
        // path is static, so the latest call decides the answer of every Gallery instance,
        // including one registered under MediaStore.AUTHORITY.
        Gallery.path = file == null ? null : file.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // query ignores the id and path segments, so this Uri only has to carry the test
        // authority.
        return new Intent().setData(Uri.parse("content://test.gallery/images/1"));
    }

    /** Installs a camera app and the Pictures folder that capture files are made in. */
    static void installCamera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // With this entry a query for an activity handling ACTION_IMAGE_CAPTURE finds one.
        info.activityInfo.packageName = "test.camera";
        info.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        // createImageFile makes its temp file in this folder, and createTempFile throws if the
        // folder is missing.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The file that a share chooser's ACTION_SEND carries. */
    static File sharedFile(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Intent.ACTION_SEND.equals(send.getAction()));
        // getPath drops the file scheme, leaving the path the app wrote.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** A touch event with one pointer per x, y pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times are 0, and the values after the coordinates are metaState, buttonState, x and y
        // precision, deviceId, edgeFlags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    public static class Gallery extends ContentProvider {
        /**
         * Shared by every instance; null puts a null in the row's DATA column.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            // Projection, selection and order are not read, so any query gets this one column and
            // one row.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        /** The media scanner, which the system asks before a capture into a file Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * insert, delete and update change nothing; insert returns null and the others report 0
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
