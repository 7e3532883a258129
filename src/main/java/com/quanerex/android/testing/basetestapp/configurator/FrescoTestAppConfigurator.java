/*
 * Builds a configuration from a supplier and okhttp3 client settings, then passes it to c_2.d with
 * the application and the config from getFrescoDraweeConfig.
 */
package com.quanerex.android.testing.basetestapp.configurator;

import J5.D_2;
import J5.E_2;

import android.app.Application;

import h5.b_2;
import h5.c_2;

import okhttp3.o_2;
import okhttp3.y_2;

public class FrescoTestAppConfigurator implements Configurable {

    private b_2 getFrescoDraweeConfig() {
        return b_2
                .e()
                .g(true)
                .e();
    }

    @Override
    public boolean configure(Application application) {
        // The same supplier feeds the okhttp3 settings through d() and the outer builder through
        // N.
        E_2 supplier = new E_2(D_2.n().m());
        o_2 okHttpSettings = new o_2();
        okHttpSettings.k(supplier.d());

        c_2.d(application, x5.a_2.a(
                application,
                new y_2.a_2()
                        .l(okHttpSettings)
                        .e(null).d())
                .N(supplier).J(true).H(), getFrescoDraweeConfig());
        // Returning false lets the manager go on to the next configurator.
        return false;
    }
}
