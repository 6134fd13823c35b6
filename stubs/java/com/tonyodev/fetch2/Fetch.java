/*
 * Downloads live only in this object's map and vanish with it, whereas the library stores them in
 * a database that outlives the instance.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the download manager library. It keeps the downloads in memory and moves each
 * one's bytes through the configured Downloader on worker threads, up to the concurrency limit,
 * into the request's file. Listeners and the notification manager hear of every change on the
 * main thread. Pause stops a transfer and resume continues from the bytes already on disk.
 */
public class Fetch {

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private enum Event { ADDED, QUEUED, STARTED, PROGRESS, COMPLETED, ERROR, PAUSED, RESUMED, CANCELLED, REMOVED, DELETED }

    /**
     * Fixed here; the library takes the progress reporting interval from its configuration
     * instead.
     */
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final FetchConfiguration configuration;
    private final ExecutorService workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final Map<Integer, Transfer> transfers = new HashMap<>();
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.workers = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    /** Every network type is the same here: there is no network check. */
    public void setGlobalNetworkType(NetworkType networkType) {
    }

    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    public synchronized void enqueue(Request request, final Func<Request> func, final Func<Error> funcError) {
        String file = request.file;
        if (request.enqueueAction == EnqueueAction.INCREMENT_FILE_NAME) {
            file = freeName(file);
        }
        File parent = new File(file).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    funcError.call(Error.FILE_NOT_CREATED);
                }
            });
            return;
        }
        final Request accepted = new Request(request.url, file);
        accepted.groupId = request.groupId;
        Download download = new Download(accepted.getId(), accepted.url, file, accepted.groupId, System.currentTimeMillis());
        download.status = Status.ADDED;
        downloads.put(download.id, download);
        post(download, Event.ADDED, null, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                func.call(accepted);
            }
        });
        download.status = Status.QUEUED;
        post(download, Event.QUEUED, null, null);
        start(download);
    }

    public synchronized void pause(int id) {
        Download download = downloads.get(id);
        if (download != null && (download.status == Status.QUEUED || download.status == Status.DOWNLOADING)) {
            stop(id);
            download.status = Status.PAUSED;
            post(download, Event.PAUSED, null, null);
        }
    }

    public synchronized void resume(int id) {
        Download download = downloads.get(id);
        if (download != null && download.status == Status.PAUSED) {
            download.status = Status.QUEUED;
            post(download, Event.RESUMED, null, null);
            start(download);
        }
    }

    public synchronized void retry(int id) {
        Download download = downloads.get(id);
        if (download != null && (download.status == Status.FAILED || download.status == Status.CANCELLED)) {
            download.status = Status.QUEUED;
            post(download, Event.QUEUED, null, null);
            start(download);
        }
    }

    public synchronized void cancel(int id) {
        Download download = downloads.get(id);
        if (download != null && (download.status == Status.ADDED || download.status == Status.QUEUED
                || download.status == Status.DOWNLOADING || download.status == Status.PAUSED)) {
            stop(id);
            download.status = Status.CANCELLED;
            post(download, Event.CANCELLED, null, null);
        }
    }

    /** Forgets the download; its file stays. */
    public synchronized void remove(int id) {
        Download download = downloads.remove(id);
        if (download != null) {
            stop(id);
            download.status = Status.REMOVED;
            post(download, Event.REMOVED, null, null);
        }
    }

    /** Forgets the download and deletes its file. */
    public synchronized void delete(int id) {
        Download download = downloads.remove(id);
        if (download != null) {
            stop(id);
            new File(download.file).delete();
            download.status = Status.DELETED;
            post(download, Event.DELETED, null, null);
        }
    }

    public synchronized void getDownloadsInGroup(int groupId, final Func<List<Download>> func) {
        final List<Download> group = new ArrayList<>();
        for (Download download : downloads.values()) {
            if (download.group == groupId) {
                group.add(download.copy());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                func.call(group);
            }
        });
    }

    /** The file itself when neither the disk nor another download has it, else name_N.ext. */
    private String freeName(String file) {
        int dot = file.lastIndexOf('.');
        String base = dot > file.lastIndexOf(File.separatorChar) ? file.substring(0, dot) : file;
        String extension = file.substring(base.length());
        String candidate = file;
        for (int n = 1; new File(candidate).exists() || fileTaken(candidate); n++) {
            candidate = base + "_" + n + extension;
        }
        return candidate;
    }

    private boolean fileTaken(String file) {
        for (Download download : downloads.values()) {
            if (download.file.equals(file)) {
                return true;
            }
        }
        return false;
    }

    private void start(Download download) {
        Transfer transfer = new Transfer(download, transfers.get(download.id));
        transfers.put(download.id, transfer);
        workers.execute(transfer);
    }

    private void stop(int id) {
        Transfer transfer = transfers.get(id);
        if (transfer != null) {
            transfer.stopped = true;
        }
    }

    private void post(Download download, final Event event, final Error error, final Throwable throwable) {
        post(download, event, -1, 0, error, throwable);
    }

    private void post(Download download, final Event event, final long eta, final long speed, final Error error, final Throwable throwable) {
        final Download snapshot = download.copy();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.notificationManager != null && event != Event.REMOVED) {
                    configuration.notificationManager.update(snapshot);
                }
                for (FetchListener listener : listeners) {
                    switch (event) {
                        case ADDED: listener.onAdded(snapshot); break;
                        // The waitingOnNetwork flag is always false here, since nothing checks the
                        // network; the library passes true when a download is queued waiting for
                        // an allowed network type.
                        case QUEUED: listener.onQueued(snapshot, false); break;
                        case STARTED: listener.onStarted(snapshot, Collections.<DownloadBlock>emptyList(), 1); break;
                        case PROGRESS: listener.onProgress(snapshot, eta, speed); break;
                        case COMPLETED: listener.onCompleted(snapshot); break;
                        case ERROR: listener.onError(snapshot, error, throwable); break;
                        case PAUSED: listener.onPaused(snapshot); break;
                        case RESUMED: listener.onResumed(snapshot); break;
                        case CANCELLED: listener.onCancelled(snapshot); break;
                        case REMOVED: listener.onRemoved(snapshot); break;
                        case DELETED: listener.onDeleted(snapshot); break;
                    }
                }
            }
        });
    }

    /** One run of a download's bytes. It waits for the download's previous run to end first. */
    private final class Transfer implements Runnable {
        final Download download;
        final Transfer previous;
        final CountDownLatch finished = new CountDownLatch(1);
        volatile boolean stopped;

        Transfer(Download download, Transfer previous) {
            this.download = download;
            this.previous = previous;
        }

        @Override
        public void run() {
            try {
                if (previous != null) {
                    previous.finished.await();
                }
                transfer();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                synchronized (Fetch.this) {
                    if (transfers.get(download.id) == this) {
                        transfers.remove(download.id);
                    }
                }
                finished.countDown();
            }
        }

        private void transfer() {
            synchronized (Fetch.this) {
                if (stopped) {
                    return;
                }
                download.status = Status.DOWNLOADING;
                post(download, Event.STARTED, null, null);
            }
            File file = new File(download.file);
            try {
                long from = file.length();
                Downloader.Response response = configuration.downloader.execute(download.url, from);
                try {
                    if (response.code < 200 || response.code > 299) {
                        fail(Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code));
                        return;
                    }
                    // A server that ignores the range sends everything again.
                    boolean append = response.code == 206;
                    long start = append ? from : 0;
                    synchronized (Fetch.this) {
                        download.downloaded = start;
                        download.total = response.contentLength < 0 ? -1 : start + response.contentLength;
                    }
                    copy(response.body, new FileOutputStream(file, append), start);
                } finally {
                    response.close();
                }
                synchronized (Fetch.this) {
                    if (!stopped) {
                        download.total = download.downloaded;
                        download.status = Status.COMPLETED;
                        post(download, Event.COMPLETED, null, null);
                    } else if (download.status == Status.DELETED) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                fail(Error.CONNECTION_FAILED, e);
            }
        }

        private void copy(InputStream in, OutputStream out, long start) throws IOException {
            long began = System.currentTimeMillis();
            long reported = began;
            byte[] buffer = new byte[8192];
            try {
                int read;
                while (!stopped && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    long now = System.currentTimeMillis();
                    synchronized (Fetch.this) {
                        download.downloaded += read;
                        if (now - reported >= PROGRESS_INTERVAL_MS && !stopped) {
                            reported = now;
                            long speed = (download.downloaded - start) * 1000 / Math.max(1, now - began);
                            long eta = download.total < 0 || speed == 0 ? -1 : (download.total - download.downloaded) * 1000 / speed;
                            post(download, Event.PROGRESS, eta, speed, null, null);
                        }
                    }
                }
            } finally {
                out.close();
            }
        }

        private void fail(Error error, Throwable throwable) {
            synchronized (Fetch.this) {
                if (!stopped) {
                    download.status = Status.FAILED;
                    post(download, Event.ERROR, error, throwable);
                }
            }
        }
    }
}
