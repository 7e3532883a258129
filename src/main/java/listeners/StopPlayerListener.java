package listeners;

/**
 * Told when the player screen is to stop and hand over to the content's detail.
 */
public interface StopPlayerListener {
    void onStopPlayer();
}
