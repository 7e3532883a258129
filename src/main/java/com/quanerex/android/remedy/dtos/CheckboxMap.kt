/*
 * Callers register requirements with addRequiredButton and report each toggle through
 * shouldEnableButton, while getCurrentValue only reads the count. A null or empty id is never
 * stored and always reads as enabled.
 */
package com.quanerex.android.remedy.dtos

/**
 * Counts, per target button, the required checkboxes that are still unchecked.
 */
class CheckboxMap : HashMap<String, Int>() {

    fun addRequiredButton(target: String?, isCompleted: Boolean = false) {
        if (!target.isNullOrEmpty()) {
            // A completed checkbox nets zero, so it only creates the key; two unchecked boxes for
            // one target leave 2.
            val modifier = if (isCompleted) -1 else 0
            put(target, (get(target) ?: 0) + 1 + modifier)
        }
    }

    // Updates the pending count for the button and tells whether nothing is pending anymore.
    fun shouldEnableButton(buttonId: String?, status: Boolean): Boolean {
        var enable = true

        if (!buttonId.isNullOrEmpty()) {
            val actualModifier = if (status) -1 else 1
            // Checking lowers the count and unchecking raises it, and an unknown id starts at 0 or
            // 1. From 2, the second check reaches 0 and returns true.
            put(buttonId, get(buttonId)?.plus(actualModifier) ?: if (status) 0 else 1)
            enable = (get(buttonId) ?: 0) <= 0
        }

        return enable
    }

    fun getCurrentValue(target: String?): Boolean {
        var value = true
        if (!target.isNullOrEmpty()) {
            value = (get(target) ?: 0) <= 0
        }
        return value
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Int>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<Int>
        get() = super.values

    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: Int): Boolean {
        return super.containsValue(value)
    }

    override fun remove(key: String, value: Int): Boolean {
        return super.remove(key, value)
    }
}
