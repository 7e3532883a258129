/*
 * Resolves an A/B split link. It asks the shared experiments for the named experiment's variant,
 * picks and checks a target link, sends a view track at /melidata/ab_split, and opens the result.
 * The static usedFallback flag is set by every step that gives up on the variant's link. Once set,
 * the track marks the experiment as DEFAULT and adds the invalid_link tag.
 */
package com.quanerex.android.melidata.experiments;

import app.intent.PackageIntent;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.experiments.DeepLinkParams;

import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.MelidataExperiments;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.utils.DeepLinkUtil;

public class MelidataExperimentsSplitActivity extends AbstractActivity {

    public static boolean usedFallback = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so it is reset before resolving; otherwise a fallback from an
        // earlier launch would tag this track.
        usedFallback = false;
        DeepLinkParams params = new DeepLinkParams(getIntent().getData());
        TrackBuilder builder = Melidata.newViewTrack("/melidata/ab_split");
        String link = resolveLinkForTrack(params, builder);
        openResolvedLink(link, builder, params);
    }

    /**
     * A non-empty suffix selects the key target_link_<suffix>; otherwise the key is target_link.
     * If that key is absent, the variant's plain target_link is used, or failing that the default
     * link. For example, suffix "b" with only target_link set returns target_link.
     */
    public String getVariantLink(final Variant resultVariant, final DeepLinkParams params) {
        String key = params.getTargetSuffix().isEmpty() ? "target_link" : "target_link_" + params.getTargetSuffix();
        final String defaultLink = (String) resultVariant.getOrDefault("target_link", params.getDefaultLink());
        return (String) resultVariant.getOrDefault(key, defaultLink);
    }

    /**
     * Returns the variant link after placeholder substitution. It returns the default link and
     * sets usedFallback when there is no variant or its link is null or empty.
     */
    public String resolveTargetLink(final Variant resultVariant, final DeepLinkParams params) {
        String targetLink = params.getDefaultLink();
        if (resultVariant != null) {
            String aux = getVariantLink(resultVariant, params);
            if (aux != null && !aux.isEmpty()) {
                targetLink = params.substitute(aux);
            } else {
                usedFallback = true;
            }
        } else {
            usedFallback = true;
        }
        return targetLink;
    }

    public String resolveLinkForTrack(final DeepLinkParams params, TrackBuilder builder) {
        Variant variant = MelidataExperiments.getSharedInstance().getVariant(builder, params.getExperimentName());
        return resolveTargetLink(variant, params);
    }

    public void openResolvedLink(final String targetLink, TrackBuilder builder, final DeepLinkParams params) {
        final PackageIntent action = new PackageIntent(this);
        action.setAction(Intent.ACTION_VIEW);

        String resolvedLink = targetLink;
        // Links with unresolved placeholders fall back to the default link
        if (targetLink.contains("${")) {
            resolvedLink = params.getDefaultLink();
            usedFallback = true;
        }
        action.setData(Uri.parse(resolvedLink));
        // A link that fails either validity check, or that no activity can open, is replaced by
        // the store home link.
        if (!DeepLinkUtil.isValidLink(resolvedLink)
                || !DeepLinkUtil.ValidLinks.isValidLinkToRedirect(resolvedLink)
                || getPackageManager().resolveActivity(action, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            resolvedLink = "store://home";
        }
        if (usedFallback || resolvedLink.equals("store://home")) {
            builder.addExperimentValue(params.getExperimentName(), "DEFAULT");
            builder.addTag("invalid_link");
        }

        // The data is set again because resolvedLink may have changed to the home link after the
        // resolve check.
        action.setData(Uri.parse(resolvedLink));

        builder.send();
        startActivity(action);
        finish();
    }
}
