package com.quanerex.android.login;

import android.app.Application;
import android.text.TextUtils;

import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.RequestSsoData;

import java.util.ArrayList;
import java.util.List;

import app.commons.CountryConfigManager;

/**
 * Utility class for creating a {@link LoginTransactionResource.Navigation} object. This factory
 * centralizes the logic for building navigation parameters required for initiating or continuing a
 * login transaction.
 *
 * <p>It combines application-specific configurations, user data, and login context to
 * construct the navigation state.
 */
public abstract class LoginNavigationFactory {

  /**
   * Creates and populates a {@link LoginTransactionResource.Navigation} object with the provided parameters.
   *
   * @param application The Android application context.
   * @param userHint An optional hint about the user (e.g., email, phone) to pre-fill or guide the
   *     login.
   * @param clientId The client ID associated with the application.
   * @param declined An optional list of strings representing accounts that have been previously
   *     declined.
   * @param otp An optional One-Time Password.
   * @param authenticationId An optional authentication ID related to a transactional context.
   * @param loginType An optional string indicating the type of login.
   * @param ssoData Optional single sign-on data.
   * @param socialAccountId An optional social account ID for social logins.
   * @return The initialized {@link LoginTransactionResource.Navigation} object.
   */
  public static LoginTransactionResource.Navigation createNavigation(
          final Application application,
          final String userHint,
          final String clientId,
          final List<String> declined,
          final String otp,
          final String authenticationId,
          final String loginType,
          final RequestSsoData ssoData,
          final String socialAccountId) {

    // A missing site id or one with empty text falls back to SiteId.MLA; the id is sent lowercase.
    final SiteId siteId = CountryConfigManager.getCountryConfig(application).getId();
    final SiteId finalSiteId =
        siteId == null || TextUtils.isEmpty(siteId.toString()) ? SiteId.MLA : siteId;

    final LoginTransactionResource.Navigation navigation =
            new LoginTransactionResource.Navigation();
    // An empty or null login type is sent as "default".
    navigation.loginType =
        TextUtils.isEmpty(loginType) ? "default" : loginType;
    navigation.siteId = finalSiteId.toString().toLowerCase();

    // Application and platform ids both come from the platform matched to the client id.
    final Platform platform = Platform.ofClientId(clientId);
    navigation.applicationId = System.getProperty("mplay.login.app_id." + platform.id, platform.appId);
    navigation.platformId = platform.id;
    // fastTrack starts true; the not-found retry sets it false.
    navigation.fastTrack = true;

    if (declined != null && !declined.isEmpty()) {
      // Copied so later changes to the caller's list do not affect the navigation; an empty list
      // stays null.
      navigation.declined = new ArrayList<>(declined);
    }
    // Empty optional values are left unset rather than sent as empty strings.
    if (!TextUtils.isEmpty(userHint)) {
      navigation.userHint = userHint;
    }
    if (!TextUtils.isEmpty(otp)) {
      navigation.otp = otp;
    }

    if (!TextUtils.isEmpty(authenticationId)) {
      navigation.authenticationId = authenticationId;
    }

    if (ssoData != null) {
      navigation.ssoData = ssoData;
    }

    if (!TextUtils.isEmpty(socialAccountId)) {
      navigation.socialAccountId = socialAccountId;
    }

    return navigation;
  }
}
