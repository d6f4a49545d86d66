/*
 * Contract for pausing or resuming one file download, or cancelling it.
 */
package com.drarelin.ttsdk;

public interface DownloadStatusController {
    //更改文件下载的状态，开始/暂停
    void changeDownloadStatus();

    //取消下载文件
    void cancelDownload();
}
