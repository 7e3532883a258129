/*
 * Callback for reporting a finished job with its parameters and result, and for asking whether an
 * id is enabled.
 */
package app.service;

import android.app.job.JobParameters;

public interface JobCallback {
    void onJobFinished(JobParameters jobParameters, boolean result);

    boolean isEnabled(int id);
}
