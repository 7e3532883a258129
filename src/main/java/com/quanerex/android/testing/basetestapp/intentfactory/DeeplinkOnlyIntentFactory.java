/*
 * Builds an intent that carries only a fixed deep link URI and is limited to the calling
 * activity's own package. It also holds a display label and reports no extras and no
 * authentication requirement.
 */
package com.quanerex.android.testing.basetestapp.intentfactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Simplified Intent factory that only supports a deeplink.
 */
public class DeeplinkOnlyIntentFactory implements IntentFactory {
    private final String text;
    private final Uri deeplink;

    public DeeplinkOnlyIntentFactory(@NonNull String text, @NonNull String deeplink) {
        // The string form is converted with Uri.parse and then passed to the Uri constructor,
        // where both fields are assigned.
        this(text, Uri.parse(deeplink));
    }

    public DeeplinkOnlyIntentFactory(@NonNull String text, @NonNull Uri deeplink) {
        this.text = text;
        this.deeplink = deeplink;
    }

    @Override
    public Intent createIntent(FragmentActivity fragmentActivity) {
        Intent intent = new Intent();
        // No action or component is set, so resolution relies on the data URI within the app that
        // hosts the activity.
        intent.setPackage(fragmentActivity.getPackageName());
        intent.setData(getDeeplink());
        return intent;
    }

    public Uri getDeeplink() {
        return deeplink;
    }

    @Override
    public String getText() {
        return text;
    }

    @Nullable
    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public String toString() {
        return "DeeplinkOnlyIntentFactory{" +
                "text='" + text + '\'' +
                ", deeplink=" + deeplink +
                '}';
    }
}
