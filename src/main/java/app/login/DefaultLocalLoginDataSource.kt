/*
 * Implements LocalLoginDataSource without overriding anything, adding only an empty companion
 * object.
 */
package app.login

import login.source.LocalLoginDataSource

class DefaultLocalLoginDataSource : LocalLoginDataSource {

    companion object
}
