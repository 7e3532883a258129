package com.quanerex.android.app_theme.core

import app.behaviours.ActivityBehaviour

/**
 * The behaviour that applies the app's theme to an activity. The app-theme module is not in the
 * tree; the class is written from its caller (InAppBrowserActivity), which keeps it off its screen.
 */
abstract class AppThemeBehaviour : ActivityBehaviour()
