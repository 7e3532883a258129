package com.quanerex.android.mivitra.pagenativeactions.utils.image

import androidx.core.content.FileProvider

/**
 * Empty subclass of [FileProvider] that adds no behavior of its own.
 */
class FileProviderCustom : FileProvider()
