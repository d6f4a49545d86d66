/*
 * Mutable bean carrying one file download's state to global download listeners: id, status key,
 * byte progress and names. Setters do no checks, so values arrive exactly as callers set them.
 */
package com.drarelin.ttsdk;

/**
 * global file download info
 */
public class TTAppDownloadInfo {
    /**
     * Identifies the download; TTGlobalAppDownloadController takes the same kind of long id.
     */
    private long id;
    private int internalStatusKey;
    private long totalBytes;
    /**
     * Bytes received so far; progress is currBytes out of totalBytes.
     */
    private long currBytes;
    private String fileName;
    private String appName;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getInternalStatusKey() { return  internalStatusKey; }
    public void setInternalStatusKey(int internalStatusKey) { this.internalStatusKey = internalStatusKey; }

    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }

    public long getCurrBytes() { return currBytes; }
    public void setCurrBytes(long currBytes) { this.currBytes = currBytes; }

    public String getFileName() { return  fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }

}
