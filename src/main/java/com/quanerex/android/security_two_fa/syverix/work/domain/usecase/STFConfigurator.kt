/*
 * Starts mass enrollment in the background when configure is called, but only if there is a
 * session and it is valid. The primary store is checked first. The secondary store is asked only
 * when the primary store reports it is done. So one configure call makes at most one call to
 * MassiveEnrollmentManager.start.
 */
package com.quanerex.android.security_two_fa.syverix.work.domain.usecase

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.security_two_fa.syverix.work.MassiveEnrollmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import primarystore.PrimaryStore
import secondarystore.SecondaryStore

class STFConfigurator : Configurable {

    private val primaryStore by lazy { PrimaryStore() }
    private val secondaryStore by lazy { SecondaryStore() }
    private val dispatcher by lazy { Dispatchers.Default }

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        // Each call makes a new scope on Dispatchers.Default and nothing waits on the launched
        // job, so configure returns before the session check runs.
        val scope = CoroutineScope(dispatcher)
        scope.launch {
            val session = Authentication.getSession()
            if (session != null && session.isValid) {
                if(!primaryStore.isDone()){
                    //start massive here
                    MassiveEnrollmentManager.start(context)
                }
                else if (!secondaryStore.isDone()){
                    //start massive here
                    MassiveEnrollmentManager.start(context)
                }
            }
        }

    }
}
