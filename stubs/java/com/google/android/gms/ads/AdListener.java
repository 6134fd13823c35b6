package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener (there is no ad server here): the callbacks exist so the
 * app's listeners compile and run, and nothing in the stand-in ever calls them.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
