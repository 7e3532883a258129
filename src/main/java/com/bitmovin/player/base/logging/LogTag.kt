/*
 * Builds an Android log tag from the caller: callerTag skips stack frames from LogTag and the
 * source class, then simplifyTag strips cleanupPattern matches from the next frame's simple class
 * name and caps it at 23 characters below API 26.
 */
package com.bitmovin.player.base.logging

import com.bitmovin.player.base.internal.util.EnvironmentUtil
import kotlin.reflect.KClass

internal class LogTag(source: KClass<*>) {
    private val classNames = listOf(LogTag::class.qualifiedName, source.qualifiedName)

    /**
     * Throws NoSuchElementException if every frame belongs to LogTag or the source class.
     */
    fun callerTag(): String =
        Throwable()
            .stackTrace
            .first { it.className !in classNames }
            .simplifyTag()

    private fun StackTraceElement.simplifyTag(): String {
        var tag = className.substringAfterLast('.')
        val m = LangPrefChangeListener.tagCleanupPattern().matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Below API 26 a tag can not be longer than 23 characters.
        if (tag.length > 23 && EnvironmentUtil.buildSdkInt < 26) {
            tag = tag.take(23)
        }
        return tag
    }
}
