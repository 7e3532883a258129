package com.quanerex.android.mivitra.utils.network.monitor;

import com.quanerex.android.mivitra.utils.network.ConnectionType;
import com.quanerex.android.mivitra.utils.network.NetworkStateDetails;

public interface NetworkStateListener {

    /**
     * Listener for network information updates.
     *
     * @param state indicator of the connection. True it is connected. False not connected.
     * @param type {@link ConnectionType}
     * @param name indicator of connection name. If possible it will have the named network.
     * @param isMetered Null if is not able to identify. True there is a metered connection. False there is not.
     * @param isRoaming Null if is not able to identify. True it is on roaming. False it is not.
     * @param isVpn Null if is not able to identify. True it is connected through a vpn. False it is not.
     * @param networkStateDetails Extra network properties
     */
    void onNetworkStateChanged(boolean state, ConnectionType type, String name, Boolean isMetered, Boolean isRoaming, Boolean isVpn, NetworkStateDetails networkStateDetails);

}
