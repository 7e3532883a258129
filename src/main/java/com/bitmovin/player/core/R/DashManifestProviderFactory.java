/*
 * Factory whose get() asks the wrapped provider for an object, casts it to BaseUrlExclusionList
 * and wraps it in a new BaseUrlResolver on each call; the static create overloads build either
 * this factory or a resolver directly.
 */
package com.bitmovin.player.core.R;

import androidx.media3.exoplayer.dash.BaseUrlExclusionList;

public final class DashManifestProviderFactory implements kF.b_2 {
    private final QG.a_2 provider;

    public DashManifestProviderFactory(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public BaseUrlResolver get() {
        return create((BaseUrlExclusionList) this.provider.get());
    }

    public static DashManifestProviderFactory create(QG.a_2 provider) {
        return new DashManifestProviderFactory(provider);
    }

    public static BaseUrlResolver create(BaseUrlExclusionList baseUrlExclusionList) {
        return new BaseUrlResolver(baseUrlExclusionList);
    }
}
