package com.quanerex.android.pdfviewer.utils;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads a download's status and reason from the DownloadManager; an unknown id has status 0.
 */
public final class DownloadStatusUtils {

    private DownloadStatusUtils() {
    }

    public static int getStatus(DownloadManager downloadManager, long downloadId) {
        return readColumn(downloadManager, downloadId, DownloadManager.COLUMN_STATUS);
    }

    public static int getFailureReason(DownloadManager downloadManager, long downloadId) {
        return readColumn(downloadManager, downloadId, DownloadManager.COLUMN_REASON);
    }

    public static boolean isSuccessful(DownloadManager downloadManager, long downloadId) {
        return getStatus(downloadManager, downloadId) == DownloadManager.STATUS_SUCCESSFUL;
    }

    public static boolean isFailed(DownloadManager downloadManager, long downloadId) {
        return getStatus(downloadManager, downloadId) == DownloadManager.STATUS_FAILED;
    }

    public static boolean isInProgress(DownloadManager downloadManager, long downloadId) {
        int status = getStatus(downloadManager, downloadId);
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    private static int readColumn(DownloadManager downloadManager, long downloadId, String column) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(column)) : 0;
        } finally {
            cursor.close();
        }
    }
}
