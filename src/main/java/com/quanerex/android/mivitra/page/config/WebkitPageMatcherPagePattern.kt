package com.quanerex.android.mivitra.page.config

import androidx.appcompat.widget.q0_2
import kotlin.text.b_2
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

internal class WebkitPageMatcherPagePattern(private val matcher: WebkitPageMatcher) : () -> Pattern? {

    override fun invoke(): Pattern? {
        val source = matcher.host?.let {
            q0_2.c(b_2.K0("https://", it), WebkitPageMatcher.toRegexSource(matcher.path))
        } ?: WebkitPageMatcher.toRegexSource(matcher.path)

        // An invalid pattern yields null instead of throwing, so callers must handle a matcher
        // that matches nothing.
        return try {
            Pattern.compile(source)
        } catch (ignore: PatternSyntaxException) {
            null
        }
    }
}
