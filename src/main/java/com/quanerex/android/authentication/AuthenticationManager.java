/*
 * Holds one process-wide authentication state. initializeLibrary builds its collaborators once,
 * the current Session is kept in memory and persisted through SessionStorage, and login, logout,
 * single sign-on and enrollment are routed through those collaborators. Credential requests,
 * smart-lock calls, enrollment and device profile refreshes run on one background executor.
 * Results from the authentication service come back through the onAuthentication callbacks and are
 * posted as bundles to a main-looper handler that calls the registered AuthenticationListener.
 * Many public calls go through checkInitialized, so init or initialize must run first; before that
 * they return false or null, or do nothing. A stored update date gates a once-a-day device profile
 * refresh.
 */
package com.quanerex.android.authentication;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.storage.PropertyStoreFactory;
import app.brivilix.CrashReporter;
import app.data.dispatch.DispatcherBridge;
import app.data.dispatch.EventBus;
import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;
import app.enrollment.EnrollmentSessionBuilder;
import auth.valmevex.TrustedUserManager;
import auth.session.builders.StandardSessionBuilder;
import config.ConfigHolder;
import enrollment.gate.EnrollmentFeatureGate;
import tracing.TracerBuilder;
import auth.events.AuthEventLogger;
import result.CallbackResult;
import intercept.LogoutInterceptor;
import callback.LogoutCallback;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;
import com.quanerex.android.authentication.data.DevicesdkFlags;
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData;
import com.quanerex.android.authentication.valmevex.domain.usecase.ActingUserResolver;
import com.quanerex.android.authentication.valmevex.domain.usecase.SaveSingleSignOnDataUseCase;
import com.quanerex.android.authentication.localstorage.repository.TypeStore;
import com.quanerex.android.authentication.logout.domain.model.LogoutMode;
import com.quanerex.android.authentication.logout.domain.usecase.LogoutAsyncUseCase;
import com.quanerex.android.authentication.logout.domain.usecase.LogoutManualRemoteUseCase;
import com.quanerex.android.authentication.networking.RetrofitAuthService;
import com.quanerex.android.authentication.session.domain.model.StandardSession;
import com.quanerex.android.authentication.sso.domain.SingleSignOnExchangeManager;
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError;
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType;
import com.quanerex.android.authentication_enrollment.infrastructure.instance.EnrollmentManager;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.melidata.Melidata;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AuthenticationManager is the core class of the authentication library.
 * <p><b>Usage:</b> set up the library first then login to take a session.</p>
 */
public class AuthenticationManager implements EventSubscriber {

    /**
     * Lazily created singleton; getInstance is the only place that assigns it.
     */
    @Nullable
    private static AuthenticationManager instance;

    /**
     * Reads the static flag that initializeLibrary sets once set-up has completed; nothing in this
     * class sets it back to false.
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * A single worker thread, so every submitted task runs one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static boolean initialized;
    private AuthenticationService authenticationService;
    private Handler handler;
    private SessionStorage storage;
    private SessionStorageManager sessionStorageManager;

    /**
     * In-memory copy of the current session. storeSession, loadSession and removeSession replace
     * it, and it may be null when no session was loaded or stored.
     */
    @Nullable
    private Session session;
    /**
     * True while a device profile refresh is queued or running. It stops refreshAccessTokenIfDue
     * from queuing a second one until markSessionRefreshed or updateDeviceProfileId clears it.
     */
    private boolean profileRefreshing = false;
    /**
     * Set when an enrollment starts, so maybeEnrollDevice does not start another; removeSession
     * clears it so the next login can enroll again.
     */
    private boolean enrollmentPending = false;
    private boolean logoutInProgress = false;
    /**
     * Read once at init from the daily-updates flag. getCurrentSession uses it to choose between
     * refreshing the device profile id remotely and copying it from DeviceDataSource.
     */
    private boolean deviceProfileEnabled = true;

    // this is the one used to notify logins to the client mLibs
    @Nullable
    private AuthenticationListener listener;
    private AuthAnalytics sessionTracker;
    private SmartLockManager smartLockManager;
    private AccessTokenSelector envelopeMapper;
    private LogoutAsyncUseCase logoutAsyncUseCase;
    private EnrollmentFeatureGate connectivityChecker;
    private SingleSignOnManager singleSignOnManager;
    private SecretKeyListener serviceErrorHandler;
    private ConfigHolder tokenCache;
    private TrustedUserManager profileManager;
    private EnrollmentManager enrollmentManager;
    private LogoutManualRemoteUseCase logoutManualRemoteUseCase;
    private DevicesdkFlags authenticationDataSource;
    private SingleSignOnExchangeManager singleSignOnExchangeManager;
    private SaveSingleSignOnDataUseCase saveSingleSignOnDataUseCase;
    private ActingUserResolver deviceIdProvider;
    private EventBus profileIdListener;

    /**
     * @return an instance of the Authentication class.
     */
    public static synchronized AuthenticationManager getInstance() {
        // The method is synchronized, so concurrent first callers still share one instance.
        if (instance == null) {
            instance = new AuthenticationManager();
        }
        return instance;
    }

    /**
     * Set up the library pushing into the context all the needed dependencies and checking them.
     */
    public synchronized void init(final Application application, final String appId) {
        // No custom HTTP client is passed, so initializeLibrary falls back to RetrofitAuthService;
        // true makes it load the stored session.
        initializeLibrary(application, appId, null, null, true);
    }

    /**
     * Set-up for an app that brings its own HTTP client and logout callback: the package name is
     * the app id and the library starts as init does.
     */
    public synchronized void initialize(final okhttp3.OkHttpClient client, final LogoutCallback callback,
                                        final Context context, @Nullable final AuthenticationHttpClient authHttpClient) {
        // A null authHttpClient makes initializeLibrary fall back to RetrofitAuthService, and the
        // client name passed on for event logging is null.
        initializeLibrary((Application) context.getApplicationContext(), context.getPackageName(), authHttpClient, null, true);
    }

    private void initAuthenticationService(final String appId, final Context applicationContext,
                                           final AuthenticationHttpClient authenticationHttpClient) {
        authenticationService = new AuthenticationService(appId, applicationContext, authenticationHttpClient);
    }

    private void initHandler() {
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // reports the result.
        handler = new AuthenticationManager.MessageHandler(Looper.getMainLooper());
    }

    private void initSingleSignOnManager(final Context context) {
        singleSignOnManager = new SingleSignOnManager(context);
    }

    private void initSmartLockManager(final Application application) {
        smartLockManager = new SmartLockManager(application);
    }
    private void initStorage(Application application) {
        final PropertyStoreFactory propertyStoreFactory = new PropertyStoreFactory(application);

        // SessionStorageManager wraps this same SessionStorage, so storage and
        // sessionStorageManager work over one shared-preferences store.
        storage = new SessionStorage(propertyStoreFactory.storeFor(TypeStore.SHARED_PREFERENCES));
        sessionStorageManager = new SessionStorageManager(storage);
    }

    /**
     * Runs once per process; arguments of any later call are ignored. The order of steps matters.
     * The single sign-on manager must exist before the exchange manager is initialised with it.
     * The handler and authenticationService must exist before any callback can post to them.
     * initialized is set before loadSession.
     */
    private synchronized void initializeLibrary(final Application application, final String appId, @Nullable AuthenticationHttpClient authHttpClient, String client, final Boolean loadSession) {
        Log.debug(this, "Starting AuthenticationManager");
        // Repeated calls, such as init followed by initialize, return here and change nothing.
        if (initialized) {
            return;
        }
        checkContext(application);
        Context applicationContext = application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("'applicationContext' cannot be null");
        }
        // A null or empty appId throws IllegalArgumentException, reported under the name
        // "clientId".
        if (TextUtils.isEmpty(appId)) {
            throwMissingArgument("clientId");
        }
        connectivityChecker = new EnrollmentFeatureGate();
        logoutAsyncUseCase = new LogoutAsyncUseCase(applicationContext, appId);
        logoutManualRemoteUseCase = new LogoutManualRemoteUseCase(applicationContext);
        saveSingleSignOnDataUseCase = new SaveSingleSignOnDataUseCase();
        deviceIdProvider = new ActingUserResolver();

        initStorage(application);
        initSingleSignOnManager(applicationContext);
        serviceErrorHandler = new SecretKeyListener(applicationContext);

        enrollmentManager = new EnrollmentManager(applicationContext);
        envelopeMapper = new AccessTokenSelector();
        sessionTracker = new AuthAnalytics();
        tokenCache = new ConfigHolder();
        profileManager = TrustedUserManager.INSTANCE;
        authenticationDataSource = new DevicesdkFlags();
        // Read only here, so a later change of the flag does not affect this instance.
        deviceProfileEnabled = !authenticationDataSource.isDailyUpdatesDisabled();
        singleSignOnExchangeManager = SingleSignOnExchangeManager.INSTANCE;
        // Uses singleSignOnManager, so it must follow initSingleSignOnManager.
        singleSignOnExchangeManager.init(applicationContext, singleSignOnManager);

        initHandler();

        if (authHttpClient == null) {
            authHttpClient = new RetrofitAuthService();
        }

        initAuthenticationService(appId, applicationContext, authHttpClient);
        initSmartLockManager(application);
        // Set before loadSession. loadSession calls maybeEnrollDevice, whose isEnrollmentAvailable
        // check goes through checkInitialized; without the flag it would report an exception and
        // read false.
        initialized = true;
        profileRefreshing = false;
        if (loadSession) {
            loadSession();
        }

        // Trusted users are cleared on every start of the library, whether or not a session was
        // loaded.
        profileManager.clearTrustedUsers();

        (new AuthEventLogger()).log(appId, client);

        profileIdListener = new DispatcherBridge();
        // Registers this object for "delete_device_profile_id". onEvent then marks the session's
        // device profile id invalid and clears the update date.
        profileIdListener.subscribe("delete_device_profile_id", this);

        Log.debug(this, "Start completed successfully");
    }

    //check library was initialized
    private Boolean checkInitialized() {
        // Does not throw: it records a TrackableException with the crash reporter and returns
        // false, and each caller decides how to fall back.
        if (!initialized) {
            CrashReporter.recordException(new TrackableException("Authentication library was not initialized. Remember to call init method before using it."));
        }
        return initialized;
    }

    /**
     * @return true if this account is an operator account, false in other case.
     */
    public boolean isOperator() {
        // Short-circuits, so an uninitialized library or a missing session yields false without
        // touching the session.
        return this.checkInitialized() && session != null && session.isOperator();
    }

    public boolean isEnrollmentAvailable() {
        // True only when the library is initialized, the enrollment gate is on, and the enrollment
        // manager reports that the device is enrolled.
        return this.checkInitialized() && this.connectivityChecker.isEnrollmentManagerEnabled() && this.enrollmentManager.isEnrolled();
    }

    /**
     * This method checks for a valid session and returns true if that's the case.
     *
     * @return true if a valid session exists, false on any other case.
     */
    public boolean isValidSession() {
        return this.checkInitialized() && this.session != null && this.session.isValid();
    }

    /**
     * This method removes all locally stored data from the library and deletes the actual session.
     */
    public void logout(@NonNull final LogoutMode logoutMode, @NonNull String logoutOriginInternal) {
        // Captured before logoutLocal runs, because removeSession replaces this.session; the
        // remote logout therefore gets the session that was active.
        final Session localSession = this.session;
        // With no valid session, nothing happens, either remotely or locally.
        if (this.isValidSession()) {
            // The remote logout is invoked before local data is removed.
            this.logoutManualRemoteUseCase.invoke(localSession, logoutMode, logoutOriginInternal);
            this.logoutLocal(logoutOriginInternal);
        }
    }

    public void logoutAsync(final Request request, @NonNull final LogoutCallback callback,
                            final Context context, final Response store) {
        checkInitialized();
        // Only one async logout may run at a time. The flag is cleared when the logout succeeds,
        // fails or is intercepted.
        if (logoutInProgress) {
            // A second caller gets an Error through its own callback while the running logout
            // continues.
            callback.onError(new Error("Logout is not possible."));
        } else {
            logoutInProgress = true;
            final LogoutInterceptor logoutCallback = this.createLogoutCallback();
            // The current session's access token is passed in the userId slot, or null when there
            // is no session.
            final String userId = session != null ? session.getAccessToken() : null;
            logoutAsyncUseCase.invoke(request, callback, logoutCallback, context, userId, store);
        }
    }

    /**
     * Builds the interceptor handed to logoutAsyncUseCase. Each of its three outcomes clears
     * logoutInProgress, so a later logoutAsync is accepted again.
     */
    private LogoutInterceptor createLogoutCallback() {
        return new LogoutInterceptor() {
            @Override
            public void onLogout() {
                logoutInProgress = false;
                // Runs the full logout in SOFT mode. If the session is still valid, this also
                // calls logoutManualRemoteUseCase before removing local data.
                logout(LogoutMode.SOFT, "default");
            }

            @Override
            public void onLogoutFailed() {
                logoutInProgress = false;
            }

            @Override
            public void onLogoutIntercepted() {
                // On interception the user is also dropped from the trusted-user manager before
                // the local logout with origin "intercepted_logout". A missing session or user id
                // skips that removal only.
                logoutInProgress = false;
                String userId = null;
                if ((session != null)) {
                    userId = session.getUserId();
                }
                if (userId != null) {
                    profileManager.removeUser(userId);
                }
                logoutLocal("intercepted_logout");
            }
        };
    }

    //handling messages to and from authenticationService
    public void onAuthenticationFailure(@NonNull final AuthenticationError error,
                                        @Nullable final AuthenticationCallback argsUsed) {

        Log.debug(this, "OnAuthenticationServiceFailure");
        // The nickname is stored only when the request asked for it; onInvalidPassword then keeps
        // it just for INVALID_PWD errors.
        final boolean saveNickname = argsUsed != null && argsUsed.shouldSaveNickname();
        if (saveNickname) {
            final String nickname = argsUsed.getNickname();
            onInvalidPassword(nickname, error);
        }
        // With no listener, no message is posted. Otherwise the failure goes as an
        // "ACCESS_TOKEN_FAILURE" bundle, which MessageHandler turns into listener.onError on the
        // main thread.
        if (listener != null) {
            final Message message = this.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putString("result", "ACCESS_TOKEN_FAILURE");
            bundle.putSerializable("error", error);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    public void onAuthenticationSuccess(@NotNull final AuthenticationResponse authenticationResponse,
                                        @Nullable final AuthenticationCallback argsUsed) {
        Log.debug(this, "OnAuthenticationServiceSuccess");
        final AuthenticatedUser gotUser = authenticationResponse.getAuthenticatedUser();
        final Session newSession = new Session(gotUser.getId(), gotUser.getNickname(), gotUser.getSiteId(), authenticationResponse.getDeviceProfileId(),
                authenticationResponse.getAccessToken(), gotUser.getFirstName(), gotUser.getLastName(), gotUser.getEmail(), authenticationResponse.getScopes(),
                authenticationResponse.getAccessTokenEnvelopes(), gotUser.getOperatorId(), gotUser.getRootUserId());
        // Goes through storeSession. It throws IllegalArgumentException if the user id, nickname,
        // site id or access token is empty, so nothing below runs in that case.
        this.saveSession(newSession);

        if (argsUsed != null) {
            // The nickname from the request is stored with the first name from the response; an
            // empty nickname stores nothing.
            this.saveNicknameAndFirstName(argsUsed.getNickname(), newSession.getFirstName());
        }

        if (listener != null) {
            final Message message = this.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putString("result", "ACCESS_TOKEN_SUCCESS");
            bundle.putSerializable("session", newSession);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }

        // Other apps are told of the login through single sign-on only when the response carried
        // at least one access token envelope.
        if (newSession.getAccessTokenEnvelopes() != null && !newSession.getAccessTokenEnvelopes().isEmpty()) {
            singleSignOnManager.triggerSingleSignOnIntents(SingleSignOnAction.LOGIN, newSession, null);
        }
    }

    public void onAuthenticationTransaction(@NotNull final AuthenticationTransaction authenticationTransaction) {
        Log.debug(this, "OnAuthenticationServiceTransaction");
        // Posts "ACCESS_TOKEN_TRANSACTION", which MessageHandler turns into onTokensReceived with
        // the transaction's validation URL and id.
        if (listener != null) {
            final Message message = this.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putString("result", "ACCESS_TOKEN_TRANSACTION");
            bundle.putSerializable("transaction", authenticationTransaction);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    //handler to pass information to the listener
    class MessageHandler extends Handler {

        MessageHandler(final Looper mainLooper) {
            super(mainLooper);
        }

        /**
         * Dispatches on the bundle's "result" key; a missing or unknown key is ignored. The
         * listener field is read when the message is handled, not when it was posted, so the
         * listener current at that moment receives the result.
         */
        @Override
        public void handleMessage(final Message message) {
            final Bundle bundle = message.getData();
            final String result = bundle.getString("result");
            if (result != null) {
                switch (result) {
                    case "ACCESS_TOKEN_SUCCESS":
                        final Session session = (Session) bundle.getSerializable("session");
                        if (listener != null) {
                            listener.onSessionReceived(session);
                        }
                        break;

                    case "ACCESS_TOKEN_FAILURE":
                        final AuthenticationError error = (AuthenticationError) bundle.getSerializable("error");
                        if (listener != null) {
                            listener.onError(error);
                        }
                        break;

                    case "ACCESS_TOKEN_TRANSACTION":
                        final AuthenticationTransaction transaction = (AuthenticationTransaction) bundle.getSerializable("transaction");
                        if (listener != null) {
                            listener.onTokensReceived(transaction.getValidationUrl(), transaction.getId());
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    //sync calls with the authenticationService
    public void markSessionRefreshed() {
        // Stamps now as the last refresh, so isRefreshDue stays false for another day, and clears
        // the flag so a later refresh can be queued.
        storage.saveUpdateCalendar(Calendar.getInstance());
        profileRefreshing = false;
    }

    // ACA RECIBIMOS UN DEVICE PROFILE
    public void updateDeviceProfileId(@Nullable final String newDeviceProfileId) {
        // A null id or the "invalid_device_profile_id" marker keeps the session's current id, but
        // the session is still saved and the refreshing flag cleared. It expects a current session
        // to exist.
        if (newDeviceProfileId != null && !"invalid_device_profile_id".equals(newDeviceProfileId)) {
            session.deviceProfileId = newDeviceProfileId;
        }
        saveSession(session);
        profileRefreshing = false;
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Uses the invalid marker rather than clearing the id, matching what validateSession
        // stores for an empty id. Clearing the update date makes isRefreshDue true, so the next
        // getCurrentSession can queue a refresh.
        if (session != null) {
            session.deviceProfileId = "invalid_device_profile_id";
            saveSession(session);
        }
        this.storage.clearUpdateCalendar();
    }

    public void logoutFromSso() {
        // Only removes the local session with origin "sso_logout"; unlike logoutLocal, it sends no
        // logout broadcast and leaves smart lock alone.
        this.removeSession("sso_logout");
    }

    public void onSingleSignOn(@Nullable final Session session, final ValmeVexData valmeVexData) {
        Log.debug(this, "OnSingleSignOn");
        // A null session does nothing. Otherwise the session is stored, enrollment may start, and
        // an SSO login is tracked.
        if (session != null) {
            this.saveSession(session);
            this.maybeEnrollDevice(session);
            this.trackSession(session);
        }
    }

    //calling through the enrollment
    public void storeEnrollmentData(final byte[] data) {
        this.enrollmentManager.saveEnrollmentData(data);
    }

    /**
     * Posts the same "ACCESS_TOKEN_FAILURE" message as onAuthenticationFailure, but never stores a
     * nickname.
     */
    public void onAccessTokenFailure(final AuthenticationError error) {
        if (listener != null) {
            final Message message = this.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putString("result", "ACCESS_TOKEN_FAILURE");
            bundle.putSerializable("error", error);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    public void handleSingleSignOnResult(final Session newSession, byte[] data, final ValmeVexData valmeVexData) {
        // Enrollment data, when given, is stored first, whichever branch follows.
        if (data != null) {
            this.storeEnrollmentData(data);
        }
        // When valmeVexData is present, it is only forwarded and newSession is neither saved nor
        // reported. Otherwise a non-null session is saved, may start enrollment, and is sent to
        // the listener.
        if (valmeVexData != null) {
            this.singleSignOnExchangeManager.notifyValmeVex(valmeVexData);
        } else if (newSession != null) {
            this.saveSession(newSession);
            this.maybeEnrollDevice(newSession);
            this.notifySessionListener(newSession);
        }
    }

    /**
     * A null origin is tracked as "default". this.session takes whatever the storage manager's
     * removeSession returns. Clearing enrollmentPending lets the next login enroll, and the update
     * date is stamped now.
     */
    public void removeSession(String logoutOriginInternal) {
        if (logoutOriginInternal == null) {
            logoutOriginInternal = "default";
        }

        final Tracer builder = new TracerBuilder("AuthenticationRemoveSession").build();
        this.session = sessionStorageManager.removeSession(builder);
        sessionTracker.trackLogout(logoutOriginInternal);
        enrollmentPending = false;
        this.storage.saveUpdateCalendar(Calendar.getInstance());
        builder.finish();
    }

    //smartlock calls
    public void launchSmartLock() {
        // Runs on the executor, so it waits behind any queued token request or enrollment.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Melidata.newEventTrack("/login/smartlock").send();
                smartLockManager.requestCredentials();
            }
        });
    }


    /**
     * Argument checks run on the caller's thread and throw IllegalArgumentException. The listener
     * is assigned inside the task, so a login queued later replaces it only when its own turn
     * comes.
     */
    private void authenticateWithCredentials(final String nickname, final String password, final boolean saveNickname, final AuthenticationListener listener) {
        if (TextUtils.isEmpty(nickname)) {
            throwMissingArgument("nickname");
        }
        if (TextUtils.isEmpty(password)) {
            throwMissingArgument("password");
        }
        final AuthenticationCallback args = new AuthenticationCallback(nickname, password, saveNickname);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                AuthenticationManager.this.listener = listener;
                // The outcome comes back through onAuthenticationSuccess, onAuthenticationFailure
                // or onAuthenticationTransaction with these args.
                authenticationService.requestTokens(args);
            }
        });
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    public void enqueueCredentials(final String nickname, final String password) {
        // This does not log in: the credentials are queued for smart lock to save, with
        // saveNickname false.
        this.enqueueLogin(new AuthenticationCallback(nickname, password, false));
    }

    private void saveNickname(final String nickname) {
        this.storage.saveFastTrackUsername(nickname);
    }

    /**
     * The first name is stored only when both nickname and first name are non-empty; the nickname
     * alone is stored whenever it is non-empty.
     */
    private void saveNicknameAndFirstName(final String nickname, final String firstName) {
        if (!TextUtils.isEmpty(nickname)) {
            if (!TextUtils.isEmpty(firstName)) {
                this.storage.saveFastTrackUser(nickname, firstName);
            }
            this.saveNickname(nickname);
        }
    }

    /**
     * Stores the session first. With enrollment enabled, it resets enrollment and enrolls directly
     * rather than through the executor; success sends a LOGIN broadcast with the enrollment data,
     * and an error sends it with null. With enrollment disabled, the LOGIN broadcast goes out at
     * once.
     */
    public void loginWithSession(@NonNull final Session session) {
        if (!checkInitialized()) {
            return;
        }

        storeSession(session);

        if (connectivityChecker.isEnrollmentManagerEnabled()) {
            // Set before enrolling so maybeEnrollDevice, reached from other paths, does not start
            // a second enrollment.
            this.enrollmentPending = true;
            enrollmentManager.reset();
            List accountList = envelopeMapper.selectTokens(session.accessTokenEnvelopes);

            EnrollmentSessionBuilder builder = new EnrollmentSessionBuilder()
                    .withAccessToken(session.accessToken)
                    .withAccountList(accountList)
                    .withUserId(session.userId);

            // Without a user id, neither enrollment nor a broadcast happens, and enrollmentPending
            // stays true.
            if (builder.hasUserId()) {
                this.enrollmentManager.enroll(builder, (data) -> {
                    this.loginWithEnrollmentData(data);
                    return null;
                }, (error) -> {
                    this.loginAfterEnrollmentError(error);
                    return null;
                });
            }
        } else {
            this.notifySingleSignOn(SingleSignOnAction.LOGIN, null);
        }
    }

    /**
     * A "single_sign_on" login type is handled like an incoming SSO session: it is saved, may
     * enroll, and the listener is notified. Any other type goes through loginWithSession. The SSO
     * data is saved afterwards in both cases.
     */
    public void onSessionUpdate(StandardSessionBuilder builder) {
        final StandardSession sessionFromToken = builder.build();
        final Session session = sessionFromToken.getSession();

        if ("single_sign_on".equals(sessionFromToken.getLoginType())) {
            this.handleSingleSignOnSession(session);
        } else {
            this.loginWithSession(session);
        }

        saveSingleSignOnDataUseCase.invoke(sessionFromToken);
    }

    private void handleSingleSignOnSession(final Session session) {
        this.saveSession(session);
        this.maybeEnrollDevice(session);
        this.notifySessionListener(session);
    }

    /**
     * Same path as storeSession, so the same init check, validation and update-date stamp apply.
     */
    public void saveSession(@NonNull final Session session) {
        storeSession(session);
    }

    private void enqueueLogin(final AuthenticationCallback args) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor after any earlier queued task.
                smartLockManager.saveCredential(args);
            }
        });
    }

    //util methods for the library
    private boolean validateSession(final Session session) {
        if (TextUtils.isEmpty(session.getUserId())) {
            this.throwMissingArgument("userId");
        }

        if (TextUtils.isEmpty(session.getNickname())) {
            this.throwMissingArgument("nickname");
        }

        if (TextUtils.isEmpty(session.getSiteId())) {
            this.throwMissingArgument("siteId");
        }

        if (TextUtils.isEmpty(session.getAccessToken())) {
            this.throwMissingArgument("accessToken");
        }

        if (session.getFirstName() == null) {
            session.firstName = "";
        }
        
        if (session.getLastName() == null) {
            session.lastName = "";
        }
        
        if (session.getEmail() == null) {
            session.email = "";
        }

        if (TextUtils.isEmpty(session.getDeviceProfileId())) {
            session.deviceProfileId = "invalid_device_profile_id";
        }

        return true;
    }

    public void onInvalidPassword(final String nickname, final AuthenticationError error) {
        // Only INVALID_PWD with a non-empty nickname stores the nickname; any other error stores
        // nothing.
        if (error.equals(AuthenticationError.INVALID_PWD)) {
            if (!TextUtils.isEmpty(nickname)) {
                this.saveNickname(nickname);
            }
        }
    }

    private void throwMissingArgument(final String missingArgument) {
        throw new IllegalArgumentException(String.format("'%s' argument cannot be null or empty", missingArgument));
    }

    /**
     * Order: the session is removed first, then a LOGOUT with no session is broadcast to other
     * apps, then disabling smart-lock auto sign-in is queued.
     */
    private void logoutLocal(final String logoutOriginInternal) {
        //remove session
        this.removeSession(logoutOriginInternal);
        //removing sso for all apps
        singleSignOnManager.triggerSingleSignOnIntents(SingleSignOnAction.LOGOUT, null, null);
        clearSmartLock();
    }

    /**
     * Starts a background enrollment only when the gate is on, the session is valid, no enrollment
     * is pending and the device is not already enrolled.
     */
    private void maybeEnrollDevice(Session session) {
        if (!connectivityChecker.isEnrollmentManagerEnabled()) {
            return;
        }
        boolean validSession = session.isValid();
        // Example: pending false and not enrolled gives true; a pending enrollment or an existing
        // enrollment gives false.
        boolean unenrolledDevShouldEnroll = !enrollmentPending && !isEnrollmentAvailable();
        if (validSession && unenrolledDevShouldEnroll) {
            List accountList = envelopeMapper.selectTokens(session.accessTokenEnvelopes);

            EnrollmentSessionBuilder builder = new EnrollmentSessionBuilder()
                    .withAccessToken(session.accessToken)
                    .withAccountList(accountList)
                    .withUserId(session.userId);

            if (builder.hasUserId()) {
                // Set on the calling thread before submitting, so a second call before the task
                // runs does not queue another enrollment.
                this.enrollmentPending = true;
                executor.submit(new EnrollmentRunnable(this, builder));
            }
        }
    }
    //public login methods

    /**
     * Call this method to log in.
     */
    public void login(final String nickname,
                      final String password,
                      final AuthenticationListener listener) {
        // With saveNickname false, onAuthenticationFailure does not store the nickname for these
        // requests.
        this.authenticateWithCredentials(nickname, password, false, listener);
    }

    public void notifySingleSignOn(SingleSignOnAction action, byte[] data) {
        // An ENROLLMENT action without data is dropped; any other action is sent with the current
        // session, even a null one.
        if (action != SingleSignOnAction.ENROLLMENT || data != null) {
            this.singleSignOnManager.triggerSingleSignOnIntents(action, this.session, data);
        }
    }

    public void clearSmartLock() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                smartLockManager.disableAutoSignIn();
            }
        });
    }

    /**
     * Keeps at most one refresh in flight: the flag is set here and cleared by
     * markSessionRefreshed or updateDeviceProfileId.
     */
    private void refreshAccessTokenIfDue(@NotNull String accessToken) {
        if (!profileRefreshing && isRefreshDue()) {
            profileRefreshing = true;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    authenticationService.updateDeviceProfileId(accessToken);
                }
            });
        }
    }

    private void trackSession(final Session session) {
        this.sessionTracker.trackSsoLogin(session);
    }

    /**
     * Due when no update date is stored, or when now is later than that date plus one day.
     * Example: a stamp at 10:00 Monday makes a refresh due only after 10:00 Tuesday.
     */
    private boolean isRefreshDue() {
        final Calendar updateCalendar = this.storage.getUpdateCalendar();
        if (updateCalendar == null) {
            return true;
        }
        updateCalendar.add(Calendar.DATE, 1);
        return Calendar.getInstance().after(updateCalendar);
    }

    private void notifySessionListener(final Session session) {
        if (listener != null) {
            // Posts the same "ACCESS_TOKEN_SUCCESS" message as onAuthenticationSuccess, so the
            // listener receives the session on the main thread.
            final Message message = this.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putString("result", "ACCESS_TOKEN_SUCCESS");
            bundle.putSerializable("session", session);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    @NotNull
    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    public String getDeviceId() {
        return deviceIdProvider.getActingUserId(session);
    }

    private void checkContext(final Context application) {
        if (application == null) {
            throw new IllegalArgumentException("'application' argument cannot be null");
        }
    }

    private void storeSession(@NonNull final Session newSession) {
        if (!checkInitialized()) {
            return;
        }

        if (newSession == null) {
            throw new IllegalArgumentException("'newSession' argument cannot  be null");
        }

        if (validateSession(newSession)) {
            final Tracer builder = new TracerBuilder("AuthenticationSaveSession").build();
            sessionStorageManager.saveSession(newSession, builder);
            // Stamping now resets the daily refresh clock, so a freshly stored session is not
            // refreshed for one day.
            this.storage.saveUpdateCalendar(Calendar.getInstance());
            this.session = newSession;
            builder.finish();
        }
    }

    /**
     * Use this method to get the enrollment data stored for the current user.
     *
     * @return the enrollment data, or null if the library isn't initialized or enrollment is disabled.
     */
    @Nullable
    public byte[] getEnrollmentData() {
        return this.checkInitialized() && this.connectivityChecker.isEnrollmentManagerEnabled() ? this.enrollmentManager.getEnrollmentData() : null;
    }

    @Nullable
    public Session getCurrentSession() {
        // Returns null before init or without a valid session. The returned object is the live
        // session, not a copy.
        if (this.checkInitialized() && this.isValidSession()) {
            if (session != null) {
                //in case the device profile id was not provided on any response, we check the stored or generated one.

                final String accessToken = session.getAccessToken();
                if (!TextUtils.isEmpty(accessToken)) {
                    //we refresh the device profile id if we are using the events or updating the profile
                    // according to the type of provider used.
                    if (deviceProfileEnabled) {
                        // With daily updates on, a refresh may be queued and the invalid marker is
                        // swapped for DeviceDataSource's id. With them off, DeviceDataSource's id
                        // replaces the session's whenever it is not the marker. Either change is
                        // made in memory and not saved here.
                        this.refreshAccessTokenIfDue(accessToken);
                        if ("invalid_device_profile_id".equals(session.deviceProfileId)) {
                            session.deviceProfileId = DeviceDataSource.getInstance().getDeviceProfileId();
                        }
                    } else {
                        final String deviceProfileId = DeviceDataSource.getInstance().getDeviceProfileId();
                        if (!"invalid_device_profile_id".equals(deviceProfileId)) {
                            session.deviceProfileId = deviceProfileId;
                        }
                    }
                }
                return session;
            }
        }
        return null;
    }

    private void loadSession() {
        final Tracer builder = new TracerBuilder("AuthenticationLoadSession").build();
        // The stored session is read synchronously on the calling thread; it may then start an
        // enrollment.
        final Session syncSession = this.sessionStorageManager.getSyncSession(builder);
        session = syncSession;
        builder.finish();
        this.maybeEnrollDevice(syncSession);
    }

    //Kotlin Interoperability enrollment lambda functions
    private CallbackResult loginWithEnrollmentData(byte[] data) {
        // Completes a login with the enrollment data attached to the LOGIN broadcast.
        this.notifySingleSignOn(SingleSignOnAction.LOGIN, data);
        return null;
    }

    private CallbackResult loginAfterEnrollmentError(@NotNull EnrollmentError error) {
        Log.debug(this, "Enrollment error " + error.getMessage());
        // An enrollment error still completes the login: the LOGIN broadcast goes out without
        // enrollment data.
        this.notifySingleSignOn(SingleSignOnAction.LOGIN, null);
        return null;
    }

    private void logEnrollmentError(@NotNull EnrollmentError error) {
        // Only ENROLL_SERVICE failures open the secret-key activity; every failure is logged.
        if (EnrollmentFailureType.ENROLL_SERVICE == error.failureType()) {
            this.serviceErrorHandler.launchSecretKeyActivity();
        }
        Log.debug(this, "Enrollment error. " + error.getMessage());
    }

    //access to enrollment
    public static EnrollmentManager getEnrollmentManager(AuthenticationManager authenticationManager) {
        // Static accessors that let EnrollmentRunnable reach private members of a given manager.
        return authenticationManager.enrollmentManager;
    }

    public static void handleEnrollmentError(AuthenticationManager authenticationManager, EnrollmentError error) {
        authenticationManager.logEnrollmentError(error);
    }
}
