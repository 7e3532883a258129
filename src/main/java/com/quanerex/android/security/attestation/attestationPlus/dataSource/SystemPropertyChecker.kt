/*
 * Reads Android system properties through reflection on SystemProperties.get(String). It reports
 * each property from four fixed lists that has a non-empty value. The getter is looked up once per
 * instance. If that class is absent, as on a plain JVM, every read returns null and no results are
 * produced. Results keep list order: build, boot, then the last two lists.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import com.quanerex.android.security.attestation.attestationPlus.model.ValidationCheckResult

import java.lang.reflect.Method

internal class SystemPropertyChecker {

    private val buildProps = listOf(
        "ro.secure",
        "ro.debuggable",
        "ro.build.type",
        "ro.build.tags",
        "ro.kernel.qemu"
    )

    private val bootProps = listOf(
        "ro.boot.flash.locked",
        "ro.boot.vbmeta.device_state",
        "ro.boot.verifiedbootstate"
    )

    private val magiskProps = listOf(
        "init.svc.magisk_service",
        "persist.magisk.hide",
        "init.svc.magisk_pfs",
        "init.svc.magisk_pfsd",
        "magisk.version",
        "ro.magisk.disable"
    )

    private val emulatorProps = listOf(
        "init.svc.droid4x",
        "init.svc.noxd",
        "init.svc.qemud",
        "init.svc.goldfish-setup",
        "init.svc.goldfish-logcat",
        "vmos.browser.home",
        "init.svc.ttVM_x86-setup",
        "ro.trd_yehuo_searchbox",
        "qemu.sf.fake_camera",
        "vmos.camera.enable",
        "init.svc.microvirtd",
        "init.svc.vbox86-setup",
        "ro.rf.vmname"
    )

    /**
     * Resolved when the checker is constructed, and a missing class leaves it null instead of
     * failing.
     */
    private val systemPropertiesGetter: Method? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
    } catch (e: ClassNotFoundException) {
        null
    }

    fun collectAllProps(): List<ValidationCheckResult> {
        val found = mutableListOf<ValidationCheckResult>()

        found += collectProps(buildProps)
        found += collectProps(bootProps)
        found += collectProps(magiskProps)
        found += collectProps(emulatorProps)

        return found
    }

    private fun collectProps(props: List<String>): List<ValidationCheckResult> {
        val found = mutableListOf<ValidationCheckResult>()

        props.forEach { prop ->
            readProperty(prop)?.takeIf { it.isNotEmpty() }?.let { value ->
                found += ValidationCheckResult(prop, value)
            }
        }

        return found
    }

    fun readProperty(property: String): String? = try {
        // The null receiver is there because get is static. A null getter, a result that isn't a
        // String, or any exception from the call all give null.
        systemPropertiesGetter?.invoke(null, property) as? String
    } catch (e: Exception) {
        null
    }
}
