/*
 * Fills macro placeholders in a URL, written either as [NAME] or percent-encoded as %5BNAME%5D,
 * with encoded values. Names found in the URL are paired with caller-supplied macros whose
 * contexts include the given context, resolved by the dynamic provider, then topped up with
 * cache-busting and timestamp defaults before each placeholder is replaced.
 */
package com.bitmovin.vastclient.expansion

import com.bitmovin.vastclient.internal.macros.MacroContext
import kotlin.random.Random
import app.vast.macro.MacroProvider
import app.vast.macro.MacroValue

internal class DefaultMacroExpander(
    private val urlEncoder: UrlEncoder,
    private val dynamicMacroProvider: MacroProvider
) : MacroExpander {

    override fun expandMacros(url: String, context: MacroContext, macros: Set<MacroValue>): String {
        var resultUrl = url
        val preDefinedContextMacros = macros.filter { it.contexts.contains(context) }

        val urlMacros = findMacroNames(url).map {
            val predefinedMacro = preDefinedContextMacros.find { macro ->
                macro.name == it
            }

            // A name with no predefined match still becomes a macro, with no values and the
            // current context, so the provider can still resolve it.
            MacroValue.create(
                it,
                predefinedMacro?.values ?: listOf(),
                predefinedMacro?.contexts ?: listOf(context)
            )
        }

        withDefaultMacros(
            dynamicMacroProvider.getMacros(urlMacros.toSet(), context)
        ).filter {
            // Macros still without values are skipped, so their placeholders stay in the URL as
            // written.
            it.values.isNotEmpty()
        }.forEach {
            // Each value is encoded on its own before joining, so values x and y give
            // encode2(x),encode2(y).
            val replacementValue = it.values.joinToString(",") { macroValue ->
                urlEncoder.encode2(macroValue)
            }

            resultUrl = resultUrl.replace("[${it.name}]", replacementValue)
            // Both forms are replaced because the pattern also collects names from percent-encoded
            // brackets.
            resultUrl = resultUrl.replace("%5B${it.name}%5D", replacementValue)
        }

        return resultUrl
    }

    @Suppress("MagicNumber")
    private fun withDefaultMacros(macros: Set<MacroValue>): Collection<MacroValue> {
        // Keying by name lets a default overwrite a provider entry that has no values; for
        // duplicate names the last entry wins.
        val mutableMap = macros.associateBy { it.name }.toMutableMap()

        when {
            !mutableMap.containsKey("CACHEBUSTING") ||
                    mutableMap["CACHEBUSTING"]?.values?.isEmpty() == true -> {

                // nextInt excludes its upper bound, so the value falls in 10000000..99999998,
                // which is always eight digits.
                mutableMap["CACHEBUSTING"] = MacroValue.CacheBustingMacro(
                    Random.nextInt(10000000, 99999999) // maintain a fixed length
                )
            }
        }

        when {
            !mutableMap.containsKey("TIMESTAMP") ||
                    mutableMap["TIMESTAMP"]?.values?.isEmpty() == true -> {

                mutableMap["TIMESTAMP"] = MacroValue.TimestampMacro()
            }
        }

        return mutableMap.values
    }

    private fun findMacroNames(url: String): Set<String> = VastUrlMacros.pattern
        .findAll(url)
        .map { it.groupValues[1] } // group with index 0 matches the whole regex, not only the macro name
        .toSet()
}
