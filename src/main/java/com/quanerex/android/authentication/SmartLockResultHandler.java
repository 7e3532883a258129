/*
 * Turns the outcome of a Play services task into authentication events, each passed to the
 * inherited dispatchEvent. Success dispatches a save-credential event. A resolvable failure
 * dispatches an event carrying the exception for resolution, and any other failure dispatches a
 * failed-credentials event.
 */
package com.quanerex.android.authentication;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.OnCompleteListener;

public class SmartLockResultHandler extends EventDispatcher implements OnCompleteListener<Object> {

    public final void notifyCredentialsFailed() {
        // Always reports the fixed API_NOT_CONNECTED status code.
        dispatchEvent(new SmartLockFailedCredentialsEvent(CommonStatusCodes.API_NOT_CONNECTED));
    }

    public final void notifyResolutionRequired(final ResolvableApiException apiException) {
        dispatchEvent(new SmartLockResolutionRequiredEvent(apiException));
    }

    @Override
    public void onComplete(final Task task) {
        if (task.isSuccessful()) {
            dispatchEvent(new SmartLockSaveCredentialEvent());
        } else {
            // A failure whose exception is not resolvable, including a null exception, falls
            // through to the failed-credentials event.
            Exception exception = task.getException();
            if (exception instanceof ResolvableApiException) {
                notifyResolutionRequired((ResolvableApiException) exception);
            } else {
                notifyCredentialsFailed();
            }
        }
    }
}
