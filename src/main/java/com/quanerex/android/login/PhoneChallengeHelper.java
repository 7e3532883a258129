/*
 * Builds and submits answers to the phone validation challenge: either a typed code, or a request
 * to be called instead.
 */
package com.quanerex.android.login;

import com.google.gson.JsonObject;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

public abstract class PhoneChallengeHelper extends ChallengeHelper {
    public static void submitCode(ChallengeResponseResource challengeResponseResource, AuthResult authResult) {
        // The response is put on the resource before submitChallenge sends it.
        challengeResponseResource.putResponse(buildCodeResponse(authResult));
        submitChallenge(challengeResponseResource);
    }

    public static void submitCall(ChallengeResponseResource challengeResponseResource) {
        challengeResponseResource.putResponse(buildCallResponse());
        submitChallenge(challengeResponseResource);
    }

    /**
     * Unlike the password answer, no reCAPTCHA credentials are attached; with a null token, the
     * response goes out without an answer.
     */
    private static ChallengeResponseResource.Response buildCodeResponse(AuthResult authResult) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "phone_validation";
        if (authResult.getToken() != null) {
            String token = authResult.getToken();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", token);
            response.answer = answer;
        }
        return response;
    }

    public static ChallengeResponseResource.Response buildCallResponse() {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "phone_validation";
        // Marks the response as a rechallenge and sets {"channel":"call"} as its answer, so no
        // code is sent.
        response.rechallenge = Boolean.valueOf(true);
        JsonObject answer = new JsonObject();
        answer.addProperty("channel", "call");
        response.answer = answer;
        return response;
    }
}
