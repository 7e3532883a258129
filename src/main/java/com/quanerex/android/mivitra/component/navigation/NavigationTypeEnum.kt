/*
 * Lists seven navigation categories as plain constants with no attached data.
 */
package com.quanerex.android.mivitra.component.navigation

enum class NavigationTypeEnum {
    RESERVED_SCHEME,
    BROWSER,
    SAME_APP,
    SAFE,
    IN_APP_BROWSER,
    WEB_VIEW_DEEPLINK,
    UNKNOWN
}
