/*
 * Serves byte arrays registered by put from a JDK HttpServer on a loopback port. Each request
 * looks up its path and gets 404 when nothing is registered. Otherwise the body is streamed from
 * the requested offset in 1024-byte chunks, each flushed and followed by an optional sleep, so a
 * client sees data arrive gradually.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/** A local HTTP server on 127.0.0.1 for the tests: files by path, byte ranges, and a slow mode. */
public class TestServer {

    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** Milliseconds to wait after each 1 kB of a body. */
    public volatile int slowness;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which is why url reads the bound port back
        // from the server instead of using a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String put(String path, String type, byte[] body) {
        bodies.put(path, body);
        types.put(path, type);
        return url(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = bodies.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", types.get(exchange.getRequestURI().getPath()));
        String range = exchange.getRequestHeaders().getFirst("Range");
        // For a header "bytes=100-" the replace leaves "100", so streaming starts at byte 100 and
        // the status is 206; without a Range header it starts at 0 with status 200.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
        boolean head = exchange.getRequestMethod().equals("HEAD");
        // A length of -1 announces no body, as HEAD needs; otherwise the exact remaining byte
        // count is declared.
        exchange.sendResponseHeaders(range == null ? 200 : 206, head ? -1 : body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; !head && i < body.length; i += 1024) {
                out.write(body, i, Math.min(1024, body.length - i));
                out.flush();
                if (slowness > 0) {
                    Thread.sleep(slowness);
                }
            }
        } catch (InterruptedException | IOException e) {
            // the client went away
        }
        exchange.close();
    }
}
