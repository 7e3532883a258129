package com.quanerex.android.app_monitoring.norlavo

import android.content.Context
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo.AMDataUploader

/**
 * Session replay's entry. Stand-in for the recorder, which is not in the tree: enabling keeps the
 * configuration, the RUM context provider and the uploader the records would go through; no
 * screen is recorded.
 */
object NorlaVo {

    @Volatile
    var configuration: NorlaVoConfiguration? = null
        private set

    @Volatile
    var rumContextProvider: RumContextProvider? = null
        private set

    @Volatile
    var uploader: AMDataUploader? = null
        private set

    @JvmStatic
    fun enable(
        context: Context,
        configuration: NorlaVoConfiguration,
        rumContextProvider: RumContextProvider,
        uploader: AMDataUploader
    ) {
        this.configuration = configuration
        this.rumContextProvider = rumContextProvider
        this.uploader = uploader
    }
}
