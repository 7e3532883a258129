package com.quanerex.android.flox.utils

/**
 * Bound in the Flox engine's dependency module; nothing in the tree resolves it yet.
 */
class FloxResourceHelper
