/*
 * Turns the result of a login redirect into the next step of a challenge flow. handleRedirect
 * reads the query parameters of the result's token. Without _restart, it builds a challenge
 * Response from them, stores it in the resource and submits the resource through ChallengeHelper.
 * With _restart, it runs that value through decodeBase64, parses the result as a Navigation, fills
 * its gaps from the resource's embedded login navigation and restarts login through LoginManager.
 * parseQueryParams is the shared parser behind both paths.
 */
package com.quanerex.android.login;

import android.net.Uri;
import android.text.TextUtils;

import app.brivilix.CrashReporter;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.commons.utils.logging.Log;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class VideoClicks extends ChallengeResponseParser {

    /**
     * Nothing happens for a null or empty token. _restart is checked first, so a token with both
     * _restart and answer parameters only restarts navigation.
     */
    public static void handleRedirect(ChallengeResponseResource resource, AuthResult result) {
        if (!TextUtils.isEmpty(result.getToken())) {
            String restart = parseQueryParams(result.getToken()).get("_restart");
            if (TextUtils.isEmpty(restart)) {
                ChallengeResponseResource.Response responsePostChallenge = buildChallengeResponse(result);
                // All recaptcha variants share the code recaptcha, while other types use their
                // name lowercased; for example, ENTER_PASSWORD gives enter_password.
                if (isRecaptchaChallenge(resource.type)) {
                    responsePostChallenge.code = "recaptcha";
                } else {
                    responsePostChallenge.code = resource.type.toLowerCase();
                }
                resource.putResponse(responsePostChallenge);
                ChallengeHelper.submitChallenge(resource);
            } else {
                restartNavigation(restart, resource);
            }
        }
    }

    /**
     * Parses the token a second time. remember stays null unless _remember is present, and
     * Boolean.parseBoolean turns anything but a case-insensitive true into false; the whole map
     * then goes to the inherited parseResponse.
     */
    private static ChallengeResponseResource.Response buildChallengeResponse(AuthResult result) {
        ChallengeResponseResource.Response response = new ChallengeResponseResource.Response();
        Map<String, String> params = parseQueryParams(result.getToken());
        if (params.get("_remember") != null) {
            response.remember = Boolean.parseBoolean(params.get("_remember"));
        }
        parseResponse(response, params);
        return response;
    }

    /**
     * Returns an empty map when there is no query. The last occurrence wins for a repeated key. A
     * parameter without '=', including an empty segment, is skipped.
     */
    public static Map<String, String> parseQueryParams(final String queryUrl) {
        final Map<String, String> queryParams = new HashMap<>();
        String queryString;

        // java.net.URL throws for schemes it has no handler for, such as a custom app scheme;
        // Android's Uri.parse accepts any scheme, so the fallback still yields such a token's
        // query.
        try {
            final URL url = new URL(queryUrl);
            queryString = url.getQuery();
        } catch (final MalformedURLException e) {
            Log.debug(VideoClicks.class, e.getMessage());
            queryString = Uri.parse(queryUrl).getQuery();
        }

        try {
            if (!TextUtils.isEmpty(queryString)) {
                // Example: a=1&b=x%20y&c&a=2 gives four segments; c has no '=' and is skipped, b
                // decodes to x y, and the second a replaces the first, leaving {a=2, b=x y}.
                for (String param : queryString.split("&")) {
                    // using indexof because values may contain the char '='
                    int i_eq = param.indexOf("=");
                    if (i_eq < 0) {
                        continue;
                    }
                    queryParams.put(URLDecoder.decode(param.substring(0, i_eq), "UTF-8"), URLDecoder.decode(param.substring(i_eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.debug(VideoClicks.class, e.getMessage());
        }

        return queryParams;
    }

    /**
     * The comparison is case-insensitive, so CREDENTIALS_WITH_RECAPTCHA matches; a null type
     * matches none of the seven names and gives false.
     */
    public static boolean isRecaptchaChallenge(String type) {
        return "email_or_nickname_with_recaptcha".equalsIgnoreCase(type)
                || "enter_password_with_recaptcha".equalsIgnoreCase(type)
                || "credentials_with_recaptcha".equalsIgnoreCase(type)
                || "email_or_nickname_or_phone_with_recaptcha".equalsIgnoreCase(type)
                || "email_or_nickname_or_phone_or_social_login_with_recaptcha".equalsIgnoreCase(type)
                || "email_or_nickname_or_social_login_with_recaptcha".equalsIgnoreCase(type)
                || "email_or_nickname_or_phone_or_legal_id_with_recaptcha".equalsIgnoreCase(type);
    }


    /**
     * Each of eight fields takes the parsed value when non-null, otherwise the one from the
     * resource's embedded login navigation; otp, declined, appHash and ssoData are not copied. The
     * argument is parsed as JSON text. Any exception, such as malformed JSON or a null embedded or
     * login on the resource, is reported to CrashReporter, and the navigation comes back holding
     * only the fields set before the failure.
     */
    public static LoginTransactionResource.Navigation parseNavigation(final ChallengeResponseResource resource, final String base64Navigation) {
        final LoginTransactionResource.Navigation navigation = new LoginTransactionResource.Navigation();
        try {
            final LoginTransactionResource.Navigation videoNavigation = (LoginTransactionResource.Navigation) Parsers.getDefault().fromJson(base64Navigation, LoginTransactionResource.Navigation.class);
            final LoginTransactionResource.Navigation loginNavigation = resource.embedded.login.navigation;

            if (videoNavigation.loginType == null) {
                navigation.loginType = loginNavigation.loginType;
            } else {
                navigation.loginType = videoNavigation.loginType;
            }

            if (videoNavigation.platformId == null) {
                navigation.platformId = loginNavigation.platformId;
            } else {
                navigation.platformId = videoNavigation.platformId;
            }

            if (videoNavigation.siteId == null) {
                navigation.siteId = loginNavigation.siteId;
            } else {
                navigation.siteId = videoNavigation.siteId;
            }

            if (videoNavigation.applicationId == null) {
                navigation.applicationId = loginNavigation.applicationId;
            } else {
                navigation.applicationId = videoNavigation.applicationId;
            }

            if (videoNavigation.userHint == null) {
                navigation.userHint = loginNavigation.userHint;
            } else {
                navigation.userHint = videoNavigation.userHint;
            }

            if (videoNavigation.parameters == null) {
                navigation.parameters = loginNavigation.parameters;
            } else {
                navigation.parameters = videoNavigation.parameters;
            }

            if (videoNavigation.authenticationId == null) {
                navigation.authenticationId = loginNavigation.authenticationId;
            } else {
                navigation.authenticationId = videoNavigation.authenticationId;
            }

            if (videoNavigation.socialAccountId == null) {
                navigation.socialAccountId = loginNavigation.socialAccountId;
            } else {
                navigation.socialAccountId = videoNavigation.socialAccountId;
            }

            // fastTrack has no fallback: it is a primitive parsed as false when the JSON omits it,
            // even if the login navigation had true.
            navigation.fastTrack = videoNavigation.fastTrack;
        } catch (Exception e) {
            CrashReporter.recordException(new TrackableException("Login: Could not parse LoginTransactionResource.Navigation", e));
        }
        return navigation;
    }

    /**
     * parseNavigation catches its own failures, so a bad payload still reaches
     * restartWithNavigation with a partly or wholly default navigation.
     */
    public static void restartNavigation(final String base64, final ChallengeResponseResource response) {
        final LoginTransactionResource.Navigation navigation = VideoClicks.parseNavigation(response, decodeBase64(base64));
        LoginManager.getInstance().restartWithNavigation(navigation);
    }
}
