package login.source

/**
 * The test users' local source (written from its callers, which call no member).
 */
interface LocalLoginDataSource
