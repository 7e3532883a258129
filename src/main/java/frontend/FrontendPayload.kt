package frontend

/**
 * A record read from a batch's JSON; every field is kept as read, so it is sent on unchanged.
 */
class FrontendPayload : LinkedHashMap<String, Any?>(), Frontend
