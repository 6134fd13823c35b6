package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the download manager's OkHttp downloader: moves a download's bytes over OkHttp. A
 * download that already has bytes on disk asks only for the rest, with a Range header.
 */
public class OkHttpDownloader implements Downloader {

    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Downloader.Response execute(String url, long from) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (from > 0) {
            request.header("Range", "bytes=" + from + "-");
        }
        okhttp3.Response response = client.newCall(request.build()).execute();
        return new Downloader.Response(response.code(), response.body().contentLength(), response.body().byteStream(), response);
    }
}
