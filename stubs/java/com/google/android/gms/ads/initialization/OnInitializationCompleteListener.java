package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's start-up callback.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
