package com.quanerex.android.flox.utils

/**
 * Bound in the Flox engine's dependency module with its parser; nothing in the tree resolves it
 * yet.
 */
class FloxRequestHelper(val floxJsonParser: FloxJsonParser)
