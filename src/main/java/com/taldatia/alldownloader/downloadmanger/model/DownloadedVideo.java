package com.taldatia.alldownloader.downloadmanger.model;

import java.io.Serializable;

/**
 * A media file on the device (a download or a WhatsApp status) as the lists and the full screen
 * viewer show it. destPath is where a status is saved to; downloads leave it unset.
 */
public class DownloadedVideo implements Serializable {

    private String fileName;
    private String filePath;
    private String fileSize;
    private String date;
    private String statusType;
    private String destPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }
}
