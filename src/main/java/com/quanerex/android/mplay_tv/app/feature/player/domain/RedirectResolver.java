/*
 * Returns a redirect carrying the given mplayId when the adjacent response or its next item is
 * missing. Otherwise it returns null, so callers must handle null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain;

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse;
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO;

public final class RedirectResolver {

    public RedirectToVCPDTO resolveRedirect(AdjacentResponse dto, String mplayId) {
        if (dto == null || dto.getNext() == null) {
            return new RedirectToVCPDTO(mplayId);
        }
        return null;
    }
}
