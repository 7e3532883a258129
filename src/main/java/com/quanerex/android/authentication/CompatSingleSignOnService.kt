package com.quanerex.android.authentication

/**
 * The single sign-on service that apps on Android O and later start (CompatSsoLauncher); it
 * answers as [SingleSignOnService] does.
 */
class CompatSingleSignOnService : SingleSignOnService()
