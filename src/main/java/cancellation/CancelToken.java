package cancellation;

import android.os.CancellationSignal;

/**
 * Cancels a running fingerprint authentication through the platform's CancellationSignal.
 */
public class CancelToken {
    public final CancellationSignal signal = new CancellationSignal();

    public Object getSignal() {
        return signal;
    }

    public boolean isCanceled() {
        return signal.isCanceled();
    }

    public void cancel() {
        signal.cancel();
    }
}
