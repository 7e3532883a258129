package app.ads5;

import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail;

/**
 * Listener for SSAI ad break events.
 */
public interface AdBreakListener {

    /** An avail begins. */
    void onAvailStart(Avail avail);

    /** An avail ends. */
    void onAvailEnd(Avail avail);

    /** A break begins. */
    void onBreakStart();

    /** A break ends. */
    void onBreakEnd();
}
