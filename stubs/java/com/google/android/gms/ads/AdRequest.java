package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request. There is no ad server, so a request carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
