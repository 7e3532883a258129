/*
 * Treats the device as ready only when its user identifier is one of the "-"-separated entries of
 * internal_sampler in LocalStorage. The check runs once and is cached for the life of the
 * instance.
 */
package tracking.sampler

import app.device2.DeviceInfo
import app.monitoring4.LocalStorage
import app.monitoring4.RemoteConfig
import app.state4.State

internal class InternalSamplerPolicy(private val attributesValues: DeviceInfo) : State {

    private val attributes: RemoteConfig by lazy { LocalStorage }

    private val separator = "-"

    /**
     * A missing entry gives false. The split is on every dash, so "a-b-c" matches identifier "b"
     * but never "a-b".
     */
    private val isInternalSampler by lazy {
        sdkAttributes().getString("internal_sampler", null)?.let {
            it.split(separator).contains(attributesValues.getUserIdentifier())
        } ?: false
    }

    override fun isReady(): Boolean = isSampler()

    fun sdkAttributes() = attributes

    fun isSampler(): Boolean = isInternalSampler
}
