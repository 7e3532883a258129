package cid

/**
 * The client id that the in-app browser's sessions carry. Written from the in-app browser's
 * module, which gives each handler a new one.
 */
class CidProvider(val applicationId: String)
