/*
 * Wraps an Android Context in a single read-only property.
 */
package app.storage4

import android.content.Context

internal class ContextHolder(val context: Context)
