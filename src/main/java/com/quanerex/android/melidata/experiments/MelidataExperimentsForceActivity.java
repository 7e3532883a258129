/*
 * Handles an incoming link whose query parameters force experiment variants, then forwards to the
 * store home link and closes. Every parameter except forced_d2id is stored in a new
 * ForcedExperimentCache, which then replaces the shared experiments manager. The forced_d2id
 * parameter instead overrides the stored identity. With no link data nothing is forced, but the
 * forward still happens.
 */
package com.quanerex.android.melidata.experiments;

import app.intent.PackageIntent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.experiments.ForcedExperimentCache;

import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.MelidataExperiments;
import com.quanerex.android.melidata.storage.ForcedIdStorage;

/**
 * Activity responsible for receiving the deeplinks for forcing experiments and creating a
 * ForcedExperimentCache in order to force the experiments parsed, setting it as the
 * experiments manager of MelidataExperiments.
 */
public class MelidataExperimentsForceActivity extends AbstractActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        final PackageIntent packageIntent = new PackageIntent(this);
        packageIntent.setAction(Intent.ACTION_VIEW);

        // The cache is installed only when the link carries data, so a bare launch keeps the
        // current experiments manager.
        if (data != null) {
            final ForcedExperimentCache forcedExperimentCache = new ForcedExperimentCache(Melidata.getInstance().getContext());

            for (String parameter: data.getQueryParameterNames()) {

                if ("forced_d2id".equals(parameter)) {
                    ForcedIdStorage.overrideIdentity(getApplicationContext(), data.getQueryParameter(parameter));
                } else {
                    forcedExperimentCache.forceVariant(parameter, data.getQueryParameter(parameter));
                }
            }

            MelidataExperiments.getSharedInstance().setExperimentsManager(forcedExperimentCache);
        }

        packageIntent.setData(Uri.parse("store://home"));

        startActivity(packageIntent);
        // Finishing removes this screen, so back navigation skips it.
        finish();
    }
}
