/*
 * Starts the app the way a launcher does, by resolving the manifest's MAIN/LAUNCHER intent, and
 * checks the permission screen it lands on. With nothing granted it requests storage write,
 * storage read and camera together. With all granted, or once a later result grants all, it opens
 * the image picker and finishes. After a denial it asks again only when the system says a
 * rationale should be shown, and otherwise goes on to the image picker. launch keeps the started
 * activity in the field that opened and the tests read.
 */
package com.galnevex.facetovideo.ui.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Start: the launcher intent of the manifest, as a launcher resolves it. Running this class
 * is the README's start command: each launch prints where the app lands.
 */
@RunWith(RobolectricTestRunner.class)
public class PTX_PermissionActivityTest {
    /**
     * The order matters, because assertArrayEquals compares the requested permissions against this
     * array element by element.
     */
    private static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity activity;

    /** Starts the launcher activity and returns the class that it opened, or null. */
    private String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving through the package manager makes the test follow whichever activity the
        // manifest marks as launcher, instead of naming one.
        ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                launcher.setClassName(info.packageName, info.name)).setup().get();
        String opened = opened();
        System.out.println("Launcher started " + info.name + "; it " + (opened != null ? "opened " + opened
                : "asks for " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions)));
        return opened;
    }

    /** The next activity started by class name, past the system's permission requests. */
    private String opened() {
        // Permission requests also appear as started intents without a component, so they are
        // skipped until one names a class. The result is null when none does.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void startAsksForAllThreePermissionsWhenNoneIsGranted() throws Exception {
        assertNull(launch());

        assertTrue(activity instanceof PTX_PermissionActivity);
        assertArrayEquals(ALL, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startOpensImagePickerWhenAllAreGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);

        assertEquals(PTX_ImagePickerActivity.class.getName(), launch());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyDenialAsksAgainForTheFullSetAndAllGrantedOpensImagePicker() throws Exception {
        launch();
        // Flags the denied read permission as one with a rationale to show, so the denial below
        // leads to a new request. The last test leaves this flag unset.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ALL[1], true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        // Read storage is the one denied here.
        activity.onRequestPermissionsResult(first.requestCode, ALL, new int[]{GRANTED, DENIED, GRANTED});
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows that a new request was made, and it asks for all three
        // again, not just the denied one.
        assertNotSame(first, again);
        assertArrayEquals(ALL, again.requestedPermissions);
        assertNull(opened());

        activity.onRequestPermissionsResult(again.requestCode, ALL, new int[]{GRANTED, GRANTED, GRANTED});
        assertEquals(PTX_ImagePickerActivity.class.getName(), opened());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDenialForGoodOpensImagePickerInsteadOfAskingAgain() throws Exception {
        launch();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(first.requestCode, ALL, new int[]{GRANTED, DENIED, GRANTED});
        // The same request object means no new ask: without a rationale the denial is taken as
        // final.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(PTX_ImagePickerActivity.class.getName(), opened());
    }
}
