package com.quanerex.android.login;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.login.api.LoginExceptionCode;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.RequestSsoData;
import com.quanerex.android.login.api.data.RequestUserData;
import com.quanerex.android.login.valmevex.data.model.ValmeVexInformation;
import com.quanerex.android.login.error.LoginErrorEvent;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.quanerex.android.login.shared.domain.model.LoginEventConfig;
import com.quanerex.android.login.shared.domain.model.LoginMode;

import java.util.ArrayList;
import java.util.List;

import app.attestation2.AttestationManager;
import login.challenge2.ChallengeTypeChecker;
import login.challenge2.SmsAutoDetectionChecker;
import app.brivilix.CrashReporter;
import app.datadispatcher.DataDispatcherBridge;
import app.device.DeviceIdRepository;
import app.events4.EventDispatcher;
import app.intent2.PackageIntent;
import app.login.event.LoginEventResolver;
import app.screenlock2.EventPublisher;
import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;
import app.login2.LoginTransactionHandler;

/**
 * Manages the overall login process, handling user interaction with the login UI, network requests
 * to the transactional services, and communication of the login outcome (success or failure) to the
 * application or other components.
 * <p>
 * This class acts as a central coordinator for the login flow, maintaining a list of associated
 * {@link LoginView} activities.
 */
public final class LoginManager implements EventSubscriber {

  public static LoginManager instance;
  public final LoginTransactionHandler loginRequester = new LoginTransactionHandler();
  public final DeviceIdRepository contextProvider = new DeviceIdRepository();
  public final EventPublisher eventPublisher = new DataDispatcherBridge();
  public final ChallengeIntentRouter intentFactory = new ChallengeIntentRouter();

  public Application application;
  public List<LoginView> activities = new ArrayList<>();
  public ValmeVexInformation valmeVexInfo;
  public String loginType;
  public String socialAccountId;
  public String clientId;
  public String userHint;
  public List<String> declined;
  public Credential credential;
  public String otp;
  public String authenticationId;
  public boolean registrationShown;
  public Uri registrationUri;
  public boolean loginInProgress;
  public boolean registrationLaunched;
  /**
   * Shared instance, so SMS client stops here affect every user of the handler.
   */
  public final SMSBroadcastReceiverHandler smsReceiverHandler = SMSBroadcastReceiverHandler.getInstance();
  public final AppSignatureHasher appHashProvider = new AppSignatureHasher();
  public final LoginEventResolver loginConfig = new LoginEventResolver();
  public final SmsAutoDetectionChecker typeChecker =
      new SmsAutoDetectionChecker();

  /**
   * Provides the singleton instance of the LoginManager.
   *
   * @return The LoginManager instance.
   */
  public static synchronized LoginManager getInstance() {
    if (instance == null) {
      instance = new LoginManager();
    }
    return instance;
  }

  /**
   * Subscribes this manager to error events published on the "login_error_event_topic".
   */
  private void registerErrorListener() {
    eventPublisher.subscribe("login_error_event_topic", this);
  }

  /** Returns the event publisher of the given manager. */
  public static EventPublisher getEventPublisher(final LoginManager manager) {
    return manager.eventPublisher;
  }

  /**
   * Unsubscribes this manager from error events previously subscribed to on the
   * "login_error_event_topic".
   */
  private void unregisterErrorListener() {
    eventPublisher.unsubscribe("login_error_event_topic", this);
  }

  /**
   * Navigates to the appropriate challenge UI based on the challenge type received in the response.
   * It creates and starts the corresponding activity for the challenge.
   *
   * @param resource The {@link ChallengeResponseResource} containing the challenge details.
   */
  public void navigateToChallenge(final ChallengeResponseResource resource) {
    LoginRequestParams params =
        new LoginRequestParams(
            resource,
            application,
            resource.type.toLowerCase(),
            registrationShown,
            registrationUri);
    // Cleared before routing so a used OTP is never sent again with a later transaction.
    otp = null;
    if (isGrantSessionType(resource.type)) {
      new GrantSessionResolver().resolveLoginPlanning(params);
    } else if (isGrantCodeType(resource.type)) {
      GrantCodeHandler.resolve(params);
    } else if (isCredentialsType(resource.type)) {
      ChallengeResponses.handleChallenge(params);
    } else {
      try {
        Intent intent = intentFactory.createIntent(params);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A visible external handler activity is closed before the challenge screen starts so it
        // does not stay behind it.
        if (!activities.isEmpty() && getCurrentActivity()
                instanceof LoginExternalHandlerActivity) {
          getCurrentActivity().finish();
        }
        application.startActivity(intent);
      } catch (final LoginRequestException e) {
        CrashReporter.recordException(
            new TrackableException("Login: Problem building intent:" + e.getContent(), e));
        // Intent-building failures go through the shared error path instead of propagating to the
        // caller.
        handleError(e);
      } catch (final Exception e) {
        CrashReporter.recordException(new TrackableException("Login: Problem building intent:", e));
        handleError(
                new LoginRequestException(LoginExceptionCode.GENERIC_PLANNER_ERROR));
      }
    }
  }

  /** Starts the registration flow by launching a new activity with the appropriate data. */
  public final void launchRegistration() {
    // Marks registration as launched so SMS auto-read and auto login stay off until
    // startTransaction clears it.
    registrationLaunched = true;
    final Uri.Builder builder =
        Uri.parse("exampleapp://login?registrationShown=" + registrationShown).buildUpon();

    if (authenticationId != null) {
      builder.appendQueryParameter("transactional_id", authenticationId);
    }

    final Uri uri = builder.build();
    final Intent intent = new PackageIntent(application, uri);
    intent.putExtra("registration_uri", registrationUri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    application.startActivity(intent);
  }

  /** Checks if the provided challenge type string corresponds to a credentials-based challenge. */
  public final boolean isCredentialsType(final String type) {
    return "credentials_with_recaptcha".equalsIgnoreCase(type)
        || "credentials".equalsIgnoreCase(type);
  }

  /** Checks if the provided challenge type string corresponds to a grant code challenge. */
  public final boolean isGrantCodeType(final String type) {
    return "grant_code".equalsIgnoreCase(type);
  }

  /** Checks if the provided challenge type string corresponds to a grant session challenge. */
  public final boolean isGrantSessionType(final String type) {
    return "grant_session".equalsIgnoreCase(type);
  }

  /**
   * Determines if the login flow is currently in "login" mode (as opposed to transactional
   * verification).
   *
   * @return true if in login mode, false otherwise.
   */
  public boolean isLoginMode() {
    return loginConfig.resolveMode() == LoginMode.LOGIN;
  }

  /** Checks if an OTP (One-Time Password) is currently set for the login flow. */
  public boolean hasOtp() {
    return !TextUtils.isEmpty(otp);
  }

  /**
   * Determines if SMS auto-reading for OTP should be attempted. Considers whether registration is
   * already launched, if there's a user hint, if Smart Lock is enabled, and if Google Play services
   * are available.
   *
   * @return true if SMS auto-read can be used, false otherwise.
   */
  public boolean isSmsAutoReadable() {
    // Auto-read is attempted only without a user hint and with Smart Lock and Play services
    // available.
    return !registrationLaunched
        && TextUtils.isEmpty(userHint)
        && SmartLockHandler.isSmartLockEnabled(application)
        && SmartLockHandler.isGooglePlayServicesAvailable(application);
  }

  /** Pauses all currently active login activities by showing their content. */
  public final void pauseActivities() {
    for (final LoginView loginView : activities) {
      loginView.showContent();
    }
  }

  /** Posts a loading event to indicate that the login was successful. */
  public void showSuccessLoading() {
    postLoadingEvent(LoginLoadingEvent.Success.INSTANCE);
  }

  /**
   * Processes the response from the login server. It clears any previous errors, enriches the
   * response with authentication details, and updates the login transaction.
   *
   * @param responseResource The {@link ChallengeResponseResource} containing the response from the
   *     server.
   */
  public void handleResponse(final ChallengeResponseResource responseResource) {
    // Errors from the previous attempt are cleared before the response is resent.
    responseResource.errors = null;
    enrichResponses(responseResource.responses);
    handleRegistration(responseResource);
    loginRequester.updateTransaction(application, responseResource);
  }

  /**
   * Enriches the challenge responses with additional request context information.
   *
   * @param responses The list of {@link ChallengeResponseResource.Response} objects to enrich.
   */
  public final void enrichResponses(final List<ChallengeResponseResource.Response> responses) {
    // responses must be non-null; an empty list leaves nothing to enrich.
    for (final ChallengeResponseResource.Response response : responses) {
      response.context =
          AuthRequestFactory.buildRequestContext(application, contextProvider, response.context);
    }
  }

  /**
   * Sends an authorization event to be delivered to the client application via the
   * EventDispatcher.
   *
   * @param eventConfig The {@link LoginEventConfig} holding the event metadata.
   */
  public void sendAuthEvent(final LoginEventConfig eventConfig) {
    sendAuthEventWithCallback(eventConfig, null);
  }

  /**
   * Sends an authorization event to both the client application (via {@link EventDispatcher}) and
   * the event publisher.
   *
   * @param eventConfig The {@link LoginEventConfig} holding the event metadata.
   * @param authInfo The {@link AuthorizationInfo} object containing authentication state, if available.
   */
  public void sendAuthEventWithCallback(
          final LoginEventConfig eventConfig,
          final AuthorizationInfo authInfo) {
    // Posted to the main looper so dispatch happens on the UI thread whatever thread calls this;
    // the bundle is built when it runs, so login type is read then.
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                final Bundle bundle = new Bundle();
                String loginType =
                    getLoginType() != null ? getLoginType() : "default";
                bundle.putCharSequence("event_type", eventConfig.getEventType());
                bundle.putCharSequence("initiative", "login");
                bundle.putCharSequence("login_type", loginType);
                EventDispatcher.dispatch(eventConfig.getLoginTopic(), bundle);
                // authInfo is accepted but not put into the bundle.
                getEventPublisher(LoginManager.this).publish("auth_event_topic", bundle);
              }
            });
  }

  /**
   * Adds a {@link LoginView} activity to the manager's list of active activities.
   *
   * @param loginView The {@link LoginView} activity to add.
   */
  public void addActivity(final LoginView loginView) {
    // Earlier activities switch to their content before the new one is added on top.
    pauseActivities();
    activities.add(loginView);
    AttestationManager.get().initialize(loginView.getApplicationContext());
    // setApplication ignores null, so a known application is never replaced by null.
    setApplication(loginView.getApplication());
  }

  /**
   * Removes a {@link LoginView} activity from the manager's list of active activities.
   *
   * @param loginView The {@link LoginView} activity to remove.
   */
  public void removeActivity(final LoginView loginView) {
    activities.remove(loginView);
  }

  /** Starts the Smart Lock credentials flow. */
  public void startSmartLockFlow() {
    ChallengeResponses.startSmartLock(
            new LoginRequestParams(application, "credentials"));
  }

  /**
   * Resumes all currently paused login activities by showing their loading views.
   */
  public final void resumeActivities() {
    for (final LoginView loginView : activities) {
      loginView.showLoading();
    }
  }

  /**
   * Resets the 'loginInProgress' flag if there are no active login activities.
   */
  public final void resetLoginInProgress() {
    // Only clears the flag once no login activity remains.
    if (activities.isEmpty() && loginInProgress) {
      loginInProgress = false;
    }
  }

  /**
   * Handles the event when an activity is closed by the user. If it's the last activity and no
   * login is pending, it either clears the declined list or sends an auth event and initializes the
   * Smart Lock module.
   *
   * @param loginView The {@link LoginView} activity that was closed.
   */
  public void onActivityClosed(final LoginView loginView) {
    removeActivity(loginView);
    // With activities left or a login still pending, the remaining screens resume; otherwise the
    // flow is ending.
    if (!(activities.isEmpty() && !loginInProgress)) {
      resumeActivities();
    } else if (hasDeclinedList()) {
      // Closing with a declined list only clears it and sends no cancel event.
      declined = null;
    } else {
      // createEventConfig(false) marks the flow as not completed.
      sendAuthEvent(loginConfig.createEventConfig(false));
      SmartLockHandler.initAuthModule();
    }
    resetLoginInProgress();
  }

  /**
   * Stops the SMS client when the challenge type of the response resource requires it.
   *
   * @param responseResource The {@link ChallengeResponseResource} containing the challenge type.
   */
  public void handleRegistration(final ChallengeResponseResource responseResource) {
    // Both branches stop the SMS client; they differ only in which check matches the type.
    if (new ChallengeTypeChecker().isCredentialChallenge(responseResource.type)) {
      smsReceiverHandler.stopSmsClient(application);
    } else if (typeChecker.isSmsAutoDetectionEnabled(
        responseResource.type)) {
      smsReceiverHandler.stopSmsClient(application);
    }
  }

  /**
   * Sets the application context for the LoginManager.
   *
   * @param application The Android application context.
   */
  public final void setApplication(final Application application) {
    if (application != null) {
      this.application = application;
    }
  }

  /**
   * Stops the SMS client depending on the user hint and the challenge responses of the given
   * transaction resource.
   *
   * @param responseResource The {@link LoginTransactionResource} to inspect.
   */
  public void handleTransactionResource(
          final LoginTransactionResource responseResource) {
    // navigation must be non-null; credentials may be null.
    final String userHint = responseResource.navigation.userHint;
    final LoginTransactionResource.Credentials credentials = responseResource.credentials;
    final List<ChallengeResponseResource.Response> responses =
            credentials != null ? credentials.responses : null;

    // Without a hint or responses, the SMS client stops only when the mode name passes the
    // detection check; otherwise it always stops.
    if (TextUtils.isEmpty(userHint) && (responses == null || responses.isEmpty())) {
      // The mode name, not a challenge type, is passed to the check here.
      if (typeChecker.isSmsAutoDetectionEnabled(
          loginConfig.resolveMode().name())) {
        smsReceiverHandler.stopSmsClient(application);
      }
    } else {
      smsReceiverHandler.stopSmsClient(application);
    }
  }

  /** Checks if a {@link Credential} object with both required fields filled in is available. */
  public final boolean hasCredential() {
    // Both credential fields must be non-empty for a direct credential login.
    return credential != null
        && !TextUtils.isEmpty(credential.getId())
        && !TextUtils.isEmpty(credential.getPassword());
  }

  /**
   * Cancels the login flow: cancels the pending request, sends the auth event, stops listening for
   * errors and finishes all activities.
   */
  public void cancelLoginFlow() {
    loginRequester.cancelRequest();
    loginInProgress = false;
    sendAuthEvent(loginConfig.createEventConfig(false));
    unregisterErrorListener();
    finishActivities();
  }

  /**
   * Handles the result of a Smart Lock credential retrieval. If a credential is received, it
   * initiates the login process with those credentials.
   */
  public void handleCredential(final Credential receivedCredential) {
    ChallengeResponses.loginWithCredential(receivedCredential);
  }

  /**
   * Finishes all associated login activities. If the user is logged in, applies specific exit
   * animations to the last activity.
   */
  public final void finishActivities() {
    if (activities != null && !activities.isEmpty()) {
      for (final LoginView loginView : activities) {
        loginView.finish();
      }
      if (Authentication.isLoggedIn()) {
        // The transition is set on the last activity, the one on top, after all were asked to
        // finish.
        activities
            .get(activities.size() - 1)
            .overridePendingTransition(
                AttrIds.attrFifth,
                AttrIds.attrSixth);
      }
    }
  }

  /**
   * Creates a {@link LoginTransactionResource} with the provided navigation details and populates
   * it with request context and user data.
   *
   * @param navigation The {@link LoginTransactionResource.Navigation} object with navigation
   *     details.
   * @return The constructed {@link LoginTransactionResource}.
   */
  public final LoginTransactionResource buildResource(final LoginTransactionResource.Navigation navigation) {
    final LoginTransactionResource loginTransactionResource = new LoginTransactionResource();

    loginTransactionResource.navigation = navigation;
    loginTransactionResource.context =
        AuthRequestFactory.createRequestContext(application, contextProvider);

    final RequestUserData userData = getUserData();
    if (userData != null) {
      // User data is attached only when device signing info was given.
      loginTransactionResource.user = userData;
    }
    return loginTransactionResource;
  }

  /**
   * Constructs a {@link LoginTransactionResource} from the current flow state, adding the app hash
   * to its navigation. Clears the user hint and the declined list afterwards.
   */
  public final LoginTransactionResource buildTransactionResource() {
    final LoginTransactionResource.Navigation navigation =
        LoginNavigationFactory.createNavigation(application,
                userHint,
                clientId,
                declined,
                otp,
                authenticationId,
                loginType,
                getSsoData(),
                socialAccountId);
    // Hint and declined list are single-use: they go into this navigation and are cleared for
    // later transactions.
    navigation.appHash = appHashProvider.getAppHash(application);
    userHint = null;
    declined = null;

    return buildResource(navigation);
  }

  /** Determines whether the Smart Lock flow can be started automatically. */
  public boolean canStartAutoLogin() {
    // Auto login also needs no declined accounts, no OTP and login mode.
    return isSmsAutoReadable() && !hasDeclinedList() && !hasOtp() && isLoginMode();
  }

  /**
   * Sends user-provided credentials to the transactional service.
   *
   * @param credentials The {@link LoginTransactionResource.Credentials} containing the user's
   *     credentials.
   */
  public void submitCredentials(final LoginTransactionResource.Credentials credentials) {
    final LoginTransactionResource loginTransactionResource =
            buildTransactionResource();
    if (credentials != null) {
      // Credential responses get request context just like challenge responses.
      enrichResponses(credentials.responses);
    }
    loginTransactionResource.credentials = credentials;
    handleTransactionResource(loginTransactionResource);
    loginRequester.createTransaction(application, loginTransactionResource);
  }

  /**
   * Starts a new login transaction. If there's a list of declined accounts, finishes existing
   * activities and reinitializes the activities list before creating a new transaction.
   */
  public void startTransaction() {
    registrationLaunched = false;
    // A declined list means earlier screens are dropped and a fresh activity stack begins.
    if (hasDeclinedList()) {
      finishActivities();
      activities = new ArrayList<>();
    }
    final LoginTransactionResource loginTransactionResource =
            buildTransactionResource();
    handleTransactionResource(loginTransactionResource);
    loginRequester.createTransaction(application, loginTransactionResource);
  }

  /** Checks if there is a non-empty list of declined accounts. */
  public boolean hasDeclinedList() {
    return declined != null && !declined.isEmpty();
  }

  /**
   * Posts a loading event to the events handler.
   *
   * @param loginLoadingEvent The login loading event to post.
   */
  public final void postLoadingEvent(final LoginLoadingEvent loginLoadingEvent) {
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                final Bundle bundle = new Bundle();
                bundle.putSerializable(
                    "login_loading_event_key", loginLoadingEvent);
                getEventPublisher(LoginManager.this)
                    .publish("login_loading_event_topic", bundle);

              }
            });
  }

  /**
   * Ends the login flow: cancels the pending request, sends the auth event with the given
   * authorization data, stops listening for errors and finishes all activities.
   *
   * @param authInfo The {@link AuthorizationInfo} object passed along with the auth event.
   */
  public void restartLoginFlow(final AuthorizationInfo authInfo) {
    loginRequester.cancelRequest();
    // A switch_account flow leaves loginInProgress unchanged, so closing its last screen can still
    // end the flow.
    if (!"switch_account".equalsIgnoreCase(loginType)) {
      loginInProgress = true;
    }
    // createEventConfig(true) marks the flow as completed.
    sendAuthEventWithCallback(loginConfig.createEventConfig(true), authInfo);
    unregisterErrorListener();
    finishActivities();
  }

  /**
   * Restarts the login transaction with new navigation details. Clears the user hint and OTP
   * before restarting.
   *
   * @param navigation The {@link LoginTransactionResource.Navigation} object for the new transaction.
   */
  public void restartWithNavigation(final LoginTransactionResource.Navigation navigation) {
    // The restarted transaction carries no user hint or OTP.
    navigation.userHint = null;
    navigation.otp = null;
    restartLogin(navigation);
  }

  /**
   * Restarts the login process with the provided navigation details. Finishes all existing login
   * activities and creates a new transaction.
   *
   * @param navigation The {@link LoginTransactionResource.Navigation} object for the new transaction.
   */
  public void restartLogin(final LoginTransactionResource.Navigation navigation) {
    // Declined accounts are never resent on restart; the activity list is replaced after the old
    // screens finish.
    navigation.declined = null;
    finishActivities();
    activities = new ArrayList<>();
    loginRequester.createTransaction(application, buildResource(navigation));
  }

  /**
   * Initializes the login flow with the provided parameters.
   *
   * @param app The Android application context.
   * @param isRegistrationShown true if the registration option is shown, false otherwise.
   * @param registrationUri The URI for the registration process.
   * @param clientId The client ID for the login flow.
   * @param userHint A hint about the user, such as an email or phone number.
   * @param deniedAccounts A list of accounts that have been denied access.
   * @param credential An optional {@link Credential} object.
   * @param otp An optional One-Time Password.
   * @param authenticationId An optional authentication ID.
   * @param loginType the type of the login flow.
   */
  public void startLoginFlow(
          final Application app,
          final boolean isRegistrationShown,
          final Uri registrationUri,
          final String clientId,
          final String userHint,
          final List<String> deniedAccounts,
          final Credential credential,
          final String otp,
          final String authenticationId,
          final String loginType,
          final ValmeVexInformation valmeVexInformation,
          final String socialAccountId) {
    // Attestation is initialized before any request is built.
    AttestationManager.get().initialize(app.getApplicationContext());
    this.application = app;
    this.registrationShown = isRegistrationShown;
    this.registrationUri = registrationUri;
    this.clientId = clientId;
    this.userHint = userHint;
    this.declined = deniedAccounts;
    this.credential = credential;
    this.otp = otp;
    this.authenticationId = authenticationId;
    this.loginType = loginType;
    this.valmeVexInfo = valmeVexInformation;
    this.socialAccountId = socialAccountId;
    // Sets the mode used by isLoginMode and the event configs before choosing a path.
    loginConfig.setCredentials(authenticationId, loginType);
    registerErrorListener();
    // Order matters: a stored credential wins, then automatic Smart Lock, then a plain
    // transaction.
    if (hasCredential()) {
      handleCredential(credential);
    } else if (canStartAutoLogin()) {
      // Hint cleared so it is not sent on a later transaction.
      this.userHint = null;
      startSmartLockFlow();
    } else {
      startTransaction();
    }
  }

  @Override
  public Class engineClass() {
    return SubscriberDefaults.getEngineClass(this);
  }

  /**
   * Handles a login error event. Dispatches the event to the appropriate handler based on its type.
   *
   * @param bundle The event object.
   */
  @Override
  public void onEvent(final Bundle bundle) {
    // Events that are null or of another type are ignored.
    final LoginErrorEvent event =
            (LoginErrorEvent)
                    bundle.getSerializable("login_error_event_key");

    if (event instanceof LoginErrorEvent.LoginCatastrophicEvent) {
      onCatastrophicError();
    } else if (event instanceof LoginErrorEvent.LoginRestartEvent) {
      // A restart event relaunches through the registration deep link.
      launchRegistration();
    } else if (event instanceof LoginErrorEvent.LoginErrorDismissedEvent) {
      onErrorDismissed();
    }
  }

  public LoginMode getLoginMode() {
    return loginConfig.resolveMode();
  }

  public String getLoginType() {
    return loginType;
  }

  public final RequestSsoData getSsoData() {
    return valmeVexInfo == null ? null : valmeVexInfo.getSingleSignOnData();
  }

  @Override
  public ThreadMode threadMode() {
    return SubscriberDefaults.getThreadMode(this);
  }

  public final RequestUserData getUserData() {
    return valmeVexInfo == null ? null : valmeVexInfo.getUserData();
  }

  public String getSocialAccountId() {
    return socialAccountId;
  }

  public LoginView getActiveActivity() {
    return activities.isEmpty() ? null : getCurrentActivity();
  }

  public final LoginView getCurrentActivity() {
    // Throws on an empty list; use getActiveActivity when activities may be empty.
    return activities.get(activities.size() - 1);
  }


  /**
   * Handles catastrophic errors that prevent the login flow from continuing. Finishes all
   * activities, sends an authorization event, and initializes the Smart Lock module.
   */
  public final void onCatastrophicError() {
    finishActivities();
    sendAuthEvent(loginConfig.createEventConfig(false));
    SmartLockHandler.initAuthModule();
  }

  /**
   * Handles an error from any login flow related activity. If there are no registered activities,
   * it posts an error loading event. Otherwise, if the resource was not found, restarts login
   * without fast track. Else, shows a loading screen in the current activity and the error.
   *
   * @param e The {@link LoginRequestException} to handle.
   */
  public void handleError(final LoginRequestException e) {
    // With no screen to show the error, it goes to the loading listener instead.
    if (activities.isEmpty()) {
      postLoadingEvent(new LoginLoadingEvent.Error(e));
    } else if (LoginExceptionCode.RESOURCE_NOT_FOUND
        .getType()
        .equalsIgnoreCase(e.getExceptionCode().getType())) {
      LoginTransactionResource.Navigation navigation =
          LoginNavigationFactory.createNavigation(
                  application,
                  userHint,
                  clientId,
                  declined,
                  otp,
                  authenticationId,
                  loginType,
                  getSsoData(),
                  socialAccountId);
      // A not-found resource retries without fast track; restartWithNavigation then drops hint,
      // OTP and declined list.
      navigation.fastTrack = false;
      restartWithNavigation(navigation);
    } else {
      final LoginView loginView = getCurrentActivity();
      // Loading is shown before the error so the error appears over the loading state.
      loginView.showLoading();
      loginView.showError(e);
    }
  }

  /**
   * Stops listening for error events once the error UI shown to the user has been dismissed.
   */
  public final void onErrorDismissed() {
    unregisterErrorListener();
  }
}
