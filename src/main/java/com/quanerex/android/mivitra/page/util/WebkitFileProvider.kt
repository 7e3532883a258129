/*
 * Content provider for sharing files, with all behaviour inherited from FileProvider.
 */
package com.quanerex.android.mivitra.page.util

import androidx.core.content.FileProvider

class WebkitFileProvider : FileProvider()
