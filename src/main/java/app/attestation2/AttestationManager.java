package app.attestation2;

import android.content.Context;

/**
 * Hands the login requests the device's attestation. The Play Integrity attestation that signs it
 * (the security module's AttestationServiceImpl) is not in the build yet, so no signed attestation
 * is at hand: getAttestation gives null and requestAttestation reports the failure, which the
 * login transactions send as their attestation value.
 */
public final class AttestationManager {
    public static final String UNAVAILABLE = "attestation_unavailable";
    private static final AttestationManager instance = new AttestationManager();
    private Context context;

    public static AttestationManager get() {
        return instance;
    }

    public static AttestationManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public String getAttestation(Context context) {
        initialize(context);
        return null;
    }

    public void requestAttestation(Context context, AttestationCallback callback) {
        initialize(context);
        callback.onFailure(UNAVAILABLE);
    }

    /**
     * Prepares the attestation of a source ("configuration" at start): Play Integrity's standard
     * token provider, in the background.
     */
    public void attest(Context context, String source) {
        initialize(context);
        IntegrityPreparation.start(this.context, source);
    }

    /**
     * The attestation of one purpose (re-authentication asks "reauth/<operation>"): unavailable
     * here as well.
     */
    public void attest(Context context, String purpose, AttestationCallback callback) {
        requestAttestation(context, callback);
    }
}
