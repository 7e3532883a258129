package biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * The platform's FingerprintManager, or null where the device has none.
 */
public final class FingerprintManagerProvider {
    private FingerprintManagerProvider() {
    }

    public static FingerprintManager get(Context context) {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
