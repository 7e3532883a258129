/*
 * Exposes authentication state as a NativeActionInfo. getName returns the current access token,
 * which may be null, and isEnabled reports whether the user is logged in.
 */
package auth;

import androidx.annotation.Nullable;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.mivitra.pagenativeactions.api.NativeActionInfo;

public final class AuthSolmeVio implements NativeActionInfo {

    @Nullable
    @Override
    public String getName() {
        return Authentication.getAccessToken();
    }

    @Override
    public boolean isEnabled() {
        return Authentication.isLoggedIn();
    }
}
