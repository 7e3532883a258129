/*
 * Exposes a start step taking a Context and a getter for NetworkInfo.
 */
package app.cytelin;

import android.content.Context;

import com.quanerex.android.app_monitoring.norlavo.api.context.NetworkInfo;

public interface NetworkInfoProvider {
    void start(Context context);

    NetworkInfo getNetworkInfo();
}
