// Stand-in for the ads SDK's ad listener (no registry here serves play-services-ads).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
