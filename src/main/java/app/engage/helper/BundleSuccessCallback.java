/*
 * Remote callback stub used by ServiceActionImpl: onSuccess unregisters the completion source from
 * the owner's connector and completes it with the returned Bundle.
 */
package app.engage.helper;

import android.os.Bundle;

import remote.ServiceConnector;
import service.SuccessCallback;
import tasks.CompletionSource;

public final class BundleSuccessCallback extends SuccessCallback.Stub {
    public final ServiceConnection owner;
    public final CompletionSource callback;

    public BundleSuccessCallback(ServiceConnection owner, CompletionSource callback, Analytics analytics) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // Read at call time, so a connector cleared after construction is seen here; null skips
        // the unregister but not the result.
        ServiceConnector connector = this.owner.connector;
        if (connector != null) {
            connector.unregister(this.callback);
        }
        this.callback.setResult(bundle);
    }
}
