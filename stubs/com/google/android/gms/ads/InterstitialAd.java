// Stand-in for the ads SDK's interstitial (no registry here serves play-services-ads): it fetches
// and shows no ad. It counts as loaded once loadAd is called, and show() ends as a closed ad does.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean mLoaded;
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's loadAd throws when no unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }
}
