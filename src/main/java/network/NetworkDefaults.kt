package network

import app.network3.RetrofitBuilder
import device.DeviceInfo

/**
 * The settings every SDK service shares: requests name this device in their User-Agent.
 */
fun RetrofitBuilder.Builder.withNetworkDefaults(): RetrofitBuilder.Builder =
    withDeviceInfo(DeviceInfo.current())
