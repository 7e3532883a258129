/*
 * ConnectionTask whose execute fetches the bound EngageService from the connection's connector and
 * runs the stored ServiceAction against it. It fails the callback source when the service is
 * missing or the call throws RemoteException.
 */
package app.engage.helper;

import android.os.RemoteException;

import com.google.android.engage.service.AppEngageException;

import remote.ConnectionTask;
import service.EngageService;
import tasks.CompletionSource;

public final class ServiceConnectionTask extends ConnectionTask {
    public final ServiceAction action;
    public final CompletionSource callback;
    public final ServiceConnection connection;

    public ServiceConnectionTask(ServiceConnection connection, CompletionSource completer,
                                 ServiceAction action, CompletionSource callback) {
        super(completer);
        this.action = action;
        this.callback = callback;
        this.connection = connection;
    }

    @Override
    public final void execute() {
        try {
            // Failures go to the callback field, not to the completer given to the superclass: a
            // null service gives code 2 and a RemoteException gives code 3. A null connector
            // throws NullPointerException, which is not caught here.
            EngageService connection = (EngageService) this.connection.connector.getService();
            if (connection != null) {
                this.action.invoke(connection, this.callback);
            } else {
                this.callback.setException(new AppEngageException(2));
            }
        } catch (RemoteException e) {
            this.callback.setException(new AppEngageException(3));
        }
    }
}
