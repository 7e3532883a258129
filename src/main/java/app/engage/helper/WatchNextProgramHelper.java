/*
 * Converts request objects into WatchNextItem records. buildMovieProgram and buildTvEpisodeProgram
 * each create a WatchNextItem.Builder, fill shared fields through populateCommonFields, and then
 * set a type, poster art, watch-next type, duration and urls before building. Three static lookup
 * maps translate request codes into builder codes; the two integer maps fall back to -1 for
 * unknown keys. The helpers only mutate the builder they are given and share no other state.
 */
package app.engage.helper;

import android.net.Uri;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.request.AdMediaRequest;
import ads.request.RequestDetails;
import ads.request.VideoAdRequest;
import model.Artwork;
import model.Image;
import app.config5.WatchNextItem;

public abstract class WatchNextProgramHelper {
    /**
     * Keys 0 to 4 map to one less, so 0 gives -1 and 4 gives 3; lookups fall back to -1, so key 0
     * and any unmapped key produce the same code.
     */
    public static final ImmutableMap ENTRY_STATE_MAP;
    /**
     * Keys 1 to 3 map to 0 to 2; setWatchNextType turns any other key, such as 0 or 4, into -1.
     */
    public static final ImmutableMap ENTRY_TYPE_MAP;
    /**
     * Float width-to-height keys with integer codes; populateCommonFields scans every entry for
     * the nearest key instead of looking one up exactly, since a computed ratio rarely equals a
     * float key bit for bit.
     */
    public static final ImmutableMap ASPECT_RATIO_MAP;

    static {
        ImmutableMap.Builder mapBuilder = new ImmutableMap.Builder();
        ImmutableMap.Builder map = mapBuilder.put(0, -1);
        map = map.put(1, 0);
        map = map.put(2, 1);
        map = map.put(3, 2);
        map = map.put(4, 3);
        ENTRY_STATE_MAP = map.c();
        map = new ImmutableMap.Builder();
        map = map.put(1, 0);
        map = map.put(2, 1);
        map = map.put(3, 2);
        ENTRY_TYPE_MAP = map.c();
        map = new ImmutableMap.Builder();
        map = map.put(1.0F, 3);
        map = map.put(1.7777778F, 0);
        map = map.put(1.5F, 1);
        map = map.put(1.3333334F, 2);
        map = map.put(0.6666667F, 4);
        map = map.put(0.75F, 6);
        map = map.put(0.6939625F, 5);
        ASPECT_RATIO_MAP = map.c();
    }

    /**
     * Builds type 0 entries and uses getClientName as the title, unlike the episode builder, which
     * keeps that name in a separate field.
     */
    public static WatchNextItem buildMovieProgram(AdMediaRequest mediaInfo) {
        WatchNextItem.Builder builder = new WatchNextItem.Builder();
        populateCommonFields(builder, mediaInfo.getClientInfo());
        builder.setType(0);
        builder.setTitle(mediaInfo.getClientName());
        setPosterArt(builder, mediaInfo.getMediaUri(), mediaInfo.getTrackers());
        Optional expiresAtLong = mediaInfo.getExpiresAtOptional();
        // An absent expiry leaves expiresAt unset; a present Long is wrapped in a Date, whose
        // constructor reads it as milliseconds since the epoch.
        if (expiresAtLong.isPresent()) {
            Date expiredAt = new Date((Long) expiresAtLong.c());
            builder.setExpiresAt(expiredAt);
        }

        // getRetryCount is translated through ENTRY_TYPE_MAP, so 2 gives 1 and 5 gives -1.
        setWatchNextType(builder, mediaInfo.getRetryCount());
        int duration = (int)mediaInfo.getDuration();
        builder.setDuration(duration);
        Collection urls = mediaInfo.getUrls();
        // toArray with a zero-length String array returns a right-sized String[]; any non-String
        // element makes it throw ArrayStoreException.
        String[] urlArray = (String[])urls.toArray(new String[0]);
        builder.setUrls(urlArray);
        Optional playbackPosition = mediaInfo.getEmptyOptional();
        applyPlaybackPosition(builder, playbackPosition);
        return builder.build();
    }

    /**
     * Follows the same base steps with type 3, adds episode and season numbers parsed from strings
     * and an optional title and landing url, and stores the client name separately.
     */
    public static WatchNextItem buildTvEpisodeProgram(VideoAdRequest videoInfo) {
        WatchNextItem.Builder builder = new WatchNextItem.Builder();
        populateCommonFields(builder, videoInfo.getClientInfo());
        builder.setType(3);
        setPosterArt(builder, videoInfo.getMediaUri(), videoInfo.getTrackers());
        setWatchNextType(builder, videoInfo.getRetryCount());

        int episodeNumber;
        // A string that is not a plain decimal int, such as "3a" or "", is logged, the episode
        // number stays unset, and building continues.
        if (videoInfo.getAdIdentifier().isPresent()) {
            try {
                episodeNumber = Integer.parseInt((String)videoInfo.getAdIdentifier().c());
                builder.setEpisodeNumber(episodeNumber);
            } catch (NumberFormatException e) {
                Log.e("WatchNextProgramHelper", "Failed to convert episodeDisplayNumber string to integer.", e);
            }
        }

        if (videoInfo.getClickUrl().isPresent()) {
            try {
                // The same local is reused for the season number, parsed from getClickUrl, where
                // "12" gives 12.
                episodeNumber = Integer.parseInt((String)videoInfo.getClickUrl().c());
                builder.setSeasonNumber(episodeNumber);
            } catch (NumberFormatException e) {
                Log.e("WatchNextProgramHelper", "Failed to convert seasonNumber string to integer.", e);
            }
        }

        Collection urls = videoInfo.getUrls();
        String[] urlArray = (String[])urls.toArray(new String[0]);
        builder.setUrls(urlArray);
        int duration = (int)videoInfo.getDuration();
        builder.setDuration(duration);
        Optional optPlaybackPosition = videoInfo.getEmptyOptional();
        applyPlaybackPosition(builder, optPlaybackPosition);
        // The title is set only when present, so an episode without one gets no title here.
        if (videoInfo.getAdTitle().isPresent()) {
            builder.setTitle((String)videoInfo.getAdTitle().c());
        }

        if (videoInfo.getLandingUrl().isPresent()) {
            builder.setLandingUrl((String)videoInfo.getLandingUrl().c());
        }

        builder.setClientName(videoInfo.getClientName());
        return builder.build();
    }

    /**
     * Copies optional request details into the builder; each absent Optional or empty list leaves
     * the matching builder field untouched.
     */
    public static void populateCommonFields(WatchNextItem.Builder builder, RequestDetails requestDetails) {
        Optional optionalEntryState = requestDetails.getRetryCountOptional();
        if (optionalEntryState.isPresent()) {
            // The state is looked up in ENTRY_STATE_MAP, so 3 becomes 2 and an unmapped value
            // becomes -1.
            builder.setState((Integer)ENTRY_STATE_MAP.getOrDefault(optionalEntryState.c(), -1));
        }

        List clusters = requestDetails.getItems();
        if (!clusters.isEmpty()) {
            // Unsupported here: any entry throws.
            android.support.v4.media.session.c_2.a(clusters.get(0));
            throw null;
        }

        Optional optModifiedAt = requestDetails.getModifiedAtOptional();
        if (optModifiedAt.isPresent()) {
            builder.setModifiedAt((int)(long)(Long)optModifiedAt.c());
        }

        Optional optCreatedAt = requestDetails.getCreatedAtOptional();
        if (optCreatedAt.isPresent()) {
            builder.setCreatedAt((Long)optCreatedAt.c());
        }

        List imageList = requestDetails.getOptions();
        if (!imageList.isEmpty()) {
            // Only the first image is used; its uri and its derived aspect-ratio code go to the
            // builder.
            Image image = (Image)imageList.get(0);
            builder.setImageUri(image.getUri());
            int width = image.getWidth();
            int height = image.getHeight();
            // For 1920 by 1080 this gives 1.7777778, which matches that key, so the code is 0;
            // 1000 by 1000 gives 1.0 and code 3. A height of 0 yields Infinity or NaN, no
            // difference falls below the starting infinity, and code 0 is kept.
            float aspectRatio = (float)width / (float)height;
            // Picks the value of the closest known aspect ratio.
            Integer aspectRatioType = 0;
            float difference = Float.POSITIVE_INFINITY;
            Iterator iterator = ASPECT_RATIO_MAP.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                float tmpDifference = Math.abs(aspectRatio - ((Float)entry.getKey()).floatValue());
                // Strict less-than keeps the earlier entry in iteration order when two keys are
                // equally close.
                if (tmpDifference < difference) {
                    aspectRatioType = (Integer) entry.getValue();
                    difference = tmpDifference;
                }
            }
            builder.setAspectRatio(aspectRatioType);
        }

        Optional optUserId = requestDetails.getUserIdOptional();
        if (optUserId.isPresent()) {
            builder.setUserId((String)optUserId.c());
        }

    }

    public static void setWatchNextType(WatchNextItem.Builder builder, int entryType) {
        builder.setWatchNextType((Integer)ENTRY_TYPE_MAP.getOrDefault(entryType, -1));
    }

    /**
     * The first Artwork of type 1 wins and later ones are ignored; with none, the backup uri is
     * used if it is non-null, and otherwise poster art stays unset. Each element must be an
     * Artwork, or the cast throws ClassCastException.
     */
    public static void setPosterArt(WatchNextItem.Builder builder, Uri backupPosterUri, List imageList) {
        Iterator iterator = imageList.iterator();

        while(iterator.hasNext()) {
            Artwork image = (Artwork)iterator.next();
            if (image.getType() == 1) {
                builder.setPosterArtUri(image.getUri());
                return;
            }
        }

        if (backupPosterUri != null) {
            builder.setPosterArtUri(backupPosterUri);
        }

    }

    public static void applyPlaybackPosition(WatchNextItem.Builder builder, Optional optPlaybackPosition) {
        if (optPlaybackPosition.isPresent()) {
            // Unsupported here: a present value throws.
            android.support.v4.media.session.c_2.a(optPlaybackPosition.c());
            throw null;
        }

    }
}
