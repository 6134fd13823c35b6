package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's failure reasons.
 */
public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, CONNECTION_FAILED, FILE_NOT_CREATED
}
