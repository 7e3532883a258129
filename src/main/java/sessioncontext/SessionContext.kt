package sessioncontext

/**
 * The session context handed to the norlaVo uploader with each batch.
 */
class SessionContext
