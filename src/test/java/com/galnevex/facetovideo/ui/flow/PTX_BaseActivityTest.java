/*
 * Tests PTX_BaseActivity's static helpers with the Robolectric application as context and no
 * activity. It covers the network check against the shadow ConnectivityManager, the Uri-to-path
 * lookup against a missing provider and an empty one, and view sizing under several screen
 * qualifiers.
 */
package com.galnevex.facetovideo.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The public helpers of PTX_BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PTX_BaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void isInternetAvailableOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all must read as offline rather than throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(PTX_BaseActivity.isInternetAvailable(app));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(PTX_BaseActivity.isInternetAvailable(app));
    }

    @Test
    public void getRealPathFromUriIsNullWhenTheQueryGivesNoCursorOrNoRow() {
        // No provider is registered for this authority, so the resolver's query gives no cursor.
        assertNull(PTX_BaseActivity.getRealPathFromUri(app, Uri.parse("content://no.such.provider/images/1")));

        // imagePath is static and shared with the image picker test, so it is cleared before
        // registering. The cursor then has the DATA column but no row.
        PTX_ImagePickerActivityTest.Gallery.imagePath = null;
        Robolectric.setupContentProvider(PTX_ImagePickerActivityTest.Gallery.class, "test.gallery");
        assertNull(PTX_BaseActivity.getRealPathFromUri(app, Uri.parse("content://test.gallery/images/1")));
    }

    @Test
    public void setLayoutOfViewScalesFromTheReferenceScreen() {
        // Width scales from the 1080-pixel reference: 90 × 720 / 1080 = 60. The heights asserted
        // are what the helper gives for each screen height.
        assertScaled("w360dp-h640dp-xxhdpi", 90, 90);  // 1080 x 1920: sizes as given
        assertScaled("w360dp-h720dp-xhdpi", 60, 64);   // 720 x 1440: taller than 1280
        assertScaled("w360dp-h640dp-xhdpi", 60, 60);   // 720 x 1280
    }

    private void assertScaled(String qualifiers, int width, int height) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        View view = new View(app);
        // Starting from 1 by 1 ensures that the asserted sizes can only come from the helper.
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));

        // 90 by 90 are the sizes meant for the reference screen.
        PTX_BaseActivity.setLayoutOfView(app, view, 90, 90);

        assertEquals(qualifiers, width, view.getLayoutParams().width);
        assertEquals(qualifiers, height, view.getLayoutParams().height);
    }
}
