/*
 * Checks the home screen under Robolectric. It covers the pick button's gallery intent, showing
 * the image that a picked content Uri points at, ignoring a cancelled result, and which buttons
 * replace the screen and which open on top. The nested Gallery provider answers the Uri-to-path
 * query with the path of a real PNG written to the cache folder, so decoding runs on an actual
 * file.
 */
package com.galnevex.facetovideo.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galnevex.facetovideo.R;
import com.galnevex.facetovideo.ui.created.LBRT_PrivacyPolicy;
import com.galnevex.facetovideo.ui.created.PTX_CreatedVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The image picker, the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PTX_ImagePickerActivityTest {

    /** A gallery that answers every query with one image, whose DATA column is the path given, or none. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider.
         * PTX_BaseActivityTest also sets it, to null, for the no-row case.
         */
        static String imagePath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // DATA is the only column, the one the path lookup reads. The Uri, projection,
            // selection and order are all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (imagePath != null) {
                cursor.addRow(new Object[]{imagePath});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be set up. The write methods below do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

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

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly created, set-up
     * activity.
     */
    private final PTX_ImagePickerActivity activity =
            Robolectric.buildActivity(PTX_ImagePickerActivity.class).setup().get();

    @Test
    public void showsThePickedImageAndACancelledPickChangesNothing() throws Exception {
        File image = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The image is 7 by 5, so a decoded width of 7 shows that this file is the one
            // displayed.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.imagePath = image.getAbsolutePath();
        // Registers Gallery under test.gallery, the authority of the Uri sent back as the pick's
        // result.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");

        activity.findViewById(R.id.btn_pick_image).performClick();
        // The intent started for a result is kept so the reply can be delivered against its
        // request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The activity resolves this Uri through Gallery to the PNG's path and decodes that file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        ImageView picked = activity.findViewById(R.id.iv_picked_image);
        Drawable shown = picked.getDrawable();
        assertEquals(7, ((BitmapDrawable) shown).getBitmap().getWidth());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancel with no data must leave the very same drawable in place, neither cleared nor
        // reloaded.
        assertSame(shown, picked.getDrawable());
    }

    @Test
    public void opensCreatedVideosInItsPlaceAndThePrivacyPolicyOnTop() {
        activity.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals(LBRT_PrivacyPolicy.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The privacy policy opens on top, so the home screen stays open, while created videos
        // replaces it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_created_videos).performClick();
        assertEquals(PTX_CreatedVideosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
