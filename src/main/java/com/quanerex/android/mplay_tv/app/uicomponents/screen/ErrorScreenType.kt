/*
 * Error kinds that ErrorScreen uses to pick default titles and button text.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen

enum class ErrorScreenType {
    NO_TYPE, CONTENT_ERROR, LOGIN_ERROR, PLAYER_ERROR, TOO_MANY_REQUESTS_ERROR
}
