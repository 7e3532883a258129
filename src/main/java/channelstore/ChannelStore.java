/*
 * Keeps the app's preview channel and its programs in the system TV provider through the context's
 * ContentResolver. createChannel inserts a preview-type channel and returns its id. That id is
 * what hasChannel, updateChannel and replacePrograms take. Channel rows are built from a
 * ChannelProgram by channelValues, and program rows from a ProgramEntry by programValues.
 */
package channelstore;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import com.quanerex.android.mplay_tv.app.channels.model.ProgramType;

import java.util.List;

import channelmodel.ChannelProgram;
import channelmodel.ProgramEntry;

/**
 * The app's preview channel and its programs in the launcher's TV provider (TvContract's channels
 * and preview programs). Written from its caller (ChannelsManager).
 */
public class ChannelStore {
    /**
     * Every provider call goes through this context's ContentResolver; channelValues also uses its
     * package manager and package name for the app link.
     */
    private final Context context;

    public ChannelStore(Context context) {
        this.context = context;
    }

    /** A new preview channel, asked to be shown on the home screen; null when the provider refuses it. */
    public Long createChannel(ChannelProgram channel) {
        ContentValues values = channelValues(channel);
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        // The preview type is put only into the inserted row, not into channelValues, so
        // updateChannel never rewrites the channel's type.
        Uri uri = resolver().insert(TvContract.Channels.CONTENT_URI, values);
        if (uri == null) return null;
        long channelId = ContentUris.parseId(uri);
        // The id is parsed from the last path segment of the returned row URI.
        TvContract.requestChannelBrowsable(context, channelId);
        return channelId;
    }

    public boolean hasChannel(long channelId) {
        try (Cursor cursor = resolver().query(TvContract.buildChannelUri(channelId),
                new String[] {TvContract.Channels._ID}, null, null, null)) {
            // A null cursor and a cursor with no row both give false; try-with-resources does not
            // close a null resource.
            return cursor != null && cursor.moveToFirst();
        }
    }

    public boolean updateChannel(long channelId, ChannelProgram channel) {
        // Rewrites the name, description, carousel id and app link; false when no row matched the
        // id.
        return resolver().update(TvContract.buildChannelUri(channelId), channelValues(channel), null, null) > 0;
    }

    /** The channel's programs become the given ones, in order; false when one is refused. */
    public boolean replacePrograms(long channelId, List<ProgramEntry> programs) {
        // Every existing preview program of the channel is deleted first, so when an insert is
        // refused the channel keeps only the programs inserted before it.
        resolver().delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null);
        // Weights count down from the list size, so the first program gets the highest: three
        // programs get 3, 2 and 1.
        int weight = programs.size();
        for (ProgramEntry program : programs) {
            if (resolver().insert(TvContract.PreviewPrograms.CONTENT_URI, programValues(channelId, program, weight--)) == null) {
                return false;
            }
        }
        return true;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    private ContentValues channelValues(ChannelProgram channel) {
        ContentValues values = new ContentValues();
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.getTitle());
        values.put(TvContract.Channels.COLUMN_DESCRIPTION, channel.getSubtitle());
        values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, channel.getCarouselId());
        Intent launch = context.getPackageManager().getLeanbackLaunchIntentForPackage(context.getPackageName());
        if (launch == null) launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The leanback launch intent is preferred and the ordinary one is used when it is missing;
        // with neither, the row gets no app link column.
        if (launch != null) values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, launch.toUri(Intent.URI_INTENT_SCHEME));
        return values;
    }

    private static ContentValues programValues(long channelId, ProgramEntry program, int weight) {
        ContentValues values = new ContentValues();
        values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        values.put(TvContract.PreviewPrograms.COLUMN_TYPE, programType(program.getType()));
        values.put(TvContract.PreviewPrograms.COLUMN_TITLE, program.getTitle());
        values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, program.getDescription());
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, program.getPosterArtUri());
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, TvContract.PreviewPrograms.ASPECT_RATIO_16_9);
        values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, program.getIntentUri());
        values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, program.getContentId());
        values.put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight);
        // The duration is written only when known, as an int of milliseconds; null leaves the
        // column unset.
        if (program.getDurationMillis() != null) {
            values.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, program.getDurationMillis().intValue());
        }
        return values;
    }

    private static int programType(ProgramType type) {
        switch (type) {
            case TV_EPISODE: return TvContract.PreviewPrograms.TYPE_TV_EPISODE;
            case TV_SERIES: return TvContract.PreviewPrograms.TYPE_TV_SERIES;
            // Any type other than the two TV kinds becomes a movie.
            default: return TvContract.PreviewPrograms.TYPE_MOVIE;
        }
    }
}
