/*
 * Callbacks for a download: start, float progress, suspend, resume, completion, and errors with a
 * code, message and exception.
 */
package com.bitmovin.player.core.offline2;

import com.bitmovin.player.api.deficiency.OfflineErrorCode;

public interface OfflineDownloadListener {

    void onCompleted();

    void onError(OfflineErrorCode errorCode, String errorMessage, Exception exception);

    void onProgress(float progress);

    void onResumed();

    void onStarted();

    void onSuspended();
}
