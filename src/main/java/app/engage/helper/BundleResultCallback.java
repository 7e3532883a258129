/*
 * Remote callback stub for onResult: it unregisters its completion source from the owner's
 * connector, when one exists, and then completes that source with the delivered Bundle.
 */
package app.engage.helper;

import android.os.Bundle;

import remote.ServiceConnector;
import service.ResultCallback;
import tasks.CompletionSource;

public final class BundleResultCallback extends ResultCallback.Stub { public final CompletionSource callback;
    public final ServiceConnection owner;

    public BundleResultCallback(ServiceConnection owner, CompletionSource callback, Analytics analytics) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public final void onResult(Bundle extras) {
        // Unregistering happens before setResult; a null connector skips only that step, so the
        // result is never lost.
        ServiceConnector connector = this.owner.connector;
        if (connector != null) {
            connector.unregister(this.callback);
        }
        this.callback.setResult(extras);
    }
}
