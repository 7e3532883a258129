package auth.velnonix

import app.velnonix.VelnoNixStore
import app.valvilia.LogoutEventListener
import app.valvilia.VelnoNixCache
import app.valvilia.VelnoNixCreator
import app.valvilia.VelnoNixDependencies
import app.valvilia.VelnoNixModule
import scoped.session.tracking.VelnoNixTracker as RemoteSessionStore

/**
 * Process-wide singleton; every service shares this one local and remote store pair, so all
 * sessions see the same state.
 */
object ScopedSessions {

    /**
     * Local store to manage session data.
     */
    private val localStore = VelnoNixStore()

    /**
     * Remote store to manage remote session data.
     */
    private val remoteStore = RemoteSessionStore()

    /**
     * Service to handle session creation.
     */
    private val sessionService: VelnoNixCreator by lazy { createSessionService() }

    /**
     * Service to store tokens for scoped sessions.
     */
    private val tokenService by lazy { createTokenService() }

    /**
     * Service to clean up session data.
     */
    private val sessionCleaner: VelnoNixCache by lazy { createSessionCleaner() }

    /**
     * Service to create scoped sessions with dependencies.
     */
    private val sessionCreator by lazy { createSessionCreator() }

    /**
     * Service to close scoped sessions.
     */
    private val sessionCloser by lazy { createSessionCloser() }

    /**
     * Registers the logout event listener on initialization.
     */
    init {
        // Runs on first access to the object, so the logout listener is registered once, before
        // any session can be created.
        registerLogoutEventListener()
    }

    /**
     * Registers the logout event listener.
     */
    private fun registerLogoutEventListener() {
        // The listener only gets the local store, so a logout does not reach the remote store
        // through this path.
        createLogoutEventListener().register()
    }

    /**
     * Creates and returns a [LogoutEventListener] instance.
     */
    private fun createLogoutEventListener() = LogoutEventListener(localStore)

    /**
     * Creates and returns a [VelnoNixDependencies] instance.
     */
    private fun createSessionCreator() =
        VelnoNixDependencies(localStore, remoteStore)

    /**
     * Creates and returns a [VelnoNixModule] instance for closing sessions.
     */
    private fun createSessionCloser() =
        VelnoNixModule(localStore)

    /**
     * Creates and returns a [app.valvilia.VelnoNixStore] instance for managing tokens.
     */
    private fun createTokenService() =
        app.valvilia.VelnoNixStore(localStore, remoteStore)

    /**
     * Creates and returns a [VelnoNixCache] instance for session cleanup.
     */
    private fun createSessionCleaner() =
        VelnoNixCache(localStore, remoteStore)

    /**
     * Creates and returns a [VelnoNixCreator] instance for managing session creation.
     */
    private fun createSessionService() =
        VelnoNixCreator(localStore, remoteStore)

    /**
     * Creates a new scoped session with the given scope and configuration.
     *
     * @param scope The scope identifier.
     * @param sessionBuilder The builder to construct the session configuration.
     * @return The result of the session creation.
     */
    fun createSession(scope: String, sessionBuilder: VelnoNixBuilder) =
        sessionService.createVelnoNix(scope,sessionBuilder)
}
