/*
 * Plain data holder for one stream entry. Gson fills its public fields in
 * video_downloader_VimeoService by matching JSON keys to field names, and that task keys the
 * results by quality.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce;

public class video_downloader_VideoEntityJson {
    /**
     * Fields absent from the JSON keep Java defaults, 0 for numbers and null for strings, so a
     * width, height or fps of 0 may mean the key was missing.
     */
    public long id;
    public String quality;
    public String mime;
    public String profile;
    public int fps;
    public String url;
    public String cdn;
    public int width;
    public int height;
    public String origin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Supplies the map key in video_downloader_VimeoService, so entries that share a quality
     * replace each other there.
     */
    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
