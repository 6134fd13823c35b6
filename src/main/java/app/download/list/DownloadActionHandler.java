package app.download.list;

/**
 * What a download row's buttons ask of the screen that lists the downloads.
 */
public interface DownloadActionHandler {
    void retryDownload(int downloadId);

    void pauseDownload(int downloadId);

    void cancelDownload(int downloadId);

    void removeDownload(int downloadId);
}
