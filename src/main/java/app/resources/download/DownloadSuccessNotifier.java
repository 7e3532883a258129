/*
 * Delivers a file to every non-null listener of a request on whichever thread runs it; every
 * caller posts it to the main looper.
 */
package app.resources.download;

import java.io.File;

import targets.ResourceTarget;

public final class DownloadSuccessNotifier implements Runnable {

    public final File file;

    public final DownloadRequest request;

    public DownloadSuccessNotifier(final DownloadRequest request, final File file) {
        this.file = file;
        this.request = request;
        // Removal happens at construction, before posting, so the request leaves the pending list
        // even while delivery is still queued.
        if(request != null) {
            OnDemandResourceLoader2.removeRequest(request);
        }
    }

    @Override
    public void run() {
        // A null request or null file skips delivery entirely.
        if(this.request != null && this.file != null) {
            for(final ResourceTarget target : this.request.getListeners()) {
                if(target != null) {
                    target.onSuccess(this.file);
                }
            }
            this.request.getListeners().clear();
        }
    }
}
