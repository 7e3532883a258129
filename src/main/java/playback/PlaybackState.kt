package playback

/**
 * What the player UI shows for the playback: the controls, loading and poster views bind to it.
 */
enum class PlaybackState {
    Idle,
    Initializing,
    Preparing,
    Preload,
    Loading,
    Buffering,
    Ready,
    Playing,
    Paused,
    Advertising,
    Stopped
}
