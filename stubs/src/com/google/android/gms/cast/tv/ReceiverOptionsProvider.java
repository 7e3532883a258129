/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv;

import android.content.Context;

/** Named in the manifest's meta-data; supplies the receiver's options. */
public interface ReceiverOptionsProvider {
  CastReceiverOptions getOptions(Context context);
}
