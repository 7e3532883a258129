/*
 * Serializable snapshot of Wi-Fi state, holding the connected network's ID, the IDs of the
 * available networks and whether Wi-Fi is on, all set once by the constructor.
 */
package com.quanerex.android.devices_sdk.devices;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class WifiInformation implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -285903146512717252L;

    private final String connectedWifiId;

    private final List<String> availableWifiIds;

    /**
     * Boxed, so it may be null as well as true or false.
     */
    private final Boolean wifiEnabled;

    public WifiInformation(final String connectedWifiId,
                           final List<String> availableWifiIds,
                           final Boolean wifiEnabled) {
        this.connectedWifiId = connectedWifiId;
        this.availableWifiIds = availableWifiIds;
        this.wifiEnabled = wifiEnabled;
    }
}
