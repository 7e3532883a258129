package com.quanerex.android.login;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.credentials.Credential;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.login.valmevex.data.model.ValmeVexInformation;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.quanerex.android.login.shared.domain.model.LoginMode;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.datadispatcher.DataDispatcherBridge;
import app.events4.EventSubscriber;
import app.events4.EventDispatcher;
import eventbus.GlobalEventBus;
import app.events11.LoginEventSubscriber;
import app.events11.LoginFinishEvent;
import app.events11.LoginSuccessListener;
import app.events11.TransactionalFinishEvent;
import app.login.loading.LoginEventListener;
import app.login.loading.LoginFlowListener;
import app.login.loading.LoginLoadingListener;
import app.login.event.LoginEventResolver;
import loginviews.LoginViewController;
import loginviews.TransactionalViewController;
import app.screenlock2.EventPublisher;
import login.valmevex.ValmeVexInfoFactory;

/**
 * Orchestrates the login flow for the application, managing login and transactional view
 * controllers, event listeners, and lifecycle events.
 *
 * <p>This class acts as a singleton, centralizing login-related logic to:
 *
 * <ul>
 *   <li>Initiate login and transactional flows.
 *   <li>Register and handle login events (success, cancellation, etc.).
 *   <li>Manage attached views and loading overlays.
 * </ul>
 *
 * {@code @SuppressWarnings("rawtypes")} Used to suppress warnings about raw type usage for the
 * subscriber, as they are non-parameterized here.
 */
public final class LoginFlowController implements LoginFlowListener, LoginEventListener {

  public static LoginFlowController instance;
  public final LoginEventResolver loginModeStore = new LoginEventResolver();
  public final ValmeVexInfoFactory valmeVexParser = new ValmeVexInfoFactory();
  public final EventPublisher eventPublisher = new DataDispatcherBridge();
  public final LoginTrackingHelper analyticsTracker = new LoginTrackingHelper();

  @SuppressWarnings("rawtypes")
  public EventSubscriber finishListener;

  private String finishTopic;

  public LoginViewController loginViewController;
  public TransactionalViewController transactionalViewController;
  public String clientId;
  public boolean hideLoading;
  public LoginLoadingListener loadingOverlay;

  /**
   * Provides the single instance of {@link LoginFlowController}. The instance is lazily
   * initialized.
   *
   * @return The singleton instance of {@link LoginFlowController}.
   */
  public static synchronized LoginFlowController getInstance() {
    if (instance == null) {
      instance = new LoginFlowController();
    }
    return instance;
  }

  /**
   * Registers a finish listener based on the current login mode. The listener subscribes to events
   * related to successful login or transactional completion.
   *
   * <p>If an existing listener is registered, it is unregistered before subscribing a new one. Uses
   * {@code loginModeStore.resolveMode()} to determine the mode.
   */
  private void registerFinishListener() {
    // Drops any earlier listener first so repeated overlay displays never leave two finish
    // listeners subscribed at once.
    unregisterFinishListener();

    // Only LOGIN and TRANSACTIONAL subscribe; any other mode leaves finishListener null after the
    // unregister above.
    switch (loginModeStore.resolveMode()) {
      case LOGIN:
        finishListener = new LoginSuccessListener(this);
        finishTopic = "login_finish";
        EventDispatcher.subscribe("login_finish", finishListener);
        break;
      case TRANSACTIONAL:
        finishListener = new LoginEventSubscriber(this);
        finishTopic = "transactional_finish";
        EventDispatcher.subscribe("transactional_finish", finishListener);
        break;
    }
  }

  /**
   * Unregisters the current finish listener from the topic it was registered on. Removes the
   * registered {@link DispatcherListener} from {@link EventDispatcher} and sets it to null.
   */
  private void unregisterFinishListener() {
    if (finishListener != null) {
      // The topic is the one recorded at registration, so a later mode change does not matter.
      EventDispatcher.unsubscribe(finishTopic, finishListener);
      // Cleared so a later register starts from an empty slot.
      finishListener = null;
      finishTopic = null;
    }
  }

  /**
   * Validates that the provided activity is not null.
   *
   * @param activity The activity to validate.
   * @throws IllegalArgumentException if the activity is null.
   */
  public final void requireView(final LoginDeepLinkView activity) {
    if (activity == null) {
      throw new IllegalArgumentException("'activity' cannot be null");
    }
  }

  /**
   * Callback triggered on successful login. Posts a {@link LoginFinishEvent} if the user is
   * authenticated.
   */
  @Override
  public void onLoginSuccess() {
    // A success callback without an authenticated session posts nothing.
    if (Authentication.isLoggedIn()) {
      postEvent(new LoginFinishEvent("login_success"));
    }
  }

  /**
   * Validates that the provided application and its application context are not null.
   *
   * @param application The application to validate.
   * @throws IllegalArgumentException if the application or its context is null.
   */
  public final void requireApplication(Application application) {
    // Also rejects an application whose context is not yet available, since the flow needs it to
    // start activities.
    if (application == null || application.getApplicationContext() == null) {
      throw new IllegalArgumentException("'application' cannot be null");
    }
  }

  /**
   * Callback triggered when the login process is cancelled. Posts a {@link LoginFinishEvent} with a
   * cancellation event type.
   */
  @Override
  public void onLoginCancelled() {
    postEvent(new LoginFinishEvent("login_cancelled"));
  }

  /**
   * Posts a generic event to the event dispatcher.
   *
   * <p>This method sends the provided event object to the global event dispatcher system, allowing
   * any subscribed components to receive and handle it.
   *
   * @param event The event object to be posted. This can be any object representing an action or
   *     state change in the application.
   */
  public void postEvent(Object event) {
    GlobalEventBus.get().post(event);
  }

  /**
   * Callback triggered when a transactional operation is cancelled. Posts a {@link
   * TransactionalFinishEvent} with a cancellation event type.
   */
  @Override
  public void onTransactionalCancelled() {
    postEvent(new TransactionalFinishEvent("transactional_cancelled"));
  }

  /**
   * Clears attached view controllers for login and transactional flows. Detaches view controllers
   * if they are currently attached and resets them to null.
   *
   * @param activity The activity associated with the views.
   */
  public final void clearViewControllers(LoginDeepLinkView activity) {
    // Only detached when still attached; the reference is dropped either way so the next prepare
    // builds fresh controllers.
    if (loginViewController != null && loginViewController.isAttached()) {
      // activity is dereferenced only when a login controller is attached, so a null activity
      // passes silently when none is.
      loginViewController.detach(activity.getLoadingView());
    }
    loginViewController = null;

    if (transactionalViewController != null && transactionalViewController.isAttached()) {
      transactionalViewController.detach();
    }
    transactionalViewController = null;
  }

  /**
   * Tears down in reverse of setup: overlay listener, finish listener, then view controllers.
   */
  public void release(final LoginDeepLinkView activity) {
    requireView(activity);
    dismissLoadingOverlay();
    unregisterFinishListener();
    clearViewControllers(activity);
  }

  /**
   * Retrieves the currently set client ID for the login flow.
   *
   * @return The client ID string.
   */
  public String getClientId() {
    return clientId;
  }

  /**
   * Displays the loading overlay for the specified activity.
   *
   * <p>If there's an existing loading listener, it is cleared before creating a new one. A new
   * {@link LoginLoadingListener} is created and subscribed to the event publisher. It also ensures
   * the finish listener is registered.
   *
   * @param activity The {@link LoginDeepLinkView} whose loading view should be displayed.
   */
  public final void showLoadingOverlay(final LoginDeepLinkView activity) {
    final View loadingView = activity.getLoadingView();
    // Read before the listener is built, so the overlay reflects the mode set by the latest
    // setCredentials call.
    final boolean isTransactional =
        loginModeStore.resolveMode() == LoginMode.TRANSACTIONAL;
    if (loadingOverlay != null) {
      // Unsubscribes the previous overlay so only one listener reacts to loading events.
      eventPublisher.unsubscribe("login_loading_event_topic", loadingOverlay);
    }
    // Captures the current controllers and hideLoading by value; later replacements need a new
    // overlay, as attachViews does.
    loadingOverlay =
        new LoginLoadingListener(
            loadingView,
            isTransactional,
            loginViewController,
            transactionalViewController,
            hideLoading,
            eventPublisher);
    eventPublisher.subscribe("login_loading_event_topic", loadingOverlay);
    registerFinishListener(); // Ensure it's registered when showing overlay
  }

  /**
   * Starts the login flow with the given credentials and parameters. This method initializes the
   * login process, sets up view controllers, and initiates the login request to the LoginManager.
   *
   * @param activity The {@link LoginDeepLinkView} responsible for managing the login UI and
   *     interaction.
   * @param declinedAccounts A list of strings representing accounts that the user has declined or
   *     not selected.
   * @param credential A {@link Credential} object containing the user's stored or entered
   *     credentials.
   * @param queryParams A map of query parameters from the login attempt's origin, used for the
   *     flow configuration.
   */
  public void startLogin(
          final LoginDeepLinkView activity,
          final List<String> declinedAccounts,
          final Credential credential,
          final Map<String, String> queryParams) {
    requireView(activity);
    // The transactional id doubles as the user hint and, downstream, as the authentication id.
    String userHint = queryParams == null ? null : queryParams.get("transactional_id");
    String loginType = queryParams != null ? queryParams.get("login_type") : null;
    // Blank or missing login type becomes null; others are lowercased with Locale.ROOT so e.g.
    // "SWITCH_ACCOUNT" matches regardless of device locale.
    if (loginType != null && !loginType.isBlank()) {
      loginType = loginType.toLowerCase(Locale.ROOT);
    } else {
      loginType = null;
    }
    ValmeVexInformation liveValmeVex =
        queryParams == null ? null : valmeVexParser.buildValmeVexInfo(queryParams);
    // Must run before prepareViews, because the overlay reads the mode resolved from these
    // credentials.
    loginModeStore.setCredentials(userHint, loginType);
    // parseBoolean is true only for "true" in any case; absent or other values keep the loading
    // visible.
    hideLoading = queryParams != null && Boolean.parseBoolean(queryParams.get("hide_loading"));
    prepareViews(activity);
    Application app = activity.getApplication();
    // Checked after views are prepared, so a failure here leaves the overlay subscribed.
    requireApplication(app);
    String otp = queryParams == null ? null : queryParams.get("otp");
    String socialAccountId = queryParams == null ? null : queryParams.get("social_account_id");
    LoginManager.getInstance()
            .startLoginFlow(
                    app,
                    activity.isRegistrationShown(),
                    activity.getRegistrationUri(),
                    clientId,
                    activity.getEmail(),
                    declinedAccounts,
                    credential,
                    otp,
                    userHint,
                    loginType,
                    liveValmeVex,
                    socialAccountId);
    analyticsTracker.trackSource(loginType);
  }

  /**
   * Prepares the UI views for the login or transactional flow.
   *
   * @param activity The activity hosting the views.
   */
  public final void prepareViews(final LoginDeepLinkView activity) {
    // clearViewControllers always nulls loginViewController, so the check below always creates a
    // new one.
    clearViewControllers(activity);
    if (loginViewController == null || !loginViewController.isAttached()) {
      loginViewController = new LoginViewController(activity, activity.isRegistrationEnabled());
    }
    transactionalViewController = new TransactionalViewController(activity);
    showLoadingOverlay(activity);
    // Published after the overlay subscribes so it receives the initial Loading state.
    sendLoadingEvent(LoginLoadingEvent.Loading.INSTANCE);
  }

  /**
   * Dismisses and unsubscribes the current loading overlay listener. If a loading overlay exists,
   * it is unsubscribed from the event publisher and then set to null.
   */
  public final void dismissLoadingOverlay() {
    if (loadingOverlay != null) {
      eventPublisher.unsubscribe("login_loading_event_topic", loadingOverlay);
      loadingOverlay = null;
    }
  }

  /**
   * Callback triggered on successful transactional completion. Posts a {@link
   * TransactionalFinishEvent} with a success event type and the provided transactional ID and
   * authorization information.
   *
   * @param transactionId The ID of the transactional operation that succeeded.
   * @param authInfo AuthorizationInformation related to the successful transaction.
   */
  @Override
  public void onTransactionalSuccess(final String transactionId, final AuthorizationInformation authInfo) {
    postEvent(
        new TransactionalFinishEvent("transactional_success", transactionId, authInfo));
  }

  /** Sends a loading event to the event publisher with the provided event data. */
  private void sendLoadingEvent(final LoginLoadingEvent event) {
    final Bundle bundle = new Bundle();
    bundle.putSerializable("login_loading_event_key", event);
    eventPublisher.publish("login_loading_event_topic", bundle);
  }

  /**
   * Attaches or re-attaches the login and transactional view controllers to a new activity's root
   * view.
   * <p>
   * It retains the state of the existing view controllers and attaches new ones to the given
   * activity.
   * </p>
   *
   * @param activity The {@link LoginDeepLinkView} whose root view will host the
   *                 login and transactional UIs.
   */
  public void attachViews(final LoginDeepLinkView activity) {
    requireView(activity);
    final View loadingView = activity.getLoadingView();

    // State is read from the old controllers before they are replaced, so a new activity resumes
    // in the same visible state.
    boolean isRegistrationShown =
        loginViewController != null && loginViewController.isRegistrationShown();
    boolean wasTransactionalAttached =
        transactionalViewController != null && transactionalViewController.isAttached();
    boolean wasLoginAttached = loginViewController != null && loginViewController.isAttached();

    transactionalViewController = new TransactionalViewController(activity);
    loginViewController = new LoginViewController(activity, isRegistrationShown);

    if (wasTransactionalAttached) {
      transactionalViewController.attach(loadingView);
    }

    if (wasLoginAttached) {
      // false is passed on re-attach, unlike a first attach.
      loginViewController.attach(loadingView, false);
    }

    // Rebuilds the overlay so it references the newly created controllers and loading view.
    showLoadingOverlay(activity);
  }
}
