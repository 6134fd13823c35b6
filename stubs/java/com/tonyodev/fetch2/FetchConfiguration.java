package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

/**
 * Stand-in for the download manager's configuration: how many transfers run at once, who shows
 * the notifications and who moves the bytes.
 */
public class FetchConfiguration {

    final int concurrentLimit;
    final FetchNotificationManager notificationManager;
    final Downloader downloader;

    FetchConfiguration(Builder builder) {
        this.concurrentLimit = builder.concurrentLimit;
        this.notificationManager = builder.notificationManager;
        this.downloader = builder.downloader;
    }

    public static class Builder {
        private int concurrentLimit = 1;
        private FetchNotificationManager notificationManager;
        private Downloader downloader;

        /**
         * This stub ignores the context, which Fetch keeps as its application context.
         */
        public Builder(Context context) {
        }

        /**
         * Negative limits pass here; Fetch throws on them.
         */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setNotificationManager(FetchNotificationManager notificationManager) {
            this.notificationManager = notificationManager;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
