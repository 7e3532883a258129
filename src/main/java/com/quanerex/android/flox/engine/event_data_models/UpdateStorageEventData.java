/*
 * Carries a storage update made of a mode string and a string-keyed data map, with TYPE naming the
 * event as a constant.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

@Model
public class UpdateStorageEventData implements Serializable {
    public static final String TYPE = "update_storage";

    private static final long serialVersionUID = -6390679071681153765L;

    private String mode;
    private Map<String, Object> storageData;

    public UpdateStorageEventData() {
    }

    public String getMode() {
        return mode;
    }

    /**
     * Returns the data as a raw Map; the mode is passed along as given, and this class makes no
     * check on its value.
     */
    public Map getStorageData() {
        return storageData;
    }

    public UpdateStorageEventData(final Builder builder) {
        throw null;
    }

    public abstract static class Builder {
    }
}
