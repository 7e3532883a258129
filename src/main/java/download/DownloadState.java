/*
 * Follows one viewer download through its statuses and keeps the error that ended it, so the state
 * can survive a Bundle round trip. track moves it to in progress, while markCompleted and
 * recordError end it. prepareRetry, reset and restart clear the id. saveState writes every field,
 * and restoreState builds a new object from them. A missing status or id comes back as -3 or -1.
 */
package download;

import android.os.Bundle;

import com.quanerex.android.pdfviewer.utils.PDFErrors;
import com.quanerex.android.restclient.utils.ErrorUtils$ErrorType;

/**
 * State of the viewer's download. Status: -3 none started, 0 in progress, 1 completed,
 * 2 waiting for a retry, -1 failed with a recorded error.
 */
public class DownloadState {
    private static final String KEY_STATUS = "download_state_status";
    private static final String KEY_ID = "download_state_id";
    private static final String KEY_FILE_NAME = "download_state_file_name";
    private static final String KEY_ERROR_TYPE = "download_state_error_type";
    private static final String KEY_RETRYABLE = "download_state_retryable";
    private static final String KEY_ERROR_CODE = "download_state_error_code";

    private int status = -3;
    /**
     * -1 means no download is tracked. track stores a real id; prepareRetry, reset and
     * restoreState's default put -1 back.
     */
    private long downloadId = -1;
    private String fileName;
    private ErrorUtils$ErrorType errorType;
    private boolean retryable;
    private PDFErrors errorCode;

    public int getStatus() {
        return status;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public ErrorUtils$ErrorType getErrorType() {
        return errorType;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public PDFErrors getErrorCode() {
        return errorCode;
    }

    /**
     * A download was enqueued with this id, into this file.
     */
    public void track(long downloadId, String fileName) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.status = 0;
    }

    public void markCompleted() {
        status = 1;
    }

    /**
     * The failed download is dropped; a new one starts on the scheduled reload.
     */
    public void prepareRetry() {
        downloadId = -1;
        status = 2;
    }

    /**
     * Leaves downloadId and fileName as they are; only prepareRetry, reset or restart drop the id.
     */
    public void recordError(ErrorUtils$ErrorType errorType, boolean retryable, PDFErrors errorCode) {
        this.errorType = errorType;
        this.retryable = retryable;
        this.errorCode = errorCode;
        this.status = -1;
    }

    /**
     * Back to no download, keeping the file name of the last one.
     */
    public void reset() {
        downloadId = -1;
        status = -3;
    }

    public void cancel() {
        reset();
    }

    /**
     * Unlike cancel, this also clears the recorded error. Afterwards getErrorType and getErrorCode
     * return null and isRetryable returns false.
     */
    public void restart() {
        reset();
        errorType = null;
        errorCode = null;
        retryable = false;
    }

    public void saveState(Bundle bundle) {
        bundle.putInt(KEY_STATUS, status);
        bundle.putLong(KEY_ID, downloadId);
        bundle.putString(KEY_FILE_NAME, fileName);
        // Enums are written by name, and null is stored as is, so restoreState can tell that no
        // error was recorded.
        bundle.putString(KEY_ERROR_TYPE, errorType != null ? errorType.name() : null);
        bundle.putBoolean(KEY_RETRYABLE, retryable);
        bundle.putString(KEY_ERROR_CODE, errorCode != null ? errorCode.name() : null);
    }

    public static DownloadState restoreState(Bundle bundle) {
        DownloadState state = new DownloadState();
        state.status = bundle.getInt(KEY_STATUS, -3);
        state.downloadId = bundle.getLong(KEY_ID, -1);
        state.fileName = bundle.getString(KEY_FILE_NAME);
        String type = bundle.getString(KEY_ERROR_TYPE);
        // Enum.valueOf throws IllegalArgumentException for a name the enum does not have. A name
        // written by saveState always matches.
        state.errorType = type != null ? ErrorUtils$ErrorType.valueOf(type) : null;
        state.retryable = bundle.getBoolean(KEY_RETRYABLE);
        state.errorCode = PDFErrors.valueOfOrNull(bundle.getString(KEY_ERROR_CODE));
        return state;
    }
}
