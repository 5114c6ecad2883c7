// Stand-in for the Google Mobile Ads class of the same name, which no registry here serves: only the
// members that the app calls, no network.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp.
 */
public final class AdSize {
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as asked, at the standard banner height.
     */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
