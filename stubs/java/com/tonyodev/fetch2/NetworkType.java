package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's network types: downloads run on any connection.
 */
public enum NetworkType {
    ALL
}
