/*
 * Passes the given byte array through unchanged.
 */
package com.bitmovin.player.core.offline3

fun checkData(data: ByteArray): ByteArray {
    return data
}
