/*
 * Requests an attestation value for the host's context and relays the outcome to the callback. A
 * failure passes its error code as the error argument, and a non-empty value becomes the result. A
 * null or empty value gets a fixed error message. Each reply is scheduled through jobScope.launch
 * instead of being sent directly from inside the AttestationCallback.
 */
package app.bridge.handlers;

import app.attestation2.AttestationCallback;
import app.attestation2.AttestationManager;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import com.quanerex.android.mivitra.webkitcomponent.utils.JobMultipleScope;

public class JobScopeHandler implements BridgeHandler {

    public final JobMultipleScope jobScope = new JobMultipleScope();

    private static void reportEmpty(ResultCallback2 callback) {
        callback.onResult(null, "The value receive is empty string or null.");
    }

    private static void reportError(ResultCallback2 callback, String value) {
        callback.onResult(null, value);
    }

    private static void reportResult(ResultCallback2 callback, String value) {
        callback.onResult(value, null);
    }

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        try {
            AttestationManager.getInstance().requestAttestation(bridge.getContext(), new AttestationCallback() {
                @Override
                public void onFailure(String errorCode) {
                    jobScope.launch(() -> reportError(callback, errorCode));
                }

                @Override
                public void onSuccess(String value) {
                    if (value != null && !value.isEmpty()) {
                        jobScope.launch(() -> reportResult(callback, value));
                    } else {
                        jobScope.launch(() -> reportEmpty(callback));
                    }
                }
            });
        } catch (Exception e) {
            callback.onResult(null, e.getMessage());
        }
    }
}
