/*
 * Contract for any source that supplies a list of capability creation configs.
 */
package com.quanerex.android.mivitra.utils.capabilities.sources;

import capability2.CreateCapabilityConfig;

import java.util.List;

public interface CapabilitySource {

    List<CreateCapabilityConfig> getCapabilities();
}
