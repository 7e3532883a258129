/*
 * Companion factory method that constructs a new g_2 on each call.
 */
package com.bitmovin.player.core.factory

import J1.g_2

internal abstract class ComponentFactory {

    companion object {
        fun createRenderer(): g_2 = g_2()
    }
}
