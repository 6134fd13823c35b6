package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's enqueue actions: a taken file name gets a numbered one.
 */
public enum EnqueueAction {
    INCREMENT_FILE_NAME
}
