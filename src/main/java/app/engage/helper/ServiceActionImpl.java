/*
 * ServiceAction that sends its stored extras Bundle to the service, with a BundleSuccessCallback
 * that completes the given source.
 */
package app.engage.helper;

import android.os.Bundle;
import android.os.RemoteException;

import service.EngageService;
import tasks.CompletionSource;

public final class ServiceActionImpl implements ServiceAction {
    public final ServiceConnection connection;
    public final Bundle extras;

    public ServiceActionImpl(ServiceConnection connection, Bundle extras) {
        this.connection = connection;
        this.extras = extras;
    }

    @Override
    public final void invoke(EngageService connection, CompletionSource completer) throws RemoteException {
        // The parameter named connection shadows the field: the field's ServiceConnection becomes
        // the callback's owner, while the EngageService parameter receives the request.
        BundleSuccessCallback callback = new BundleSuccessCallback(this.connection, completer, null);
        connection.sendRequest(extras, callback);
    }
}
