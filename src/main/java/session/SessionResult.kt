package session

/**
 * What a viewability client reports once its ad session is ready; no client reports one yet.
 */
class SessionResult
