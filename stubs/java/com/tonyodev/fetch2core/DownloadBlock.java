package com.tonyodev.fetch2core;

/**
 * Stand-in for the download manager's download block. Every transfer here is one block, so no
 * block is ever described.
 */
public interface DownloadBlock {
}
