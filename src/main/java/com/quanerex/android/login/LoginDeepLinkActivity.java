/*
 * Activity that runs a login flow launched by a deep link or intent and reports the outcome as an
 * activity result. onCreate subscribes to event topics chosen by the login mode, which is resolved
 * from the URI's transactional_id and login_type parameters. It then starts login through the
 * shared LoginFlowController, or after recreation reattaches to it. Outcomes arrive as listener
 * callbacks or as bundles through onEvent, and end in setResult followed by a finish with success
 * or cancel animations. subscribedMode and flowCallback carry subscription state from
 * subscribeToEvents to unsubscribeFromEvents.
 */
package com.quanerex.android.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.auth.api.credentials.Credential;
import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.quanerex.android.login.shared.domain.model.LoginMode;

import app.datadispatcher.DataDispatcherBridge;
import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;
import app.events4.EventDispatcher;
import app.intent2.PackageIntent;
import app.login.binding.CoordinatorLinearBinding;
import app.login.event.LoginEventResolver;
import app.events11.LoginEventSubscriber;
import app.login.loading.LoginEventListener;
import app.login.loading.LoginFlowListener;
import app.screenlock2.EventPublisher;
import app.login.scoped.ScopedLoginListener;
import text.placeholder.DeepLinkParser;
import app.util.Nulls;
import event.ScopedAuthEventSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginDeepLinkActivity extends AppCompatActivity implements LoginDeepLinkView, LoginFlowListener, LoginEventListener, ScopedLoginListener, EventSubscriber {
    public CoordinatorLinearBinding binding;
    /**
     * Set to true once startLogin has run. It is saved in instance state so a recreated activity
     * reattaches to the running flow instead of starting a second login.
     */
    public boolean loginGhostAlreadyCalled;
    public final LoginEventResolver loginTypeResolver;
    /**
     * The subscriber registered in TRANSACTIONAL or SCOPED mode, kept so the same instance can be
     * unsubscribed. It stays null in other modes and after unsubscribing.
     */
    public app.events4.EventSubscriber flowCallback;
    /**
     * The mode captured at subscription time, so that unsubscribing undoes exactly those
     * registrations even if onNewIntent has replaced the intent.
     */
    private LoginMode subscribedMode;
    public final EventPublisher dataDispatcher;
    
    public LoginDeepLinkActivity() {
        this.loginTypeResolver = new LoginEventResolver();
        this.dataDispatcher = new DataDispatcherBridge();
    }
    
    private LoginMode getLoginMode() {
        final Uri data = this.getIntent().getData();
        if (data != null) {
            // The resolver keeps its credentials between calls. Without a data URI, it resolves
            // with whatever it already held.
            this.loginTypeResolver.setCredentials(data.getQueryParameter("transactional_id"), data.getQueryParameter("login_type"));
        }
        return this.loginTypeResolver.resolveMode();
    }
    
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return this.binding.coordinator;
    }
    
    @Override
    public String getEmail() {
        final String emailExtra = this.getIntent().getStringExtra("EMAIL");
        String userParameter;
        if (this.getIntent().getData() != null) {
            userParameter = this.getIntent().getData().getQueryParameter("user");
        }
        else {
            userParameter = null;
        }
        String email = userParameter;
        if (TextUtils.isEmpty((CharSequence)userParameter)) {
            email = emailExtra;
        }
        return email;
    }
    
    @Override
    public Uri getRegistrationUri() {
        return (Uri)this.getIntent().getParcelableExtra("registration_uri");
    }
    
    @Override
    public View getLoadingView() {
        return this.binding.content;
    }
    
    @Override
    public boolean isRegistrationEnabled() {
        return true;
    }
    
    @Override
    public boolean isRegistrationShown() {
        final Uri data = this.getIntent().getData();
        // With no URI, registration is shown. With a URI, it is hidden only when registrationShown
        // is "false" or "0".
        return data == null || data.getBooleanQueryParameter("registrationShown", true);
    }
    
    @Override
    public void startLogin(final boolean firstStart, final Uri uri) {
        // Both parameters are ignored. The steps are: mark the flow as started, announce loading,
        // then hand the challenges, any external credential and the parsed deep-link map to the
        // controller.
        this.loginGhostAlreadyCalled = true;
        this.sendLoadingEvent();
        final List<String> challenges = this.getChallenges();
        final Credential credential = (Credential)this.getIntent().getParcelableExtra("external_credentials");
        final Map map = new DeepLinkParser(this.getIntent().getData()).parse();
        LoginFlowController.getInstance().startLogin(this, challenges, credential, map);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned activity result, whatever its codes, closes this screen as a failed login.
        this.onLoginFailed();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Subscribing first means the listeners are already registered when the flow is started or
        // reattached below.
        this.subscribeToEvents();
        // The binding is set before the flow starts, because getCoordinatorLayout and
        // getLoadingView read it.
        this.setContentView((this.binding = CoordinatorLinearBinding.inflate(this.getLayoutInflater())).getRoot());
        this.lockOrientation();
        if (bundle != null) {
            this.loginGhostAlreadyCalled = bundle.getBoolean("LOGIN_GHOST_ALREADY_CALLED");
        }
        else {
            this.loginGhostAlreadyCalled = false;
        }
        // A restored true flag reattaches this activity to the existing flow. A fresh start, or a
        // saved false, starts a new login.
        if (this.loginGhostAlreadyCalled) {
            LoginFlowController.getInstance().attachViews(this);
        }
        else {
            this.startLogin(true, null);
        }
    }
    
    @Override
    public void onDestroy() {
        LoginFlowController.getInstance().release(this);
        this.unsubscribeFromEvents();
        super.onDestroy();
    }
    
    @Override
    public void onEvent(final Bundle bundle) {
        // An Error loading event ends the screen as a failure. Otherwise a missing event_type
        // becomes "", and types other than cancel and success are ignored.
        if ((LoginLoadingEvent)bundle.getSerializable("login_loading_event_key") instanceof LoginLoadingEvent.Error) {
            this.onLoginFailed();
        }
        else {
            final String eventType = Nulls.coalesce(bundle.getString("event_type"), "");
            if (eventType.equals("login_cancelled")) {
                this.onLoginCancelled();
            }
            else if (eventType.equals("login_success")) {
                this.onLoginSuccess();
            }
        }
    }
    
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent is installed before restarting, so the mode, challenges, credential and
        // deep-link map are read from it. Subscriptions stay those made in onCreate.
        this.setIntent(intent);
        this.startLogin(false, null);
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("LOGIN_GHOST_ALREADY_CALLED", this.loginGhostAlreadyCalled);
    }
    
    @Override
    public void onLoginCancelled() {
        // The launching intent itself is returned as the result data.
        this.setResult(RESULT_CANCELED, this.getIntent());
        this.finishWithCancel();
    }
    
    public void onLoginFailed() {
        this.setResult(RESULT_CANCELED, this.getIntent());
        this.finishWithCancel();
    }
    
    @Override
    public void onLoginSuccess() {
        this.setResult(RESULT_OK, this.getIntent());
        // Any close_uri is opened before the activity finishes with success.
        this.openCloseUri();
        this.finishWithSuccess();
    }
    
    @Override
    public void onTransactionalCancelled() {
        this.onLoginCancelled();
    }
    
    @Override
    public void onTransactionalCancelledWithSuccess() {
        this.setResult(RESULT_OK, this.getIntent());
        this.finishWithSuccess();
    }
    
    @Override
    public void onTransactionalSuccess(final String grantCode, final AuthorizationInformation authorizationInformation) {
        final Intent intent = this.getIntent();
        // The result data is the launching intent, extended with grant_code and, when
        // authorization information is present, its type and token extras.
        intent.putExtra("grant_code", grantCode);
        if (authorizationInformation != null) {
            intent.putExtra("authorization_type", authorizationInformation.getType());
            intent.putExtra("authorization_token", authorizationInformation.getToken());
        }
        this.setResult(RESULT_OK, intent);
        this.finishWithSuccess();
    }
    
    public final void finishWithCancel() {
        this.finish();
        this.overridePendingTransition(LoginAnimations.cancelEnter, LoginAnimations.cancelExit);
    }
    
    public final void finishWithSuccess() {
        this.finish();
        this.overridePendingTransition(LoginAnimations.successEnter, LoginAnimations.successExit);
    }
    
    public final void openCloseUri() {
        final Uri data = this.getIntent().getData();
        final String closeUri = data != null ? data.getQueryParameter("close_uri") : null;
        // Only a non-empty close_uri parameter launches a PackageIntent; otherwise nothing is
        // opened.
        if (!TextUtils.isEmpty((CharSequence)closeUri)) {
            this.startActivity(new PackageIntent(this, Uri.parse(closeUri)));
        }
    }
    
    public final List<String> getChallenges() {
        final ArrayList list = new ArrayList();
        final Uri data = this.getIntent().getData();
        boolean accountRecovery;
        final boolean defaultAccountRecovery = accountRecovery = false;
        if (data != null) {
            accountRecovery = defaultAccountRecovery;
            if (!TextUtils.isEmpty((CharSequence)data.getHost())) {
                accountRecovery = defaultAccountRecovery;
                if ("account_recovery".equals(data.getHost())) {
                    accountRecovery = true;
                }
            }
        }
        boolean forgottenUser = false;
        if (data != null && !TextUtils.isEmpty((CharSequence)data.getPath())) {
            forgottenUser = "/forgotten_user".equals(data.getPath());
        }
        // Account recovery flows with a known user skip straight to the password step
        if ((accountRecovery || forgottenUser) && !TextUtils.isEmpty((CharSequence)this.getEmail())) {
            list.add("enter_password");
        }
        return (List<String>)list;
    }
    
    public final void lockOrientation() {
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen currently has.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    
    public final void sendLoadingEvent() {
        final Bundle bundle = new Bundle();
        // The event carries the resolved mode's enum name as its event_type.
        bundle.putString("event_type", this.getLoginMode().name());
        EventDispatcher.dispatch(LoginLoadingEvent.Loading.INSTANCE.getEventName(), bundle);
    }
    
    public final void subscribeToEvents() {
        this.dataDispatcher.subscribe("login_loading_event_topic", this);
        // LOGIN listens on the data dispatcher's auth topic. TRANSACTIONAL and SCOPED register a
        // new subscriber with EventDispatcher. Other modes get only the loading topic.
        switch (this.subscribedMode = this.getLoginMode()) {
            case LOGIN: {
                this.dataDispatcher.subscribe("auth_event_topic", this);
                break;
            }
            case TRANSACTIONAL: {
                EventDispatcher.subscribe("transactional_finish", this.flowCallback = new LoginEventSubscriber(this));
                break;
            }
            case SCOPED: {
                EventDispatcher.subscribe("scoped_finish", this.flowCallback = new ScopedAuthEventSubscriber(this));
                break;
            }
            default:
                break;
        }
    }
    
    public final void unsubscribeFromEvents() {
        this.dataDispatcher.unsubscribe("login_loading_event_topic", this);
        switch (this.subscribedMode) {
            case LOGIN: {
                this.dataDispatcher.unsubscribe("auth_event_topic", this);
                break;
            }
            case TRANSACTIONAL: {
                EventDispatcher.unsubscribe("transactional_finish", this.flowCallback);
                break;
            }
            case SCOPED: {
                EventDispatcher.unsubscribe("scoped_finish", this.flowCallback);
                break;
            }
            default:
                break;
        }
        // Dropping the reference stops the destroyed activity from holding its subscriber.
        this.flowCallback = null;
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
    public void onFlowCancelled() {
        this.onLoginCancelled();
    }
}
