package app.attestation2;

import android.app.Application;
import android.content.Context;

import com.quanerex.android.security.attestation.playIntegrity.AttestationServiceImpl;

import lifecycle.ActivityRegistry;

/**
 * Hands the login requests the device's attestation, through the security module's attest-token
 * service (AttestationServiceImpl): getAttestation gives the token at hand (null when none is),
 * requestAttestation reports it or the failure, which the login transactions send as their
 * attestation value.
 */
public final class AttestationManager {
    private static final String SOURCE = "login";
    private static final AttestationManager instance = new AttestationManager();
    private Context context;

    public static AttestationManager get() {
        return instance;
    }

    public static AttestationManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
            if (this.context instanceof Application) {
                ((Application) this.context).registerActivityLifecycleCallbacks(ActivityRegistry.INSTANCE);
            }
        }
    }

    public String getAttestation(Context context) {
        initialize(context);
        return AttestationServiceImpl.INSTANCE.retrieveAttestationSignature(this.context, SOURCE);
    }

    public void requestAttestation(Context context, AttestationCallback callback) {
        attest(context, SOURCE, callback);
    }

    /**
     * Prepares the attestation of a source ("configuration" at start): Play Integrity's standard
     * token provider, in the background.
     */
    public void attest(Context context, String source) {
        initialize(context);
        IntegrityPreparation.start(this.context, source);
        AttestationServiceImpl.INSTANCE.prepareAttestation(this.context, source);
    }

    /**
     * The attestation of one purpose (re-authentication asks "reauth/<operation>").
     */
    public void attest(Context context, String purpose, AttestationCallback callback) {
        initialize(context);
        AttestationServiceImpl.INSTANCE.retrieveAttestationSignature(this.context, purpose, callback);
    }
}
