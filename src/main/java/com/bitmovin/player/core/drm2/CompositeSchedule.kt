/*
 * Passes each Schedule call on to every child schedule in list order, so seek, tick, enable,
 * disable and reset reach all of them; with an empty list, every call does nothing.
 */
package com.bitmovin.player.core.drm2

class CompositeSchedule(private val schedules: List<Schedule>) : Schedule {
    private var listener: ((Any?, Any?) -> Unit)? = null

    override fun onSeek(time: Long) {
        schedules.forEach { it.onSeek(time) }
    }

    override fun onTick(time: Long) {
        schedules.forEach { it.onTick(time) }
    }

    override fun disable() {
        schedules.forEach { it.disable() }
    }

    override fun enable() {
        schedules.forEach { it.enable() }
    }

    /**
     * The listener is stored here and also handed to each child, so all children report through
     * the same callback.
     */
    override fun setListener(listener: ((Any?, Any?) -> Unit)?) {
        this.listener = listener
        schedules.forEach { it.setListener(listener) }
    }

    override fun reset() {
        schedules.forEach { it.reset() }
    }
}
