/*
 * Models one step of a login challenge exchange as read from and written to JSON: the step type,
 * the challenges offered, the client's responses, errors, and an embedded next step and login
 * transaction. Most getters scan the challenges set and return the first non-null value of one
 * field in its iteration order. findResponse and getTransactionCode look up the response whose
 * code equals the type, and putResponse keeps the responses list to one entry per code.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Model
public class ChallengeResponseResource extends Resource implements Serializable {

    private static final String TRANSACTION_CODE_KEY = "transaction_code";

    public String type;

    public List<Response> responses;

    public Set<Error> errors;

    public Response response;

    public Set<Challenge> challenges;

    @SerializedName("_embedded")
    public Embedded embedded;

    /**
     * Creates the list on first use, removes every existing response whose code equals the new
     * one, then appends, so a replaced response moves to the end: [a, b] plus a new a becomes [b,
     * a].
     */
    public void putResponse(Response response) {
        if (responses == null) {
            responses = new ArrayList<>();
        }

        Iterator<Response> iterator = responses.iterator();

        //we remove if the response is already in the list
        while (iterator.hasNext()) {
            if (iterator.next().code.equals(response.code)) {
                iterator.remove();
            }
        }

        responses.add(response);
    }

    public String getAuthenticationId() {
        if (embedded != null && embedded.login != null && embedded.login.navigation != null) {
            return embedded.login.navigation.authenticationId;
        }
        return null;
    }

    /**
     * Uses an exact, case-sensitive match on code and returns null when there are no challenges or
     * none matches.
     */
    public Challenge findChallenge(String code) {
        if (challenges != null) {
            for (Challenge challenge : challenges) {
                if (code.equals(challenge.code)) {
                    return challenge;
                }
            }
        }
        return null;
    }

    /**
     * Returns the cancel parameter name of the first challenge, in the set's iteration order, that
     * has one; getChallengeCode, getDeepLink and getRedirectionParamName follow the same rule for
     * their own fields.
     */
    public String getCancelParamName() {
        for (Challenge challenge : challenges) {
            if (challenge.cancelParamName != null) {
                return challenge.cancelParamName;
            }
        }
        return null;
    }

    public String getChallengeCode() {
        for (Challenge challenge : challenges) {
            if (challenge.code != null) {
                return challenge.code;
            }
        }
        return null;
    }

    public String getDeepLink() {
        for (Challenge challenge : challenges) {
            if (challenge.deepLink != null) {
                return challenge.deepLink;
            }
        }
        return null;
    }

    public String getRedirectionParamName() {
        for (Challenge challenge : challenges) {
            if (challenge.redirectionParamName != null) {
                return challenge.redirectionParamName;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * Objects.equals lets a null type match a response whose code is null; the first match in list
     * order wins.
     */
    public final Response findResponse(final String type) {
        if (responses != null) {
            for (final Response response : responses) {
                if (Objects.equals(response.code, type)) {
                    return response;
                }
            }
        }
        return null;
    }

    public String getTrackingId() {
        return hasTrackingId() ? embedded.login.trackingId : null;
    }

    /**
     * Reads transaction_code from the answer of the response whose code equals this resource's
     * type. For example, type otp with a response {code: otp, answer: {transaction_code: 42}}
     * yields "42". Returns null when that response or key is missing.
     */
    public String getTransactionCode() {
        final Response response = findResponse(type);
        return hasTransactionCode(response) ? response.answer.get(TRANSACTION_CODE_KEY).getAsString() : null;
    }

    /**
     * Skips null challenges and those without data, returning the value under key from the first
     * challenge whose data has it.
     */
    public JsonElement getChallengeData(String key) {
        if (challenges != null) {
            for (Challenge challenge : challenges) {
                if (challenge != null && challenge.data != null && challenge.data.has(key)) {
                    return challenge.data.get(key);
                }
            }
        }
        return null;
    }

    public boolean hasChallenge(String code) {
        return findChallenge(code) != null;
    }

    /**
     * Matches the error code exactly and case-sensitively; a null or empty error set gives false.
     */
    public boolean hasError(String code) {
        if (errors != null && !errors.isEmpty()) {
            for (Error error : errors) {
                if (error.code.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDeepLink() {
        return getDeepLink() != null;
    }

    /**
     * Returns a boxed Boolean that is never null; it guards the path getTrackingId dereferences.
     */
    public Boolean hasTrackingId() {
        return embedded != null && embedded.login != null && embedded.login.trackingId != null;
    }

    public final boolean hasTransactionCode(final Response response) {
        return response != null && response.answer != null && response.answer.has(TRANSACTION_CODE_KEY);
    }

    /**
     * An empty authentication id counts as absent, as does a null link anywhere on the embedded
     * login navigation path.
     */
    public boolean hasAuthenticationId() {
        return !TextUtils.isEmpty(getAuthenticationId());
    }


    @Model
    public static class Challenge {

        public String code;

        public String callbackUrl;

        public String url;

        @SerializedName("deeplink")
        public String deepLink;

        @SerializedName("cancel_param_name")
        public String cancelParamName;

        @SerializedName("redirection_param_name")
        public String redirectionParamName;

        public JsonObject data;
    }


    @Model
    public static class Response {

        public String code;

        public RequestContextResource context = new RequestContextResource();

        public JsonObject answer;

        public Boolean remember;

        public Boolean rechallenge;

        public Response() {
        }

        /**
         * True when there is no answer object or it has no keys, so {} counts as empty.
         */
        public boolean isAnswerEmpty() {
            return answer == null || answer.keySet().isEmpty();
        }

        public Response(String code, JsonObject answer) {
            this.code = code;
            this.answer = answer;
        }
    }

    @Model
    public static class Error {

        public String code;

        public String cause;

        public Map<String, String> hints;

        public Error(String code, String cause, Map<String, String> hints) {
            this.code = code;
            this.cause = cause;
            this.hints = hints;
        }
    }


    @Model
    public static class Embedded {

        public ChallengeResponseResource next;

        public LoginTransactionResource login;
    }
}
