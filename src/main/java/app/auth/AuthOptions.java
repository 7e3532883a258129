/*
 * Base for auth option types that an API may leave unset.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public abstract class AuthOptions implements Api.ApiOptions.Optional {
}
