/*
 * Builds Android notifications for the offline download service through NotificationBuilders.
 * buildDownloadNotification walks the download states to total progress, detect deletions and
 * count active items. It then picks a title resource from the suspended, downloading and deleting
 * flags and adds a progress bar unless everything is suspended. The other two builders only differ
 * in the fixed title resource they pass. createBuilder is the shared step that sets the icon,
 * optional title, tap intent and big-text message.
 */
package com.bitmovin.player.core.offlinesupport

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.media3.exoplayer.w1_2
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.service.BitmovinDownloadState
import notifications.NotificationBuilders

@Suppress("LongParameterList")
internal object NotificationFactory {
    @JvmStatic
    fun buildDownloadNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        intent: PendingIntent?,
        message: String?,
        downloadStates: Array<BitmovinDownloadState>,
        completedDownloads: Int,
    ): Notification {
        var totalProgress = 0f
        var isDeleting = false
        var processingDownloads = 0
        var hasUnknownProgress = true
        // hasUnknownProgress starts true and flips to false once any counted item reports a real
        // percentage.
        var hasProgressBytes = false

        // Downloaded and Failed items are skipped entirely, and Deleting items only set the flag.
        // Every other state counts as processing.
        for (state in downloadStates) {
            if (state.state == OfflineOptionEntryState.Downloaded || state.state == OfflineOptionEntryState.Failed) {
                // no processing required for downloaded or failed items
                continue
            }
            if (state.state == OfflineOptionEntryState.Deleting) {
                isDeleting = true
                continue
            }

            // -1 marks an unknown percentage, and such items add nothing to totalProgress.
            if (state.downloadedPercentage != -1f) {
                hasUnknownProgress = false
                totalProgress += state.downloadedPercentage
            }

            // True once any counted item has downloaded more than zero bytes.
            hasProgressBytes = hasProgressBytes or (state.downloadedBytes > 0)

            processingDownloads++
        }

        // all() is true on an empty array, so an empty downloadStates is treated as suspended and
        // gets no progress bar.
        val suspended = downloadStates.all { it.state == OfflineOptionEntryState.Suspended }

        // The branch order sets the priority: suspended beats downloading, which beats deleting.
        val notification = selectIcon(
            suspended,
            processingDownloads > 0,
            isDeleting,
        ).let { iconDrawable ->
            createBuilder(
                context,
                smallIcon,
                channelId,
                intent,
                message,
                iconDrawable,
            )
        }

        if (suspended.not()) {
            // With active items, the bar is indeterminate only when no item has a known percentage
            // but some have bytes. With no active items, it is always indeterminate.
            val indeterminateProgress =
                if (processingDownloads > 0) hasUnknownProgress && hasProgressBytes else true
            // Completed downloads count as 100 each. For example, items at 40 and 60 with one
            // completed download give (100 + 100) / 3 = 66.67, which truncates to 66.
            val progress =
                if (processingDownloads > 0) {
                    ((totalProgress + completedDownloads * Constants.maxProgressPercentage.toFloat()) /
                        (processingDownloads + completedDownloads)).toInt()
                } else {
                    0
                }

            notification.setProgress(Constants.maxProgressPercentage, progress, indeterminateProgress)
        }

        // Ongoing marks the notification as one the user cannot swipe away while downloads run.
        notification.setOngoing(true)
        notification.setShowWhen(false)

        return notification.build()
    }

    /**
     * 0 is the sentinel for no title; createBuilder compares against it.
     */
    private val defaultIcon = 0

    @JvmStatic
    fun buildDefaultNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        intent: PendingIntent?,
        message: String?,
    ): Notification =
        createBuilder(
            context,
            smallIcon,
            channelId,
            intent,
            message,
            w1_2.c,
        ).build()

    /**
     * The returned value reaches createBuilder as titleRes and is resolved as a string resource
     * for the title.
     */
    private fun selectIcon(
        isSuspended: Boolean,
        isDownloading: Boolean,
        isDeleting: Boolean,
    ) = when {
        isSuspended -> w1_2.d
        isDownloading -> w1_2.b
        isDeleting -> w1_2.e
        else -> defaultIcon
    }

    @JvmStatic
    fun buildStatusNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        intent: PendingIntent?,
        message: String?,
    ): Notification =
        createBuilder(
            context,
            smallIcon,
            channelId,
            intent,
            message,
            w1_2.a,
        ).build()

    private fun createBuilder(
        context: Context,
        smallIcon: Int,
        channelId: String,
        intent: PendingIntent?,
        message: String?,
        titleRes: Int,
    ): NotificationBuilders.Builder {
        val notification = NotificationBuilders.Builder(context, channelId).setSmallIcon(smallIcon)
        // When titleRes is the 0 sentinel, no title is set at all.
        if (titleRes != defaultIcon) {
            notification.setContentTitle(context.resources.getString(titleRes))
        }

        if (intent != null) {
            notification.setContentIntent(intent)
        }

        // The message is shown in the expandable big-text style, not as plain content text.
        if (message != null) {
            notification.setStyle(
                NotificationBuilders.TextStyle().bigText(message),
            )
        }

        return notification
    }

    private object Constants {
        const val maxProgressPercentage = 100
    }
}
