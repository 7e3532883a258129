/*
 * Names the two image rule kinds: a primary rule and its fallback.
 */
package com.quanerex.android.mplay_tv.app.utils.interpreter

enum class ImagesRuleType {
    PRIMARY_RULE,
    FALLBACK_RULE
}
