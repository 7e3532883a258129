/*
 * Static helpers that turn login input into challenge answers and route the server's challenge
 * responses. A username and password become an email-or-nickname answer followed by an
 * enter_password answer, bundled as Credentials and submitted to LoginManager. When a challenge
 * response arrives, handleChallenge either restarts the login screen for field errors or, for a
 * recaptcha challenge, refills the password answer and opens the web challenge activity with the
 * response as JSON. Credentials picked from Smart Lock are stored in SmartLockSaveHandler before
 * submission, and fillPasswordAnswer and navigateToLogin later read that stored state.
 */
package com.quanerex.android.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;

public abstract class ChallengeResponses {

    public static ChallengeResponseResource.Response buildPasswordResponse(String password) {
        JsonObject answer = new JsonObject();
        answer.addProperty("password", password);

        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        response.code = "enter_password";
        response.answer = answer;
        return response;
    }

    public static ChallengeResponseResource.Response buildEmailResponse(String username) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();

        JsonObject answer = new JsonObject();
        if (isEmail(username)) {
            response.code = "email";
            answer.addProperty("address", username);
        } else {
            response.code = "nickname";
            answer.addProperty("nickname", username);
        }
        response.answer = answer;
        return response;
    }

    /**
     * Order matters here: the identifier answer is added before the password answer.
     */
    public static LoginTransactionResource.Credentials buildCredentials(String username, String password) {
        LoginTransactionResource.Credentials creds = new LoginTransactionResource.Credentials();
        creds.responses.add(buildEmailResponse(username));
        creds.responses.add(buildPasswordResponse(password));
        return creds;
    }

    /**
     * Errors route back to login only when the response also has an email, nickname or
     * enter_password error. Any other response, with or without errors, goes to the recaptcha
     * check, which does nothing unless a recaptcha challenge is present.
     */
    public static void handleChallenge(LoginRequestParams params) {
        ChallengeResponseResource response = params.response;
        if (hasErrors(response) && hasLoginResponse(response)) {
            navigateToLogin(response);
        } else {
            handleRecaptchaChallenge(params);
        }
    }

    public static void handleRecaptchaChallenge(LoginRequestParams params) {
        ChallengeResponseResource response = params.response;
        if (response.hasChallenge("recaptcha")) {
            // The password is refilled only when responses is non-null; the web challenge opens
            // either way.
            if (response.responses != null) {
                fillPasswordAnswer(response);
            }
            openWebChallenge(params.response, params.application);
        }
    }

    public static boolean hasErrors(ChallengeResponseResource response) {
        return response.errors != null && !response.errors.isEmpty();
    }

    public static boolean hasLoginResponse(ChallengeResponseResource response) {
        return response.hasError("email") || response.hasError("nickname") || response.hasError("enter_password");
    }

    public static boolean isEmail(String username) {
        return username.contains("@");
    }

    public static void navigateToLogin(ChallengeResponseResource response) {
        // Requires embedded.login.navigation to be present. An email or nickname error restarts
        // without fast track, and an enter_password error restarts with fast track and the stored
        // username as hint. Each error is handled in turn, so a response with both kinds restarts
        // twice.
        LoginTransactionResource.Navigation navigation = response.embedded.login.navigation;
        if (hasErrors(response)) {
            for (ChallengeResponseResource.Error error : response.errors) {
                if ("email".equals(error.code) || "nickname".equals(error.code)) {
                    navigation.fastTrack = false;
                    LoginManager.getInstance().restartWithNavigation(navigation);
                } else if ("enter_password".equals(error.code)) {
                    navigation.fastTrack = true;
                    navigation.userHint = SmartLockSaveHandler.getInstance().getUsername();
                    LoginManager.getInstance().restartLogin(navigation);
                }
            }
        }
    }

    /**
     * Starts a new login transaction; the retrieve handler calls this after a failure or a cancel.
     */
    public static void resetFlow() {
        LoginManager.getInstance().startTransaction();
    }

    public static void startSmartLock(LoginRequestParams params) {
        // The handler is built for its side effects: its constructor records the application, and
        // openLoginScreen only clears the authentication session.
        new SmartLockRetrieveHandler(params).openLoginScreen();
    }

    public static void handleCredential(Credential credential) {
        loginWithCredential(credential);
    }

    public static void openWebChallenge(ChallengeResponseResource challengeResponse, Application application) {
        Intent intent = new Intent(application.getBaseContext(), LoginGenericWebViewActivity.class);
        String responseJson = Parsers.getDefault().toJson(challengeResponse);
        Bundle extras = new Bundle();
        extras.putString("response", responseJson);
        intent.putExtras(extras);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void loginWithCredential(Credential credential) {
        // The username is always stored. The stored password changes only when the credential
        // carries one, so an earlier stored password otherwise remains.
        SmartLockSaveHandler.getInstance().setUsername(credential.getId());

        if (credential.getPassword() != null) {
            SmartLockSaveHandler.getInstance().setPassword(credential.getPassword());
        }

        LoginTransactionResource.Credentials credentials = buildCredentials(credential.getId(), credential.getPassword());
        LoginManager.getInstance().submitCredentials(credentials);
    }

    public static void fillPasswordAnswer(ChallengeResponseResource response) {
        // Replaces every enter_password answer with the password held by SmartLockSaveHandler,
        // changing the response before it is serialized for the web challenge.
        for (ChallengeResponseResource.Response currentResponse : response.responses) {
            if ("enter_password".equals(currentResponse.code)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("password", SmartLockSaveHandler.getInstance().getPassword());
                currentResponse.answer = jsonObject;
            }
        }
    }
}
