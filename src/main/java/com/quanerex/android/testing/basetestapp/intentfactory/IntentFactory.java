package com.quanerex.android.testing.basetestapp.intentfactory;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public interface IntentFactory {
    /**
     * Creates the intent to start a deep link.
     * @param fragmentActivity The activity
     * @return The intent to start the deep link
     */
    Intent createIntent(FragmentActivity fragmentActivity);

    /**
     * Gives a brief description of the deep link
     * @return The deep link description
     */
    String getText();

    /**
     * Indicates whether the deep link requires authentication
     * @return A boolean
     */
    boolean requiresAuthentication();

    /**
     * Kept for existing implementers; every implementation shown here returns null.
     */
    @Deprecated
    Bundle getExtras();
}
