/*
 * Contract between the login flow and the screen that hosts it. It covers context access, layout
 * views for loading, the prefilled email, registration options and a way to start login;
 * LoginDeepLinkActivity implements it.
 */
package com.quanerex.android.login;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public interface LoginDeepLinkView
{
    Application getApplication();
    
    Context getApplicationContext();
    
    CoordinatorLayout getCoordinatorLayout();
    
    String getEmail();
    
    Uri getRegistrationUri();
    
    View getLoadingView();
    
    boolean isRegistrationEnabled();
    
    boolean isRegistrationShown();
    
    void startLogin(final boolean firstStart, final Uri uri);
}
