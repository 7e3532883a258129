/*
 * Base screen for one login challenge: it restores the challenge resource from saved state or the
 * launching intent, registers with LoginManager and the login error topic, and tracks each resume.
 * The resource travels as JSON under the "response" key, both into and out of saved state, so a
 * recreated screen continues with its latest copy. A missing resource, and errors reported to the
 * view, are routed to a separate error screen; a catastrophic error event on the bus closes the
 * screen. Subclasses supply analytics data and may supply a title or enable reCAPTCHA.
 */
package com.quanerex.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.LoginActivity;
import app.datadispatcher.DataDispatcherBridge;
import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;
import app.screenlock2.EventPublisher;
import login.error.LoginErrorRouter;
import app.login.tracking2.LoginTracker;
import app.login.tracking2.LoginTrackerFactory;

import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.login.api.LoginExceptionCode;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.error.ErrorConfig;
import com.quanerex.android.login.error.LoginErrorEvent;
import com.quanerex.android.commons.serialization.Parsers;

import java.util.Map;
import java.util.NoSuchElementException;

public abstract class BaseChallengeActivity extends LoginActivity implements LoginView, EventSubscriber {
    /**
     * While false, onBackPressed swallows the back key; ChallengeViewActivity clears it in lockUi
     * while a request runs.
     */
    public boolean backEnabled;
    public String trackingId;
    public String challengeType;
    /**
     * Set in restoreResource and stays null when no JSON was found, which is why finishWithError,
     * onResume and onSaveInstanceState check it before use.
     */
    public ChallengeResponseResource challengeResource;
    /**
     * Created only after a resource has been parsed, so a non-null tracker means a resource was
     * present at that time.
     */
    public LoginTracker challengeTracker;
    public final EventPublisher eventBus = new DataDispatcherBridge();
    public final LoginTrackerFactory trackerFactory = new LoginTrackerFactory();

    public abstract Map getAnalyticsData();

    // Screens without a title or a reCAPTCHA step (the external handler and launcher) keep these.
    public String getScreenTitle() {
        return null;
    }

    public boolean isRecaptchaEnabled() {
        return false;
    }

    public BaseChallengeActivity() {
        this.backEnabled = true;
    }

    @Override
    public void onBackPressed() {
        if (this.backEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * Saved state wins over the intent: after recreation the bundle holds the resource as last
     * saved, while the intent still carries the one the screen started with. A missing or empty
     * JSON string is turned into NoSuchElementException, so both cases reach the same error route.
     */
    public void restoreResource(Bundle bundle) {
        try {
            String responseJson;
            if (bundle == null || !bundle.containsKey("response")) {
                responseJson = getIntent().getStringExtra("response");
            } else {
                responseJson = bundle.getString("response");
            }
            if (TextUtils.isEmpty(responseJson)) {
                throw new NoSuchElementException();
            } else {
                this.challengeResource = parseResource(responseJson);
                // Must follow parsing, since it reads fields of challengeResource.
                storeTrackingInfo();
                this.challengeTracker = this.trackerFactory.createTracker(this.challengeResource.hasAuthenticationId());
            }
        } catch (NoSuchElementException unused) {
            finishWithError(new LoginRequestException(LoginExceptionCode.CHALLENGE_RESOURCE_NOT_FOUND));
        }
    }

    public ChallengeResponseResource parseResource(String json) {
        return (ChallengeResponseResource) Parsers.getDefault().fromJson(json, ChallengeResponseResource.class);
    }

    public boolean hasAction(String code) {
        return this.challengeResource.hasError(code);
    }

    /**
     * Null-safe walk of embedded.login.trackingId; any missing link yields FALSE.
     */
    public final Boolean hasTrackingId(ChallengeResponseResource challengeResponseResource) {
        ChallengeResponseResource.Embedded embedded = challengeResponseResource.embedded;
        if (embedded == null || embedded.login == null || challengeResponseResource.embedded.login.trackingId == null) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * trackingId keeps its previous value when the resource has none, while challengeType is
     * always overwritten, even with null.
     */
    public final void storeTrackingInfo() {
        if (hasTrackingId(this.challengeResource).booleanValue()) {
            this.trackingId = this.challengeResource.embedded.login.trackingId;
        }
        this.challengeType = this.challengeResource.type;
    }

    /**
     * Builds the error screen's intent through LoginErrorRouter, tagged with this screen's class
     * name, and adds the authentication id only when a resource with one exists; the intent is
     * started from the application context.
     */
    public void finishWithError(LoginRequestException loginRequestException) {
        ErrorConfig.Builder builder = new ErrorConfig.Builder().setScreenName(getLocalClassName());
        builder.setException(loginRequestException);
        Intent errorIntent = new LoginErrorRouter().createErrorIntent(getApplication(), builder);
        ChallengeResponseResource challengeResponseResource = this.challengeResource;
        if (challengeResponseResource != null && challengeResponseResource.hasAuthenticationId()) {
            errorIntent.putExtra("authentication_id", this.challengeResource.getAuthenticationId());
        }
        getApplication().startActivity(errorIntent);
    }

    @Override
    public void showError(LoginRequestException loginRequestException) {
        finishWithError(loginRequestException);
    }

    @Override
    public void showContent() {
        showLoading();
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreResource(bundle);
        this.backEnabled = true;
        // Registration with LoginManager and the topic subscription are both undone in onDestroy.
        LoginManager.getInstance().addActivity(this);
        this.eventBus.subscribe("login_error_event_topic", this);
    }

    @Override
    public void onDestroy() {
        // A finishing screen reports that it closed; one destroyed without finishing, as on a
        // configuration change, is only removed through removeActivity.
        if (isFinishing()) {
            LoginManager.getInstance().onActivityClosed(this);
        } else {
            LoginManager.getInstance().removeActivity(this);
        }
        this.eventBus.unsubscribe("login_error_event_topic", this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics data is fetched on every resume, but tracking happens only when both the
        // tracker and the resource exist.
        Map analyticsData = getAnalyticsData();
        LoginTracker loginTracker = this.challengeTracker;
        if (loginTracker != null) {
            ChallengeResponseResource challengeResponseResource = this.challengeResource;
            if (challengeResponseResource != null) {
                loginTracker.trackChallenge(challengeResponseResource, analyticsData);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Written under the same key that restoreResource reads first, so the next instance
        // restores this resource rather than the intent's original.
        if (this.challengeResource != null) {
            bundle.putString("response", Parsers.getDefault().toJson(this.challengeResource));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Only the catastrophic subtype closes this screen; other error events on the topic are
        // ignored here.
        if (((LoginErrorEvent) bundle.getSerializable("login_error_event_key")) instanceof LoginErrorEvent.LoginCatastrophicEvent) {
            finish();
        }
    }
}
