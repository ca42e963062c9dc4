/*
 * Table layout and raw SQL for download records. createTable and dropTable manage the
 * DOWNLOAD_MISSION_ITEM table, and insertDownloadItem writes one item's six values as bound
 * arguments. SQLite assigns the _id column itself, so the object holds only the other six columns.
 */
package com.taldatia.alldownloader.downloadmanger.entity;

import android.database.sqlite.SQLiteDatabase;

/**
 * Record of one download handed to the system DownloadManager: its download id, where it comes
 * from, the file it is saved to, the video's thumbnail and when it started.
 */
public class DownloadMissionItem {

    public static final String TABLENAME = "DOWNLOAD_MISSION_ITEM";

    private long downloadId;
    private String url;
    private String fileName;
    private String filePath;
    private String thumbnail;
    private long createTime;

    public DownloadMissionItem(long downloadId, String url, String fileName, String filePath,
                               String thumbnail, long createTime) {
        this.downloadId = downloadId;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbnail = thumbnail;
        this.createTime = createTime;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table throws SQLException; the quotes
        // make SQLite take the table and column names literally.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"DOWNLOAD_ID\" INTEGER NOT NULL,"
                + "\"URL\" TEXT,"
                + "\"FILE_NAME\" TEXT,"
                + "\"FILE_PATH\" TEXT,"
                + "\"THUMBNAIL\" TEXT,"
                + "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    public static void insertDownloadItem(SQLiteDatabase db, DownloadMissionItem item) {
        // Values bind to the ? placeholders in column order, so quotes in a file name or URL need
        // no escaping, and a null url, name, path or thumbnail is stored as NULL.
        db.execSQL("INSERT INTO \"" + TABLENAME + "\" (\"DOWNLOAD_ID\",\"URL\",\"FILE_NAME\",\"FILE_PATH\","
                        + "\"THUMBNAIL\",\"CREATE_TIME\") VALUES (?,?,?,?,?,?)",
                new Object[]{item.downloadId, item.url, item.fileName, item.filePath, item.thumbnail,
                        item.createTime});
    }
}
