/*
 * Lists the videos found in the output folder in a two-column grid and opens the player for the
 * tapped one. onCreate builds the views and an empty adapter first, then starts a background task
 * that scans the folder. Back on the main thread, the task adds the results to the adapter's list
 * and refreshes it. A banner ad is loaded once, after the ad container is first laid out and its
 * width is known. The back key and the back button both go to the image picker, and a tap goes to
 * the video player; each of these closes this screen.
 */
package com.galnevex.facetovideo.ui.created;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.galnevex.facetovideo.R;
import com.galnevex.facetovideo.tools.PTX_FolderUtils;
import com.galnevex.facetovideo.ui.flow.PTX_BaseActivity;
import com.galnevex.facetovideo.ui.flow.PTX_ImagePickerActivity;
import com.galnevex.facetovideo.ui.flow.PTX_VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * This Activity is to show the list of Videos Created
 */

public class PTX_CreatedVideosActivity extends PTX_BaseActivity implements PTX_OnVideoClickedListener {

    private TextView tvTitle;
    private Button btnBack;
    private RecyclerView rvVideos;
    private ArrayList<PTX_CreatedVideoModel> createdVideoModelArrayList;
    private PTX_CreatedVideoAdapter createdVideoAdapter;

    private PublisherAdView admobadView;
    private FrameLayout adContainerView;
    /**
     * Set on the first global layout so the banner loads only once, even though the listener stays
     * registered and runs on every later layout.
     */
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ptx_activity_created_videos);
        initialize();
        // Runs after initialize, because the task's onPostExecute writes to the list and adapter
        // that initialize creates.
        new LoadCreatedVideosAsyncTask().execute();


        //Banner ad start

        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    loadBanner(getAdSize());
                                }
                            }
                        });

    }

    private void initialize() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Created Videos");
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> openActivity(PTX_ImagePickerActivity.class));
        rvVideos = findViewById(R.id.rv_videos);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvVideos.setLayoutManager(layoutManager);

        // Scales the 90 x 90 back button from the 1080 x 1920 layout grid to this screen.
        setLayoutOfView(this, btnBack, 90, 90);

        createdVideoModelArrayList = new ArrayList<>();
        createdVideoAdapter = new PTX_CreatedVideoAdapter(this, createdVideoModelArrayList, this);
        rvVideos.setAdapter(createdVideoAdapter);
    }

    @Override
    public void onBackPressed() {
        openActivity(PTX_ImagePickerActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The ad view exists only after the first layout has loaded the banner, hence the null
        // check.
        if (admobadView != null) {
            admobadView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onVideoClicked(View v, int position) {
        Intent intent = new Intent(PTX_CreatedVideosActivity.this, PTX_VideoPlayerActivity.class);
        // Only the file name is sent, not the path, together with the creations activity id.
        intent.putExtra(KEY_INTENT_ACTIVITY_ID, ACTIVITY_ID_CREATIONS);
        intent.putExtra(KEY_INTENT_CREATED_VIDEO_NAME, createdVideoModelArrayList.get(position).getVideoFileName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private class LoadCreatedVideosAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * True once the folder yields at least one entry. Every entry counts, because the scan
         * applies no filter by type.
         */
        private boolean isAnyFileFound;
        // Filled off the main thread and handed to the adapter's list on it.
        private final ArrayList<PTX_CreatedVideoModel> foundVideos = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PTX_CreatedVideosActivity.this);
            progressDialog.setMessage("Loading videos...");
            // The user cannot dismiss the dialog, so the screen stays blocked until onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(PTX_FolderUtils.outputVideoPath);
            // listFiles returns null when the path is not a readable directory, which leaves the
            // list empty and leads to the no-creations toast.
            File[] files = file.listFiles();
            if (files != null) {
                for (File singleFile : files) {
                    isAnyFileFound = true;
                    PTX_CreatedVideoModel createdVideoModel = new PTX_CreatedVideoModel();
                    createdVideoModel.setVideoFileName(singleFile.getName());
                    createdVideoModel.setVideoFilePath(singleFile.getAbsolutePath());
                    foundVideos.add(createdVideoModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // This runs on the main thread, so changing the adapter's list and notifying here
            // keeps the RecyclerView in step.
            if (isAnyFileFound) {
                createdVideoModelArrayList.addAll(foundVideos);
                createdVideoAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(PTX_CreatedVideosActivity.this, "No creations yet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadBanner(AdSize adSize) {

        admobadView = new PublisherAdView(this);
        admobadView.setAdUnitId(getString(R.string.banner_id));
        admobadView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Clears the container first so that it holds only the new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(admobadView);
        admobadView.setAdSizes(adSize);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();


        // Start loading the ad in the background.
        admobadView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The container width in pixels is 0 if the container has not been measured yet, and then
        // the full screen width is used instead.
        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0)
            adWidthPixels = outMetrics.widthPixels;

        // The adaptive size needs dp. For example, 1080 px at density 2.625 gives 411 dp, since
        // the cast drops the fraction.
        int adWidth = (int) (adWidthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
}
