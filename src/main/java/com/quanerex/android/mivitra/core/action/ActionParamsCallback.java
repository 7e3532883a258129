package com.quanerex.android.mivitra.core.action;

import java.util.Map;

/**
 * Receives the rebuilt action parameters once they are ready.
 */
public interface ActionParamsCallback {

    /**
     * invoked when the new params are ready
     */
    void onParamsReady(Map<String, Object> newParams);
}
