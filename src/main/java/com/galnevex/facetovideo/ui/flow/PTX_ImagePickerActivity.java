/*
 * Home screen that sends the system gallery picker off for a result, then turns the returned
 * content Uri into a file path and shows the decoded image. It also opens the created videos and
 * privacy policy screens. onCreate wires the three buttons. The pick comes back through
 * onActivityResult, which resolves the path with the base class's getRealPathFromUri before
 * decoding.
 */
package com.galnevex.facetovideo.ui.flow;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galnevex.facetovideo.R;
import com.galnevex.facetovideo.ui.created.LBRT_PrivacyPolicy;
import com.galnevex.facetovideo.ui.created.PTX_CreatedVideosActivity;

/**
 * Home screen: picks an image from the gallery and shows it, and opens the created videos and the
 * privacy policy screens.
 */
public class PTX_ImagePickerActivity extends PTX_BaseActivity {
    /**
     * Matched in onActivityResult to tell this pick's reply from other results.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 1;

    private ImageView ivPickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptx_activity_image_picker);

        ivPickedImage = findViewById(R.id.iv_picked_image);
        findViewById(R.id.btn_pick_image).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_PICK_IMAGE));
        // openActivity replaces this screen. The privacy policy is started on top instead, so back
        // from it returns here.
        findViewById(R.id.btn_created_videos).setOnClickListener(v -> openActivity(PTX_CreatedVideosActivity.class));
        findViewById(R.id.btn_privacy_policy).setOnClickListener(v ->
                startActivity(new Intent(this, LBRT_PrivacyPolicy.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data leaves the shown image as it was.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            String imagePath = getRealPathFromUri(this, data.getData());
            ivPickedImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }
}
