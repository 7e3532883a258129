/*
 * Stores and reads a FloxCommonSetup in an Android Bundle under the single key
 * "FLOX_COMMON_SETUP", so putSetup and getSetup must keep using the same key. A null bundle is
 * tolerated on both sides: writing is skipped and reading returns null.
 */
package com.quanerex.android.flox.utils;

import android.os.Build;
import android.os.Bundle;

import com.quanerex.android.flox.engine.setup.FloxCommonSetup;

import java.io.Serializable;

public abstract class BundleSetupUtils {
    public static final FloxCommonSetup getSetup(Bundle bundle) {
        // On API 33 and above the typed getSerializable overload is used. Older releases use the
        // untyped call and an instanceof check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle != null ? bundle.getSerializable("FLOX_COMMON_SETUP", FloxCommonSetup.class) : null;
        }
        else {
            Serializable object;
            if (bundle != null) {
                object = bundle.getSerializable("FLOX_COMMON_SETUP");
            }
            else {
                object = null;
            }
            FloxCommonSetup floxCommonSetup;
            // Both a missing key and a value of another type end here as null instead of raising a
            // ClassCastException.
            if (object instanceof FloxCommonSetup) {
                floxCommonSetup = (FloxCommonSetup)object;
            }
            else {
                floxCommonSetup = null;
            }
            return floxCommonSetup;
        }
    }
    
    public static final void putSetup(Bundle bundle, FloxCommonSetup floxCommonSetup) {
        if (bundle != null) {
            bundle.putSerializable("FLOX_COMMON_SETUP", floxCommonSetup);
        }
    }
}
