/*
 * Converts a metadata container F_2 into the player's Metadata, choosing the conversion from the
 * type of its first entry. i_2 entries become Id3Frame subclasses through toId3Frame, and q1.a_2
 * entries become EventMessage instances. Entries and the nested frames of chapter frames are read
 * by index through the getEntries and frames helpers. The converted list is then paired with the
 * caller's presentation time.
 */
package com.bitmovin.player.core.media.metadata

import M0.F_2
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import t1.c_2
import t1.d_2
import t1.e_2
import t1.f_2
import t1.i_2
import t1.k_2
import t1.l_2
import t1.m_2
import t1.n_2
import t1.o_2

/**
 * Converts the given [F_2] into a [Metadata] instance the player
 * is able to emit.
 * Currently, two input formats are supported:
 * * [i_2]
 * * [q1.a_2]
 *
 * @receiver the [F_2] to convert.
 *
 * @param presentationTime the presentation time for which this metadata payload applies to.
 *
 * @return the converted [Metadata] instance, or null if the first entry is of another type.
 */
internal fun F_2.toMetadata(presentationTime: Double): Metadata? {
    // The first entry alone picks the branch, and the safe casts then drop entries of the other
    // type. For example, an ID3 frame followed by an event message converts only the ID3 frame,
    // and a first entry of any other type yields null.
    val metadata = when (d(0)) {
        is i_2 -> getEntries().mapNotNull { entry -> entry.let { it as? i_2 }?.toId3Frame() }
        is q1.a_2 -> getEntries().mapNotNull { entry ->
            entry.let {
                it as? q1.a_2
            }?.let {
                with(it) {
                    EventMessage(
                        schemeIdUri = h,
                        value = i,
                        // -9223372036854775807 marks an unset time
                        presentationTimestamp = if (j == -9223372036854775807L) null else j,
                        eventDuration = k,
                        messageData = l,
                    )
                }
            }
        }
        else -> null
    }

    // A null from the branch stays null; otherwise the list, which may be empty if no frame
    // converted, is wrapped with presentationTime.
    return metadata?.let { Metadata(it, presentationTime) }
}

/**
 * Maps each known ID3 frame class field by field to its player counterpart. l_2, k_2 and unknown
 * classes give null, which callers drop through mapNotNull. Chapter and table-of-contents frames
 * convert their nested frames recursively through this same function.
 */
private fun i_2.toId3Frame(): Id3Frame? {
    val source = this
    val frame = when (source) {
        is t1.a_2 -> ApicFrame(
            mimeType = source.i,
            description = source.j,
            pictureType = source.k,
            pictureData = source.l,
        )
        is t1.b_2 -> BinaryFrame(
            id = source.h,
            data = source.i,
        )
        is c_2 -> ChapterFrame(
            chapterId = source.i,
            startOffset = source.j,
            endOffset = source.k,
            startTime = source.l,
            endTime = source.m,
            subFrames = source.frames.mapNotNull { it.toId3Frame() }.toTypedArray(),
        )
        is d_2 -> ChapterTocFrame(
            elementId = source.i,
            isRoot = source.j,
            isOrdered = source.k,
            childElementIds = source.l,
            subFrames = source.frames.mapNotNull { it.toId3Frame() }.toTypedArray(),
        )
        is e_2 -> CommentFrame(
            language = source.i,
            description = source.j,
            text = source.k,
        )
        is f_2 -> GeobFrame(
            mimeType = source.i,
            filename = source.j,
            description = source.k,
            data = source.l,
        )
        is l_2 -> null
        is k_2 -> null
        is m_2 -> PrivFrame(
            ownerIdentifier = source.i,
            privateData = source.j,
        )
        is n_2 -> TextInformationFrame(
            id = source.h,
            description = source.i,
            value = source.j,
        )
        is o_2 -> UrlLinkFrame(
            id = source.h,
            description = source.i,
            url = source.j,
        )
        else -> null
    }

    return frame
}

/**
 * Walks indices 0 until e() through d(index) and skips any null result.
 */
private fun F_2.getEntries(): List<F_2.b_2> {
    return (0 until e()).mapNotNull { index -> d(index) }
}

/**
 * Nested frames are read by index 0 until b(), the same walk being repeated for d_2 below.
 */
private val c_2.frames: List<i_2>
    get() = (0 until b()).mapNotNull { index -> a(index) }

private val d_2.frames: List<i_2>
    get() = (0 until b()).mapNotNull { index -> a(index) }
