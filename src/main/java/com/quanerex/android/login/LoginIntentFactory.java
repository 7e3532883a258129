/*
 * Builds the Intent that launches login from a LoginRequestParams.
 */
package com.quanerex.android.login;

import android.content.Intent;

public interface LoginIntentFactory
{
    Intent createIntent(final LoginRequestParams params);
}
