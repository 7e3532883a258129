/*
 * Builds and submits the answer to the password challenge, saving the user's login and password to
 * SmartLockSaveHandler along the way. The answer carries the password as a JSON property and, when
 * present, the reCAPTCHA credentials.
 */
package com.quanerex.android.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.UserResource;

import java.util.NoSuchElementException;

public abstract class PasswordChallengeHelper extends ChallengeHelper {
    public static void savePassword(String password) {
        SmartLockSaveHandler.getInstance().setPassword(password);
    }

    public static String getUserLogin(UserResource userResource) {
        // Email wins over nickname; with neither, the result is the empty string, which
        // submitPassword skips.
        if (!TextUtils.isEmpty(userResource.email)) {
            return userResource.email;
        }
        return !TextUtils.isEmpty(userResource.nickname) ? userResource.nickname : "";
    }

    public static void saveUser(String username) {
        SmartLockSaveHandler.getInstance().setUsername(username);
    }

    public static void submitPassword(ChallengeResponseResource challengeResponseResource, AuthResult authResult) {
        // Requires embedded.login.embedded.user to be present on the resource.
        String userLogin = getUserLogin(challengeResponseResource.embedded.login.embedded.user);
        if (!TextUtils.isEmpty(userLogin)) {
            saveUser(userLogin);
        }
        challengeResponseResource.putResponse(buildPasswordResponse(authResult));
        submitChallenge(challengeResponseResource);
    }

    /**
     * Always a new response with code "enter_password"; the answer is set and the password saved
     * only when a token exists, so without a token no {"password": token} answer is added.
     */
    public static ChallengeResponseResource.Response buildPasswordResponse(AuthResult authResult) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "enter_password";
        if (authResult.getToken() != null) {
            String token = authResult.getToken();
            JsonObject answer = new JsonObject();
            answer.addProperty("password", token);
            response.answer = answer;
            savePassword(token);
        }
        attachRecaptcha(response, authResult);
        return response;
    }

    public static ChallengeResponseResource.Response findPasswordResponse(AuthResult authResult, ChallengeResponseResource challengeResponseResource) {
        // A matching code, compared ignoring case, only confirms that the challenge is offered;
        // the result is built afresh, not taken from the matched response, and building it also
        // saves the password. No match throws NoSuchElementException.
        for (ChallengeResponseResource.Response response : challengeResponseResource.responses) {
            if ("enter_password".equalsIgnoreCase(response.code)) {
                return buildPasswordResponse(authResult);
            }
        }
        throw new NoSuchElementException();
    }
}
