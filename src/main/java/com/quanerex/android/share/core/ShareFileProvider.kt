package com.quanerex.android.share.core

import androidx.core.content.FileProvider as BaseFileProvider

/**
 * Declares no behaviour of its own; all file-sharing access comes from BaseFileProvider.
 */
class ShareFileProvider : BaseFileProvider()
