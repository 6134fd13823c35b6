package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's download states.
 */
public enum Status {
    NONE, ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED
}
