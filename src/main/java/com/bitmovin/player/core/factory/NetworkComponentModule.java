/*
 * Holds the getter that NetworkComponentProvider reads to supply a LicenseValidator.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.license.LicenseValidator;

public final class NetworkComponentModule {
    public final LicenseValidator getNetworkSource() {
        return null;
    }
}
