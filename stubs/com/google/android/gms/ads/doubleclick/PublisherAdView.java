// Stand-in for the Google Mobile Ads class of the same name, which no registry here serves: only the
// members that the app calls, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * A blank banner view that takes the size it is given; loading shows no ad.
 */
public class PublisherAdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        adSize = adSizes[0];
        requestLayout();
    }

    public void loadAd(PublisherAdRequest adRequest) {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
    }
}
