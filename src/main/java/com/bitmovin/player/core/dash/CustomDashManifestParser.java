/*
 * Extends the media3 DASH manifest parser to track availabilityTimeOffset values through nested
 * manifest elements and to attach the resolved offset to the segment bases and representations it
 * builds. Each parse hook for a nesting element enters a scope on the shared OffsetStack, calls
 * the superclass and then exits the scope. Attribute reads set the offset of the innermost open
 * scope, and parse resets the stack for each manifest. Builder hooks then swap in Timed subclasses
 * that carry the offset, and buildRepresentation chooses between the segment base's own offset and
 * the one captured by parseRepresentation. The parser also maps one content protection scheme to
 * DrmUuids.getUuid(), extracts that scheme's signalization text, puts a single default_KID into
 * hyphenated UUID form, accepts two forced-subtitle role spellings and forwards general warnings
 * to a WarningCallback2.
 */
package com.bitmovin.player.core.dash;

import mediacommon.DrmSystemIds;
import mediacommon.MediaFormat2;

import mediautil.XmlParserHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;
import androidx.media3.exoplayer.dash.manifest.UrlTemplate;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.core.exoplayer.DrmUuids;
import com.bitmovin.player.core.diagnostics.WarningCallback2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomDashManifestParser extends DashManifestParser {
    /**
     * Receives the general source warnings raised by buildRepresentation and by
     * bitmovinLogGeneralSourceWarning.
     */
    private final WarningCallback2 warningSink;
    /**
     * Scope stack shared by every parse and build hook below; parse replaces it for each manifest,
     * so state from a previous manifest does not carry into the next.
     */
    private OffsetStack offsetStack = new OffsetStack();
    /**
     * Turns a hex string into 8-4-4-4-12 form by inserting '-' at running positions taken from
     * uuidGroupLengths; null stays null and anything already containing a hyphen is returned as
     * is. For 0123456789abcdef0123456789abcdef, hyphens go in at indexes 8, 13, 18 and 23, since
     * each step adds the next group length plus one for the hyphen just inserted, giving
     * 01234567-89ab-cdef-0123-456789abcdef. Input shorter than 20 characters makes
     * StringBuilder.insert throw StringIndexOutOfBoundsException.
     */
    private String insertUuidHyphens(String uuidString) {
        if (uuidString == null) {
            return null;
        }

        if (uuidString.contains("-")) {
            return uuidString;
        }

        StringBuilder sb = new StringBuilder(uuidString);

        int offset = uuidGroupLengths[0];
        for (int i = 1; i < uuidGroupLengths.length; i++) {
            sb.insert(offset, '-');
            offset += uuidGroupLengths[i] + 1;
        }

        return sb.toString();
    }

    public CustomDashManifestParser(WarningCallback2 warningSink) {
        super();
        this.warningSink = warningSink;
    }

    @SneakyThrows
    @Override
    public byte[] bitmoivnParseCustomContentProtectionUuid(byte[] schemeData, UUID schemeUuid, XmlPullParser xmlParser) {
        if (schemeData != null || !DrmUuids.getUuid().equals(schemeUuid)) {
            return null;
        }

        if (XmlParserHelper.isStartTag(xmlParser, "prm:PRMSignalization")) {
            if (xmlParser.next() == XmlPullParser.TEXT) {
                return xmlParser.getText().getBytes();
            }
        }

        return null;
    }

    /**
     * Maps exactly one content protection scheme URN to DrmUuids.getUuid(); every other string,
     * including null, yields null.
     */
    @Override
    public UUID bitmovinConvertManifestUuid(String manifestUuid) {
        if ("urn:uuid:adb41c24-2dbf-4a6d-958b-4457c0d27b95".equals(manifestUuid)) {
            return DrmUuids.getUuid();
        }

        return null;
    }

    /**
     * Uses the same condition as the guard in bitmoivnParseCustomContentProtectionUuid, so it is
     * true exactly when that method goes on to look for the signalization tag.
     */
    @Override
    public boolean bitmovinHandlesParseCustomContentProtectionUuid(byte[] schemeData, UUID schemeUuid) {
        return schemeData == null && DrmUuids.getUuid().equals(schemeUuid);
    }

    @Override
    public void bitmovinLogGeneralSourceWarning(String warning) {
        this.warningSink.warn(SourceWarningCode.General, warning);
    }

    /**
     * Only a value that splits on whitespace into exactly one token is changed; null and empty
     * values, and multi-token values such as two KIDs separated by a space, come back as given.
     */
    @Override
    public String bitmovinTransformMp4ProtectionDefaultKid(String defaultKid) {
        if (TextUtils.isEmpty(defaultKid)) {
            return defaultKid;
        }

        // A single default_KID value without hyphens is converted to the
        // standard UUID form (with hyphens).
        if (defaultKid.split("\\s+").length == 1) {
            // Leading whitespace also yields two tokens, with an empty one first, so " abc" is
            // returned unchanged; a value that already has hyphens passes through
            // insertUuidHyphens untouched.
            return insertUuidHyphens(defaultKid);
        }

        return defaultKid;
    }

    /**
     * Lets the superclass build the representation, then rebuilds it as a timed subclass that
     * carries the resolved availability time offset, copying the remaining fields from the
     * original.
     */
    @Override
    public Representation buildRepresentation(
            DashManifestParser.RepresentationInfo representationInfo,
            String label,
            List labels,
            String extraDrmSchemeType,
            ArrayList extraDrmSchemeDatas,
            ArrayList extraInbandEventStreams)
    {
        Representation originalRepresentation = super.buildRepresentation(
                representationInfo,
                label,
                labels,
                extraDrmSchemeType,
                extraDrmSchemeDatas,
                extraInbandEventStreams
        );
        // Starts from the unset sentinel so each fallback below can detect that no offset has been
        // found yet.
        long availabilityTimeOffset = -9223372036854775807L;
        // Segment bases built by the build hooks in this class implement TimeOffsetProvider and
        // hold the offset they were built with.
        if (representationInfo.segmentBase instanceof TimeOffsetProvider) {
            availabilityTimeOffset = ((TimeOffsetProvider)representationInfo.segmentBase).getAvailabilityTimeOffset();
        }
        // The segment base's own offset wins; otherwise the offset stored with the representation,
        // or failing that the offset of the current scope, is used.
        if (availabilityTimeOffset == -9223372036854775807L) {
            // parseRepresentation returns RepresentationWithOffset, holding the offset its scope
            // had just before that scope closed.
            availabilityTimeOffset = representationInfo instanceof RepresentationWithOffset
                    ? ((RepresentationWithOffset) representationInfo).availabilityTimeOffset
                    : offsetStack.getOffset();
        }

        // Single-segment representations also keep the cache key and content length; the segment
        // base is taken from representationInfo and cast to the matching SegmentBase subtype.
        if (originalRepresentation instanceof Representation.SingleSegmentRepresentation) {
            return new TimedSegmentBaseRepresentation(
                    originalRepresentation.revisionId,
                    originalRepresentation.format,
                    originalRepresentation.baseUrls,
                    (SegmentBase.SingleSegmentBase) representationInfo.segmentBase,
                    originalRepresentation.inbandEventStreams,
                    originalRepresentation.essentialProperties,
                    originalRepresentation.supplementalProperties,
                    originalRepresentation.getCacheKey(),
                    ((Representation.SingleSegmentRepresentation)originalRepresentation).contentLength,
                    availabilityTimeOffset
            );
        } else if (originalRepresentation instanceof Representation.MultiSegmentRepresentation) {
            return new TimedMultiSegmentRepresentation(
                    originalRepresentation.revisionId,
                    originalRepresentation.format,
                    originalRepresentation.baseUrls,
                    (SegmentBase.MultiSegmentBase) representationInfo.segmentBase,
                    originalRepresentation.inbandEventStreams,
                    originalRepresentation.essentialProperties,
                    originalRepresentation.supplementalProperties,
                    availabilityTimeOffset
            );
        } else {
            // Any other representation type is returned as built, without the offset, after a
            // warning.
            this.warningSink.warn(SourceWarningCode.General, "Unknown Representation type. Some features may not work properly.");
            return originalRepresentation;
        }
    }

    /**
     * Builds a TimedSegmentList with the availability offset the superclass supplies; period start
     * and duration pass through DrmSystemIds.usToMs before reaching the constructor's millisecond
     * parameters.
     */
    @Override
    public SegmentBase.SegmentList buildSegmentList(
            RangedUri initialization,
            long timescale,
            long presentationTimeOffset,
            long startNumber,
            long duration,
            List timeline,
            long availabilityTimeOffset,
            List mediaSegments,
            long periodStartUs,
            long periodDurationUs)
    {
        return new TimedSegmentList(
                initialization,
                timescale,
                presentationTimeOffset,
                startNumber,
                duration,
                timeline,
                availabilityTimeOffset,
                mediaSegments,
                DrmSystemIds.usToMs(periodStartUs),
                DrmSystemIds.usToMs(periodDurationUs)
        );
    }

    /**
     * Works like buildSegmentList but produces a TimedSegmentTemplate; start and end numbers and
     * both URL templates are passed on unchanged.
     */
    @Override
    public SegmentBase.SegmentTemplate buildSegmentTemplate(
            RangedUri initialization,
            long timescale,
            long presentationTimeOffset,
            long startNumber,
            long endNumber,
            long duration,
            List timeline,
            long availabilityTimeOffset,
            UrlTemplate initializationTemplate,
            UrlTemplate mediaTemplate,
            long periodStartUs,
            long periodDurationUs)
    {
        return new TimedSegmentTemplate(
                initialization,
                timescale,
                presentationTimeOffset,
                startNumber,
                endNumber,
                duration,
                timeline,
                availabilityTimeOffset,
                initializationTemplate,
                mediaTemplate,
                DrmSystemIds.usToMs(periodStartUs),
                DrmSystemIds.usToMs(periodDurationUs)
        );
    }

    /**
     * The superclass supplies no offset here, so the offset of the innermost open scope at build
     * time is used. While parseSegmentBase's scope is open, that is the element's own attribute or
     * the value inherited from enclosing scopes.
     */
    @Override
    public SegmentBase.SingleSegmentBase buildSingleSegmentBase(
            RangedUri initialization, long timescale, long presentationTimeOffset, long indexStart, long indexLength) {
        return new TimedSingleSegmentBase(initialization, timescale, presentationTimeOffset, indexStart, indexLength, offsetStack.getOffset());
    }

    /**
     * Wraps the superclass parse in its own scope, so offsets set while parsing this adaptation
     * set, for example through parseBaseUrl, stop applying once it ends, and sibling sets start
     * from the period's offset.
     */
    @Override
    public AdaptationSet parseAdaptationSet(
            XmlPullParser xpp,
            List baseUrls,
            SegmentBase segmentBase,
            long periodStartMs,
            long periodDurationMs,
            long segmentDurationMs,
            long availabilityStartTimeMs,
            long availabilityEndTimeMs,
            boolean isDynamic) throws XmlPullParserException, IOException {
        // enterScope and exitScope must stay paired; an exception from the superclass skips
        // exitScope, but parse creates a fresh stack for the next manifest.
        offsetStack.enterScope();
        AdaptationSet adaptationSet = super.parseAdaptationSet(xpp, baseUrls, segmentBase, periodStartMs, periodDurationMs, segmentDurationMs, availabilityStartTimeMs, availabilityEndTimeMs, isDynamic);
        offsetStack.exitScope();
        return adaptationSet;
    }

    /**
     * Writes the element's availabilityTimeOffset, or the current value if the attribute is
     * absent, into the innermost open scope without entering a new one. The value then stays in
     * force for the rest of the enclosing element, for example the representation whose offset
     * parseRepresentation captures.
     */
    @Override
    public List parseBaseUrl(XmlPullParser xpp, List list, boolean segmentBase) throws XmlPullParserException, IOException {
        long availabilityTimeOffset = parseAvailabilityTimeOffset(xpp, offsetStack.getOffset());
        offsetStack.setOffset(availabilityTimeOffset);
        return super.parseBaseUrl(xpp, list, segmentBase);
    }

    /**
     * Gives each period its own scope so offsets set inside one period do not leak into the next.
     */
    @Override
    public Pair parsePeriod(
            XmlPullParser xpp,
            List baseUrls,
            long baseUrl,
            long streamDurationMs,
            long segmentBase,
            long periodStartMs,
            boolean availabilityStartTimeMs
    ) throws XmlPullParserException, IOException {
        offsetStack.enterScope();
        Pair period = super.parsePeriod(xpp, baseUrls, baseUrl, streamDurationMs, segmentBase, periodStartMs, availabilityStartTimeMs);
        offsetStack.exitScope();
        return period;
    }

    /**
     * Parses the representation in its own scope and returns it wrapped with that scope's offset,
     * read before exitScope. Offsets set by nested segment elements live in inner scopes that are
     * already closed, so only values set directly in this scope or inherited from outer ones are
     * captured.
     */
    @Override
    public DashManifestParser.RepresentationInfo parseRepresentation(
            XmlPullParser xpp,
            List baseUrls,
            String segmentBase,
            String periodStartMs,
            int periodDurationMs,
            int segmentDurationMs,
            float availabilityStartTimeMs,
            int availabilityEndTimeMs,
            int manifestType,
            String manifestLocation,
            List manifestLoadTime,
            List baseUrl,
            List streamDurationMs,
            List segmentBaseUrl,
            SegmentBase periodStartUnixTimeMs,
            long availabilityStartTime,
            long availabilityEndTimeMicros,
            long manifestLoadTimeMs,
            long streamDurationUs,
            long segmentBaseUrlCount,
            boolean availabilityDurationMicros)
        throws XmlPullParserException, IOException {
        offsetStack.enterScope();
        DashManifestParser.RepresentationInfo representation = super.parseRepresentation(xpp, baseUrls, segmentBase, periodStartMs, periodDurationMs, segmentDurationMs, availabilityStartTimeMs, availabilityEndTimeMs, manifestType, manifestLocation, manifestLoadTime, baseUrl, streamDurationMs, segmentBaseUrl, periodStartUnixTimeMs, availabilityStartTime, availabilityEndTimeMicros, manifestLoadTimeMs, streamDurationUs, segmentBaseUrlCount, availabilityDurationMicros);
        RepresentationWithOffset timedRepresentation = new RepresentationWithOffset(representation, offsetStack.getOffset());
        offsetStack.exitScope();
        return timedRepresentation;
    }

    @Override
    public int parseRoleFlagsFromDashRoleScheme(String value) {
        // Handled before the switch because switching on a null String throws
        // NullPointerException.
        if (value == null) {
            return super.parseRoleFlagsFromDashRoleScheme(value);
        }

        switch (value) {
            // Both spellings of the forced subtitle role are accepted.
            case "forced-subtitle":
            case "forced_subtitle":
                return 1048576;
            default:
                return super.parseRoleFlagsFromDashRoleScheme(value);
        }
    }

    /**
     * Opens a scope and sets it to the element's own availabilityTimeOffset or to the inherited
     * one. The scope stays open while the superclass parses, so buildSingleSegmentBase can read
     * the value, and closes afterwards so the value does not reach siblings.
     */
    @Override
    public SegmentBase.SingleSegmentBase parseSegmentBase(
            XmlPullParser xpp,
            SegmentBase.SingleSegmentBase parent
    ) throws XmlPullParserException, IOException {
        offsetStack.enterScope();
        long availabilityTimeOffset = parseAvailabilityTimeOffset(xpp, offsetStack.getOffset());
        offsetStack.setOffset(availabilityTimeOffset);

        SegmentBase.SingleSegmentBase segmentBase = super.parseSegmentBase(xpp, parent);
        offsetStack.exitScope();
        return segmentBase;
    }

    /**
     * Scopes the element's availabilityTimeOffset as parseSegmentBase does, for the duration of
     * the superclass parse.
     */
    @Override
    public SegmentBase.SegmentList parseSegmentList(
            XmlPullParser xpp,
            SegmentBase.SegmentList parent,
            long start,
            long duration,
            long originalStartMs,
            long timescale,
            long segmentDuration
    ) throws XmlPullParserException, IOException {
        offsetStack.enterScope();
        long availabilityTimeOffset = parseAvailabilityTimeOffset(xpp, offsetStack.getOffset());
        offsetStack.setOffset(availabilityTimeOffset);

        SegmentBase.SegmentList segmentList = super.parseSegmentList(xpp, parent, start, duration, originalStartMs, timescale, segmentDuration);
        offsetStack.exitScope();
        return segmentList;
    }

    /**
     * Scopes the parsed offset the same way; the availabilityTimeOffset parameter itself is
     * forwarded to the superclass unchanged.
     */
    @Override
    public SegmentBase.SegmentTemplate parseSegmentTemplate(
            XmlPullParser xpp,
            SegmentBase.SegmentTemplate segmentTemplate,
            List list2,
            long duration,
            long endTimeMs,
            long startTimeMs,
            long segmentDurationMs,
            long availabilityTimeOffset
    ) throws XmlPullParserException, IOException {
        offsetStack.enterScope();
        long offset = parseAvailabilityTimeOffset(xpp, offsetStack.getOffset());
        offsetStack.setOffset(offset);

        SegmentBase.SegmentTemplate parsedSegmentTemplate = super.parseSegmentTemplate(xpp, segmentTemplate, list2, duration, endTimeMs, startTimeMs, segmentDurationMs, availabilityTimeOffset);
        offsetStack.exitScope();
        return parsedSegmentTemplate;
    }

    /**
     * Resets the stack and sets the root scope to the unset sentinel before every manifest, so a
     * manifest with no availabilityTimeOffset attribute yields the sentinel everywhere.
     */
    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        offsetStack = new OffsetStack();
        offsetStack.setOffset(-9223372036854775807L);
        return super.parse(uri, inputStream);
    }

    /**
     * Returns the attribute in microseconds, or defaultTimeOffset when it is absent; because the
     * sentinel also marks "absent", callers pass the current scope's offset to inherit it.
     */
    private static long parseAvailabilityTimeOffset(XmlPullParser xpp, long defaultTimeOffset) {
        long availabilityTimeOffset = parseMicrosAttribute(xpp, "availabilityTimeOffset", -9223372036854775807L);
        if (availabilityTimeOffset == -9223372036854775807L) {
            availabilityTimeOffset = defaultTimeOffset;
        }
        return availabilityTimeOffset;
    }

    /**
     * Reads an attribute given in seconds and returns microseconds, truncating toward zero: "1.5"
     * gives 1500000 and "0.0000005" gives 0. An absent attribute returns defaultMicros, and a
     * non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    public static long parseMicrosAttribute(XmlPullParser xpp, String name, long defaultMicros) {
        String timeString = xpp.getAttributeValue(null, name);
        if (timeString != null) {
            return (long) (Double.parseDouble(timeString) * 1000000.0);
        }
        return defaultMicros;
    }

    /**
     * Group lengths of the 8-4-4-4-12 hyphenated UUID layout used by insertUuidHyphens.
     */
    private static int[] uuidGroupLengths = {8, 4, 4, 4, 12};

    /**
     * RepresentationInfo that also carries the offset of the representation's scope;
     * buildRepresentation reads it when the segment base supplies none.
     */
    public static class RepresentationWithOffset extends DashManifestParser.RepresentationInfo {
        public final long availabilityTimeOffset;

        /**
         * Copies every field of the given info and adds the offset.
         */
        public RepresentationWithOffset(DashManifestParser.RepresentationInfo representation, long availabilityTimeOffset) {
            this(
                    representation.format,
                    representation.baseUrls,
                    representation.segmentBase,
                    representation.drmSchemeType,
                    representation.drmSchemeDatas,
                    representation.inbandEventStreams,
                    representation.essentialProperties,
                    representation.supplementalProperties,
                    representation.revisionId,
                    availabilityTimeOffset
            );
        }

        public RepresentationWithOffset(MediaFormat2 format, List baseUrls, SegmentBase segmentBase, String drmSchemeType, ArrayList drmSchemeDatas, ArrayList inbandEventStreams, List essentialProperties, List supplementalProperties, long revisionId, long availabilityTimeOffset) {
            super(format, baseUrls, segmentBase, drmSchemeType, drmSchemeDatas, inbandEventStreams, essentialProperties, supplementalProperties, revisionId);
            this.availabilityTimeOffset = availabilityTimeOffset;
        }
    }

    /**
     * Base for the scope chain. The private constructor means only classes nested in this file can
     * extend it, and offsetUs starts as the unset sentinel.
     */
    public static abstract class OffsetScope {
        protected long offsetUs = -9223372036854775807L;

        private OffsetScope() {}

        public abstract long getOffset();
        public abstract void setOffset(long offsetUs);
        public abstract void enterScope();
        public abstract boolean exitScope();
    }

    // Nested scopes of availabilityTimeOffset values; a new scope starts with the offset of its parent.
    public static class OffsetStack extends OffsetScope {

        /**
         * Next inner scope; null means this node is the innermost, whose offsetUs is the one read
         * and written. Every call walks the chain recursively down to that node.
         */
        private OffsetScope delegate = null;

        private OffsetStack() {}

        @Override
        public long getOffset() {
            return this.delegate != null? this.delegate.getOffset() : this.offsetUs;
        }

        /**
         * Appends a child below the innermost node and copies that node's offset into it, so the
         * new scope inherits the value. Example: root at X, enter gives a child at X, setOffset(Y)
         * changes only that child, and a further enter starts at Y.
         */
        @Override
        public void enterScope() {
            if (this.delegate != null) {
                this.delegate.enterScope();
            } else {
                this.delegate = new OffsetStack();
                this.delegate.offsetUs = this.offsetUs;
            }
        }

        /**
         * Removes the innermost node by having its parent drop the reference. It returns false
         * only when called on a node with no child, so on a root with nothing open it changes
         * nothing and the root's offset is kept.
         */
        @Override
        public boolean exitScope() {
            if (this.delegate == null) {
                return false;
            }

            if (this.delegate.exitScope()) {
                return true;
            }

            this.delegate = null;
            return true;
        }

        @Override
        public void setOffset(long offsetUs) {
            if (this.delegate != null) {
                this.delegate.setOffset(offsetUs);
            } else {
                super.offsetUs = offsetUs;
            }
        }

    }
}
