package com.quanerex.android.login;

import android.app.Application;
import android.net.Uri;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

/**
 * Represents the parameters required to initiate or process a login request.
 *
 * <p>This class encapsulates all necessary information, including the application context, the
 * specific challenge response details (if applicable), registration status, and request type.
 */
public class LoginRequestParams {
  public ChallengeResponseResource response;
  public Application application;
  public String type;
  public boolean registrationShown;
  public Uri registrationUri;

  /**
   * Constructs a new {@code LoginRequestParams} with only the application and request type. This
   * constructor is useful for initial requests that don't yet have a specific challenge response.
   *
   * @param application The Android {@link Application} context.
   * @param type The type of login request.
   */
  public LoginRequestParams(final Application application, final String type) {
    // Defaults: no response, registration hidden, no registration URI.
    this(null, application, type, false, null);
  }

  /**
   * Constructs a new {@code LoginRequestParams} with all necessary details for a login request, typically
   * used when handling a specific challenge response from the server.
   *
   * @param response The {@link ChallengeResponseResource} received from a login challenge attempt.
   * @param application The Android {@link Application} context.
   * @param type The type of login request or challenge.
   * @param registrationShown Indicates if the registration option should be shown in the UI.
   * @param registrationUri The URI for the registration process, if applicable.
   */
  public LoginRequestParams(
          final ChallengeResponseResource response,
          final Application application,
          final String type,
          final boolean registrationShown,
          final Uri registrationUri) {
    this.response = response;
    this.application = application;
    this.type = type;
    this.registrationShown = registrationShown;
    this.registrationUri = registrationUri;
  }
}
