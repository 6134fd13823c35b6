package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's start-up status: with no ad server, there is nothing to report.
 */
public interface InitializationStatus {
}
