package com.quanerex.android.login;

import android.app.Application;
import android.content.Context;

import com.quanerex.android.login.api.LoginRequestException;

public interface LoginView
{
    Application getApplication();
    
    Context getApplicationContext();
    
    void overridePendingTransition(final int p0, final int p1);
    
    void showError(final LoginRequestException p0);
    
    void finish();
    
    void showContent();
    
    void showLoading();
}
