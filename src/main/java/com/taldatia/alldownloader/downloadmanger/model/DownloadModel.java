/*
 * Starts downloads in the system DownloadManager, saving into the app's download folder under the
 * given file name, and records each one in the download records database.
 */
package com.taldatia.alldownloader.downloadmanger.model;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.entity.DownloadMissionItem;

import java.io.File;

import javax.inject.Inject;

public class DownloadModel {

    private final VideoApplication context;
    private final DatabaseModel databaseModel;

    @Inject
    public DownloadModel(VideoApplication context) {
        this.context = context;
        databaseModel = DatabaseModel_Factory.newDatabaseModel(context);
    }

    public void downloadVideo(String url, String fileName, String thumbnail) {
        File dir = new File(Constants.SAVED_MEDIA_PATH);
        // Creates the folder and any missing parents before the request names a file inside it.
        if (!dir.exists()) dir.mkdirs();
        // The name is joined as given, so "clip.mp4" gives SAVED_MEDIA_PATH/clip.mp4.
        File file = new File(dir, fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription("Downloading file...");
        request.allowScanningByMediaScanner();
        // Keeps the system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        // enqueue returns the download's id at once, before any data arrives; that id ties the
        // record to the system's download.
        long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The record is written only after enqueue returns, with the full file path and the
        // current time in milliseconds.
        databaseModel.writeDownloadItem(new DownloadMissionItem(id, url, fileName, file.getPath(),
                thumbnail, System.currentTimeMillis()));
    }
}
