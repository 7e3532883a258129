package com.quanerex.android.share.core

import provider.BaseFileProvider

/**
 * Declares no behaviour of its own; all file-sharing access comes from BaseFileProvider.
 */
class ShareFileProvider : BaseFileProvider()
