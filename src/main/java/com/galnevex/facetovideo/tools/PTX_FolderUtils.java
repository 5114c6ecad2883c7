package com.galnevex.facetovideo.tools;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on the device's external storage.
 */
public class PTX_FolderUtils {

    /**
     * Where the created videos are kept; the created videos screen lists every entry in it.
     */
    public static final String outputVideoPath =
            new File(Environment.getExternalStorageDirectory(), "FaceToVideo/Videos").getAbsolutePath();
}
