/*
 * Unchecked exception, carrying a message, that signals a memory leak.
 */
package com.quanerex.performance

class MemoryLeakException(message: String) : RuntimeException(message)
