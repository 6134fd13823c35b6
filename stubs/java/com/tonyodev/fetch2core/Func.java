package com.tonyodev.fetch2core;

/**
 * Stand-in for the download manager's callback: receives one result.
 */
public interface Func<R> {
    void call(R result);
}
