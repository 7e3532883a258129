package com.quanerex.android.share.core

import androidx.core.content.FileProvider

/**
 * Declares no behaviour of its own; all file-sharing access comes from FileProvider.
 */
class ShareFileProvider : FileProvider()
