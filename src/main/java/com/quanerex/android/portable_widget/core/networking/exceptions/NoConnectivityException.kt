/*
 * An IOException that always carries the same no-connection message and no cause.
 */
package com.quanerex.android.portable_widget.core.networking.exceptions

import java.io.IOException

class NoConnectivityException() : IOException("No connection available") {

  companion object
}
