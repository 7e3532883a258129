/*
 * States of a page loader's timed lifecycle, from unstarted to stoppable.
 */
package com.quanerex.android.mivitra.page.ui.loader

enum class PageLoaderState {
    LOADER_DID_NOT_STARTED,
    LOADER_RUNNING,
    LOADER_CAN_STOP
}
