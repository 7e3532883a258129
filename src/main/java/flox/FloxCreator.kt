/*
 * Builds a Flox engine for one floxId from the pieces that FloxSharedInstancesFactory supplies for
 * that id and bundle. It returns null without building anything when the factory has no common
 * setup. Otherwise it creates the builder from the notification handler, storage, brick data
 * source, id and module. It copies the setup's scalar settings onto the builder. It then registers
 * every supported activity, fragment, view builder, data type and event performer before calling
 * build.
 */
package flox

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.setup.factory.FloxSharedInstancesFactory

class FloxCreator {
    @Suppress("LongMethod", "ComplexMethod")
    fun createFlox(
        activity: AppCompatActivity,
        sharedInstancesFactory: FloxSharedInstancesFactory,
        floxId: String,
        bundle: Bundle?
    ): Flox? {
        // The common setup is fetched first, and the other factory getters run only when it is
        // present.
        val floxCommonSetup = sharedInstancesFactory.getFloxCommonSetup(floxId, bundle)
        if (floxCommonSetup != null) {
            // A null module is passed as an empty string.
            val builder = Flox.FloxBuilder(
                activity,
                sharedInstancesFactory.getNotificationHandler(floxId, bundle),
                sharedInstancesFactory.getFloxStorage(floxId, bundle),
                sharedInstancesFactory.getBrickDataSource(floxId, bundle),
                floxId,
                floxCommonSetup.module.orEmpty()
            )

            builder.setBaseUrl(floxCommonSetup.baseUrl)
            builder.setScreenOrientation(floxCommonSetup.screenOrientation)
            builder.setFirstAnimationScreenType(floxCommonSetup.firstAnimationScreenType)

            // Only the scope is guarded. The other setters are called with whatever the setup
            // holds, null included.
            floxCommonSetup.scope?.let { builder.setScope(it.value, it.type) }

            builder.setAccessToken(floxCommonSetup.accessToken)
            builder.setTrackModule(floxCommonSetup.trackModule)
            builder.setCrashContext(floxCommonSetup.crashContext)
            builder.setErrorTeam(floxCommonSetup.errorTeam)
            builder.setCustomError(floxCommonSetup.customError)
            builder.setErrorCatalog(floxCommonSetup.errorCatalog)

            // Each map entry is handed over as key and value. An empty map adds nothing.
            floxCommonSetup.supportedActivities.forEach {
                builder.addSupportedActivity(it.key, it.value)
            }

            floxCommonSetup.supportedFragments.forEach {
                builder.addSupportedFragment(it.key, it.value)
            }

            // Each record supplies the brick type together with its builder and data classes.
            floxCommonSetup.viewBuilderRecord.forEach {
                builder.addViewBuilder(
                    it.brickType,
                    it.builderClass,
                    it.dataClass
                )
            }

            floxCommonSetup.dataTypesRecord.forEach {
                builder.addDataType(
                    it.brickType,
                    it.dataClass
                )
            }

            floxCommonSetup.eventPerformers.forEach {
                builder.addEventPerformer(
                    it.type,
                    it.performerClass,
                    it.eventDataClass
                )
            }

            return builder.build()
        } else {
            return null
        }
    }
}
