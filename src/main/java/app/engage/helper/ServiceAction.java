/*
 * Declares one request against a bound EngageService whose outcome completes the given
 * CompletionSource.
 */
package app.engage.helper;

import android.os.RemoteException;

import service.EngageService;
import tasks.CompletionSource;

public interface ServiceAction {
    void invoke(EngageService connection, CompletionSource completer) throws RemoteException;
}
