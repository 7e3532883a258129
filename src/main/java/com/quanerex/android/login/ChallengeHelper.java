/*
 * Static helpers for challenge answers: one copies reCAPTCHA credentials into a response's request
 * context, the other submits a resource and hands it to LoginManager.
 */
package com.quanerex.android.login;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.RequestContextResource;

public abstract class ChallengeHelper {
    public static void attachRecaptcha(ChallengeResponseResource.Response response, AuthResult authResult) {
        // Without credentials the response is left untouched; with them, any existing context on
        // the response is replaced by a new one holding only the session.
        if (authResult.getCredentials() != null) {
            RequestContextResource.GoogleRecaptchaSession googleRecaptchaSession = new RequestContextResource.GoogleRecaptchaSession();
            googleRecaptchaSession.recaptchaV3 = authResult.getCredentials().key;
            googleRecaptchaSession.action = authResult.getCredentials().value;
            RequestContextResource requestContextResource = new RequestContextResource();
            response.context = requestContextResource;
            requestContextResource.googleRecaptchaSession = googleRecaptchaSession;
        }
    }

    public static void submitChallenge(ChallengeResponseResource challengeResponseResource) {
        // The presenter submits first, then LoginManager receives the same resource.
        new ChallengeResponsePresenter(challengeResponseResource).submit();
        LoginManager.getInstance().handleResponse(challengeResponseResource);
    }
}
