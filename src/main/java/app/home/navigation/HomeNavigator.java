/*
 * Opens the home screen: openHome builds the HomeActivity intent carrying the given config
 * response and starts it from the held context, doing nothing when that context is null.
 */
package app.home.navigation;

import android.content.Context;
import android.content.Intent;

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse;
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity;

public final class HomeNavigator {

    public final Context context;

    public HomeNavigator(final Context context) {
        this.context = context;
    }

    public final void openHome(final ConfigResponse configResponse) {
        // The intent is built only when a context exists, and the check below keeps startActivity
        // from running without one.
        final Intent intent = (this.context != null ? HomeActivity.Companion.createIntent(this.context, configResponse) : null);
        final Context context = this.context;
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
