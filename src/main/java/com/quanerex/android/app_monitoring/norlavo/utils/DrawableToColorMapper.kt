/*
 * Declares how a Drawable becomes an optional color Int, and a factory that picks one of two
 * implementations by the running API level and hands each the same custom drawable mappers.
 */
package com.quanerex.android.app_monitoring.norlavo.utils

import android.graphics.drawable.Drawable
import android.os.Build
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger

internal interface DrawableToColorMapper {
    fun mapToColor(
        drawable: Drawable,
        logger: InternalLogger
    ): Int?

    companion object MapperFactory {
        fun createMapper(
            customDrawableMappers: List<CustomDrawableMapper> = emptyList()
        ): DrawableToColorMapper {
            // Q is API 29, so devices on 29 or later get the Q mapper and every older device gets
            // the M mapper.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AndroidQDrawableToColorMapper(
                    customDrawableMappers
                )
            } else {
                AndroidMDrawableToColorMapper(
                    customDrawableMappers
                )
            }
        }
    }
}
