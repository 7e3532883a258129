package support

/**
 * The server-side re-authentication screen's helper; the screen holds one and calls nothing on it
 * yet.
 */
class ReauthHelper
