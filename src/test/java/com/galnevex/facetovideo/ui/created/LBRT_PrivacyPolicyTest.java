/*
 * Checks the privacy policy screen under Robolectric. It loads the bundled privacy.html asset into
 * its WebView, sets its header title, hides the option icon, shows a progress bar until the page
 * finishes, and closes on the header's back button.
 */
package com.galnevex.facetovideo.ui.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnevex.facetovideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/**
 * The privacy policy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LBRT_PrivacyPolicyTest {

    @Test
    public void showsTheBundledPageUntilBack() throws Exception {
        LBRT_PrivacyPolicy activity = Robolectric.buildActivity(LBRT_PrivacyPolicy.class).setup().get();
        WebView page = activity.findViewById(R.id.wv_privacy_policy);
        View progress = activity.findViewById(R.id.progress_bar);

        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy.html", url);
        // Opening the asset proves that the file the URL points at exists and is not empty.
        try (InputStream asset = activity.getAssets().open("privacy.html")) {
            assertTrue(asset.read() != -1);
        }
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.my_header_text)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivoption).getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Robolectric renders no page, so the test calls the WebView client's onPageFinished
        // itself to move the progress bar to GONE.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.btn_header_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
