package com.galnevex.facetovideo.ui.flow;

import android.os.Bundle;
import android.widget.VideoView;

import com.galnevex.facetovideo.R;
import com.galnevex.facetovideo.tools.PTX_FolderUtils;
import com.galnevex.facetovideo.ui.created.PTX_CreatedVideosActivity;

import java.io.File;

/**
 * Plays the created video named by KEY_INTENT_CREATED_VIDEO_NAME from the output folder.
 */
public class PTX_VideoPlayerActivity extends PTX_BaseActivity {

    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptx_activity_video_player);

        activityId = getIntent().getIntExtra(KEY_INTENT_ACTIVITY_ID, ACTIVITY_ID_NEW_RECORDING);
        String videoName = getIntent().getStringExtra(KEY_INTENT_CREATED_VIDEO_NAME);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(new File(PTX_FolderUtils.outputVideoPath, videoName).getAbsolutePath());
        videoView.start();
    }

    /**
     * Back returns to the created videos when the video came from there, else to the image picker.
     */
    @Override
    public void onBackPressed() {
        if (activityId == ACTIVITY_ID_CREATIONS) {
            openActivity(PTX_CreatedVideosActivity.class);
        } else {
            openActivity(PTX_ImagePickerActivity.class);
        }
    }
}
