/*
 * Delivers a download failure to every non-null listener of a request, then clears that list so no
 * target is told twice.
 */
package app.resources.download;

import targets.ResourceTarget;

public final class DownloadErrorNotifier implements Runnable {

    public final Throwable error;

    public final DownloadRequest request;

    public DownloadErrorNotifier(final DownloadRequest request, final Throwable cause) {
        this.error = cause;
        this.request = request;
        // The request is removed when the notifier is created, before it is posted, so a load
        // arriving in between starts a new download instead of joining this finished one.
        if(request != null) {
            OnDemandResourceLoader2.removeRequest(request);
        }
    }

    @Override
    public void run() {
        if(this.request != null) {
            for(final ResourceTarget target : this.request.getListeners()) {
                if(target != null) {
                    target.onError(this.error);
                }
            }
            this.request.getListeners().clear();
        }
    }
}
