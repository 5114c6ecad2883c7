/*
 * Base activity for the app's screens. It holds the intent keys and activity ids the screens
 * exchange, a navigation helper that replaces the current screen, and static helpers for content
 * URIs, network state and screen-scaled view sizes. The scaling helper maps sizes given for a 1080
 * x 1920 layout onto the current display.
 */
package com.galnevex.facetovideo.ui.flow;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class PTX_BaseActivity extends AppCompatActivity {

    public final static int ACTIVITY_ID_NEW_RECORDING = 0;
    /**
     * Sent under KEY_INTENT_ACTIVITY_ID; the created videos screen sends this value when it opens
     * the player.
     */
    public final static int ACTIVITY_ID_CREATIONS = 1;
    public final static String KEY_INTENT_ACTIVITY_ID = "activityId";
    public final static String KEY_INTENT_VIDEO_POSITION = "videoPosition";
    public final static String KEY_INTENT_CREATED_VIDEO_NAME = "createdVideoName";
    public final static String apiPackageName = "AddToFaceVideo";
    public final static String apiPassword = "API_PASSWORD_PLACEHOLDER";
    public static final String BASE_URL = "https://api.example/getvideostatusfortest.php";
    public static final int DOWNLOAD_VIDEO = 1;
    public static final int DOWNLOAD_COORDS = 2;
    public static final int IS_OFFSET = 1;
    public static final int IS_NOT_OFFSET = 2;


    public void openActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        // With CLEAR_TOP, if an instance of the target is already in the task, the activities
        // above it are removed. Finishing keeps the current screen off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Resolves a content URI to a file path through the media DATA column. Returns null when the
     * query gives no cursor or no row, and the cursor is closed on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isInternetAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network the call returns null, and the first check turns that
        // into false before isConnected is called.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void setLayoutOfView(@NonNull Context context, @NonNull View view, int width, int height) {
        int currentHeight = context.getResources().getDisplayMetrics().heightPixels;
        int currentWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizes are given for a 1080 x 1920 layout and scaled by multiplying before the integer
        // division. At 720 x 1280 the last branch gives 720 * 90 / 1080 = 60 and 1280 * 90 / 1920
        // = 60. At 1440 x 2560 the middle branch gives 120 wide and (2560 - 60) * 90 / 1920 = 117
        // tall. A width of exactly 1080 keeps the given sizes whatever the height.
        if (currentWidth == 1080) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else if (currentHeight > 1280) {
            layoutParams.width = currentWidth * width / 1080;
            layoutParams.height = (currentHeight - 60) * height / 1920;
        } else {
            layoutParams.width = currentWidth * width / 1080;
            layoutParams.height = currentHeight * height / 1920;
        }
        view.setLayoutParams(layoutParams);
    }
}
