package com.drarelin.ttsdk;

/**
 * This works on tasks by the id from TTAppDownloadInfo, not through an ad object.
 */
public interface TTGlobalAppDownloadController {
    /**
     * change download status
     * @param status download status
     * @param id  file id
     */
    void changeDownloadStatus(int status, long id);

    /**
     * remove download task
     * @param id  file id
     */
    void removeDownloadTask(long id);
}
