/*
 * Contract for a network monitor that starts and stops monitoring, registers listeners, forces a
 * refresh and reads current connection facts. NetworkUnsubscribeAction calls its refresh method.
 */
package com.quanerex.android.mivitra.utils.network.monitor;

import com.quanerex.android.mivitra.utils.network.ConnectionType;
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails;

public interface NetworkMonitor {

    void startMonitoring();

    void stopMonitoring();

    void subscribe(NetworkStateListener listener, boolean emitImmediately);

    void refresh();

    boolean isConnected();

    ConnectionType getConnectionType();

    String getNetworkName();

    Boolean getMetered();

    Boolean getRoaming();

    Boolean getVpn();

    NetworkStateDetails getDetails(boolean emitImmediately);
}
