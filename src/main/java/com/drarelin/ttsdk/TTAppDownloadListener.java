/*
 * Callbacks for the stages of one ad's app download. Progress stages report total and current
 * bytes, finished reports only the total, and installed reports only names.
 */
package com.drarelin.ttsdk;

/**
 * download app listener
 */
public interface TTAppDownloadListener {
    void onIdle();

     void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

     void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

     void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

     void onDownloadFinished(long totalBytes, String fileName, String appName);

     void onInstalled(String fileName, String appName);
}
