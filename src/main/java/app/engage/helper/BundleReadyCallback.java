/*
 * Remote callback stub that, when the remote side calls onReady, detaches its completion source
 * from the owning connection's connector and completes it with the received Bundle.
 */
package app.engage.helper;

import android.os.Bundle;

import remote.ServiceConnector;
import service.ReadyCallback;
import tasks.CompletionSource;

public final class BundleReadyCallback extends ReadyCallback.Stub {

    public final ServiceConnection owner;

    public final CompletionSource callback;


    public BundleReadyCallback(ServiceConnection owner, CompletionSource callback, Analytics analytics) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public final void onReady(Bundle extras) {
        // The connector is read when the call arrives and may be null; then only the unregister
        // step is skipped and the result is still set.
        ServiceConnector connector = this.owner.connector;
        if (connector != null) {
            connector.unregister(this.callback);
        }

        this.callback.setResult(extras);
    }
}
