package app.ads.media;

/**
 * One status file: its path and its name.
 */
public class VideoItem {
    public String url;
    public String fileName;

    public VideoItem(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }
}
