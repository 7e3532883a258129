package app.attestation2;

/**
 * Receives the result of an attestation request: the signed attestation on success, a
 * description of the failure otherwise.
 */
public interface AttestationCallback {
    void onSuccess(String result);

    void onFailure(String result);
}
