/*
 * Drives a multi-step login against a remote transactions API. createTransaction posts the first
 * resource with an attestation, and updateTransaction posts challenge responses for an existing
 * transaction after fetching a fresh attestation. Results arrive at handlers keyed by the request
 * identifiers 5853 and 5854. Successes are validated and passed to LoginFlowNotifier as the next
 * step, and failures are classified by cause and HTTP status into LoginExceptionCode values. Every
 * error path ends in dispatchError, so listeners always receive a LoginRequestException.
 */
package app.login2;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.attestation2.AttestationCallback;
import app.attestation2.AttestationManager;
import app.network3.RetrofitBuilder;

import com.quanerex.android.login.LoginFlowNotifier;
import com.quanerex.android.login.api.LoginExceptionCode;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.TrustedDeviceInterceptor;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.RequestContextResource;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.commons.serialization.Parsers;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Response;

import app.annotation.EventHandler;
import app.eventbus.EventBus;
import app.security.AuthInterceptorFactory;

public class LoginTransactionHandler {
    /**
     * Read once when the class loads, from the system property when it is set. The constructor
     * reads this value, so reassigning it affects only handlers built afterward.
     */
    public static String BASE_URL = System.getProperty("mplay.login.url", "https://login-mobile.example/login/");
    public final ErrorBodyChecker exceptionClassifier;
    public final LoginApi loginApi;
    /**
     * Latest create or update request, kept so cancelRequest can cancel it. It is cleared only on
     * interrupted or I/O failures.
     */
    public PendingRequest pendingRequest;
    public final JsonFormatter errorBodyParser;

    public LoginTransactionHandler() {
        this.exceptionClassifier = new ErrorBodyChecker();
        this.errorBodyParser = new JsonFormatter();
        this.loginApi = RetrofitBuilder.newBuilder(BASE_URL).addAuthInterceptor(AuthInterceptorFactory.create()).addInterceptor(new TrustedDeviceInterceptor()).addInterceptor(new LoginFlowInterceptor()).build(LoginApi.class);
        // The handlers below carry identifiers 5853 and 5854, the same as the create and update
        // requests in LoginApi.
        EventBus.register(this);
    }

    /**
     * Gives every response in the list the same attestation; the responses list and each
     * response's context must be non-null.
     */
    public static void setAttestation(String attValue, ChallengeResponseResource challengeResponseResource) {
        Iterator<ChallengeResponseResource.Response> it = challengeResponseResource.responses.iterator();
        while (it.hasNext()) {
            it.next().context.attestation = new RequestContextResource.Attestation(attValue);
        }
    }

    /**
     * Whether attestation succeeds or fails, the returned string is attached and the update is
     * sent, so a failed attestation never stops the request.
     */
    public final void startAttestedRequest(final Application application, final String transactionId, final ChallengeResponseResource resource) {
        AttestationManager.getInstance().requestAttestation(application.getApplicationContext(), new AttestationCallback() {
            @Override
            public void onFailure(String result) {
                setAttestation(result, resource);
                sendUpdateRequest(application, transactionId, resource);
            }

            @Override
            public void onSuccess(String result) {
                setAttestation(result, resource);
                sendUpdateRequest(application, transactionId, resource);
            }
        });
    }

    /**
     * The copy carries context, navigation, token, tracking id and the user, but not the next
     * step; attaching the original would make embedded.login.embedded.next point back at the
     * returned object. The returned object is the input's embedded.next, changed in place, so
     * callers must first pass validateTransactionStep.
     */
    public final ChallengeResponseResource toChallengeResponse(LoginTransactionResource loginTransactionResource) {
        LoginTransactionResource transactionCopy = new LoginTransactionResource();
        transactionCopy.context = loginTransactionResource.context;
        transactionCopy.navigation = loginTransactionResource.navigation;
        transactionCopy.token = loginTransactionResource.token;
        transactionCopy.trackingId = loginTransactionResource.trackingId;
        transactionCopy.embedded = new LoginTransactionResource.Embedded();
        transactionCopy.embedded.user = loginTransactionResource.embedded.user;
        ChallengeResponseResource challengeResponseResource = loginTransactionResource.embedded.next;
        challengeResponseResource.embedded = new ChallengeResponseResource.Embedded();
        challengeResponseResource.embedded.login = transactionCopy;
        return challengeResponseResource;
    }

    public final void validateNextStep(ChallengeResponseResource nextStep) throws LoginRequestException {
        if (nextStep == null || TextUtils.isEmpty(nextStep.type)) {
            throw new LoginRequestException(LoginExceptionCode.SERVER_NO_NEXT_STEP);
        }
    }

    public final void validateTransactionStep(LoginTransactionResource loginTransactionResource) throws LoginRequestException {
        if (loginTransactionResource == null || loginTransactionResource.embedded == null || loginTransactionResource.embedded.next == null) {
            throw new LoginRequestException(LoginExceptionCode.SERVER_NO_NEXT_STEP);
        }
    }

    /**
     * Cancels only the most recent request; the field keeps its reference afterward.
     */
    public void cancelRequest() { 
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
    }

    public void createTransaction(Application application, LoginTransactionResource loginTransactionResource) {
        String attestation = null;
        if (!(application == null || application.getApplicationContext() == null)) {
            attestation = AttestationManager.getInstance().getAttestation(application.getApplicationContext());
        }
        // Both a missing application context and an empty result fall back to the placeholder, so
        // the request always carries an attestation.
        if (TextUtils.isEmpty(attestation)) {
            attestation = "attestation_empty";
        }
        // context must be non-null. This runs before the network check, so the resource is
        // modified even when no request is sent.
        loginTransactionResource.context.attestation = new RequestContextResource.Attestation(attestation);
        if (isNetworkAvailable(application)) {
            this.pendingRequest = this.loginApi.createTransaction(loginTransactionResource);
        } else {
            notifyError(LoginExceptionCode.NETWORK);
        }
    }

    /**
     * LoginRequestExceptions are forwarded unchanged; anything else is wrapped as
     * MULTI_STEP_API_EXCEPTION carrying its message.
     */
    public final void dispatchError(Throwable throwable) {
        if (throwable instanceof LoginRequestException) {
            LoginRequestException loginRequestException = (LoginRequestException) throwable;
            LoginFlowNotifier.getInstance().notifyError(loginRequestException);
            return;
        }
        LoginFlowNotifier.getInstance().notifyError(new LoginRequestException(LoginExceptionCode.MULTI_STEP_API_EXCEPTION, throwable.getMessage()));
    }

    /**
     * Strips the 14-character prefix, so "/transactions/ab12" gives "ab12". Any other form,
     * including an absolute URL, gives an empty id. A null URL throws, and updateTransaction
     * catches it.
     */
    public final String extractTransactionId(String transactionURL) {
        String prefix = "/transactions/";
        if (transactionURL.startsWith(prefix)) {
            transactionURL = transactionURL.substring(14);
        } else {
            transactionURL = "";
        }
        return transactionURL;
    }

    /**
     * The checks run in order, so a 404 maps to RESOURCE_NOT_FOUND only for updates. A 404 on
     * create, a 409 with an empty body and any other code below 500 all end as
     * INVALID_SERVER_RESPONSE.
     */
    public final void handleClientError(String event, Response responseBody) {
        int statusCode = responseBody.code();
        // The body is read once. The 404 and 409 branches use the raw text, and the others format
        // it as JSON first.
        String error = readBody(responseBody);
        if ("msl_update_transaction_request".equals(event) && statusCode == 404) {
            notifyErrorWithMessage(LoginExceptionCode.RESOURCE_NOT_FOUND, error);
        } else if (statusCode == 409 && !TextUtils.isEmpty(error)) {
            handleResponseBody(error);
        } else if (statusCode == 400) {
            notifyErrorWithMessage(LoginExceptionCode.BAD_REQUEST, errorBodyParser.formatJson(error));
        } else if (statusCode == 429) {
            notifyErrorWithMessage(LoginExceptionCode.RATE_LIMIT_SERVER_ERROR, errorBodyParser.formatJson(error));
        } else {
            notifyErrorWithMessage(LoginExceptionCode.INVALID_SERVER_RESPONSE, errorBodyParser.formatJson(error));
        }
    }

    /**
     * A 409 body may describe the next step. embedded.next is used when it is present, and a body
     * that has embedded but no next is itself treated as the step.
     */
    public final void handleResponseBody(String responseBodyStr) {
        try {
            ChallengeResponseResource cresp = (ChallengeResponseResource) Parsers.getDefault().fromJson(responseBodyStr, ChallengeResponseResource.class);
            ChallengeResponseResource responseResource = cresp;
            if (responseResource.embedded != null && responseResource.embedded.next != null) {
                responseResource = responseResource.embedded.next;
            } else if (responseResource.embedded == null) {
                // This throw, like any parse or validation failure, lands in the catch below, so
                // every failure here reports CONFLICT with the raw body.
                throw new LoginRequestException(LoginExceptionCode.CONFLICT, responseBodyStr);
            }
            validateNextStep(responseResource);
            LoginFlowNotifier.getInstance().notifyNextStep(responseResource);
        } catch (Throwable throwable) {
            notifyErrorWithMessage(LoginExceptionCode.CONFLICT, responseBodyStr);
        }
    }

    /**
     * Failures are sorted by cause. An interruption clears pendingRequest without notifying
     * anyone, an I/O error clears it and reports NETWORK, and a response that is not a JSON error
     * reports NETWORK while keeping it. Only JSON error responses are classified by status: below
     * 500 as client, 500 to 599 as server, and anything higher as UNHANDLED_SERVER_ERROR. For
     * example, a 503 reaches handleServerError.
     */
    public final void handleRequestFailure(RequestException requestException, String event) {
        Throwable throwable = requestException.getCause();
        if (throwable instanceof InterruptedException) {
            pendingRequest = null;
        } else if (throwable instanceof IOException) {
            pendingRequest = null;
            notifyError(LoginExceptionCode.NETWORK);
        } else if (!exceptionClassifier.isJsonErrorResponse(requestException)) {
            notifyError(LoginExceptionCode.NETWORK);
        } else {
            int statusCode = requestException.getResponse().code();
            Response body = requestException.getResponse();
            if (isClientError(statusCode)) {
                handleClientError(event, body);
            } else if (isServerError(statusCode)) {
                handleServerError(event, errorBodyParser.formatResponseBody(body));
            } else {
                notifyErrorWithMessage(LoginExceptionCode.UNHANDLED_SERVER_ERROR, errorBodyParser.formatResponseBody(body));
            }
        }
    }

    /**
     * Only the create event gets its own code; every other event name maps to
     * INTERNAL_SERVER_ERROR_ON_UPDATE.
     */
    public final void handleServerError(String event, String error) {
        if ("msl_create_transaction_request".equals(event)) {
            notifyErrorWithMessage(LoginExceptionCode.INTERNAL_SERVER_ERROR_ON_CREATE, error);
        } else {
            notifyErrorWithMessage(LoginExceptionCode.INTERNAL_SERVER_ERROR_ON_UPDATE, error);
        }
    }

    @EventHandler(identifier = 5853)
    public void onCreateLoginTransactionFailure(RequestException requestException) {
        // The event name lets handleClientError and handleServerError tell a create from an
        // update.
        handleRequestFailure(requestException, "msl_create_transaction_request");
    }

    @EventHandler(identifier = 5853)
    public void onCreateLoginTransactionSuccess(retrofit2.Response<LoginTransactionResource> loginTransactionResource) {
        try {
            // A response that is not successful is ignored here, with no notification.
            if (loginTransactionResource.isSuccessful()) {
                ChallengeResponseResource challengeResponseResource;
                // Must run before toChallengeResponse, which dereferences embedded and
                // embedded.next.
                validateTransactionStep(loginTransactionResource.body());
                challengeResponseResource = toChallengeResponse(loginTransactionResource.body());
                validateNextStep(challengeResponseResource);
                // An empty tracking id is reported as an error, but execution continues, so the
                // creation and the next step are still notified.
                if (TextUtils.isEmpty(challengeResponseResource.embedded.login.trackingId)) {
                    notifyError(LoginExceptionCode.ON_CREATE_EMPTY_TRACKING_ID_ERROR);
                }
                LoginFlowNotifier.getInstance().notifyTransactionCreated();
                LoginFlowNotifier.getInstance().notifyNextStep(challengeResponseResource);
            }
        } catch (Throwable throwable) {
            // Validation failures arrive as LoginRequestException and keep their code; any other
            // throwable becomes MULTI_STEP_API_EXCEPTION.
            dispatchError(throwable);
        }
    }

    /**
     * Handles the failure of the update transaction request.
     * @param requestException requestException
     */
    @EventHandler(identifier = 5854)
    public void onUpdateTransactionFailure(RequestException requestException) {
        handleRequestFailure(requestException, "msl_update_transaction_request");
    }

    /**
     * Handles the success of the update transaction request.
     * @param loginTransactionResource loginTransactionResource
     */
    @EventHandler(identifier = 5854)
    public void onUpdateTransactionSuccess(retrofit2.Response<ChallengeResponseResource> loginTransactionResource) {
        try {
            // A failed status and a null body are treated alike.
            if (!loginTransactionResource.isSuccessful() || loginTransactionResource.body() == null) {
                notifyError(LoginExceptionCode.UPDATE_TRANSACTION_ERROR);
            } else {
                // A body without embedded throws NullPointerException, which dispatchError reports
                // as MULTI_STEP_API_EXCEPTION.
                validateNextStep(loginTransactionResource.body().embedded.next);
                LoginFlowNotifier.getInstance().notifyNextStep(loginTransactionResource.body().embedded.next);
            }
        } catch (Throwable throwable) {
            dispatchError(throwable);
        }
    }

    /**
     * Anything below 500 counts, including 1xx to 3xx codes; callers test this before
     * isServerError.
     */
    public final boolean isClientError(int statusCode) {
        return statusCode < 500;
    }

    public final boolean isNetworkAvailable(Application application) {
        boolean available = false;
        if (application != null) {
            // "connectivity" is the connectivity service name. A null application, a missing
            // service or no active network all give false, while a network that is still
            // connecting counts as available.
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    available = true;
                }
            }
        }
        return available;
    }

    public final boolean isServerError(int statusCode) {
        return statusCode >= 500 && statusCode <= 599;
    }

    public final String readBody(Response responseBody) {
        String text = "";
        try {
            // peekBody copies the whole body without consuming it, so the response can still be
            // read later. An I/O error or a null response gives an empty string.
            return responseBody.peekBody(Long.MAX_VALUE).string();
        } catch (IOException | NullPointerException e) {
            return text;
        }
    }

    /**
     * Like createTransaction, this reports NETWORK instead of sending when offline.
     */
    public final void sendUpdateRequest(Application application, String transactionId, ChallengeResponseResource challengeResponseResource) {
        if (isNetworkAvailable(application)) {
            this.pendingRequest = this.loginApi.updateTransaction(transactionId, challengeResponseResource);
        } else {
            notifyError(LoginExceptionCode.NETWORK);
        }
    }

    public final void notifyError(LoginExceptionCode loginExceptionCode) {
        dispatchError(new LoginRequestException(loginExceptionCode));
    }

    public final void notifyErrorWithMessage(LoginExceptionCode loginExceptionCode, String multiStepApiExceptionMessage) {
        dispatchError(new LoginRequestException(loginExceptionCode, multiStepApiExceptionMessage));
    }

    /**
     * Sends only the responses of the given step, under the id taken from its self link, after
     * attaching a fresh attestation. A missing self link or href throws and is reported as
     * SERVER_UPDATE_TRANSACTION_ERROR.
     */
    public void updateTransaction(Application application, ChallengeResponseResource resource) {
        try {
            String transactionId = extractTransactionId(resource.links.get("self").href);
            // A new resource is built so that no other field of the received step is posted back.
            ChallengeResponseResource challengeResponseResource = new ChallengeResponseResource();
            challengeResponseResource.responses = resource.responses;
            startAttestedRequest(application, transactionId, challengeResponseResource);
        } catch (Throwable throwable) {
            notifyError(LoginExceptionCode.SERVER_UPDATE_TRANSACTION_ERROR);
        }
    }
}
