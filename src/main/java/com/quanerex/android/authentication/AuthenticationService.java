/*
 * Sends a user's name and password to the mobile authentication endpoint and refreshes the device
 * profile id, passing outcomes on to AuthenticationManager. A token request first builds the JSON
 * body, then asks DeviceDataSource for an attestation signature. The AttestedRequestTask callback
 * adds that signature to the body and submits itself to the executor, whose run posts the request
 * and routes the reply to the success, transaction or failure handler. The device-profile refresh
 * instead sends a PUT on the calling thread, gated by rateGate. I/O and null errors are reported
 * to CrashReporter before the failure handler is called.
 */
package com.quanerex.android.authentication;

import android.content.Context;

import app.brivilix.CrashReporter;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.logging.Log;

import deviceprofile.DeviceProfileBlacklistChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AuthenticationService {

    /**
     * Runs each attested POST off the caller's thread. With the three-argument constructor this is
     * a single-thread executor, so those requests run one at a time in submission order.
     */
    public final ExecutorService executor;
    /**
     * Checked with clientId at the start of updateDeviceProfileId, before any network work.
     */
    public final DeviceProfileBlacklistChecker rateGate = new DeviceProfileBlacklistChecker();
    /**
     * Sent as client_id in each credentials body and passed to rateGate. It is not final, and a
     * new value only affects bodies built afterwards.
     */
    public String clientId;

    public final Context context;
    public final AuthenticationHttpClient httpClient;
    /**
     * Holds the most recent AttestedRequestTask; each requestAttestation call replaces it.
     */
    public AttestedRequestTask pendingRequest;

    public AuthenticationService(String clientId, Context context, AuthenticationHttpClient httpClient) {
        this(clientId, context, httpClient, Executors.newSingleThreadExecutor());
    }

    /**
     * Lets the caller supply the executor, which then decides on which thread
     * postAuthenticationRequest runs.
     */
    public AuthenticationService(String clientId, Context context, AuthenticationHttpClient httpClient, ExecutorService executor) {
        this.clientId = clientId;
        this.context = context;
        this.httpClient = httpClient;
        this.executor = executor;
    }

    /**
     * Password login entry point. The body gets name, password, device profile session and
     * client_id here, and attestation_signature later in AttestedRequestTask.
     */
    public void requestTokens(AuthenticationCallback authenticationCallback) {
        String url = "https://mobile.marketplace.example/mobile_authentications";
        JsonObject payload = buildCredentialsPayload(authenticationCallback.getUsername(), authenticationCallback.getPassword());
        requestAttestation(url, payload, authenticationCallback);
    }

    /**
     * The task is handed to DeviceDataSource as its SignatureCallback. With the DeviceDataSource
     * shown, the callback fires synchronously, so the POST is already queued on the executor when
     * this method returns.
     */
    public final void requestAttestation(String url, JsonObject payload, AuthenticationCallback authenticationCallback) {
        pendingRequest = new AttestedRequestTask(url, payload, authenticationCallback);
        DeviceDataSource.getInstance().requestSignature(context, pendingRequest);
    }

    /**
     * Wraps the payload as {"authentication_request": payload} and POSTs it. Status 200 goes to
     * onTokensSuccess and any other status goes to onTokensFailure.
     */
    public void postAuthenticationRequest(String url, JsonObject payload, AuthenticationCallback authenticationCallback) {
        try {
            JsonObject requestBody = new JsonObject();
            requestBody.add("authentication_request", payload);
            byte[] bytes = JsonUtils.toUtf8Bytes(requestBody.toString());
            NetworkingResponse response = httpClient.post(url, bytes);
            // The body is parsed before the status is checked. A reply with null body text
            // therefore makes fromJson throw IOException and ends in the catch below, never in
            // onTokensFailure.
            AuthenticationResponse authenticationResponse = JsonUtils.fromJson(response.getBodyText(), AuthenticationResponse.class);
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                onTokensSuccess(authenticationResponse, authenticationCallback);
            } else {
                onTokensFailure(response, authenticationResponse, authenticationCallback);
            }
        } catch (NetworkingException e) {
            notifyTokensFailure(e, authenticationCallback);
        } catch (NullPointerException | IOException e) {
            reportError("Auth: Error executing POST request. Message: " + e.getMessage(), e);
            notifyTokensFailure(e, authenticationCallback);
        }
    }

    public final void onTokensSuccess(AuthenticationResponse authenticationResponse, AuthenticationCallback authenticationCallback) {
        Log.debug(this, "on success tokens request.");
        AuthenticationManager.getInstance().onAuthenticationSuccess(authenticationResponse, authenticationCallback);
    }

    /**
     * Chooses the error by exception type: IOException or NetworkingException give
     * CONNECTION_ERROR, and any other exception gives UNKNOWN_ERROR.
     */
    public final void notifyTokensFailure(Exception exception, AuthenticationCallback authenticationCallback) {
        Log.debug(this, "on failure tokens request.");
        AuthenticationError authenticationError = AuthenticationError.UNKNOWN_ERROR;

        if(exception instanceof IOException || exception instanceof NetworkingException) {
            authenticationError = AuthenticationError.CONNECTION_ERROR;
        }

        AuthenticationManager.getInstance().onAuthenticationFailure(authenticationError, authenticationCallback);

    }

    /**
     * A 406 status is not passed to the callback as a failure. Instead, the transaction from the
     * parsed body goes to AuthenticationManager.
     */
    public final void onTokensFailure(NetworkingResponse response, AuthenticationResponse authenticationResponse, AuthenticationCallback authenticationCallback) {
        Log.debug(this, "on failure tokens request with AuthenticationCredential.");
        if(response.getStatusCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            AuthenticationManager.getInstance().onAuthenticationTransaction(authenticationResponse.getAuthenticationTransaction());
        } else {
            // Any other status uses the body's credentials validation result as an enum name. For
            // example, a 401 whose result string matches no constant yields UNKNOWN_ERROR.
            AuthenticationError error = parseAuthenticationError(authenticationResponse.getCredentialsValidationResult(), response.getStatusCode());
            AuthenticationManager.getInstance().onAuthenticationFailure(error, authenticationCallback);
        }
    }

    /**
     * Runs the PUT on the calling thread, not on the executor. Each handled outcome ends in
     * exactly one of the two profile-update handlers.
     */
    public void updateDeviceProfileId(String mobileAuthenticationsToken) {
        // Skip the update when the client is not allowed to refresh its device profile.
        if(!rateGate.isNotBlacklisted(clientId)) {
            onProfileUpdateFailure();
            return;
        }

        try {
            String payload = buildDeviceProfilePayload();
            byte[] bytes = JsonUtils.toUtf8Bytes(payload);
            // The token reaches the server as the access_token query parameter, joined by plain
            // concatenation in buildAuthenticationUrl.
            NetworkingResponse response = httpClient.put(buildAuthenticationUrl(mobileAuthenticationsToken), bytes);
            AuthenticationResponse authenticationResponse = JsonUtils.fromJson(response.getBodyText(), AuthenticationResponse.class);
            if(response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                onProfileUpdateSuccess(authenticationResponse);
            } else {
                onProfileUpdateFailure();
            }
        } catch (NetworkingException e) {
            onProfileUpdateFailure();
        } catch (NullPointerException | IOException e) {
            reportError("Auth: Error executing PUT to update deviceProfileId. Message: " + e.getMessage(), e);
            onProfileUpdateFailure();
        }
    }

    public final void onProfileUpdateSuccess(AuthenticationResponse authenticationResponse) {
        Log.debug(this, "on success device profile update success.");
        AuthenticationManager.getInstance().updateDeviceProfileId(authenticationResponse.getDeviceProfileId());
    }

    /**
     * No callback is told of this failure; AuthenticationManager only marks the session as
     * refreshed.
     */
    public final void onProfileUpdateFailure() {
        Log.debug(this, "on success device profile update failure.");
        AuthenticationManager.getInstance().markSessionRefreshed();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null. Both are caught, reported together with the status, and turned into UNKNOWN_ERROR.
     */
    public final AuthenticationError parseAuthenticationError(String problemWithTokens, int statusCode) {
        Log.debug(this, "OnFailure by bad Tokens request.");
        AuthenticationError authenticationError;
        try {
            authenticationError = AuthenticationError.valueOf(problemWithTokens);
        } catch (Exception e) {
            reportError("Auth: Error parsing response from Login Mobile API. Status: " + statusCode + ". Message: " + e.getMessage(), e);
            authenticationError = AuthenticationError.UNKNOWN_ERROR;
        }

        return authenticationError;
    }

    public final JsonObject buildCredentialsPayload(String username, String password) {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("name", username);
        credentials.addProperty("password", password);
        return buildCredentialsBody(credentials);
    }

    /**
     * Shared body shape: user_credentials, mobile_device_profile_session and client_id. Gson's
     * JsonObject.add stores a null device profile as JSON null.
     */
    public final JsonObject buildCredentialsBody(JsonObject credentials) {
        JsonObject authenticationRequest = new JsonObject();
        authenticationRequest.add("user_credentials", credentials);
        authenticationRequest.add("mobile_device_profile_session", getDeviceProfileSession());
        authenticationRequest.addProperty("client_id", clientId);
        return authenticationRequest;
    }

    public final JsonObject getDeviceProfileSession() {
        return DeviceDataSource.getInstance().getDeviceProfile(context);
    }

    /**
     * The PUT body carries only the device profile session, serialized to a string.
     */
    public final String buildDeviceProfilePayload() {

        JsonObject authenticationRequest = new JsonObject();
        authenticationRequest.add("mobile_device_profile_session", getDeviceProfileSession());

        return authenticationRequest.toString();
    }

    public final String buildAuthenticationUrl(String mobileAuthenticationsToken) {
        return "https://mobile.marketplace.example/mobile_authentications?access_token=" + mobileAuthenticationsToken;
    }

    /**
     * Static accessor the inner AttestedRequestTask uses to reach the enclosing service's
     * executor.
     */
    public static ExecutorService getExecutor(AuthenticationService authenticationService) {
        return authenticationService.executor;
    }

    /**
     * Wraps the message and cause in a TrackableException for CrashReporter and does not rethrow.
     */
    public final void reportError(String message, Exception e) {
        CrashReporter.recordException(new TrackableException(message, e));
    }

    /**
     * Carries one request from signature to sending. The same object is both the SignatureCallback
     * DeviceDataSource calls and the Runnable the executor runs.
     */
    public class AttestedRequestTask implements SignatureCallback, Runnable {
        public final String url;
        public final JsonObject body;
        public final AuthenticationCallback callback;

        public AttestedRequestTask(String url, JsonObject body, AuthenticationCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void onSignatureReady(String signature) {
            attachSignatureAndSubmit(signature);
        }

        public final void attachSignatureAndSubmit(String signature) {
            // Changes the payload object in place, so the signature is inside the JSON that run
            // later wraps and sends. A second callback would replace the property and submit the
            // task again.
            body.addProperty("attestation_signature", signature);
            getExecutor(AuthenticationService.this).submit(this);
        }

        @Override
        public void run() {
            postAuthenticationRequest(url, body, callback);
        }
    }
}
