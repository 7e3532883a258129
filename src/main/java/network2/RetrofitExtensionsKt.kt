/*
 * Adds a builder extension that sets fifteen-second connect, read and write timeouts and registers
 * the DeviceInfo converter factory in one chain.
 */
package network2

import app.network3.RetrofitBuilder
import java.util.concurrent.TimeUnit
import serialization.DeviceInfo

fun RetrofitBuilder.Builder.withNetworkDefaults(): RetrofitBuilder.Builder =
    connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addConverterFactory(DeviceInfo.converterFactory())
