package app.ads.download;

import app.download.list.DownloadRecord;

import java.util.List;

/**
 * The list of downloaded videos the player walks through.
 */
public class DownloadStore {
    public static class Holder {
        public static List<DownloadRecord> records;
    }
}
