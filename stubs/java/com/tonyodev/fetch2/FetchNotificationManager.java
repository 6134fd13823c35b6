package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's notification hook: told of every change of a download but
 * its removal.
 */
public interface FetchNotificationManager {
    void update(Download download);
}
