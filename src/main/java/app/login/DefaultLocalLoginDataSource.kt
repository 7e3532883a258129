package app.login

import app.auth.LocalLoginDataSource

/**
 * Adds no members of its own beyond the interface.
 */
class DefaultLocalLoginDataSource : LocalLoginDataSource {

    companion object
}
