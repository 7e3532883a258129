/*
 * Turns the ad sources held by an AdItemState into AdTag values. mapAdTags delegates to
 * buildAdTags, which selects sources by a count derived from the state's source index and converts
 * each one through toAdTag$default without an explicit type. When no type is given, createAdTag
 * derives one from the source type through getTagType. An explicit type passed to toAdTag
 * overrides that mapping.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdSource;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.core.ads2.AdItemState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt___ArraysKt;

public abstract class AdTagMapper {
    public static final AdTag[] mapAdTags(AdItemState adItemState) {
        return buildAdTags(adItemState);
    }

    // Maps the sources that remain after the current source index to ad tags.
    private static final AdTag[] buildAdTags(AdItemState adItemState) {
        // The count is sourceCount minus sourceIndex minus one: with 3 sources at index 0 it is 2,
        // and at index 2 it is 0.
        Iterable sources = ArraysKt___ArraysKt.n0(adItemState.getAdItem().getSources(), (adItemState.getSourceCount() - adItemState.getSourceIndex()) - 1);
        Collection arrayList = new ArrayList(kotlin.collections.o_2.A(sources, 10));
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            // Mask 1 forces a null type, so each tag's type follows its own source type.
            arrayList.add(toAdTag$default((AdSource) it.next(), null, 1, null));
        }
        // The result holds one tag per selected source, in iteration order.
        return (AdTag[]) arrayList.toArray(new AdTag[0]);
    }

    public static final AdTag toAdTag(AdSource adSource, AdTagType adTagType) {
        return createAdTag(adSource, adTagType);
    }

    /**
     * Default-argument bridge: if bit 0 of the mask is set, any passed type is replaced by null,
     * so createAdTag falls back to the source's type. The trailing Object is ignored.
     */
    public static AdTag toAdTag$default(AdSource adSource, AdTagType adTagType, int i, Object obj) {
        if ((i & 1) != 0) {
            adTagType = null;
        }
        return toAdTag(adSource, adTagType);
    }

    /**
     * Only Bitmovin maps to Vast. Ima, Unknown and Progressive all map to Unknown, and any other
     * constant throws NoWhenBranchMatchedException.
     */
    private static final AdTagType getTagType(AdSourceType adSourceType) {
        switch (adSourceType) {
            case Ima:
                return AdTagType.Unknown;
            case Unknown:
                return AdTagType.Unknown;
            case Progressive:
                return AdTagType.Unknown;
            case Bitmovin:
                return AdTagType.Vast;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final AdTag createAdTag(AdSource adSource, AdTagType adTagType) {
        // A non-null adTagType wins: for example, a Bitmovin source given Unknown keeps Unknown
        // instead of Vast. The tag string is passed through from the source as is.
        return new AdTag(adSource.getTag(), adTagType == null ? getTagType(adSource.getType()) : adTagType);
    }
}
