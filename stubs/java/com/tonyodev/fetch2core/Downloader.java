package com.tonyodev.fetch2core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the download manager's transfer hook: the app plugs its HTTP client in here. A
 * transfer asks for the bytes of url from offset from on (0 for all of it).
 */
public interface Downloader {

    Response execute(String url, long from) throws IOException;

    /** The server's answer: status code, length of the body (-1 if unknown) and the body. */
    final class Response implements Closeable {
        public final int code;
        public final long contentLength;
        public final InputStream body;
        private final Closeable connection;

        public Response(int code, long contentLength, InputStream body, Closeable connection) {
            this.code = code;
            this.contentLength = contentLength;
            this.body = body;
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            connection.close();
        }
    }
}
