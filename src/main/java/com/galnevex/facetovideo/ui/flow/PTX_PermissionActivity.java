package com.galnevex.facetovideo.ui.flow;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * This activity basically is to get the permission it there is any
 */

public class PTX_PermissionActivity extends PTX_BaseActivity {
    private final static int REQUEST_CODE_PERMISSION = 1;
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runtime permissions exist only from API 23, so older versions go straight to the image
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) ||
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) ||
                    (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)) {
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            } else {
                openActivity(PTX_ImagePickerActivity.class);
            }

        } else {
            openActivity(PTX_ImagePickerActivity.class);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            int permissionRequestCounter = 0;
            boolean canAskAgain = false;
            // Each grant adds one and each denial subtracts one. The total equals the permission
            // count only when every permission is granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    permissionRequestCounter++;
                else {
                    permissionRequestCounter--;
                    // False once the user or the system denies it for good.
                    canAskAgain |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }

            // A denial asks again for the full set while the system can still ask; a denial for
            // good moves on, as asking again would be answered at once.
            if (permissionRequestCounter == permissions.length || !canAskAgain)
                openActivity(PTX_ImagePickerActivity.class);
            else
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
        }
    }
}
