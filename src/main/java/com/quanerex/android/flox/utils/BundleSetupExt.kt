package com.quanerex.android.flox.utils

import android.os.Bundle
import com.quanerex.android.flox.engine.setup.FloxCommonSetup

/**
 * Kotlin form of [BundleSetupUtils]: the flow's common setup kept in a bundle.
 */
fun Bundle?.getSetup(): FloxCommonSetup? = BundleSetupUtils.getSetup(this)

fun Bundle.putSetup(floxCommonSetup: FloxCommonSetup?) = BundleSetupUtils.putSetup(this, floxCommonSetup)
