/*
 * Pairs each hash constant with its algorithm name string, SHA or SHA-256.
 */
package com.quanerex.android.authentication.signature

enum class HashType(val value: String) {
    SHA("SHA"),
    SHA_256("SHA-256")
}
