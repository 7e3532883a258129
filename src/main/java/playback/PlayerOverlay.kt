package playback

/**
 * A one-off overlay that the player view model asks the player UI to show (its effects stream,
 * beside the playback state).
 */
interface PlayerOverlay
