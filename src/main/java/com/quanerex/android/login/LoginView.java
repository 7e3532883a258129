/*
 * Contract for a login screen that switches between loading and content states, shows a
 * LoginRequestException as an error, and finishes with custom transition animations.
 */
package com.quanerex.android.login;

import android.app.Application;
import android.content.Context;

import com.quanerex.android.login.api.LoginRequestException;

public interface LoginView
{
    Application getApplication();
    
    Context getApplicationContext();
    
    void overridePendingTransition(final int enterAnim, final int exitAnim);
    
    void showError(final LoginRequestException exception);
    
    void finish();
    
    void showContent();
    
    void showLoading();
}
