/*
 * Developer login screen that builds a session from an access token typed by hand. One button
 * reads the user behind the typed token, and the other asks an internal endpoint to create a test
 * user for the current site. Both requests go through OkHttp to LoginCallback. It parses the reply
 * into UserInformation, builds a Session, installs it with Authentication.setSession, dispatches a
 * login_finish event and finishes with RESULT_OK. pendingAccessToken is shared between the request
 * and its callback and decides whether the session uses the typed token or the token carried in
 * the reply.
 */
package com.quanerex.android.authentication.fake;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.commons.CountryConfigManager;
import app.events4.EventDispatcher;

import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration;
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.commons.serialization.Parsers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.Response;

import snackbar.ErrorSnackbar;

@SuppressLint("GoogleAppIndexingApiWarning")
public class FakeLoginActivity extends AppCompatActivity {

    /**
     * Empty means the session takes the reply's loginAccessToken, and non-empty means it takes
     * this typed token. It is set before each request is enqueued and read on OkHttp's callback
     * thread.
     */
    public String pendingAccessToken = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FakeLoginLayoutIds.assistanceActivity);
        // The text field types in the design's near-black, which the dark screen hides; its states
        // set that colour again.
        final int typedTextColor = ContextCompat.getColor(this, com.quanerex.android.mplay_tv.R.color.signing_tool_assistance_text);
        ((AndesTextfield) findViewById(FakeLoginViewIds.accessTokenTextfield)).getEditText().setTextColor(typedTextColor);

        final Button accessTokenButton = (Button) findViewById(FakeLoginViewIds.loginButton);
        accessTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AndesTextfield textfield = (AndesTextfield) findViewById(FakeLoginViewIds.accessTokenTextfield);
                final String accessTokenValue = textfield.getText();
                // TextUtils.isEmpty is true for both null and an empty string. In that case the
                // field shows its error state and helper text, and no request is sent.
                if (TextUtils.isEmpty(accessTokenValue)) {
                    textfield.setState(AndesTextfieldState.ERROR);
                    textfield.getEditText().setTextColor(typedTextColor);
                    textfield.setHelper(getString(FakeLoginStringIds.authenticationError));
                } else {
                    // The typed token is used both as the query parameter and as the session's
                    // token.
                    fetchUserWithAccessToken(accessTokenValue);
                }
            }
        });

        final AndesTextfield textField = (AndesTextfield) findViewById(FakeLoginViewIds.testAccessTokenTextfield);
        textField.setEnabled(true);
        textField.getEditText().setTextColor(typedTextColor);
        final Button testAccessTokenButton = (Button) findViewById(FakeLoginViewIds.testLoginButton);
        testAccessTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String accessTokenValue = textField.getText();
                if (TextUtils.isEmpty(accessTokenValue)) {
                    textField.setState(AndesTextfieldState.ERROR);
                    textField.getEditText().setTextColor(typedTextColor);
                    textField.setHelper(getString(FakeLoginStringIds.authenticationError));
                } else {
                    // Here the typed token only authorises creating the test user; the session
                    // later uses the created user's own token.
                    createTestUserRequest(accessTokenValue);
                }
            }
        });
        testAccessTokenButton.setEnabled(true);
        // The D-pad goes down the column in order: a field's focus search starts from its cursor,
        // which otherwise passes by the full-width button or field next to it.
        ((AndesTextfield) findViewById(FakeLoginViewIds.accessTokenTextfield)).getEditText().setNextFocusDownId(FakeLoginViewIds.loginButton);
        accessTokenButton.setNextFocusDownId(textField.getEditText().getId());
        textField.getEditText().setNextFocusUpId(FakeLoginViewIds.loginButton);
        textField.getEditText().setNextFocusDownId(FakeLoginViewIds.testLoginButton);
        // Together these links give the down order token field, login button, test field, test
        // button, with up links back for the last two.
        testAccessTokenButton.setNextFocusUpId(textField.getEditText().getId());

        final Button logout = (Button) findViewById(FakeLoginViewIds.logoutButton);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Leaving with back reports login_cancelled and returns RESULT_CANCELED with the launching
     * intent as result data.
     */
    @Override
    public void onBackPressed() {
        notifyLoginResult("login_cancelled");
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Posts to the main looper, so the event is dispatched on the main thread even when called
     * from OkHttp's callback thread. The Bundle carries event_type, for example login_success.
     */
    public final void notifyLoginResult(final String event_type) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Bundle data = new Bundle();
                data.putCharSequence("event_type", event_type);
                EventDispatcher.dispatch("login_finish", data);
            }
        });
    }

    public final void createTestUserRequest(String accessToken) {
        // Cleared first so that LoginCallback falls back to the token in the created user's reply.
        pendingAccessToken = "";
        // The base URL can be overridden through the auth.fake.internal.url system property, and
        // /internal/testuser/users is always appended.
        final String url = System.getProperty("auth.fake.internal.url", "https://api.internal.marketplace.example") + "/internal/testuser/users";
        // Built by string concatenation from the enum name; for example, site MLA gives
        // {"site_id":"MLA"}.
        final String body = "{\"site_id\":\"" + resolveSiteId().name() + "\"}";
        final Request request = new Request.Builder().post(RequestBody.create(MediaType.parse("application/json"), body)).url(buildUrlWithAccessToken(url, accessToken)).build();
        executeRequest(request);
    }

    public final void fetchUserWithAccessToken(final String accessToken) {
        pendingAccessToken = accessToken;
        // The base URL can be overridden through the auth.fake.api.url system property.
        final String url = System.getProperty("auth.fake.api.url", "https://api.marketplace.example") + "/users/me";
        final Request request = new Request.Builder().get().url(buildUrlWithAccessToken(url, pendingAccessToken)).build();
        executeRequest(request);
    }

    /**
     * When no country is configured, MLA is used, a warning is logged, and MLA is saved through
     * CountryConfigManager.updateCountry.
     */
    public final SiteId resolveSiteId() {
        SiteId siteId = CountryConfigManager.getCountryConfig(this).getId();
        if (siteId == null) {
            siteId = SiteId.MLA;
            Log.warning(this, "No site configured. %s will be used as a fallback.", siteId);
            CountryConfigManager.updateCountry(siteId, getApplicationContext());
        }
        return siteId;
    }

    /**
     * Used on the test-user path, where the reply itself carries loginAccessToken.
     */
    public final void finishLogin(final UserInformation myAuthenticationInformation) {
        finishLoginWithToken(myAuthenticationInformation, myAuthenticationInformation.loginAccessToken);
    }

    /**
     * Called from LoginCallback, so it runs on OkHttp's callback thread. The device profile id is
     * fixed to fake_device_profile_id, and the Activity finishes with RESULT_OK after
     * login_success is posted.
     */
    public final void finishLoginWithToken(final UserInformation myAuthenticationInformation, String accessToken) {
        final Session myAuthenticationSession = new Session(myAuthenticationInformation.userId.toString(),
                myAuthenticationInformation.nickname,
                myAuthenticationInformation.siteId,
                "fake_device_profile_id",
                accessToken,
                myAuthenticationInformation.firstName,
                myAuthenticationInformation.lastName,
                myAuthenticationInformation.email,
                null,
                null,
                null,
                null
        );
        Authentication.setSession(myAuthenticationSession);
        notifyLoginResult("login_success");
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public final void executeRequest(final Request request) {
        // Creates a new OkHttpClient for each request. enqueue returns at once, and LoginCallback
        // runs later on an OkHttp worker thread.
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new FakeLoginActivity.LoginCallback());
    }

    /**
     * The builder percent-encodes the token; for example, base .../users/me with token a b gives
     * .../users/me?access_token=a%20b.
     */
    public final String buildUrlWithAccessToken(final String baseUrl, final String accessToken) {
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        urlBuilder.addQueryParameter("access_token", accessToken);
        return urlBuilder.build().toString();
    }

    public class LoginCallback implements Callback {

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            // isSuccessful covers 2xx codes, and the whole body is read as a string before
            // parsing.
            if (response.isSuccessful()) {
                final UserInformation myAuthenticationInformation = (UserInformation) Parsers.getDefault().fromJson(response.body().string(), UserInformation.class);

                // An empty pending token marks the test-user path; otherwise the typed token is
                // used and then set to null. TextUtils.isEmpty also treats that null as empty.
                if(TextUtils.isEmpty(pendingAccessToken)) {
                    finishLogin(myAuthenticationInformation);
                } else {
                    finishLoginWithToken(myAuthenticationInformation, pendingAccessToken);
                    pendingAccessToken = null;
                }
            } else {
                // An unsuccessful reply is closed, and the error snackbar is posted to the main
                // thread because views must not be touched from the callback thread.
                response.close();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new ErrorSnackbar(
                                getApplicationContext(),
                                findViewById(android.R.id.content),
                                AndesSnackbarType.ERROR,
                                getString(FakeLoginStringIds.authenticationError),
                                AndesSnackbarDuration.SHORT).show();
                    }
                });

            }

        }

        @Override
        public void onFailure(final Call myCall, final IOException myException) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new ErrorSnackbar(
                            getApplicationContext(),
                            findViewById(android.R.id.content),
                            AndesSnackbarType.ERROR,
                            "Message",
                            AndesSnackbarDuration.SHORT).show();
                }
            });
        }
    }
}
