package com.quanerex.android.flox.engine.tracking;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.JsonSubTypes;
import annotations.JsonTypeInfo;

/**
 * Represents a track action.
 *
 * @param <T> Is the instance of {@link TrackData} that represents the track data.
 */

@JsonTypeInfo(
    property = "provider",
    defaultImpl = FloxTrack.class)
@JsonSubTypes({
    // The analytics provider maps to a subtype whose name marks it as unsupported.
    @JsonSubTypes.Type(value = NotSupportedFloxProviderTrack.class, name = FloxTrack.Provider.ANALYTICS),
    @JsonSubTypes.Type(value = FloxMelidataTrack.class, name = FloxTrack.Provider.MELIDATA)
})
@Model
public class FloxTrack<T extends FloxTrack.TrackData> implements Serializable {

    private static final long serialVersionUID = -2879320441171437727L;

    /**
     * Represents the type of the track.
     */
    private final T data;

    /**
     * Is the target provider of the tracking, check the {@link Provider} interface.
     */
    private final String provider;

    public FloxTrack(final String provider, final T data) {
        this.provider = provider;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Target providers allowed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Provider {
        /**
         * Depreciated, will be removed in the future.
         */
        @Deprecated(since = "11.1.0", forRemoval = true)
        String ANALYTICS = "google_analytics";
        String MELIDATA = "melidata";
        /**
         * Any track with this provider disables the whole screen's tracking in
         * AbstractConfigurator.
         */
        String NO_TRACK = "no_track";
    }

    /**
     * Types of tracking allowed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String EVENT = "event";
        String VIEW = "view";
    }

    /**
     * Interface that represents the track data need it for each provider to track a specific type.
     */
    public interface TrackData {
        String getType();
    }
}
