package com.quanerex.android.mivitra.utils.capabilities.sources;

import java.util.List;

public interface CapabilitySource {

    /**
     * Raw list of capabilities this source reports.
     */
    List getCapabilities();
}
