// Stand-in for the Google Mobile Ads class of the same name, which no registry here serves: only the
// members that the app calls, no network.
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request; it carries nothing, since the stand-in ad view loads no ad.
 */
public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
