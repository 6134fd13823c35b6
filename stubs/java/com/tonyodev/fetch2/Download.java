package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's download: what a request became, with its state and its
 * byte counts. Listeners get copies, so each callback sees the state of its own moment.
 */
public class Download {

    final int id;
    final String url;
    final String file;
    final int group;
    final long created;
    Status status = Status.NONE;
    long downloaded;
    long total = -1;

    Download(int id, String url, String file, int group, long created) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.group = group;
        this.created = created;
    }

    Download copy() {
        Download copy = new Download(id, url, file, group, created);
        copy.status = status;
        copy.downloaded = downloaded;
        copy.total = total;
        return copy;
    }

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public Status getStatus() {
        return status;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    /** Percent done, or -1 while the total is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public long getCreated() {
        return created;
    }

    @Override
    public String toString() {
        return "Download(id=" + id + ", file=" + file + ", status=" + status + ", downloaded=" + downloaded + "/" + total + ")";
    }
}
