/*
 * Drives the created videos screen under Robolectric against the real output folder. Each test
 * empties the folder, creates files, opens the screen and reads its grid, toasts, started intents
 * and banner. The screen loads its list on an AsyncTask behind a progress dialog. setUp makes such
 * tasks run inline and open idles the main looper, so the grid is filled and the dialog closed by
 * the time open returns. Taps are followed into the video player by starting it with the very
 * intent the grid sent.
 */
package com.galnevex.facetovideo.ui.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galnevex.facetovideo.R;
import com.galnevex.facetovideo.tools.PTX_FolderUtils;
import com.galnevex.facetovideo.ui.flow.PTX_BaseActivity;
import com.galnevex.facetovideo.ui.flow.PTX_ImagePickerActivity;
import com.galnevex.facetovideo.ui.flow.PTX_VideoPlayerActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The created videos grid, its banner and back, and playing a tapped video.
 */
@RunWith(RobolectricTestRunner.class)
public class PTX_CreatedVideosActivityTest {
    private final File folder = new File(PTX_FolderUtils.outputVideoPath);
    private PTX_CreatedVideosActivity activity;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so the loading task completes inside open
        // rather than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // mkdirs comes first because listFiles returns null for a missing folder. Emptying the
        // folder keeps files from an earlier test out of the grid.
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(PTX_CreatedVideosActivity.class).setup().get();
        // Runs what is queued on the main thread, such as delivering the task's result, before the
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The grid's cells by file name. */
    private Map<String, View> cells() {
        ViewGroup grid = activity.findViewById(R.id.rv_videos);
        Map<String, View> cells = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Cells are keyed by their shown file name, so the map's size counts distinct names
            // among the laid-out children.
            cells.put(((TextView) cell.findViewById(R.id.tv_file_name)).getText().toString(), cell);
        }
        return cells;
    }

    private File video(String name) throws Exception {
        File file = new File(folder, name);
        // An empty file is enough, because frames and durations come from the metadata retriever's
        // shadow and not from the file's bytes.
        file.createNewFile();
        return file;
    }

    @Test
    public void listsEveryVideoWithItsNameAndAMiddleFrame() throws Exception {
        String first = video("first.mp4").getAbsolutePath();
        video("second.mp4");
        // Only first gets metadata. Its duration of 4000 ms has a middle of 2000 ms, which is
        // 2,000,000 µs, the time at which the 6-pixel-wide frame is registered. second has none,
        // so its thumbnail stays empty.
        ShadowMediaMetadataRetriever.addMetadata(first, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addFrame(first, 2_000_000, Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888));

        open();

        // The dialog was created with this message and is already dismissed once loading has
        // ended.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading videos...", shadowOf(loading).getMessage());
        assertFalse(loading.isShowing());
        Map<String, View> cells = cells();
        assertEquals(2, cells.size());
        ImageView thumbnail = cells.get("first.mp4").findViewById(R.id.iv_thumbnail);
        assertEquals(6, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertNull(((ImageView) cells.get("second.mp4").findViewById(R.id.iv_thumbnail)).getDrawable());
    }

    @Test
    public void tappingAVideoPlaysItAndThePlayersBackReturns() throws Exception {
        File file = video("clip.mp4");
        open();

        cells().get("clip.mp4").performClick();

        // The grid sends the creations id and the bare file name, not a path.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PTX_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(PTX_BaseActivity.ACTIVITY_ID_CREATIONS, play.getIntExtra(PTX_BaseActivity.KEY_INTENT_ACTIVITY_ID, -1));
        assertEquals("clip.mp4", play.getStringExtra(PTX_BaseActivity.KEY_INTENT_CREATED_VIDEO_NAME));
        // The grid finishes itself when it opens the player, which is why the player's back starts
        // it anew.
        assertTrue(activity.isFinishing());

        // Starting the player with the exact intent the grid sent checks that the name resolves
        // back to the file in the output folder.
        PTX_VideoPlayerActivity player = start(PTX_VideoPlayerActivity.class, play);
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals(file.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        player.onBackPressed();
        assertEquals(PTX_CreatedVideosActivity.class.getName(), nextStarted(player));

        // The same intent with the other activity id, to reach the player's else branch.
        Intent fromElsewhere = new Intent(play).putExtra(PTX_BaseActivity.KEY_INTENT_ACTIVITY_ID,
                PTX_BaseActivity.ACTIVITY_ID_NEW_RECORDING);
        player = start(PTX_VideoPlayerActivity.class, fromElsewhere);
        player.onBackPressed();
        assertEquals(PTX_ImagePickerActivity.class.getName(), nextStarted(player));
    }

    @Test
    public void anEmptyOrMissingFolderSaysNoCreationsYet() {
        open();
        assertEquals("No creations yet", ShadowToast.getTextOfLatestToast());

        // The delete succeeds because setUp has already emptied the folder, so the second open
        // faces a missing folder.
        folder.delete();
        open();
        // Each of the two opens shows one toast, both with the same message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No creations yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndBackKeyOpenTheImagePicker() {
        open();
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(PTX_ImagePickerActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        open();
        activity.onBackPressed();
        assertEquals(PTX_ImagePickerActivity.class.getName(), nextStarted(activity));
    }

    /**
     * The fixed density makes the dp-to-pixel step definite. The banner view measures its width as
     * its AdSize width times density, so equal widths mean it was given the container's width in
     * dp.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theBannerFillsItsContainerWidth() {
        open();

        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        PublisherAdView banner = (PublisherAdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_id), banner.getAdUnitId());
        // A zero width would let the equality below pass without showing anything.
        assertTrue(container.getWidth() > 0);
        assertEquals(container.getWidth(), banner.getWidth());
    }
}
