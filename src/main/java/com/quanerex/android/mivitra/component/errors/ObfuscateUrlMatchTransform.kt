package com.quanerex.android.mivitra.component.errors

// Replaces a match with its first captured group followed by a mask.
internal object ObfuscateUrlMatchTransform : (MatchResult) -> CharSequence? {
    /**
     * If group 1 did not take part in the match, the text "null" is written before the mask.
     */
    override fun invoke(match: MatchResult) =
        "${match.groups[1]?.value}****"
}
