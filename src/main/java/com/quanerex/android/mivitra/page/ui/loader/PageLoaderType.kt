/*
 * Kinds of placeholder view a page loader can display.
 */
package com.quanerex.android.mivitra.page.ui.loader

enum class PageLoaderType {
    SKELETON, SPINNER, EMPTY
}
