package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video options. No ad here has video, so the options carry nothing.
 */
public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
