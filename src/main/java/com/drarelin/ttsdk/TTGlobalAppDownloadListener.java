/*
 * Global download events: each progress stage passes a TTAppDownloadInfo, while install gets the
 * same identifying fields as separate arguments.
 */
package com.drarelin.ttsdk;

/**
 * global download file event listener
 */
public interface TTGlobalAppDownloadListener {
    void onDownloadActive(TTAppDownloadInfo downInfo);

    void onDownloadPaused(TTAppDownloadInfo downInfo);

    void onDownloadFailed(TTAppDownloadInfo downInfo);

    void onDownloadFinished(TTAppDownloadInfo downInfo);

    void onInstalled(String fileName, String appName, long id, int internalStatusKey);
}
