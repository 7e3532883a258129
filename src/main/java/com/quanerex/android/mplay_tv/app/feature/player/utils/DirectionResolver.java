/*
 * Compares a content item's season and episode with a continue-watching entry and returns one of
 * four direction labels, or null. resolveDirectionFor extracts the four numbers, treating missing
 * objects or fields as 0, and delegates to resolveDirection.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils;

import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel;
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO;

public final class DirectionResolver {

    public static final DirectionResolver INSTANCE = new DirectionResolver();

    public String resolveDirectionFor(ContentDTO dto, ContinueWatchingModel cwModel) {
        // parseInt throws NumberFormatException when the episode label is not a plain integer.
        // Likewise for the season number below.
        int dtoEp = (dto != null && dto.getEpisodeLabel() != null)
            ? Integer.parseInt(dto.getEpisodeLabel())
            : 0;

        int dtoSzn = dto != null && dto.getSeasonIndex() != null
            ? dto.getSeasonIndex()
            : 0;

        int cwEp = cwModel != null
            ? cwModel.getEpisodeNumber()
            : 0;

        int cwSzn = cwModel != null && cwModel.getSeasonNumber() != null
            ? Integer.parseInt(cwModel.getSeasonNumber())
            : 0;

        return resolveDirection(dtoEp, cwEp, dtoSzn, cwSzn);
    }

    /**
     * With the same season, dtoEp 3 and cwEp 5 give "next_episode", and dtoEp 5 and cwEp 3 give
     * "previous_content". dtoEp 5, cwEp 3, dtoSzn 1 and cwSzn 2 give "next_season". Equal
     * episodes, or dtoEp 2, cwEp 5, dtoSzn 1 and cwSzn 2, match no rule and return null.
     */
    public String resolveDirection(int dtoEp, int cwEp, int dtoSzn, int cwSzn) {
        if (dtoEp < cwEp && dtoSzn == cwSzn) {
            return "next_episode";
        }

        if (dtoEp > cwEp && dtoSzn < cwSzn) {
            return "next_season";
        }

        if (dtoEp > cwEp && dtoSzn == cwSzn) {
            return "previous_content";
        }

        if (dtoEp < cwEp && dtoSzn > cwSzn) {
            return "previous_season";
        }

        return null;
    }
}
